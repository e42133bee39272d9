/*
 * Abstract base activity that ties app-wide concerns to the lifecycle. EventBus, the connectivity
 * receiver and the local "KEY_SHOW_MORE" receiver are active from onResume to onPause. The logout
 * and "KEY_DRIVER_LOCKED" receivers stay registered from onStart until onDestroy, with flags
 * preventing double registration. On each resume it can fetch the user on a background thread and
 * log out if the account is locked. Connectivity changes go to overridable hooks that request a
 * sync or cancel queued Volley requests. The logged user's id and the chat flag are written to
 * instance state.
 */
package com.taldenor.ondemand.activities;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.WorkManager;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.services.GeneralDataService;
import com.taldenor.ondemand.events.UnauthorizedResponseEvent;
import com.taldenor.ondemand.helpers.EventBusRegisterHelper;
import com.taldenor.ondemand.helpers.LogoutHelper;
import com.taldenor.ondemand.helpers.MultipleSessionHelper;
import com.taldenor.ondemand.helpers.NotificationHelper;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.network.ApiManager2;
import com.taldenor.ondemand.network.CustomVolleyRequestQueue;
import com.taldenor.ondemand.receivers.LogoutReceiver;
import com.taldenor.ondemand.receivers.NotificationAlarmReceiver;
import com.taldenor.ondemand.services.LocationTrackingService;
import com.taldenor.ondemand.services.NotifyService;
import com.taldenor.ondemand.sync.DeprecatedSyncAdapter;
import com.taldenor.ondemand.tasks.SyncAccountDataTask;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import timber.log.Timber;

public abstract class TaldenorActivity extends AppCompatActivity {
    private static final String TAG = TaldenorActivity.class.getSimpleName();

    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_CHAT_ENABLED = "chat_enabled";
    /**
     * Item id used by addRightButton; subclasses match it in their own onOptionsItemSelected.
     */
    protected static final int OK_MENU_BUTTON_ID = 133;
    public static final int REQUEST_CODE_SETTINGS = 124;

    /**
     * True from onPause until the next onStart or onResume; exposed to subclasses through
     * isPaused.
     */
    private boolean mIsPaused = false;
    /**
     * Gates the "KEY_SHOW_MORE" dialog so it appears only while this activity is in the
     * foreground.
     */
    private boolean isActive = false;

    private AlertDialog mAlertDialog;

    protected boolean chatEnabled = false;
    // Authorization stuff
    protected LogoutReceiver mLogoutReceiver;
    private boolean mIsLogoutRegistered = false;
    private boolean isLockedUserRegistered = false;

    public ApiManager2 mApiManager;
    /**
     * Taken from the UserSession singleton once, when the activity instance is constructed.
     */
    public UserModelImp mCurrentUserSession = UserSession.getUserInstance();

    public boolean mBound = false;
    public LocationTrackingService mLocationTrackingService;
    /**
     * Off by default, so callUserPermissions makes no network call until a subclass calls
     * setCallUserApi(true).
     */
    private boolean callUserAPI = false;
    private MultipleSessionHelper multipleSessionHelper;

    public void setCallUserApi(boolean enable){
        this.callUserAPI = enable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.tag(TAG).d("onCreate: Base Activity");
        mIsPaused = false;
        isActive = true;
        // Also re-registered in onResume, because onPause unregisters it;
        // onUnauthorizedResponseFromServer only fires while registered.
        EventBusRegisterHelper.registerOnEventBus(this);
        multipleSessionHelper = new MultipleSessionHelper();
    }

    @Override
    protected void onPause() {
        mIsPaused = true;
        super.onPause();
        isActive = false;
        // Pairs with the registrations in onResume, so both receivers only react while the
        // activity is resumed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
        unregisterReceiver(mInternetConnectionReceiver);
        EventBusRegisterHelper.unregisterOnEventBus(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lock check starts before the receivers below are registered, and it runs on every
        // resume.
        callUserPermissions();
        EventBusRegisterHelper.registerOnEventBus(this);
        mIsPaused = false;
        isActive = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // Both connectivity and Wi-Fi state actions are routed to the same receiver, which only
        // looks at the active network.
        registerReceiver(mInternetConnectionReceiver, filter, RECEIVER_EXPORTED);
        IntentFilter intentFilter = new IntentFilter("KEY_SHOW_MORE");
        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, intentFilter);
    }

    /**
     * Only runs when a user is logged in, is the last logged user and callUserAPI is enabled. Each
     * call creates a new single-thread executor and performs the request synchronously on it. A
     * non-successful response, a null body or an IOException produces no logout. The logout is
     * posted back to the UI thread because LogoutHelper receives this activity.
     */
    private void callUserPermissions() {

        UserModel userModel = UserSession.getUserInstance().getLoggedUser();
        if(userModel != null && userModel.isLastLoggedUser() && callUserAPI){
            GeneralDataService mGeneralDataService = TaldenorApplication.getAppComponent().getGeneralDataService();
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Sends the user's unique hash with a fixed version literal and the
                            // device and OS constants from SyncAccountDataTask.
                            Response<UserModel> userResponse = mGeneralDataService.getUserData(userModel.getUniqueHash(), "4.3.77", SyncAccountDataTask.DEVICE, SyncAccountDataTask.OS).execute();
                            if (userResponse.isSuccessful()) {
                                Timber.tag(TAG).d("Response sync user data %s", userResponse.body());
                                UserModel user = userResponse.body();
                                if(user != null && user.getPermissions().isLocked()){
                                    TaldenorActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            logoutOnUserLocked(userModel);
                                        }
                                    });

                                }

                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

        }

    }

    /**
     * Listens for the local "KEY_SHOW_MORE" broadcast; isActive is false after onPause or onStop,
     * so a late broadcast shows nothing.
     */
    private BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isActive) {
                showDialogNotification();
            }

        }
    };

    /**
     * Public so subclasses can pass it to bindService; on connect it casts the binder to
     * LocationTrackingService.LocalBinder to reach the service instance, and mBound mirrors the
     * connection state.
     */
    public ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            mBound = true;
            // Bound to the tracking service: cast the IBinder and get the service instance
            LocationTrackingService.LocalBinder binder = (LocationTrackingService.LocalBinder) service;
            mLocationTrackingService = binder.getService();

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBound = false;
        }
    };

    /**
     * Logs out only when the broadcast's user id equals the logged, last-logged user's id. For
     * example, extra 42 with a logged user of id 42 triggers logout, while id 17 is ignored.
     * Without extras nothing happens, and a missing key reads as 0.
     */
    private BroadcastReceiver userLockedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent.getExtras() != null){
                long userId = intent.getExtras().getLong("KEY_DRIVER_LOCKED_USER_ID");
                UserModel userModel = UserSession.getUserInstance().getLoggedUser();
                if(null != userModel && userModel.isLastLoggedUser() && userId == userModel.getId()){
                    logoutOnUserLocked(userModel);
                }
            }
        }
    };

    private void registerUserLockedReceiver(){

        // Guards against registering twice, since onStart runs again after every onStop.
        if(!isLockedUserRegistered){

            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("KEY_DRIVER_LOCKED");
            // From API 33 the receiver is registered as not exported, so only broadcasts sent from
            // inside the app reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.registerReceiver(userLockedReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                this.registerReceiver(userLockedReceiver, intentFilter);
            }
            isLockedUserRegistered = true;

        }
    }

    private void unRegisterUserLockedReceiver(){

        // Only unregisters if registration happened, avoiding an IllegalArgumentException from
        // unregisterReceiver.
        if(isLockedUserRegistered){
            this.unregisterReceiver(userLockedReceiver);
        }

    }

    private void logoutOnUserLocked(UserModel userModel){
        LogoutHelper.performLogout(this, userModel);
    }

    /**
     * Subclasses may override; the default asks DeprecatedSyncAdapter for a sync using the
     * application context.
     */
    protected void onInternetConnectionOn() {
        DeprecatedSyncAdapter.requestSync(getApplicationContext(), true);
    }

    protected void onInternetConnectionOff() {
        // The filter accepts every request, so all pending requests on the shared Volley queue are
        // cancelled.
        CustomVolleyRequestQueue.getInstance(this).getRequestQueue().cancelAll(request -> true);
    }

    private final BroadcastReceiver mInternetConnectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Any active network counts as on; getActiveNetworkInfo returns null when there is no
            // default network.
            if (networkInfo != null) {
                onInternetConnectionOn();
            } else {
                onInternetConnectionOff();
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed only in onDestroy, so logout and lock broadcasts are
        // still handled while the activity is stopped.
        registerLogoutReceiver();
        registerUserLockedReceiver();
        mIsPaused = false;
    }

    protected boolean isPaused() {
        return mIsPaused;
    }

    /**
     * The receiver is created lazily once and reused on later registrations. It ignores a logout
     * broadcast only if it carries a user id that differs from the logged user's: extra 7 with
     * logged user 9 does nothing, while no extra or no logged user means onLogout runs.
     */
    protected void registerLogoutReceiver() {
        if (mIsLogoutRegistered) {
            return;
        }

        final IntentFilter intentFilter = new IntentFilter("com.taldenor.ondemand.logout");
        if (mLogoutReceiver == null) {
            mLogoutReceiver = new LogoutReceiver() {
                @Override
                public void onReceive(final Context context, final Intent intent) {

                    // If the intent carries a user id and the logged user's id
                    // is different from the user id sent in the intent extra
                    if (intent != null
                            && intent.hasExtra(KEY_USER_ID)
                            && mCurrentUserSession.getLoggedUser() != null
                            && mCurrentUserSession.getLoggedUser().getId() != intent.getLongExtra(KEY_USER_ID, 0L)) {
                        // Do not take any action
                        return;
                    }

                    // Perform the logout
                    onLogout();

                }
            };
        }
        // From API 26 the logout receiver is registered as not exported, limiting it to in-app
        // broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.registerReceiver(mLogoutReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(mLogoutReceiver, intentFilter);
        }
        mIsLogoutRegistered = true;
    }

    @Override
    protected void onStop() {
        isActive = false;
        // The local receiver is also removed here, matching the removal in onPause.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Receivers registered in onStart are released only here, after the framework's own
        // teardown.
        unregisterLogoutReceiver();
        unRegisterUserLockedReceiver();
        isActive = false;
        if (null != mApiManager) {
            // mApiManager is only set by subclasses, hence the null check before releasing its
            // callback.
            mApiManager.destroyCallback();
        }
    }

    protected void unregisterLogoutReceiver() {
        if (!mIsLogoutRegistered) {
            return;
        }

        if (mLogoutReceiver != null) {
            this.unregisterReceiver(mLogoutReceiver);
        }

        // Resetting the flag lets a later registerLogoutReceiver call register again.
        mIsLogoutRegistered = false;
    }

    /**
     * Default logout only cancels all WorkManager work; subclass overrides should call super to
     * keep this.
     */
    protected void onLogout() {
        WorkManager.getInstance(getApplicationContext()).cancelAllWork();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The user id is saved only when someone is logged in, while the chat flag is always
        // saved.
        if (mCurrentUserSession.getLoggedUser() != null && outState != null) {
            outState.putLong(KEY_USER_ID, mCurrentUserSession.getLoggedUser().getId());
        }

        if (outState != null) {
            outState.putBoolean(KEY_CHAT_ENABLED, chatEnabled);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only the chat flag is restored here; the saved user id is left in the bundle for
        // subclasses.
        chatEnabled = savedInstanceState.getBoolean(KEY_CHAT_ENABLED, false);
    }

    /**
     * Simple right option menu
     */
    public void addRightButton(Menu menu, int resId) {
        // Adds one item with the fixed id and order 0, shown in the action bar with its text when
        // there is room.
        MenuItem item = menu.add(Menu.NONE, OK_MENU_BUTTON_ID, 0, resId);
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_WITH_TEXT);
    }

    public void dismissDialog(DialogFragment dialog) {
        try {
            // dismissAllowingStateLoss avoids the exception a plain dismiss throws after state is
            // saved; any other throwable is logged, not rethrown.
            dialog.dismissAllowingStateLoss();
        } catch (Throwable e) {
            Timber.tag(TAG).e(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    protected final void enablePushNotifications() {
        if (mCurrentUserSession.getLoggedUser() == null) {
            return;
        }

        // Subscribe to push notifications in background
        NotificationHelper.subscribeInBackground();
    }

/**
 * Builds a dialog from a layout with three buttons, and each one dismisses mAlertDialog. "Now"
 * starts NotifyService, "soon" sets an alarm through NotificationAlarmReceiver with false, and
 * "never" only dismisses. Listeners are attached before show, but run only after mAlertDialog is
 * assigned.
 */
public void showDialogNotification(){
        AlertDialog.Builder builder = new AlertDialog.Builder(TaldenorActivity.this);
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.automatic_notification_dialog_layout, null);
        builder.setTitle(R.string.auto_notify_title);
        builder.setView(view);
        Button auto_notify_now = (android.widget.Button) view.findViewById(R.id.auto_notify_now);
        Button auto_notify_soon = (android.widget.Button) view.findViewById(R.id.auto_notify_soon);
        Button auto_notify_never = (android.widget.Button) view.findViewById(R.id.auto_notify_never);
        builder.create();
        auto_notify_now.setOnClickListener(view1 -> {
            startService(new Intent(TaldenorActivity.this, NotifyService.class));
            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
        });

        auto_notify_soon.setOnClickListener(view1 -> {
            NotificationAlarmReceiver  notificationAlarmReceiver = new NotificationAlarmReceiver();
            notificationAlarmReceiver.setAlarm(TaldenorActivity.this, false);
            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
        });

        auto_notify_never.setOnClickListener(view1 -> {
            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
        });

        // builder.show() creates and shows a new dialog, and storing it lets the button listeners
        // above dismiss it.
        mAlertDialog = builder.show();

}

    public UserModelImp getCurrentUserSession() {
        return mCurrentUserSession;
    }

    public UserModel getCurrentUser() {
        return mCurrentUserSession.getLoggedUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnauthorizedResponseFromServer(UnauthorizedResponseEvent event) {
        // Delivered on the main thread, so the login dialog can be shown directly from the event.
        multipleSessionHelper.showLoginDialog(this);
    }

}
