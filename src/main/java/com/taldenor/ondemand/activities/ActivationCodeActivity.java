/*
 * Lets the user enter an activation code and resolves it to a server before login. The Go key and
 * the confirm button both run one path. It checks that the field is not empty and that the network
 * is available, shows a progress dialog, and asks LoginService for the code's server. A successful
 * reply moves to LoginActivity with the code and server as extras. If the server equals the legacy
 * host constant, a dialog first asks whether to continue. Empty input, failed requests and
 * unsuccessful replies each end in a snackbar.
 */
package com.taldenor.ondemand.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.entity.GetActivationCodeResponse;
import com.taldenor.ondemand.data.services.LoginService;
import com.taldenor.ondemand.helpers.SnackbarHelper;
import com.taldenor.ondemand.helpers.Util;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ActivationCodeActivity extends TaldenorActivity {

    private static final String TAG = "ActivationCodeActivity";

    /**
     * Built once in onCreate and reused for every request; the show and dismiss helpers check
     * isShowing, so repeated calls neither stack nor fail.
     */
    private ProgressDialog progressDialog;
    private Button confirmActivationCodeButton;
    private EditText mActivationCodeField;
    private ImageView mAppLogo;
    /**
     * Compared without regard to case against the server the service returns, for example
     * "APP.LEGACY.EXAMPLE" also matches.
     */
    private static final String OLD_BASE_URL = "app.legacy.example";
    /**
     * Holds the last invalid-code dialog; its button listeners read this field at click time to
     * dismiss it.
     */
    private AlertDialog mAlertDialog;
    private Boolean hideDialog = false;

    @Inject
    LoginService mLoginService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation_code);

        // Injection has to run before any click or Go action can reach mLoginService, so it sits
        // in onCreate ahead of the listener setup.
        TaldenorApplication.getAppComponent().inject(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(R.string.login_authenticating);
        progressDialog.setMessage("");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);

        mActivationCodeField = (EditText) findViewById(R.id.activation_code_field);

        mAppLogo = (ImageView) findViewById(R.id.logo_image_id);

        // Go hides the keyboard and then confirms; returning true consumes only that action, and
        // any other action id falls through to default handling.
        mActivationCodeField.setOnEditorActionListener((textView, id, keyEvent) -> {
            if (id == EditorInfo.IME_ACTION_GO) {
                hideKeyboard(ActivationCodeActivity.this, mActivationCodeField);
                performActivationCodeConfirmation();
                return true;
            }
            return false;
        });

        confirmActivationCodeButton = findViewById(R.id.confirm_activation_code_button);

        confirmActivationCodeButton.setOnClickListener((v) -> performActivationCodeConfirmation());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done in onResume, so the logo is decoded and scaled again each time the screen comes
        // back to the front.
        setAppLogo();
    }

    private void setAppLogo() {

        // Screens of 5.0 inches or more get a 133 dp square logo and smaller screens a 73 dp one,
        // each converted to pixels and rounded to whole pixels.
        if (Util.deviceInches(this) >= 5.0) {
            //large screen
            int width = Math.round(Util.convertDPToPX(this, 133));
            int height = Math.round(Util.convertDPToPX(this, 133));

            Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_on_demand);
            Bitmap resizedLogo = Bitmap.createScaledBitmap(imageBitmap, width, height, true);
            // Frees the full-size decoded bitmap once the scaled copy has been made.
            imageBitmap.recycle();
            mAppLogo.setImageBitmap(resizedLogo);

        } else {

            int width = Math.round(Util.convertDPToPX(this, 73));
            int height = Math.round(Util.convertDPToPX(this, 73));

            Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_on_demand);
            Bitmap resizedLogo = Bitmap.createScaledBitmap(imageBitmap, width, height, true);
            imageBitmap.recycle();
            mAppLogo.setImageBitmap(resizedLogo);
        }
    }

    /**
     * Input and connectivity are checked before the progress dialog appears, so the dialog is
     * shown only when a request is actually sent.
     */
    private void performActivationCodeConfirmation() {

        if (!verifyCredentials()) {
            showSnackbarFailure(R.string.must_input_activation_code_credentials);
            return;
        }

        if (!TaldenorApplication.isNetworkAvailable(this)) {
            SnackbarHelper.showNoConnectionSnackBar(this, mActivationCodeField);
            return;
        }

        // The text is read once here and captured by the callback, so later edits to the field do
        // not change which code is forwarded.
        String activationCodeUserInput = mActivationCodeField.getText().toString();

        showLoadingDialog();

        Call<GetActivationCodeResponse> activationCodeCall = mLoginService.getActivationCode
                ("https://manage.vendor.example/api/businesscode_check?product_id=dtlm", activationCodeUserInput);

        // The request runs asynchronously, and both callbacks dismiss the progress dialog first so
        // it never outlives the request.
        activationCodeCall.enqueue(new Callback<GetActivationCodeResponse>() {
            @Override
            public void onResponse(Call<GetActivationCodeResponse> call, Response<GetActivationCodeResponse>
                    response) {
                dismissLoadingDialog();
                GetActivationCodeResponse body = response.body();
                // Proceeds only when the HTTP status is successful, a body was parsed and its
                // success flag is set; any other reply gets the same failure snackbar as a network
                // error.
                if (response.isSuccessful() && body != null && body.isSuccess()) {
                    Timber.tag(TAG).d("Activation code URL: " + body.getServer());
                    checkActivationCodeIsValidOrNot(activationCodeUserInput, body.getServer());
                } else {
                    showSnackbarFailure(R.string.activation_code_failure);
                }
            }

            @Override
            public void onFailure(Call<GetActivationCodeResponse> call, Throwable t) {
                Timber.tag(TAG).d("Activation code failed " + t);
                dismissLoadingDialog();
                showSnackbarFailure(R.string.activation_code_failure);
            }
        });
    }

    private void checkActivationCodeIsValidOrNot(String activationCode, String clusterUrl) {
        // The keyboard is hidden before the confirmation dialog appears, so it does not cover the
        // dialog.
        if (clusterUrl.equalsIgnoreCase(OLD_BASE_URL)) {
            hideKeyboard(ActivationCodeActivity.this, confirmActivationCodeButton);
            showInvalidActivationCodeDialog(activationCode, clusterUrl);
        } else {
            goToLoginActivity(activationCode, clusterUrl);
        }
    }

    /**
     * Passes the code and server under string-literal keys, so the receiving screen has to read
     * those same strings. finish() takes this screen off the back stack.
     */
    private void goToLoginActivity(String activationCode, String clusterUrl) {
        Intent intent = new Intent(this, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ACTIVATION_CODE_CLUSTER_URL_KEY", clusterUrl);
        bundle.putString("ACTIVATION_CODE_KEY", activationCode);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    private void showLoadingDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void showSnackbarFailure(int id) {

        // Skips the snackbar when the activity is already finishing, for example after it has
        // moved on to login.
        if (isFinishing()) {
            return;
        }

        SnackbarHelper.showSimpleSnackBar(this, mActivationCodeField, id);
    }

    /**
     * Only an empty field fails; TextUtils.isEmpty checks length, so a single space passes.
     */
    private boolean verifyCredentials() {
        boolean ok = true;

        if (TextUtils.isEmpty(mActivationCodeField.getText().toString())) {
            ok = false;
        }

        return ok;
    }

    private void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Static entry point that starts this screen from the given context with a plain intent.
     */
    public static void launchActivationCodeActivity(Context context) {
        Timber.tag(TAG).d("Launching ActivationCode Activity");
        Intent intent = new Intent(context, ActivationCodeActivity.class);
        context.startActivity(intent);
    }

    /**
     * The close icon and the no button only dismiss the dialog. Yes dismisses it and continues to
     * login with the same code and server. Because the dialog is not cancelable, the back key
     * leaves it open.
     */
    private void showInvalidActivationCodeDialog(String activationCode, String url) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.invalid_activation_code_dialog_layout, null);
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setCancelable(false);
        ImageView closeImageView = dialogView.findViewById(R.id.dialog_close_image_view);
        Button yesButton = dialogView.findViewById(R.id.dialog_positive_button);
        Button noButton = dialogView.findViewById(R.id.dialog_negative_button);

        closeImageView.setOnClickListener(view -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
                hideDialog = true;
            }
        });
        yesButton.setOnClickListener(view -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
                goToLoginActivity(activationCode, url);
            }
        });
        noButton.setOnClickListener(view -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
        });

        mAlertDialog = alertDialogBuilder.create();
        mAlertDialog.show();
    }

    private void hideKeyboard(Context context, View view) {
        // A null view is skipped; otherwise the keyboard is hidden for that view's window token.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
