/*
 * Startup screen that works out where the app goes next. onCreate stops the pre-waypoint service,
 * injects two services, tints the spinner and asks for permissions. Each onResume then does one of
 * three things: it asks again for missing permissions, checks the server's blocked-version list
 * when the user has a cluster URL, or moves straight on. The flow mostly ends in showNextScreen,
 * which waits SLEEP_TIME ms, picks login, route or home from the stored session and finishes this
 * activity; other paths show the update dialog or the blocked screen. onPause disposes a pending
 * blocked-version request so that its callbacks do not run after pause.
 */
package com.taldenor.ondemand.activities;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.entity.BlockAppVersion;
import com.taldenor.ondemand.data.entity.LatestSupportVersionEntity;
import com.taldenor.ondemand.data.services.RouteService;
import com.taldenor.ondemand.helpers.IntercomHelper;
import com.taldenor.ondemand.helpers.PermissionHelper;
import com.taldenor.ondemand.helpers.RootUtil;
import com.taldenor.ondemand.home.HomeActivity;
import com.taldenor.ondemand.models.RealmModels.Permissions;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserPermission;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.network.LatestSupportService;
import com.taldenor.ondemand.routeManagement.RouteMainActivity;
import com.taldenor.ondemand.sync.SendPreWayPointsService;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

public class SplashActivity extends Activity {

    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Delay in milliseconds before showNextScreen launches the next activity.
     */
    private static final int SLEEP_TIME = 100;
    private PermissionHelper mPermissionHelper;

    private AlertDialog mAlertDialog;
    /**
     * Set to true when the user taps Done on the location dialog.
     */
    private Boolean hideDialog = false;
    /**
     * Holds the pending blocked-version request so onPause can dispose it; null when no request is
     * pending.
     */
    private Disposable mBlockedVersionsDisposable;

    /**
     * Both services are null until the application component's inject call in onCreate fills them.
     */
    @Inject
    LatestSupportService latestSupportService;
    @Inject
    RouteService routeService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //Stop sending pre waypoints
        SendPreWayPointsService.stopSendPreWaypointsService(this);

        setContentView(com.taldenor.ondemand.R.layout.activity_splash);
        // Injection must come before onResume, which can reach routeService right after onCreate.
        TaldenorApplication.getAppComponent().inject(this);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressSplash);
        // The spinner is tinted only when it has an indeterminate drawable.
        if (progressBar.getIndeterminateDrawable() != null) {
            int color = ContextCompat.getColor(this, R.color.white_transparent);
            progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        mPermissionHelper = new PermissionHelper(this);
        // Asks once here; onResume asks again only while permissions are still missing, and the
        // answers come back through onRequestPermissionsResult.
        mPermissionHelper.askForPermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();

        /**
         * Only for blocked versions:
         * Check if device is rooted with root remover apps or build prop is tampered
         */

        UserModelImp currentUserSession;
        currentUserSession = UserSession.getUserInstance();
        UserModel user = currentUserSession.getLoggedUser();
        boolean isRooted = false;

        // The root check runs only for a logged user whose stored permissions list the version
        // string "4.3.77" as blocked.
        if ( user != null) {
          final Permissions permissions = user.getPermissions();
          if ( permissions != null) {
              final List<String> blockAppVersion = permissions.getBlockAppVersion();
              if (!blockAppVersion.isEmpty() && blockAppVersion.contains("4.3.77")) {
                  isRooted = RootUtil.isAndroidDeviceRooted(this);
              }
          }

        }

        // On a rooted device the flow stops here: no next screen, dialog or blocked screen is
        // opened.
        if(isRooted){

            return;
        }

        /**
         * If there is no Permission we need to ask User Permission Then callback will handle next screen
         */
        if(!PermissionHelper.hasPermissions(this, PermissionHelper.permissions())){
            mPermissionHelper.askForPermissions();
        }
        else if(user != null && !TextUtils.isEmpty(user.getActivationCodeClusterURL())){
            // Check if app is blocked version
            checkBlockedAppVersions();
        }
        else {
            // Reached when permissions are granted and there is no logged user or no cluster URL,
            // so no version check is made.
            showNextScreen();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disposing keeps a late blocked-version result from opening screens after pause; the next
        // onResume starts a new check.
        if (mBlockedVersionsDisposable != null) {
            mBlockedVersionsDisposable.dispose();
            mBlockedVersionsDisposable = null;
        }
    }

    /**
     * The dialog cannot be cancelled: Done asks for fine location again, and Cancel opens the
     * blocked screen. Both listeners act only when mAlertDialog is set, which happens after the
     * listeners are attached, at create.
     */
    public void showDialogPermissionLocation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.permission_location_dialog_layout, null);
        builder.setView(layout);
        builder.setCancelable(false);

        Button buttonDone = layout.findViewById(R.id.permission_done);
        Button buttonCancel = layout.findViewById(R.id.permission_cancel);

        buttonDone.setOnClickListener(view -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
                hideDialog = true;
                mPermissionHelper.askForPermission(ACCESS_FINE_LOCATION);
            }
        });

        buttonCancel.setOnClickListener(view -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
                BlockedScreenActivity.showBlockedScreenActivity(this);
            }
        });


        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    private void showNextScreen() {
        // The Handler uses the calling thread's looper, the main thread here; finish takes the
        // splash off the back stack, so Back does not return to it.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                launchNextActivity();
                SplashActivity.this.finish();
            }
        }, SLEEP_TIME);
    }

    private void launchNextActivity() {
        Timber.tag(TAG).d("Launching next activity");

        UserModelImp currentUserSession = UserSession.getUserInstance();
        
        // With no logged user the app goes to login.
        if (currentUserSession.getLoggedUser() == null) {
            Timber.tag(TAG).d("Launching ActivationCode activity");
            LoginActivity.launchLoginActivity(this);
        } else {

            UserModel loggedUser = UserSession.getUserInstance().getLoggedUser();

            if (loggedUser != null) {
                Timber.tag(TAG).d("Logged User: " + UserSession.getUserInstance().getLoggedUser().toString());
                IntercomHelper.registerUser(UserSession.getUserInstance().getLoggedUser());
            }

            UserPermission.destroy();

            // A logged user with no activation code is sent back to login.
            if (loggedUser != null && TextUtils.isEmpty(loggedUser.getActivationCode())) {
                Timber.tag(TAG).d("Launching ActivationCode activity");
                LoginActivity.launchLoginActivity(this);
            } else {
                // An active route wins over home only when a route id is found; a null id falls
                // through to the home or login choice.
                if (currentUserSession.hasActiveRoutes()) {
                    Long routeId = UserModelImp.getLastActiveRouteId(currentUserSession.getLoggedUser().getId());
                    if (routeId != null) {
                        Timber.tag(TAG).d("Launching Route main activity");
                        RouteMainActivity.launchRouteActivity(this, routeId.intValue());
                        return;
                    }
                }
                // Home needs at least one stored authenticated user and a logged user; anything
                // else goes to login.
                if (UserModelImp.getAuthenticatedUserCount() > 0 && currentUserSession.getLoggedUser() != null) {
                    HomeActivity.launchHomeActivity(this);
                } else {
                    LoginActivity.launchLoginActivity(this);
                }
            }
        }
    }


    /**
     * Compared in displayNextActivity with the minimum version the server returns.
     */
    private static final int VERSION_CODE = 494;

    private void showBlockVersionActivity() {
        final Intent versionBlockActivity = new Intent(this, BlockedScreenActivity.class);
        // Passes BLOCK_MODE 2 to the blocked screen; this activity is not finished here.
        versionBlockActivity.putExtra("BLOCK_MODE", 2);
        startActivity(versionBlockActivity);
    }

    /**
     * A minimum of 500 is above 494 and opens the blocked screen; a minimum of 494 or lower
     * continues to the next screen.
     */
    private void displayNextActivity(int minimumVersion) {
        //checking if should block the app
        if (VERSION_CODE < minimumVersion) {
            showBlockVersionActivity();
        } else {
            showNextScreen();
        }
    }

    private void checkLatestValidVersion() {

        // Fetches the minimum supported version on the io scheduler with an 8-second timeout and
        // handles it on the main thread; a timeout or any error continues to the next screen
        // instead of blocking.
        latestSupportService.getLastSupportedVersion()
                .timeout(8, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<LatestSupportVersionEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(LatestSupportVersionEntity latestSupportVersion) {
                        displayNextActivity(latestSupportVersion.getVersion());
                    }

                    @Override
                    public void onError(Throwable e) {
                        showNextScreen();
                    }
                });
    }

    /**
     * Only an available update that allows the immediate type shows the update dialog; no update,
     * another type or a failed lookup all continue to the next screen.
     */
    private void checkPlayStoreVersion() {
        // Creates instance of the manager.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);

        // Requests the update info used to check for an update.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {

            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                showUpdateYourAppDialog();
            } else {
                showNextScreen();
            }
        });

        appUpdateInfoTask.addOnFailureListener(e -> {
            showNextScreen();
        });
    }

    /**
     * The dialog cannot be dismissed with Back or an outside tap; its single button sends the user
     * to the store.
     */
    private void showUpdateYourAppDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.update_your_app_dialog_layout, null);
        builder.setView(layout);
        builder.setCancelable(false);

        Button buttonDone = layout.findViewById(R.id.dialog_positive_button);
        buttonDone.setOnClickListener(view -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
                navigateToPlayStore();
            }
        });

        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    private void navigateToPlayStore() {
        // Tries the market: scheme first, and opens the store web page when no app can handle it.
        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the request code and grant results to the helper; the null check covers a result
        // that arrives before onCreate sets the helper.
        if (mPermissionHelper != null) {
            mPermissionHelper.processCode(requestCode, grantResults);
        }
    }

    private void checkBlockedAppVersions() {
        // Uses the same 8-second timeout and threading as the version check, but keeps the
        // Disposable so onPause can cancel it.
        routeService.getBlockedAppVersions()
                .timeout(8, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BlockAppVersion>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mBlockedVersionsDisposable = d;
                    }

                    @Override
                    public void onSuccess(BlockAppVersion blockAppVersion) {

                       ArrayList<String> appVersions = blockAppVersion.getBlockAppVersion();

                        // A non-empty list containing "4.3.77" shows the update dialog; an empty
                        // list, or a list without that entry, goes on to the next screen.
                        if (!appVersions.isEmpty()) {
                            // Check if the installed version is among the blocked versions

                            if (appVersions.contains("4.3.77")) {

                                showUpdateYourAppDialog();
                            } else {
                                showNextScreen();
                            }
                        } else {
                            showNextScreen();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A timeout also ends here, so a slow server lets the user through.
                        showNextScreen();
                    }
                });
    }

}
