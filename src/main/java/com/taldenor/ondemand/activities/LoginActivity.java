/*
 * Runs the two-step driver sign-in screen: it first checks the typed activation code against a
 * fixed business-code endpoint, which returns the cluster server to use, and then posts the
 * username and password to that server's /api/v3/ login endpoint. The fields activationCode and
 * activationCodeClusterURL carry the result of the first step into the second and are then saved
 * on the logged-in user model. A successful login stores the user, starts an account-data sync,
 * checks a remote list of blocked app versions and routes to the route, location or home screen. A
 * 401 reply is read for lock and attempt-count data that drives escalating lockout dialogs with
 * countdowns. When launched to re-validate multiple sessions, it prefills from the stored user,
 * blocks Back and just finishes after login instead of navigating.
 */
package com.taldenor.ondemand.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.UserLockedDialogHelper;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.entity.BlockAppVersion;
import com.taldenor.ondemand.data.entity.GetActivationCodeResponse;
import com.taldenor.ondemand.data.services.LoginService;
import com.taldenor.ondemand.data.services.RouteService;
import com.taldenor.ondemand.helpers.EventBusRegisterHelper;
import com.taldenor.ondemand.helpers.IntercomHelper;
import com.taldenor.ondemand.helpers.RootUtil;
import com.taldenor.ondemand.helpers.SessionTokenValidator;
import com.taldenor.ondemand.helpers.SnackbarHelper;
import com.taldenor.ondemand.helpers.Util;
import com.taldenor.ondemand.home.HomeActivity;
import com.taldenor.ondemand.location.DriverLocation;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserPermission;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.routeManagement.RouteMainActivity;
import com.taldenor.ondemand.sync.SendPreWayPointsService;
import com.taldenor.ondemand.sync.SyncService;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Extends the app's base activity; onLogout is overridden as a no-op and setCallUserApi(false) is
 * applied in onCreate.
 */
public class LoginActivity extends TaldenorActivity {

    public static final int LOGIN_FAILURE_REQUEST_FAILED = 1;
    public static final int LOGIN_FAILURE_INVALID_CREDENTIALS = 2;

    /**
     * Boolean intent extra read in checkIfCameFromMultipleLoginSessions; when true the screen
     * prefills from the stored user, re-validates its code and refuses Back.
     */
    public static final String SHOW_LOGIN_TO_VALIDATE_MULTIPLE_SESSIONS = "validate_session_dialog";
    /**
     * Prefill happens only when both this extra and ACTIVATION_CODE_CLUSTER_URL_KEY are present in
     * the launch intent.
     */
    public static final String ACTIVATION_CODE_KEY = "ACTIVATION_CODE_KEY";
    /**
     * When present, the username is shown read-only and the activation code is re-validated at
     * once.
     */
    public static final String KEY_USERNAME = "KEY_USERNAME";
    public static final String ACTIVATION_CODE_CLUSTER_URL_KEY = "ACTIVATION_CODE_CLUSTER_URL_KEY";
    /**
     * Only an HttpException with this status has its error body parsed for lock and attempt data;
     * any other error shows the generic request-failure message.
     */
    private static final int LOGIN_FAILURE_INVALID_CREDENTIALS_CODE = 401;
    private static final String TAG = LoginActivity.class.getSimpleName();
    private static final String JOB_ACCOUNT_DATA = "JOB_ACCOUNT_DATA";
    /**
     * The server host returned by the activation check is compared to this case-insensitively, and
     * a match is rejected as wrong credentials instead of being used for login.
     */
    private static final String OLD_BASE_URL = "app.vendor.example";
    private EditText mUsernameField;
    private AlertDialog mAlertDialog;
    private ImageView mAppLogo;
    /**
     * Holds the login subscription so onDestroy can dispose it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private EditText mActivationCodeField;
    private EditText mPasswordField;
    private boolean isActivationCodeValid = false;
    private boolean togglePassword = false;
    /**
     * Set by a successful activation check and copied onto the UserModel after login; starts empty
     * in onCreate.
     */
    private String activationCode;
    /**
     * Cluster host or URL used to build the login endpoint; it must be set before performLogin
     * runs getLoginEndpointURL.
     */
    private String activationCodeClusterURL;
    private ImageView togglePasswordView;
    private TextView termsAndConditionsButton;
    private TextView privacyPolicyButton;
    @Inject
    LoginService mLoginService;
    /**
     * These layouts are recoloured for error and default states; the password error background is
     * applied to passwordLinearLayout rather than to its TextInputLayout.
     */
    TextInputLayout mActivationFieldTextInput;
    TextInputLayout mUserNameFieldTextInput;
    TextInputLayout mPasswordFieldTextInput;
    LinearLayout passwordLinearLayout;
    /**
     * Lockout countdown state: while isTimerRunning is true and remainingErrorTime is above zero,
     * the login button shows the remaining seconds instead of submitting.
     */
    private CountDownTimer countDownTimer;
    private boolean isTimerRunning = false;
    private long remainingErrorTime = 0;
    private int noOfAttempts = 0;
    /**
     * Also decides whether Back is allowed and whether login finishes without navigating.
     */
    private boolean loginToValidateMultipleSessions;
    @Inject
    RouteService routeService;
    /**
     * One dialog is shared by both network steps; only its title changes, between "authenticating"
     * and "validating activation code".
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Injection must come before the intent handling below, because
        // performActivationCodeRequest uses mLoginService.
        TaldenorApplication.getAppComponent().inject(this);
        SendPreWayPointsService.stopSendPreWaypointsService(this);
        setCallUserApi(false);

        // Not cancelable by Back or by touching outside, so the user cannot interact with the form
        // while a request is in flight.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(R.string.login_authenticating);
        progressDialog.setMessage("");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);

        mUsernameField = (EditText) findViewById(R.id.username_field);
        mAppLogo = findViewById(R.id.logo_image_id);
        mActivationCodeField = findViewById(R.id.activation_code_field);
        passwordLinearLayout = findViewById(R.id.password_linear_layout);
        mActivationFieldTextInput = findViewById(R.id.activation_code_text_input_id);
        mUserNameFieldTextInput = findViewById(R.id.username_text_input_id);
        mPasswordFieldTextInput = findViewById(R.id.password_text_input_id);
        termsAndConditionsButton = findViewById(R.id.terms_and_conditions_button_id);
        privacyPolicyButton = findViewById(R.id.privacy_policy_button_id);
        togglePasswordView = findViewById(R.id.toggle_password);
        // Default when no activation-code extras are passed.
        activationCode = "";

        if (getIntent().getExtras() != null &&
                getIntent().getStringExtra(ACTIVATION_CODE_KEY) != null &&
                getIntent().getStringExtra(ACTIVATION_CODE_CLUSTER_URL_KEY) != null) {
            activationCode = getIntent().getStringExtra(ACTIVATION_CODE_KEY);
            activationCodeClusterURL = getIntent().getStringExtra(ACTIVATION_CODE_CLUSTER_URL_KEY);
            mActivationCodeField.setText(activationCode);
        }
        // Runs with whatever activationCode holds at this point, which is the extra set just above
        // or the empty default.
        if (getIntent().getExtras() != null &&
                getIntent().getStringExtra(KEY_USERNAME) != null) {
            String username = getIntent().getStringExtra(KEY_USERNAME);
            mUsernameField.setText(username);
            mUsernameField.setEnabled(false);
            performActivationCodeRequest(activationCode);
        }

        // Each tap flips togglePassword and switches between masked and plain text, showing the
        // matching eye icon.
        ImageView toggleIcon = findViewById(R.id.toggle_password);
        toggleIcon.setOnClickListener(v -> {
            if (togglePassword) {
                toggleIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eye_visibility_show));
                mPasswordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                toggleIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eye_visibility_off));
                mPasswordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            togglePassword = !togglePassword;
        });

        termsAndConditionsButton = findViewById(R.id.terms_and_conditions_button_id);
        privacyPolicyButton = findViewById(R.id.privacy_policy_button_id);

        termsAndConditionsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/es/terminos-y-condiciones"));
                startActivity(browserIntent);
            }
        });

        privacyPolicyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/es/politicas-de-privacidad"));
                startActivity(browserIntent);
            }
        });

        // Assigned after the toggle listener is registered; that listener reads mPasswordField
        // only on click, so the field is set by then.
        mPasswordField = findViewById(R.id.password_field);

        // The keyboard Go action submits through verifyActivationCode directly, without the
        // lockout-timer check that the login button applies.
        mPasswordField.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                verifyActivationCode();
                return true;
            }
            return false;
        });

        Button loginButton = findViewById(R.id.login_button);
        loginButton.setOnClickListener(v -> {
            hideKeyboard(this, loginButton);
            // While a lockout countdown is active, tapping login shows the seconds left, for
            // example "... 42" when remainingErrorTime is 42, and sends nothing.
            if (isTimerRunning && remainingErrorTime > 0) {
                String runtimeText = String.format(getString(R.string.text_un_block_in_sec),
                        remainingErrorTime);
                SnackbarHelper.showSimpleSnackBar(v.getContext(), v, runtimeText);
            } else {
                verifyActivationCode();
            }
        });

        // Runs after all views, including mPasswordField, are bound, because it may fill fields
        // and start a request.
        checkIfCameFromMultipleLoginSessions();

        // A View keeps one click listener, so this registration replaces the identical one set
        // earlier.
        toggleIcon.setOnClickListener(v -> {
            if (togglePassword) {
                toggleIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eye_visibility_show));
                mPasswordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                toggleIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eye_visibility_off));
                mPasswordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            togglePassword = !togglePassword;
        });
    }

    /**
     * Reads the multi-session flag from the extras and, when it is set, fills the code and
     * username from the stored logged-in user and re-validates that code; it relies on
     * getLoggedUser returning a user.
     */
    private void checkIfCameFromMultipleLoginSessions() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            loginToValidateMultipleSessions = bundle.getBoolean(SHOW_LOGIN_TO_VALIDATE_MULTIPLE_SESSIONS, false);
        }
        if (loginToValidateMultipleSessions) {
            UserModel userModel = UserSession.getUserInstance().getLoggedUser();
            String username = userModel.getUserNameCredential();
            activationCode = userModel.getActivationCode();
            activationCodeClusterURL = userModel.getActivationCodeClusterURL();
            mActivationCodeField.setText(activationCode);
            // The username field is locked only when the stored user has a non-empty username
            // credential; otherwise the driver may type one.
            if (!TextUtils.isEmpty(username)) {
                mUsernameField.setText(UserSession.getUserInstance().getLoggedUser().getUserNameCredential());
                mUsernameField.setEnabled(false);
            } else {
                mUsernameField.setEnabled(true);
            }
            performActivationCodeRequest(activationCode);
        }
    }

    /**
     * Silent re-validation used for prefilled launches: success only records the code and the
     * returned server, leaving the driver to enter a password, and any failure restarts the login
     * screen.
     */
    private void performActivationCodeRequest(String code) {
        showActivationCodeDialog();
        mLoginService.getActivationCode("https://manage.service.example/api/businesscode_check?product_id=dtlm", code).enqueue(new Callback<GetActivationCodeResponse>() {
            @Override
            public void onResponse(Call<GetActivationCodeResponse> call, Response<GetActivationCodeResponse> response) {
                dismissLoadingDialog();
                GetActivationCodeResponse getActivationCodeResponse = response.body();
                // All three must hold: HTTP 2xx, a parsed body and its success flag; anything else
                // is handled as a failure.
                if (response.isSuccessful() && getActivationCodeResponse != null && getActivationCodeResponse.isSuccess()) {
                    activationCode = code;
                    activationCodeClusterURL = getActivationCodeResponse.getServer();
                } else {
                    activationCodeMultisessionRequestFailure();
                }
            }

            @Override
            public void onFailure(Call<GetActivationCodeResponse> call, Throwable t) {
                Timber.tag(TAG).d("Activation code failed " + t);
                dismissLoadingDialog();
                activationCodeMultisessionRequestFailure();
            }
        });
    }

    /**
     * Shows a toast and relaunches this activity with NEW_TASK and CLEAR_TASK, so the back stack
     * is cleared and the new instance starts without the multi-session extras.
     */
    private void activationCodeMultisessionRequestFailure() {
        Toast.makeText(this, R.string.activation_code_failure_multisession, Toast.LENGTH_LONG).show();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * First step of a manual login: requires both credential fields and a network connection, then
     * checks the typed activation code; on success it hands off to
     * checkActivationCodeIsValidOrNot, which continues into performLogin.
     */
    private void verifyActivationCode() {
        if (!verifyCredentials()) {
            showSnackbarFailure(R.string.must_input_login_credentials);
        } else if (!TaldenorApplication.isNetworkAvailable(this)) {
            SnackbarHelper.showNoConnectionSnackBar(LoginActivity.this, mUsernameField);
        } else {
            // The loading dialog stays up across both requests; it is dismissed only on a failure
            // path or once the login outcome is handled.
            showLoadingDialog();
            // This local shadows the field of the same name; the field is updated only after the
            // returned server passes checkActivationCodeIsValidOrNot.
            String activationCode = mActivationCodeField.getText().toString();
            mLoginService.getActivationCode("https://manage.service.example/api/businesscode_check?product_id=dtlm", activationCode).enqueue(new Callback<GetActivationCodeResponse>() {
                @Override
                public void onResponse(Call<GetActivationCodeResponse> call, Response<GetActivationCodeResponse> response) {
                    GetActivationCodeResponse getActivationCodeResponse = response.body();
                    if (response.isSuccessful() && getActivationCodeResponse != null && getActivationCodeResponse.isSuccess()) {
                        Timber.tag(TAG).d("Activation code URL: " + getActivationCodeResponse.getServer());
                        checkActivationCodeIsValidOrNot(activationCode, getActivationCodeResponse.getServer());
                    } else {
                        // A rejected code marks the activation, username and password fields in
                        // error and shows one generic wrong-credentials message, so it does not
                        // reveal which input was wrong.
                        dismissLoadingDialog();
                        setErrorForActivationTextInputLayout(mActivationFieldTextInput);
                        setErrorForInputLayouts();
                        SnackbarHelper.showCustomErrorSnackbar(LoginActivity.this, getString(R.string.text_wrong_credentials), "");
                    }
                }

                @Override
                public void onFailure(Call<GetActivationCodeResponse> call, Throwable t) {
                    Timber.tag(TAG).d("Activation code failed " + t);
                    dismissLoadingDialog();
                    setErrorForActivationTextInputLayout(mActivationFieldTextInput);
                    setErrorForInputLayouts();
                    SnackbarHelper.showCustomErrorSnackbar(LoginActivity.this, getString(R.string.text_wrong_credentials), "");
                }
            });
        }
    }

    /**
     * Rejects a server equal to OLD_BASE_URL with the same styling and message as a bad code;
     * otherwise it commits the code and server to the fields and starts the credential login.
     */
    private void checkActivationCodeIsValidOrNot(String activationCode, String url) {
        if (url.equalsIgnoreCase(OLD_BASE_URL)) {
            dismissLoadingDialog();
            setErrorForActivationTextInputLayout(mActivationFieldTextInput);
            setErrorForInputLayouts();
            SnackbarHelper.showCustomErrorSnackbar(LoginActivity.this, getString(R.string.text_wrong_credentials), "");
        } else {
            // The "this." qualifier is needed because the parameter shadows the field.
            this.activationCode = activationCode;
            activationCodeClusterURL = url;
            // Clears only the activation field's error styling; the username and password styling
            // is not reset here.
            setDefaultsForTextInputLayout(mActivationFieldTextInput);
            performLogin();
        }
    }

    /**
     * Second step of login, reached from checkActivationCodeIsValidOrNot; it repeats the field and
     * network checks because the connection may have dropped during the first request.
     */
    private void performLogin() {
        if (!verifyCredentials()) {
            showSnackbarFailure(R.string.must_input_login_credentials);
        } else if (!TaldenorApplication.isNetworkAvailable(this)) {
            SnackbarHelper.showNoConnectionSnackBar(LoginActivity.this, mUsernameField);
        } else {
            // The username goes through UserModelImp.cleanUsername before sending, while the
            // password is sent exactly as typed.
            String username = UserModelImp.cleanUsername(mUsernameField.getText().toString());
            String password = mPasswordField.getText().toString();
            showLoadingDialog();
            String url = getLoginEndpointURL();
            // The call runs on the IO scheduler and reports on the main thread; after 10 seconds a
            // timeout error reaches onError and, since it is not an HttpException, shows the
            // generic request-failure message.
            mLoginService.loginWithCredentials(url, username, password).timeout(10, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<UserModel>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onSuccess(UserModel userModel) {
                            // A locked account returned by a successful login shows the locked
                            // dialog and stops before any user data is stored.
                            if (userModel.getPermissions().isLocked()) {
                                UserLockedDialogHelper.showUserLockedDialog(LoginActivity.this, null);
                                dismissLoadingDialog();
                                return;
                            }
                            IntercomHelper.registerUser(userModel);
                            SessionTokenValidator.getInstance().setUserHashTokenIsValid(true);
                            // SyncService is stopped before the new user is written by
                            // loginNewUser.
                            Intent intent = new Intent(LoginActivity.this, SyncService.class);
                            stopService(intent);
                            // Storing the code and cluster on the model is what lets a later
                            // multi-session launch read them back through getActivationCode and
                            // getActivationCodeClusterURL.
                            userModel.setActivationCode(activationCode);
                            userModel.setActivationCodeClusterURL(activationCodeClusterURL);
                            userModel.setPendingDeletion(false);
                            new UserModelImp(userModel).loginNewUser();
                            // The account's places, sub-statuses and forms come down as Settings'
                            // refresh fetches them, so the driver needn't open Settings first.
                            SettingsActivity.syncAccountData(getApplicationContext());

                            boolean navigateMultipleSessions = true;

                            // If the user's permission block list contains this app's version
                            // string and the device is detected as rooted, navigation is skipped
                            // and the activity stays on the login screen.
                            List<String> blockAppVersions= userModel.getPermissions().getBlockAppVersion();

                            if (blockAppVersions != null && blockAppVersions.contains("4.3.77")) {
                                if (RootUtil.isAndroidDeviceRooted(LoginActivity.this)) {
                                    navigateMultipleSessions = false;
                                }
                            }
                            if (navigateMultipleSessions) {
                                checkAndNavigateMultipleSessions();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.tag(TAG).d(e.getMessage(), "Login failure ");
                            // For a 401, the error body is parsed as JSON with the keys "locked",
                            // "attempt_count" and "blocked".
                            if (e instanceof HttpException && ((HttpException) e).code() == LOGIN_FAILURE_INVALID_CREDENTIALS_CODE) {
                                try {
                                    JsonObject res = JsonParser.parseString(((HttpException) e).response().errorBody().string()).getAsJsonObject();
                                    // The inner try lets a body without a usable "locked" key fall
                                    // through to the attempt-count handling instead of failing
                                    // outright.
                                    try {
                                        if (res.get("locked").getAsBoolean()) {
                                            UserLockedDialogHelper.showUserLockedDialog(LoginActivity.this, null);
                                            dismissLoadingDialog();
                                            return;
                                        }
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                    // A missing or malformed "attempt_count" or "blocked" throws,
                                    // and the outer catch shows the plain wrong-credentials
                                    // message.
                                    int count = res.get("attempt_count").getAsInt();
                                    boolean blocked = res.get("blocked").getAsBoolean();
                                    // A positive count goes to the escalating lockout messages;
                                    // zero or a negative count gets only the plain
                                    // wrong-credentials message.
                                    if (count > 0) {
                                        checkNoOfAttempts(count, blocked);
                                    } else {
                                        setErrorForInputLayouts();
                                        showSnackbarFailure(R.string.login_failure_cred);
                                    }
                                } catch (Exception exception) {
                                    setErrorForInputLayouts();
                                    showSnackbarFailure(R.string.login_failure_cred);
                                    exception.printStackTrace();
                                }
                            } else {
                                // Covers timeouts, connection errors and non-401 HTTP errors.
                                showSnackbarFailure(R.string.login_failure_request_message);
                            }
                            // Reached on every error branch except the locked one, which has
                            // already dismissed the dialog and returned.
                            dismissLoadingDialog();
                        }
                    });
        }
    }

    private String getLoginEndpointURL() {
        if (!activationCodeClusterURL.startsWith("https://")) {
            return "https://" + activationCodeClusterURL + "/api/v3/";
        }
        return activationCodeClusterURL + "/api/v3/";
    }

    /**
     * Does nothing if the dialog is already showing, so the "validating" title stays when
     * authentication starts during the same display.
     */
    private void showLoadingDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setTitle(R.string.login_authenticating);
            progressDialog.show();
        }
    }

    /**
     * Same guard as showLoadingDialog, but with the validating-activation-code title.
     */
    private void showActivationCodeDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setTitle(R.string.validating_activation_code);
            progressDialog.show();

        }
    }

    /**
     * Shows a failure snackbar unless the activity is finishing.
     */
    private void showSnackbarFailure(int message) {
        // Skipped while finishing, because there may be no usable window to attach the snackbar
        // to.
        if (isFinishing()) {
            return;
        }
        SnackbarHelper.showSimpleSnackBar(LoginActivity.this, mUsernameField, message);
    }

    @Override
    public void onBackPressed() {
        // In multi-session mode the driver must complete the login, so Back only shows a toast.
        if (loginToValidateMultipleSessions) {
            Toast.makeText(this, getResources().getText(R.string.cannot_leave_login_screen), Toast.LENGTH_LONG).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onLogout() {
    }

    /**
     * Checks that both the username and the password were entered.
     *
     * @return true if neither field is empty, false otherwise.
     */
    private boolean verifyCredentials() {
        // Each field is checked through its toString, so a single space counts as input.
        return !TextUtils.isEmpty(mUsernameField.getText().toString()) &&
                !TextUtils.isEmpty(mPasswordField.getText().toString());
    }

    private void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Chooses the next screen in order: the last active route if the user has active routes, then
     * driver location if the entry point is set and availability is enabled, then home if only the
     * entry point is set. It calls finish in every case, even when no branch launches anything,
     * for example when the last active route id is null.
     */
    public void showNextActivity() {
        dismissLoadingDialog();
        if (UserSession.getUserInstance().hasActiveRoutes()) {
            Long lastActiveRouteId = UserModelImp.getLastActiveRouteId(UserSession.getUserInstance().getLoggedUser().getId());
            if (lastActiveRouteId != null) {
                RouteMainActivity.launchRouteActivity(this, lastActiveRouteId.intValue());
            }
        } else if (UserModelImp.getEntryPoint() && UserPermission.getInstance().availabilityEnabled()) {
            DriverLocation.launchDriverLocationActivty(this);
        } else if (UserModelImp.getEntryPoint()) {
            HomeActivity.launchHomeActivity(this);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes any pending login subscription so its callbacks do not touch views after the
        // activity is gone.
        if (compositeDisposable != null)
            compositeDisposable.clear();
    }

    /**
     * Starts the screen with no extras, so it opens in normal, non-multi-session mode.
     */
    public static void launchLoginActivity(Context context) {
        Timber.tag(TAG).d("Launching Login Activity");
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unregisters this activity from the event bus each time it resumes.
        EventBusRegisterHelper.unregisterOnEventBus(this);
        setAppLogo();
    }

    /**
     * Decodes the logo resource and scales it to a square of 133 dp on devices of 5 inches or
     * more, or 53 dp on smaller ones, converted to pixels and rounded, then recycles the decoded
     * source.
     */
    private void setAppLogo() {
        int imageSize;
        if (Util.deviceInches(this) >= 5.0) {
            imageSize = Math.round(Util.convertDPToPX(this, 133));
            Bitmap bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_qc_circle);
            Bitmap res = Bitmap.createScaledBitmap(bm1, imageSize, imageSize, true);
            bm1.recycle();
            mAppLogo.setImageBitmap(res);
        } else {
            imageSize = Math.round(Util.convertDPToPX(this, 53));
            Bitmap bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_qc_circle);
            Bitmap res = Bitmap.createScaledBitmap(bm1, imageSize, imageSize, true);
            bm1.recycle();
            mAppLogo.setImageBitmap(res);
        }
    }

    /**
     * Applies the error hint colour and error outline to the given layout;
     * setErrorForTextInputLayout applies the same styling.
     */
    private void setErrorForActivationTextInputLayout(TextInputLayout textInputLayout) {
        textInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(getColor(R.color._e80504)));
        textInputLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_round_corner_outline_error));
    }

    /**
     * Marks both the username and the password inputs in error; the activation field is styled
     * separately.
     */
    private void setErrorForInputLayouts() {
        setErrorForTextInputLayout(mUserNameFieldTextInput);
        setErrorForPasswordField();
    }

    private void setErrorForTextInputLayout(TextInputLayout textInputLayout) {
        textInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(getColor(R.color._e80504)));
        textInputLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_round_corner_outline_error));
    }

    private void setErrorForPasswordField() {
        mPasswordFieldTextInput.setDefaultHintTextColor(ColorStateList.valueOf(getColor(R.color._e80504)));
        passwordLinearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_round_corner_outline_error));
    }

    /**
     * Restores the neutral hint colour and outline to the given layout.
     */
    private void setDefaultsForTextInputLayout(TextInputLayout textInputLayout) {
        textInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(getColor(R.color._707070)));
        textInputLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_round_corner_outline_aaa_4));
    }

    private void defaultErrorForPasswordField() {
        mPasswordFieldTextInput.setDefaultHintTextColor(ColorStateList.valueOf(getColor(R.color._707070)));
        passwordLinearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_round_corner_outline_aaa_4));
    }

    /**
     * Restores the neutral styling on the username and password inputs.
     */
    private void removeErrorsForInputLayouts() {
        setDefaultsForTextInputLayout(mUserNameFieldTextInput);
        defaultErrorForPasswordField();
    }

    /**
     * Maps the server's failed-attempt count to feedback: a blocked flag or a count of 15 or more
     * shows the final dialog with no timer; counts 5 and 10 show dialogs with 60- and 300-second
     * countdowns; counts 4 and 9 show warnings formatted with 1 and 5; count 14 shows the
     * permanent-block warning; all other counts show the plain wrong-credentials snackbar.
     */
    private void checkNoOfAttempts(int noOfAttempts, boolean blocked) {
        setErrorForInputLayouts();

        if (blocked) {
            showInvalidActivationCodeDialog(getString(R.string.you_ve_exceeded_the_maximum_number_of_login_attempts_please_contact_your_manager_to_find_out_how_to_proceed), -1);
        } else {
            // The counter wraps every five attempts: a count of 7 gives 7 % 5 = 2 and the text
            // "2/5", while 5 and 10 give "0/5".
            int attemptNumber = noOfAttempts % 5;
            String failedRawText = getString(R.string.text_attempts);
            String failedAttemptText = String.format(failedRawText, attemptNumber + "/5");

            if (noOfAttempts <= 4) {
                if (noOfAttempts == 4) {
                    String attempt4RawText = getString(R.string.text_wrong_user_name_password_attempts_up_to_five);
                    String attempt4Text = String.format(attempt4RawText, 1);
                    SnackbarHelper.showCustomErrorSnackbar(this, attempt4Text, failedAttemptText);
                } else {
                    String failedFirstFourAttempts = getString(R.string.text_wrong_user_wrong_password);
                    SnackbarHelper.showCustomErrorSnackbar(this, failedFirstFourAttempts, failedAttemptText);
                }
            } else if (noOfAttempts <= 9) {
                if (noOfAttempts == 5) {
                    String failedRawValue = getString(R.string.you_ve_exceeded_the_number_of_login_attempts_please_try_again_in_minutes_and_contact_your_manager_to_verify_that_your_pin_is_correct_singular);
                    String failedValue = String.format(failedRawValue, 1);
                    showInvalidActivationCodeDialog(failedValue, 60);
                } else if (noOfAttempts == 9) {
                    String failedRawValue = getString(R.string.text_wrong_user_name_password_attempts_up_to_five);
                    String failedValue = String.format(failedRawValue, 5);
                    SnackbarHelper.showCustomErrorSnackbar(this, failedValue, failedAttemptText);
                } else {
                    String maxAttemptFailedRawText = getString(R.string.text_wrong_user_wrong_password);
                    SnackbarHelper.showCustomErrorSnackbar(this, maxAttemptFailedRawText, failedAttemptText);
                }
            } else if (noOfAttempts <= 14) {
                if (noOfAttempts == 10) {
                    String failedRawValue = getString(R.string.you_ve_exceeded_the_number_of_login_attempts_please_try_again_in_minutes_and_contact_your_manager_to_verify_that_your_pin_is_correct_plural);
                    String failedValue = String.format(failedRawValue, 5);
                    showInvalidActivationCodeDialog(failedValue, 300);
                } else if (noOfAttempts == 14) {
                    String blockedAttemptFailureText = getString(R.string.text_wrong_user_name_password_permanently_blocked);
                    SnackbarHelper.showCustomErrorSnackbar(this, blockedAttemptFailureText, failedAttemptText);
                } else {
                    String failedAttemptValue = getString(R.string.text_wrong_user_wrong_password);
                    SnackbarHelper.showCustomErrorSnackbar(this, failedAttemptValue, failedAttemptText);
                }
            } else {
                showInvalidActivationCodeDialog(getString(R.string.you_ve_exceeded_the_maximum_number_of_login_attempts_please_contact_your_manager_to_find_out_how_to_proceed), -1);
            }
        }
    }

    /**
     * Builds a non-cancelable security dialog; a timeInSec of -1 hides the timer and enables the
     * continue button at once, and any other value starts a countdown of that many seconds.
     */
    private void showInvalidActivationCodeDialog(String message, int timeInSec) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(LoginActivity.this);
        View rootView = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.security_alert_dialog, null);
        mBuilder.setView(rootView);
        mBuilder.setCancelable(false);

        ImageView closeImageView = rootView.findViewById(R.id.dialog_close_image_view);
        Button continueButton = rootView.findViewById(R.id.dialog_positive_button);
        TextView timerText = rootView.findViewById(R.id.tv_timer);
        TextView messageText = rootView.findViewById(R.id.tv_message);
        messageText.setText(message);
        if (timeInSec != -1) {
            startErrorTimer(timeInSec, timerText, continueButton);
        } else {
            timerText.setVisibility(View.GONE);
            continueButton.setEnabled(true);
            continueButton.setBackground(ContextCompat.getDrawable(this, R.drawable.button_bg_ffd200));
            continueButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        }

        closeImageView.setOnClickListener(v -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
        });

        continueButton.setOnClickListener(v -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
        });

        // Each dialog replaces the stored mAlertDialog, so the close and continue handlers dismiss
        // the most recently created one.
        mAlertDialog = mBuilder.create();
        mAlertDialog.show();
    }

    /**
     * Cancels any running countdown first, so a new lockout restarts the timer instead of running
     * two at once.
     */
    private void startErrorTimer(int timeInSec, TextView timerText, Button continueButton) {
        if (isTimerRunning) {
            stopTimer();
        }
        String failedRawText = getString(R.string.text_un_block_in_sec);
        // Converts seconds to milliseconds as a long and ticks once per second, so 60 gives a
        // 60000 ms timer.
        countDownTimer = new CountDownTimer(timeInSec * 1000L, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division floors the milliseconds, so 59500 ms shows as 59 seconds.
                remainingErrorTime = l / 1000; // in seconds
                String runtimeText = String.format(failedRawText, remainingErrorTime);
                timerText.setText(runtimeText);
            }

            @Override
            public void onFinish() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When the countdown ends, the continue button is enabled and restyled.
                        timerText.setText(getString(R.string.text_unblocked));
                        continueButton.setEnabled(true);
                        continueButton.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.button_bg_ffd200));
                        continueButton.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.black));
                    }
                });
                // Clearing the flag re-enables the login button's normal submit path.
                isTimerRunning = false;
            }
        }.start();
        // Set after start so the login button's lockout check is active for the whole countdown.
        isTimerRunning = true;
    }

    private void stopTimer() {
        // Without a timer there is nothing to cancel, and the flag is left as it is.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            isTimerRunning = false;
        }
    }

    /**
     * A multi-session re-login only needed to refresh the session, so it finishes back to the
     * caller; a normal login goes on to the blocked-version check.
     */
    private void checkAndNavigateMultipleSessions() {
        if (loginToValidateMultipleSessions) {
            dismissLoadingDialog();
            finish();
        } else {
            checkBlockedAppVersions();
        }
    }

    /**
     * Hides the soft keyboard using the window token of the given view; a null view is ignored.
     */
    private void hideKeyboard(Context context, View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Fetches the remote blocked-version list with an 8-second timeout; an error or timeout still
     * navigates on, so this check cannot stop a login.
     */
    private void checkBlockedAppVersions() {
        routeService.getBlockedAppVersions().timeout(8, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BlockAppVersion>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull BlockAppVersion blockAppVersion) {
                        dismissLoadingDialog();
                        ArrayList<String> blockAppVersions = blockAppVersion.getBlockAppVersion();
                        // Navigation continues when the list is empty or lacks this app's version
                        // string; otherwise the update dialog is shown.
                        if (blockAppVersions.isEmpty() || !blockAppVersions.contains("4.3.77")) {
                            showNextActivity();
                        } else {
                            showUpdateYourAppDialog();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissLoadingDialog();
                        showNextActivity();
                    }
                });
    }

    /**
     * A non-cancelable dialog whose only action closes this screen and opens the app's store page.
     */
    private void showUpdateYourAppDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(LoginActivity.this);
        View rootView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.update_your_app_dialog_layout, null);
        mBuilder.setView(rootView);
        mBuilder.setCancelable(false);
        Button continueButton = rootView.findViewById(R.id.dialog_positive_button);
        continueButton.setOnClickListener(v -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
                finish();
                navigateToPlayStore();
            }
        });

        mAlertDialog = mBuilder.create();
        mAlertDialog.show();
    }

    /**
     * Tries the store app's market: URI first and, when no activity handles it, opens the https
     * store page instead.
     */
    private void navigateToPlayStore() {
        String appPackageName = this.getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
