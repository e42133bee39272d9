/*
 * Abstract base for route screens that requires a logged-in session, registers on the event bus,
 * starts location tracking and creates the sync account on creation. Depending on the user's
 * permissions it attaches observers to mDispatchOrderObservable; a dispatch id pushed there either
 * registers a dwell geofence around that dispatch's address or schedules a delayed time
 * notification through WorkManager. Geofence add and remove tasks both report back to onComplete,
 * which updates a flag in default shared preferences. While resumed it requests runtime
 * permissions, listens for a local broadcast that re-opens the notify dialog, and runs the
 * evaluation migration once permissions are held; an unauthorized server response posted on the
 * bus opens the login dialog.
 */
package com.taldenor.ondemand.activities;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.application.LifecycleAwareLogging;
import com.taldenor.ondemand.data.dao.DispatchDao;
import com.taldenor.ondemand.data.entity.AddressEntity;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.events.UnauthorizedResponseEvent;
import com.taldenor.ondemand.helpers.EvaluationMigrator;
import com.taldenor.ondemand.helpers.EventBusRegisterHelper;
import com.taldenor.ondemand.helpers.MultipleSessionHelper;
import com.taldenor.ondemand.helpers.NotificationHelper;
import com.taldenor.ondemand.helpers.PermissionHelper;
import com.taldenor.ondemand.interfaces.DispatchOrderObservable;
import com.taldenor.ondemand.models.PermissionRepositoryImp;
import com.taldenor.ondemand.models.RealmMigration;
import com.taldenor.ondemand.models.RealmModels.NotificationRepositoryImp;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserPermission;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.receivers.NotificationActionReceiver;
import com.taldenor.ondemand.receivers.NotificationAlarmReceiver;
import com.taldenor.ondemand.services.GeoFenceService;
import com.taldenor.ondemand.services.LocationTrackingService;
import com.taldenor.ondemand.services.NotifyService;
import com.taldenor.ondemand.sync.SyncUtils;
import com.taldenor.ondemand.workers.TimeNotificationWorker;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * The activity itself is the completion listener for both the add and the remove geofence tasks,
 * so both outcomes arrive in onComplete.
 */
public abstract class RouteBaseActivity extends AppCompatActivity implements
        OnCompleteListener<Void> {

    public static final String KEY_SHOW_NOTIFY = "KEY_SHOW_NOTIFY";
    public static final String KEY_USERNAME = "KEY_USERNAME";
    public static final String KEY_ROUTE_ID = "route_id";
    public static final String KEY_RESUMED_STATE = "resumed_state";

    private static final String TAG = RouteBaseActivity.class.getSimpleName();
    private static final long GEOFENCE_EXPIRATION_IN_HOURS = 12;
    /**
     * Preference key shared by getGeofencesAdded and updateGeofencesAdded.
     */
    private static final String GEOFENCES_ADDED_KEY = "com.taldenor.ondemand.GEOFENCES_ADDED_KEY";
    /**
     * Used both as the unique work name and as the tag, so REPLACE in addTimeNotification and
     * cancelAllWorkByTag in cancelTimeNotification address the same request.
     */
    private static final String TIME_NOTIFICATION = "TIME_NOTIFICATION";
    /**
     * All operands are long, so 12 × 60 × 60 × 1000 = 43,200,000 ms without int overflow.
     */
    static final long GEOFENCE_EXPIRATION_IN_MILLISECONDS = GEOFENCE_EXPIRATION_IN_HOURS * 60 * 60 * 1000;

    Button sendNowButtonNotifyUser;
    Button sendLaterButtonNotifyUser;
    Button sendNeverButtonNotifyUser;
    /**
     * Filled from the singletons when the object is constructed, before onCreate; onCreate rejects
     * a null session, while a null permission repository is only logged in
     * addObserversBasedOnPermissions.
     */
    protected UserModelImp mCurrentUserSession = UserSession.getUserInstance();
    protected PermissionRepositoryImp mPermissionRepository = UserPermission.getInstance();
    private PendingGeofenceTask mPendingGeofenceTask = PendingGeofenceTask.NONE;
    private ArrayList<Geofence> mGeofenceList;
    private GeofencingClient mGeofencingClient;
    private PendingIntent mGeofencePendingIntent;
    private PermissionHelper mPermissionHelper;
    /**
     * Built on the first showDialogNotification call and reused afterwards, so the button
     * listeners are attached only once.
     */
    private AlertDialog mAlertDialogNotifyUser;

    /**
     * Observers are attached in onCreate; any caller that pushes a dispatch id here triggers the
     * geofence and/or time-notification scheduling.
     */
    public DispatchOrderObservable mDispatchOrderObservable = new DispatchOrderObservable();

    /**
     * Created in onCreate and used by onUnauthorizedResponseFromServer to show the login dialog.
     */
    protected MultipleSessionHelper multipleSessionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mCurrentUserSession == null) {
            // Failing here aborts creation, so subclasses can rely on mCurrentUserSession being
            // non-null afterwards.
            throw new IllegalArgumentException("Cannot start a route activity with a null session");
        }

        // Registered again in onResume and removed only in onDestroy, so events keep arriving
        // while the screen is paused.
        EventBusRegisterHelper.registerOnEventBus(this);

        this.getLifecycle().addObserver(new LifecycleAwareLogging());

        // Observers are chosen once per activity instance, so a permission that changes later only
        // takes effect in a new instance.
        addObserversBasedOnPermissions();

        mGeofencePendingIntent = null;

        multipleSessionHelper = new MultipleSessionHelper();

        LocationTrackingService.startLocationTrackingService(this);

        SyncUtils.CreateSyncAccount(this);
    }

    /**
     * Both observers may be attached, in which case a single dispatch id schedules both a geofence
     * and a time notification; the chat permission adds no observer and only subscribes to push
     * notifications.
     */
    private void addObserversBasedOnPermissions() {
        if (mPermissionRepository == null) {
            Timber.tag(TAG).d("Permission repository is null");
            return;
        }

        if (mPermissionRepository.alertsEnabled()) {
            mDispatchOrderObservable.addObserver(dispatchId -> {
                Timber.tag(TAG).d("position change 1: %s", dispatchId);
                addDispatchToGeofence(dispatchId);
            });
        }

        if (mPermissionRepository.isAutoNotificationsActivated()) {
            mDispatchOrderObservable.addObserver(dispatchId -> {
                Timber.tag(TAG).d("position change 2: %s", dispatchId);
                addTimeNotification(dispatchId);
            });
        }

        if (mPermissionRepository.chatEnabled()) {
            enablePushNotifications();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBusRegisterHelper.registerOnEventBus(this);
        // Registered here and removed in onPause, so the notify dialog can only pop up while this
        // screen is in front.
        LocalBroadcastManager.getInstance(this).registerReceiver(mShowNotifyReceiver,
                new IntentFilter(NotificationActionReceiver.KEY_SHOW_MORE));
        // A fresh helper on every resume; onRequestPermissionsResult forwards results to whichever
        // instance was created last.
        mPermissionHelper = new PermissionHelper(this);
        mPermissionHelper.askForPermissions();
        // The migration is attempted on each resume, but only when every permission in
        // PermissionHelper.permissions() is already granted and RealmMigration does not report it
        // as done.
        if (PermissionHelper.hasPermissions(this, PermissionHelper.permissions())) {
            if (!RealmMigration.wasEvaluationMigrated()) {
                EvaluationMigrator.insertFormDefinition(
                        mCurrentUserSession.getLoggedUser(),
                        getApplicationContext());
                EvaluationMigrator.getEvaluationFromDatabase();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mShowNotifyReceiver);
    }

    /**
     * "Later" on the driver-is-coming notification (NotificationActionReceiver) asks the screen in
     * front, as TaldenorActivity's screens do, to offer the notify dialog again.
     */
    private final BroadcastReceiver mShowNotifyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showDialogNotification();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The only unregistration; it pairs with the registrations in onCreate and onResume.
        EventBusRegisterHelper.unregisterOnEventBus(this);
    }

    public void sendingDeviceInfo(long intervalFromServer) {
        NotificationAlarmReceiver notificationAlarmReceiver = new NotificationAlarmReceiver();
        // Request code 9999 is also what stopSendingDeviceInfo passes to cancelAlarm, so the two
        // must stay equal; a missing logged user makes getUniqueHash throw a NullPointerException.
        notificationAlarmReceiver.sendDeviceInfo(getApplicationContext(), 9999, mCurrentUserSession.getLoggedUser().getUniqueHash(), intervalFromServer);
    }

    public void stopSendingDeviceInfo() {
        NotificationAlarmReceiver receiver = new NotificationAlarmReceiver();
        receiver.cancelAlarm(this, 9999);
    }


    /*
        Schedules a one-time TimeNotificationWorker for a dispatch without a waypoint, delayed by
        the user's configured time notification interval (in minutes). Any previously scheduled
        time notification is replaced.
    */
    public void addTimeNotification(long dispatchId) {
        DispatchEntity dispatchEntity = DispatchDao.getDispatchByWebId(dispatchId);
        // An unknown dispatch id schedules nothing and leaves any existing time notification in
        // place.
        if (dispatchEntity == null) return;

        // Dispatches that have a waypoint are skipped; only waypoint-less ones get a timed
        // notification.
        if (dispatchEntity.getWaypointEntity() == null) {
            Timber.tag(TAG).d("adding time notification %s", dispatchId);
            NotificationRepositoryImp notificationRepositoryImp = new NotificationRepositoryImp();

            Data workData = new Data.Builder()
                    .putString("KEY_SESSION_TOKEN",
                            UserSession.getUserInstance().getLoggedUser()
                            .getUniqueHash())
                    .build();

            // The Long is unboxed by toSeconds below, so a null interval would throw here.
            Long timeNotificationPeriodicityInterval = notificationRepositoryImp.getTimeNotification(UserSession.getUserInstance().getLoggedUser());

            // Minutes to seconds, e.g. an interval of 15 gives 900 seconds of initial delay.
            int periodicityIntervalInSeconds = (int) TimeUnit.MINUTES.toSeconds(timeNotificationPeriodicityInterval);
            Timber.tag(TAG).d("Time Notification Periodicity Interval " + periodicityIntervalInSeconds + " seconds");

            // If the device is offline when the delay ends, WorkManager holds the worker until a
            // network connection exists.
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();

            OneTimeWorkRequest timeNotificationWorkRequest = new OneTimeWorkRequest.Builder(TimeNotificationWorker.class)
                    .setInitialDelay(periodicityIntervalInSeconds, TimeUnit.SECONDS)
                    .addTag(TIME_NOTIFICATION)
                    .setInputData(workData)
                    .setConstraints(constraints)
                    .build();

            WorkManager.getInstance(getApplicationContext())
                    .enqueueUniqueWork(TIME_NOTIFICATION, ExistingWorkPolicy.REPLACE, timeNotificationWorkRequest);
        }
    }

    public void cancelTimeNotification() {
        WorkManager.getInstance(getApplicationContext()).cancelAllWorkByTag(TIME_NOTIFICATION);
    }

    /**
     * Silently does nothing when no user is logged in, since subscribing needs one.
     */
    protected final void enablePushNotifications() {
        if (mCurrentUserSession.getLoggedUser() == null) {
            return;
        }
        NotificationHelper.subscribeInBackground();
    }

    /**
     * Each button dismisses the dialog only if it is showing: "now" starts NotifyService at once,
     * "later" sets an alarm through NotificationAlarmReceiver, and "never" just closes it.
     */
    public void showDialogNotification() {
        if (mAlertDialogNotifyUser == null) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RouteBaseActivity.this);
            // Inflated with no parent because the AlertDialog supplies the container through
            // setView.
            View dialogLayout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.automatic_notification_dialog_layout, null);
            alertDialogBuilder.setTitle(R.string.auto_notify_title);
            alertDialogBuilder.setView(dialogLayout);

            mAlertDialogNotifyUser = alertDialogBuilder.create();

            sendNowButtonNotifyUser = dialogLayout.findViewById(R.id.auto_notify_now);
            sendLaterButtonNotifyUser = dialogLayout.findViewById(R.id.auto_notify_soon);
            sendNeverButtonNotifyUser = dialogLayout.findViewById(R.id.auto_notify_never);

            sendNowButtonNotifyUser.setOnClickListener(view -> {
                Intent intentNotify = new Intent(getApplicationContext(), NotifyService.class);
                startService(intentNotify);
                if (mAlertDialogNotifyUser != null && mAlertDialogNotifyUser.isShowing()) {
                    mAlertDialogNotifyUser.dismiss();
                }
            });

            sendLaterButtonNotifyUser.setOnClickListener(view -> {
                NotificationAlarmReceiver notificationAlarmReceiver = new NotificationAlarmReceiver();
                notificationAlarmReceiver.setAlarm(getApplicationContext(), false);
                if (mAlertDialogNotifyUser != null && mAlertDialogNotifyUser.isShowing()) {
                    mAlertDialogNotifyUser.dismiss();
                }
            });

            sendNeverButtonNotifyUser.setOnClickListener(view -> {
                if (mAlertDialogNotifyUser != null && mAlertDialogNotifyUser.isShowing()) {
                    mAlertDialogNotifyUser.dismiss();
                }
            });

        }

        // Guards against showing twice when the broadcast arrives while the dialog is already
        // open.
        if (!mAlertDialogNotifyUser.isShowing()) {
            mAlertDialogNotifyUser.show();
        }
    }

    public void addDispatchToGeofence(long dispatchId) {
        // The client is created lazily here, so removeGeofences does nothing until the first
        // dispatch reaches this method.
        if (mGeofencingClient == null) {
            mGeofencingClient = LocationServices.getGeofencingClient(this);
        }

        // Clears fences registered through the same PendingIntent before the new one is added, so
        // the new dispatch's fence takes their place.
        removeGeofences();

        // The list of geofences to be added.
        mGeofenceList = new ArrayList<>();

        UserModel user = UserSession.getUserInstance().getLoggedUser();
        if (user == null || mGeofenceList == null) {
            Timber.tag(TAG).d("User is null");
            return;
        }

        DispatchEntity dispatchEntity = DispatchDao.getDispatchByWebId(dispatchId);
        // A missing dispatch, guide, address or blank coordinate ends the method silently, after
        // the earlier fences were already removed.
        if (dispatchEntity != null && dispatchEntity.getDispatchGuide() != null) {
            AddressEntity dispatchAddress = dispatchEntity.getDispatchGuide().getAddress();
            if (dispatchAddress != null
                    && !TextUtils.isEmpty(dispatchAddress.getLatitude())
                    && !TextUtils.isEmpty(dispatchAddress.getLongitude())) {

                NotificationRepositoryImp notificationRepositoryImp = new NotificationRepositoryImp();
                float alertDistanceConstant = notificationRepositoryImp.getAlertDistanceConstant(user.getId());
                // The alert time is in minutes and becomes the loitering delay in milliseconds,
                // e.g. 5 becomes 300,000 ms; the distance is the circle radius, which the Geofence
                // API takes in meters.
                int aletTimeContant = notificationRepositoryImp.getAletTimeConstant(user.getId());

                // A dwell geofence around the dispatch address: it fires once the device has
                // stayed inside the radius for the configured alert time.
                try{
                    // The dispatch id as text is the fence's request id, which the geofencing
                    // service reports back in transition events.
                    mGeofenceList.add(new Geofence.Builder()
                            .setRequestId(String.valueOf(dispatchId))
                            .setCircularRegion(
                                    Double.parseDouble(dispatchAddress.getLatitude()),
                                    Double.parseDouble(dispatchAddress.getLongitude()),
                                    alertDistanceConstant
                            )
                            .setLoiteringDelay((int) TimeUnit.MINUTES.toMillis(aletTimeContant))
                            .setExpirationDuration(TimeUnit.HOURS.toMillis(24))
                            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_DWELL)
                            .build());

                    // A non-numeric coordinate makes parseDouble throw before this call, so
                    // nothing is added and the exception is only logged.
                    addGeofences();
                    // Saved once the add request has been issued, not after it succeeded; that
                    // result arrives later in onComplete.
                    notificationRepositoryImp.saveDispatchtoNotifyGeoFence(dispatchEntity, dispatchEntity.getRoute().getRouteId());
                }catch (Exception ex){
                    Timber.tag(TAG).d(ex.getMessage());
                }

            }
        }
    }

    private void addGeofences() {
        Timber.tag(TAG).d("adding geofences");
        mGeofencingClient.addGeofences(getGeofencingRequest(), getGeofencePendingIntent())
                .addOnCompleteListener(this);
    }

    /**
     * Builds and returns a GeofencingRequest. Specifies the list of geofences to be monitored.
     * Also specifies how the geofence notifications are initially triggered.
     */
    private GeofencingRequest getGeofencingRequest() {
        // addDispatchToGeofence calls this only after adding one fence, so the check fails only
        // when called from elsewhere.
        if (mGeofenceList == null || mGeofenceList.isEmpty()) {
            throw new IllegalArgumentException("Cannot create a geofence request with an empty list");
        }

        Timber.tag(TAG).d("geofence size %s", mGeofenceList.size());

        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // The INITIAL_TRIGGER_DWELL flag indicates that geofencing service should trigger a
        // GEOFENCE_TRANSITION_DWELL notification when the geofence is added and if the device
        // is already inside that geofence for the loitering delay.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_DWELL);

        // Add the geofences to be monitored by geofencing service.
        builder.addGeofences(mGeofenceList);

        // Return a GeofencingRequest.
        return builder.build();
    }

    /**
     * Removes geofences, if a geofencing client has been created.
     */
    protected void removeGeofences() {
        if (mGeofencingClient == null) {
            return;
        }
        Timber.tag(TAG).d("Removing any previous geofences");
        mGeofencingClient.removeGeofences(getGeofencePendingIntent()).addOnCompleteListener(this);
    }

    /**
     * Returns the PendingIntent that delivers geofence transitions to GeoFenceService.
     */
    private PendingIntent getGeofencePendingIntent() {

        // Reuse the PendingIntent if we already have it.
        if (mGeofencePendingIntent != null) {
            return mGeofencePendingIntent;
        }

        // From Android 12 (S) a PendingIntent must declare its mutability; it is mutable here
        // because the geofencing service adds the transition data to the intent it delivers.
        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                : PendingIntent.FLAG_UPDATE_CURRENT;

        // The same request code and target intent resolve to the same system PendingIntent, so
        // removeGeofences matches fences added earlier even when a new object is built here.
        int requestCode = 101001;
        return PendingIntent
                .getService(this,
                        requestCode,
                        new Intent(this, GeoFenceService.class),
                        flag);
    }

    /**
     * Returns true if geofences were added, otherwise false.
     */
    private boolean getGeofencesAdded() {
        // Defaults to false when the key has never been written.
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(GEOFENCES_ADDED_KEY, false);
    }

    /**
     * Runs when the result of calling {@link #addGeofences()} and/or {@link
     * #removeGeofences()} is available.
     *
     * @param task the resulting Task, containing either a result or error.
     */
    @Override
    public void onComplete(Task<Void> task) {
        Timber.tag(TAG).d("geoFence added");
        // Resets the pending-task marker whichever task, add or remove, completed.
        mPendingGeofenceTask = PendingGeofenceTask.NONE;
        if (task.isSuccessful()) {
            Timber.tag(TAG).d("geoFence success");
            // Update state and save in shared preferences.
            updateGeofencesAdded(!getGeofencesAdded());
        } else {
            // A failed task is only logged; the preference flag is not touched.
            Timber.tag(TAG).e(task.getException());
        }
    }

    private void updateGeofencesAdded(boolean added) {
        // apply() writes the preference asynchronously, so callers do not wait for the disk write.
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit().putBoolean(GEOFENCES_ADDED_KEY, added).apply();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper exists only after the first onResume; any earlier results go only to the
        // superclass.
        if (mPermissionHelper != null) {
            mPermissionHelper.processCode(requestCode, grantResults);
        }
    }

    private enum PendingGeofenceTask {
        ADD, REMOVE, NONE
    }

    /**
     * MAIN delivery means the login dialog is always shown on the UI thread, whatever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnauthorizedResponseFromServer(UnauthorizedResponseEvent event) {
        multipleSessionHelper.showLoginDialog(this);
    }
}
