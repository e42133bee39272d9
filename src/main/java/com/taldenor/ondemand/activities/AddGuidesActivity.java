/*
 * Lets the user type or scan a guide code and adds a dispatch carrying that guide to a route. A
 * tap on the add button, or a scanner callback, runs addGuideButtonBehavior, which rejects codes
 * already used. searchDispatchGuideOnWeb then looks the code up on the server: a found guide
 * continues in bindDispatchToRoute, while a missing one opens a create dialog whose accept path is
 * onAcceptCreateDispatch. A route with web id 0 gets the dispatch back directly; any other route
 * first has it created on the server. Results leave through the static addDispatchEventInterface
 * in continuous-scan mode, or as a sticky AddDispatchEvent followed by finish(), and
 * scanMultipleGuides, when set, mirrors progress and outcome on the scanner screen.
 */
package com.taldenor.ondemand.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.UtilsAdapter;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.barcode.BarcodeHelper;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.DispatchResponse;
import com.taldenor.ondemand.data.entity.GuideEntity;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.events.AddDispatchEvent;
import com.taldenor.ondemand.events.UnauthorizedResponseEvent;
import com.taldenor.ondemand.helpers.EventBusRegisterHelper;
import com.taldenor.ondemand.helpers.MultipleSessionHelper;
import com.taldenor.ondemand.helpers.PreferencesManager;
import com.taldenor.ondemand.helpers.SnackbarHelper;
import com.taldenor.ondemand.models.RealmModels.Permissions;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.network.DispatchService;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowViewModel;
import com.taldenor.ondemand.tasks.SyncAccountDataTask;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class AddGuidesActivity extends AppCompatActivity {
    private static final String BARCODE = "BARCODE";
    private static final String TAG = "AddGuidesActivity";
    private static final Integer REQUEST_CODE = 0;
    private static final Integer CURRENT_STEP = 3;
    public static final Integer ADD_DISPATCH_CODE = 200;
    private static final String ROUTE_ENTITY = "route_entity";
    private static final String ON_ROUTE = "on_route";
    /**
     * Values of the "new_guide_text_list" preference, which loadTextGuideOptions parses to an int
     * and getNextGuideText switches on to choose the prefilled code.
     */
    private static final int KEEP_LAST_GUIDE_CODE = 0;
    private static final int CLEAR_LAST_DIGIT = 1;
    private static final int INCREMENT_LAST = 2;
    private static final int BLANK_GUIDE_CODE = 3;
    private RouteFlowViewModel mRouteFlowViewModel;
    private TextInputEditText mInfoBarCode;
    private BarcodeHelper mBarcodeHelper;
    private ProgressBar mProgressBar;
    private Button mAddGuideButton;
    private MultipleSessionHelper multipleSessionHelper;
    @Inject
    DispatchService mDispatchService;
    private PreferencesManager mPreferencesManager;
    /**
     * Static so launchAddGuidesActivity can store it before the activity exists, and cleared in
     * onDestroy. When it is set, scanMultipleGuides is set and the automatic scanner preference is
     * on, each new dispatch is delivered through it and the activity stays open.
     */
    public static AddDispatchEventInterface addDispatchEventInterface = null;
    /**
     * Dispatches added while this activity lives; guideCodeIsCreated searches them so a code added
     * here is rejected when it is scanned again.
     */
    private List<DispatchEntity> scannedDispatchesEntities = new ArrayList<>();
    /**
     * Set by the scanner through addScanMultipleGuides; when non-null, progress, duplicates and
     * results are also reported to it.
     */
    private ScanMultipleGuides scanMultipleGuides = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_guides);

        final TaldenorApplication application = (TaldenorApplication) this.getApplication();
        // Fills mDispatchService, which every lookup and create request uses.
        TaldenorApplication.getAppComponent().inject(this);

        getSupportActionBar().setTitle(getString(R.string.add_guide_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mPreferencesManager = new PreferencesManager(this, UserSession.getUserInstance().getLoggedUser());

        mRouteFlowViewModel = ViewModelProviders.of(this).get(RouteFlowViewModel.class);


        // getExtras() is dereferenced directly, so the activity must be started with the route
        // extra, as launchAddGuidesActivity does.
        RouteEntity route = getIntent().getExtras().getParcelable(ROUTE_ENTITY);
        EventBusRegisterHelper.registerOnEventBus(this);
        multipleSessionHelper = new MultipleSessionHelper();
        // The view model must hold the route before loadTextGuideOptions reads its dispatches.
        mRouteFlowViewModel.setRoute(route);
        mInfoBarCode = findViewById(R.id.input_add_guide);
        mBarcodeHelper = new BarcodeHelper(this, UserSession.getUserInstance().getLoggedUser());
        // Without alphanumeric guides the keyboard is limited to digits; getNextGuideText checks
        // this input type to refuse non-numeric prefills.
        if (!mPreferencesManager.allowAlphanumericGuides()) {
            mInfoBarCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        loadTextGuideOptions();

        mProgressBar = findViewById(R.id.progressbar);
        addTextChangeListener();

        mAddGuideButton = findViewById(R.id.add_guide_button);
        mAddGuideButton.setOnClickListener(view -> {
            addGuideButtonBehavior(mInfoBarCode.getText().toString());
        });

        ConstraintLayout scanButton = findViewById(R.id.scan_guide_button);

        if (!mPreferencesManager.allowBarcodeScanning()) {
            scanButton.setVisibility(View.GONE);
        } else {
            // Continuous scanning sends each code to addGuideButtonBehavior and routes the
            // scanner's create-dialog choices to the same accept and cancel handlers that the
            // in-activity dialog uses.
            scanButton.setOnClickListener(v -> mBarcodeHelper.startScannerWithContinuous(mInfoBarCode, new ScanQRActivity.AddScanMultipleGuides() {


                @Override
                public void addScanMultipleGuides(ScanMultipleGuides scanMultipleGuides) {
                    addScanMultipleGuidesInterface(scanMultipleGuides);
                }

                @Override
                public void onItemCodeScanned(String itemCode) {

                }

                @Override
                public void startAddGuideBehaviour(String guideCode) {

                    addGuideButtonBehavior(guideCode);
                }

                @Override
                public void onAcceptCreate() {
                    onAcceptCreateDispatch();
                }

                @Override
                public void onCancelCreate() {
                    onCancelCreateDispatch();
                }

                @Override
                public void finishActivity() {
                    finishGuideActivity();
                }
            }));
        }
    }


    private void addScanMultipleGuidesInterface(ScanMultipleGuides scanMultipleGuides) {
        this.scanMultipleGuides = scanMultipleGuides;
    }

    /**
     * Prefills the field only when the route already has dispatches, using the guide code of the
     * last one. The preference is stored as a string and defaults to "2" (INCREMENT_LAST), so the
     * stored value must parse as an int.
     */
    private void loadTextGuideOptions() {
        if (mRouteFlowViewModel.getRouteDispatches() != null && !mRouteFlowViewModel.getRouteDispatches().isEmpty()) {
            int guideOption = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("new_guide_text_list", "2"));
            String guideText = getNextGuideText(mRouteFlowViewModel.getRouteDispatches().get(mRouteFlowViewModel.getRouteDispatches().size() - 1).getDispatchGuide().getCode(), guideOption);
            mInfoBarCode.setText(guideText);
            mInfoBarCode.setSelection(guideText.length());
        }
    }

    /**
     * Splits the code into a prefix and its trailing digits. For example, "AB0099" gives prefix
     * "AB" and number 99, so INCREMENT_LAST returns "AB100".
     */
    private String getNextGuideText(String guideCode, int guideOption) {
        long guideNumber;
        String guideText;
        Pattern pattern = Pattern.compile("(.*?)([0-9]+)$");
        try {
            Matcher matcher = pattern.matcher(guideCode);
            if (matcher.find() && matcher.groupCount() == 2) {
                guideText = matcher.group(1);
                guideNumber = Long.parseLong(matcher.group(2));
            } else {
                guideNumber = Long.parseLong(guideCode);
                guideText = "";
            }
        } catch (Exception ex) {
            Timber.tag(TAG).d(ex.toString());
            guideText = "";
            // -1 marks a code with no usable number, which makes INCREMENT_LAST refuse rather than
            // build a value.
            guideNumber = -1;
        }
        // matches() needs the whole string to be digits. In numeric-only mode any other code gives
        // an empty prefill and a toast, whatever the option.
        if (!guideCode.matches("[0-9]*$") && mInfoBarCode.getInputType() == InputType.TYPE_CLASS_NUMBER) {
            Toast.makeText(this, R.string.only_numeric_guide_codes, Toast.LENGTH_LONG).show();
            return "";
        }
        switch (guideOption) {
            case KEEP_LAST_GUIDE_CODE:
                return guideCode;
            case CLEAR_LAST_DIGIT:
                // Drops the last character whether or not it is a digit. The code must not be
                // empty, because substring(0, -1) throws.
                return guideCode.substring(0, guideCode.length() - 1);
            case INCREMENT_LAST:
                if (guideNumber >= 0) {
                    return guideText + (guideNumber + 1);
                } else {
                    Toast.makeText(this, R.string.option_incompatible_with_the_guide_code, Toast.LENGTH_LONG).show();
                    return "";
                }
            case BLANK_GUIDE_CODE:
                return "";
        }
        // An option value outside 0 to 3 leaves the code unchanged.
        return guideCode;
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBusRegisterHelper.unregisterOnEventBus(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering again after onPause means UnauthorizedResponseEvent is handled while the
        // activity is in the foreground. The button state is refreshed because the field text may
        // have changed while the activity was paused.
        EventBusRegisterHelper.registerOnEventBus(this);
        if (mInfoBarCode.getText().toString().length() > 0) {
            setEnabledButton();
        } else {
            setDisabledButton();
        }
    }

    private void addTextChangeListener() {
        mInfoBarCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().isEmpty()) {
                    setDisabledButton();
                } else {
                    setEnabledButton();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Linear search of the dispatches added in this activity, using an exact, case-sensitive
     * comparison of guide codes.
     */
    public boolean guideCodeIsCreated(String guideCode) {
        boolean isCreated = false;
        for (DispatchEntity entity : scannedDispatchesEntities) {
            if (entity.getDispatchGuide().getCode().equals(guideCode)) {
                isCreated = true;
                break;
            }
        }
        return isCreated;
    }


    /**
     * Null or empty codes are ignored. The button is disabled first so it can't start a second
     * request while one is pending. The duplicate and offline branches re-enable it at once, and
     * the request paths re-enable it in addGuideFailure, onFailure or onCancelCreateDispatch.
     */
    private void addGuideButtonBehavior(String guideCode) {
        if (guideCode != null && !guideCode.isEmpty()) {
            mAddGuideButton.setEnabled(false);
            if (TaldenorApplication.isNetworkAvailable(this)) {
                // A code counts as used if the route already has it or if it was added earlier in
                // this activity.
                if (!mRouteFlowViewModel.guideCodeIsCreated(guideCode) && !guideCodeIsCreated(guideCode)) {
                    if (scanMultipleGuides != null)
                        scanMultipleGuides.showProgress();
                    mProgressBar.setVisibility(View.VISIBLE);
                    // The lookup reads the code from mInfoBarCode, not from the guideCode
                    // argument.
                    searchDispatchGuideOnWeb();
                } else {
                    mAddGuideButton.setEnabled(true);
                    if (scanMultipleGuides != null) {
                        scanMultipleGuides.guideCodeAlreadyCreated(getString(R.string.used_guide_code));
                    } else {
                        Toast.makeText(getBaseContext(), getText(R.string.used_guide_code), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                SnackbarHelper.showNoConnectionSnackBar(AddGuidesActivity.this, (mAddGuideButton));
                mAddGuideButton.setEnabled(true);
                if (scanMultipleGuides != null)
                    scanMultipleGuides.networkUnAvailable();
            }
        }
    }

    /**
     * Builds the dispatch from the field text. When the server found a guide, that guide replaces
     * the local one, and modes 1, 2 and 3 mark the dispatch as pickup. A null guide, passed by
     * onAcceptCreateDispatch, keeps the local mode-3 guide.
     */
    private void bindDispatchToRoute(GuideEntity guideResponse) {
        final DispatchEntity dispatchToCreate = createDispatchWithGuide();
        if (guideResponse != null) {
            if (guideResponse.getMode() == 1 || guideResponse.getMode() == 2 || guideResponse.getMode() == 3) {
                dispatchToCreate.setPickup(true);
            }
            dispatchToCreate.setDispatchGuide(guideResponse);
        }

        if (mRouteFlowViewModel.getRoute().getWebId() == 0) {
            finishAddGuideActivityWithResult(dispatchToCreate);
        } else {
            // Pickup is forced before sending, whatever the guide mode; a successful reply later
            // resets it to whether the user has a place.
            dispatchToCreate.setPickup(true);
            long placeId = UserSession.getUserInstance().getLoggedUser().getPlaceId();
            // Place ids of 0 or below are not set on the dispatch.
            if (placeId > 0) {
                dispatchToCreate.setPlaceId(placeId);
            }
            mDispatchService.createDispatch(UserSession.getUserInstance().getLoggedUser().getUniqueHash(),
                    "4.3.77", Build.DEVICE, SyncAccountDataTask.OS,
                    mRouteFlowViewModel.getRoute().getWebId(), dispatchToCreate.createDispatchJson(true))
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            Timber.tag(TAG).d("Response %s", response.toString());
                            mProgressBar.setVisibility(View.GONE);
                            if (response.isSuccessful() && response.body() != null) {
                                Timber.tag(TAG).d("bind to route");
                                Gson gson = new Gson();
                                // The reply's "route" member is parsed as a DispatchResponse, and
                                // only the first dispatch's web id is copied onto the local
                                // dispatch.
                                DispatchResponse dispatchResponse = gson.fromJson(response.body().get("route"), DispatchResponse.class);
                                if (dispatchResponse != null && dispatchResponse.getDispatches() != null && !dispatchResponse.getDispatches().isEmpty()) {
                                    dispatchToCreate.setWebId(dispatchResponse.getDispatches().get(0).getWebId());
                                    // After success, pickup depends only on placeId > 0, and the
                                    // guide mode is set to 3 even when the server returned another
                                    // mode.
                                    dispatchToCreate.setPickup(placeId > 0);
                                    dispatchToCreate.getDispatchGuide().setMode(3);
                                    finishAddGuideActivityWithResult(dispatchToCreate);
                                } else {
                                    Timber.tag(TAG).d("Add guide failure trying to convert json response: " + dispatchResponse);
                                    addGuideFailure();
                                }
                            } else {
                                addGuideFailure();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            Timber.tag(TAG).d("Failure trying to add guide: " + t.getMessage());
                            addGuideFailure();
                        }
                    });
        }
    }

    /**
     * Shared reset for failed server calls: it hides both progress indicators and re-enables the
     * button so the user can retry.
     */
    private void addGuideFailure() {
        if (scanMultipleGuides != null)
            scanMultipleGuides.hideProgress();
        mProgressBar.setVisibility(View.GONE);
        mAddGuideButton.setEnabled(true);
        Toast.makeText(AddGuidesActivity.this, R.string.add_guide_failure, Toast.LENGTH_SHORT).show();
    }

    /**
     * Records the dispatch so a repeat of its code is rejected, and marks it synced with status 0.
     * It is then either handed to addDispatchEventInterface while scanning continues, or posted as
     * a sticky AddDispatchEvent before the activity closes. Because the event is sticky, a
     * subscriber that registers after this activity finishes still receives it.
     */
    private void finishAddGuideActivityWithResult(DispatchEntity mDispatch) {
        scannedDispatchesEntities.add(mDispatch);
        mProgressBar.setVisibility(View.GONE);
        mDispatch.setSynced(1);
        mDispatch.setStatusCode(0);

        // Built with no user, unlike mPreferencesManager, and read here only for the automatic
        // scanner setting.
        PreferencesManager preferencesManager = new PreferencesManager(this, null);
        if (scanMultipleGuides != null) {
            scanMultipleGuides.hideProgress();
            scanMultipleGuides.guideCodeAddedToRoute(mDispatch.getDispatchGuide().getCode());
        }
        if (addDispatchEventInterface != null && preferencesManager.automaticScanner() && scanMultipleGuides != null) {
            addDispatchEventInterface.addDispatchEvent(mDispatch);
        } else {
            EventBus.getDefault().postSticky(new AddDispatchEvent(mDispatch));
            finish();
            overridePendingTransition(R.anim.reenter_scale_and_fade_in_anim, R.anim.return_top_to_bottom_anim);
        }
    }

    private void finishGuideActivity() {
        finish();
        overridePendingTransition(R.anim.reenter_scale_and_fade_in_anim, R.anim.return_top_to_bottom_anim);


    }

    /**
     * Asks the server for the guide in the field. Any unsuccessful reply except 401 is treated as
     * not found and offers to create a dispatch; a 401 reply shows no dialog. In both of those
     * cases the button stays disabled until the dialog is cancelled or another path re-enables it.
     */
    private void searchDispatchGuideOnWeb() {

        mDispatchService.getDispatchGuideInfo(
                UserSession.getUserInstance().getLoggedUser().getUniqueHash(),
                mInfoBarCode.getText().toString()
        ).enqueue(new Callback<GuideEntity>() {
            @Override
            public void onResponse(Call<GuideEntity> call, Response<GuideEntity> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Timber.tag(TAG).d("Dispatch Guide was found it on web");
                    GuideEntity guideEntity = response.body();
                    bindDispatchToRoute(guideEntity);
                } else {
                    if (response.code() != 401) {
                        Timber.tag(TAG).d("Dispatch wasn't find on web");
                        if (scanMultipleGuides != null) {
                            scanMultipleGuides.hideProgress();
                            scanMultipleGuides.showDialogCreateDispatch();
                        } else {
                            showDialogCreateDispatch(AddGuidesActivity.this);

                        }
                    }

                }
                // The local bar is hidden on every reply. The scanner's progress is hidden here
                // only when the guide is not found; otherwise it waits for bindDispatchToRoute's
                // outcome.
                mProgressBar.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<GuideEntity> call, Throwable t) {
                Timber.tag(TAG).d("OnFailure");
                if (scanMultipleGuides != null)
                    scanMultipleGuides.hideProgress();
                mProgressBar.setVisibility(View.GONE);
                mAddGuideButton.setEnabled(true);
                // A transport failure re-enables the button and shows a snackbar built from the
                // failed request.
                SnackbarHelper.showFailureSnackbarForRequest(AddGuidesActivity.this, mAddGuideButton, call.request());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Timber.tag(TAG).d("Request Code %d", requestCode);
        Timber.tag(TAG).d("Result Code %d", resultCode);

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.reenter_scale_and_fade_in_anim, R.anim.return_top_to_bottom_anim);
    }

    /**
     * Always builds a new mode-3 guide from the current field text; callers may later replace it
     * with the server's guide.
     */
    private DispatchEntity createDispatchWithGuide() {
        DispatchEntity dispatch = new DispatchEntity();
        GuideEntity guide = new GuideEntity();
        guide.setCode(mInfoBarCode.getText().toString());
        guide.setMode(3);
        dispatch.setDispatchGuide(guide);
        return dispatch;
    }

    private void setEnabledButton() {
        Drawable enabledButton = getResources().getDrawable(R.drawable.rounded_enable_yellow);
        int color = getResources().getColor(R.color.darkGray);
        mAddGuideButton.setBackground(enabledButton);
        mAddGuideButton.setAlpha(1);
        mAddGuideButton.setTextColor(color);
        mAddGuideButton.setEnabled(true);
    }

    /**
     * Writes the scanned value into the field only if alphanumeric guides are allowed or the value
     * is all digits. Otherwise the field and button are left as they were and a toast explains
     * why.
     */
    private void setEnabledButton(String barcodeResult) {
        Drawable enabledButton;
        int color;

        if ((!mPreferencesManager.allowAlphanumericGuides() && barcodeResult.matches("[0-9]+")) || mPreferencesManager.allowAlphanumericGuides()) {
            mInfoBarCode.setText(barcodeResult);
            color = getResources().getColor(R.color.darkGray);
            enabledButton = getResources().getDrawable(R.drawable.rounded_enable_yellow);
            mAddGuideButton.setBackground(enabledButton);
            mAddGuideButton.setAlpha(1);
            mAddGuideButton.setTextColor(color);
            mAddGuideButton.setEnabled(true);
        } else {
            Toast.makeText(this, R.string.dont_allow_alphanumeric_guides, Toast.LENGTH_LONG).show();
        }
    }

    private void setDisabledButton() {
        Drawable disableButton = getResources().getDrawable(R.drawable.rounded_disabled);
        mAddGuideButton.setBackground(disableButton);
        mAddGuideButton.setAlpha(0.7f);
        mAddGuideButton.setEnabled(false);
    }

    /**
     * An Intent can't carry the callback, so it goes into the static field before the start. The
     * route travels as a parcelable extra that onCreate reads.
     */
    public static void launchAddGuidesActivity(Context context, RouteEntity route, AddDispatchEventInterface addDispatchEventInterface) {
        AddGuidesActivity.addDispatchEventInterface = addDispatchEventInterface;
        Intent intent = new Intent(context, AddGuidesActivity.class);
        intent.putExtra(ROUTE_ENTITY, route);
        context.startActivity(intent);
    }

    /**
     * For a route with web id 0, a pickup dispatch is built locally with the user's place when
     * that place id is positive. Any other route goes through bindDispatchToRoute(null) so the
     * dispatch is created on the server.
     */
    private void onAcceptCreateDispatch() {
        if (mRouteFlowViewModel.getRoute().getWebId() == 0) {
            DispatchEntity dispatch = createDispatchWithGuide();
            dispatch.setPickup(true);
            long placeId = UserSession.getUserInstance().getLoggedUser().getPlaceId();
            if (placeId > 0) {
                dispatch.setPlaceId(placeId);
            }
            PreferencesManager preferencesManager = new PreferencesManager(this, null);
            if (scanMultipleGuides != null) {
                scanMultipleGuides.hideProgress();
                scanMultipleGuides.guideCodeAddedToRoute(dispatch.getDispatchGuide().getCode());
            }
            // The dispatch is recorded and added to the view model's route only in continuous
            // mode. Otherwise it travels only in the sticky event, and the activity closes.
            if (scanMultipleGuides != null && addDispatchEventInterface != null && preferencesManager.automaticScanner()) {
                scannedDispatchesEntities.add(dispatch);
                mRouteFlowViewModel.addDispatchToRoute(dispatch);
                addDispatchEventInterface.addDispatchEvent(dispatch);
            } else {
                EventBus.getDefault().postSticky(new AddDispatchEvent(dispatch));
                finish();
                overridePendingTransition(R.anim.reenter_scale_and_fade_in_anim, R.anim.return_top_to_bottom_anim);
            }

        } else {
            bindDispatchToRoute(null);
        }
    }

    /**
     * Only re-enables the button, which has stayed disabled since addGuideButtonBehavior while the
     * lookup and dialog were pending.
     */
    private void onCancelCreateDispatch() {
        mAddGuideButton.setEnabled(true);
    }

    /**
     * Permission needs a logged user whose permissions allow both isCanAdd and isCanAddOrderApp; a
     * missing user or missing permissions counts as no permission. Without permission, accepting
     * the dialog closes the activity instead of creating a dispatch.
     */
    private void showDialogCreateDispatch(final Context context) {
        UserModel currentUserModel = UserSession.getUserInstance().getLoggedUser();
        boolean hasPermission = false;
        if (currentUserModel != null) {
            Permissions permissions = currentUserModel.getPermissions();
            hasPermission = permissions != null && permissions.isCanAdd() && permissions.isCanAddOrderApp();
        }
        final boolean userHasPermission = hasPermission;
        UtilsAdapter.showAddGuideAlertDialog(userHasPermission, context, new UtilsAdapter.AddGuideAlertDialogCallBack() {
            @Override
            public void onCancel() {
                onCancelCreateDispatch();
            }

            @Override
            public void onAccept() {
                if (!userHasPermission) {
                    finish();
                    overridePendingTransition(R.anim.reenter_scale_and_fade_in_anim, R.anim.return_top_to_bottom_anim);
                    return;
                }
                onAcceptCreateDispatch();
            }
        });
    }

    /**
     * Runs on the main thread so the login dialog can be shown directly, and is called only while
     * this activity is registered on the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnauthorizedResponseFromServer(UnauthorizedResponseEvent event) {
        multipleSessionHelper.showLoginDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static callback means a later instance has none unless
        // launchAddGuidesActivity sets it again.
        addDispatchEventInterface = null;
        scanMultipleGuides = null;
    }
}
