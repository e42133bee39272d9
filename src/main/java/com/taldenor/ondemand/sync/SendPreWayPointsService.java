/*
 * Runs as a foreground service that records the device's position as local waypoints and uploads
 * them periodically. onStartCommand posts the notification and then, on a single background
 * thread, builds a fused location client. Its callback runs on the main looper and passes fixes to
 * saveWaypoint. The same thread starts a scheduler that reads the logged user's stored waypoints,
 * posts them as pre-route waypoints and deletes them once the server accepts them. The logged user
 * is cached in userModel and shared by all three threads. The static helpers enable the component
 * before starting it and disable it after stopping it.
 */
package com.taldenor.ondemand.sync;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.taldenor.ondemand.LocationUtils;
import com.taldenor.ondemand.R;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.dao.WaypointDao;
import com.taldenor.ondemand.data.entity.WaypointEntity;
import com.taldenor.ondemand.data.services.RouteService;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.UserSession;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendPreWayPointsService extends Service {

    /**
     * Measured in seconds by the scheduler; with a fixed delay it counts from the end of one sync
     * run, and a run returns as soon as the request is enqueued.
     */
    private static final long INTERVAL = 90; //SENDS WAY POINTS TO THE SERVER AT INTERVALS OF 90 SECONDS
    private static final long LOCATION_UPDATE_INTERVAL = 10 * 1000;
    /**
     * Updates are requested about every 10 seconds, and none is delivered unless the device has
     * moved at least 5 metres since the last one.
     */
    private static final float SMALLEST_DISPLACEMENT = 5; // minimum distance in meters before location update is called

    @Inject
    RouteService mRouteService;

    private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(); // Single-threaded scheduler
    private static final String CHANNEL_ID = "syncing_pre_way_points";
    /**
     * Long.intValue keeps only the low 32 bits of the millisecond clock at class load, so the id
     * is fixed for the process and can be negative.
     */
    private static final int NOTIFICATION_ID = Long
            .valueOf(System.currentTimeMillis()).intValue();
    private static final String DEVICE = Build.MANUFACTURER + " - " + Build.MODEL;
    private static final String OS = Build.VERSION.RELEASE;

    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    private FusedLocationProviderClient fusedLocationClient;
    protected Location mCurrentLocation;
    private Runnable waypointSyncTask;
    /**
     * Loaded lazily from the session by the setup task and by each sync run; while it is null,
     * location fixes are dropped and nothing is uploaded.
     */
    UserModel userModel;

    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate() {
        super.onCreate();
        TaldenorApplication.getAppComponent().inject(this);
    }

    private void startLocationUpdates() {
        // Without either location permission the method returns silently: no waypoints are
        // recorded, though the sync task is still scheduled.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Delivering on the main looper means the callback and saveWaypoint run on the main
        // thread, not on the executor.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

    private void startWaypointSyncTask() {
        // A non-null task means the schedule already exists, so repeated onStartCommand calls do
        // not add a second periodic sync.
        if (waypointSyncTask != null) {
            return;
        }
        waypointSyncTask = new Runnable() {
            @Override
            public void run() {
                syncWaypointsToServer();
            }
        };
        // Schedule the task to run every INTERVAL seconds with an initial delay of 0
        scheduler.scheduleWithFixedDelay(waypointSyncTask, 0, INTERVAL, TimeUnit.SECONDS);
    }

    private void syncWaypointsToServer() {
        // Retried on every run, so uploads begin once a user logs in, without restarting the
        // service.
        if (userModel == null) {
            userModel = UserSession.getUserInstance().getLoggedUser();
        }
        if (userModel != null) {
            List<WaypointEntity> waypoints = WaypointDao.getWaypointsByUserId(userModel.getId());
            callUserWayPointsSyncApi(waypoints, userModel);
        }
    }

    private void callUserWayPointsSyncApi(final List<WaypointEntity> waypointsByUserId, UserModel userModel) {
        // An empty or null list ends the run with no network call.
        if(waypointsByUserId == null || waypointsByUserId.isEmpty()) return;
        final JsonObject bodyJsonObject = new JsonObject();
        bodyJsonObject.add("waypoints", WaypointDao.toJsonArray(waypointsByUserId));
        bodyJsonObject.addProperty("waypoint_type", "pre-route");
        try {
            mRouteService.waypointsSync(userModel.getUniqueHash(), userModel.getId(), bodyJsonObject,
                    "4.3.77", DEVICE, OS )
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // Only the list that was sent is deleted, so waypoints saved after it
                            // was read stay for the next run; on failure nothing is deleted and
                            // the same points are sent again 90 seconds later.
                            if (response.isSuccessful()) {
                                WaypointDao.deleteWaypoints(waypointsByUserId);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            t.printStackTrace();
                        }
                    });
        } catch (Exception ex){
            // Errors thrown while building or enqueuing the call are only printed; the waypoints
            // remain stored.
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLocationUpdates();
        // Setup may still be queued on the executor, so updates are removed again and the
        // scheduler is shut down after it has run.
        executorService.execute(() -> {
            stopLocationUpdates();
            scheduler.shutdown(); // Shutdown the scheduler when the service is destroyed
        });
        // shutdown still lets the queued teardown and any pending setup run before the executor
        // stops.
        executorService.shutdown();
        stopForeground(true);
    }

    private void stopLocationUpdates() {
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; it cannot be bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Notification channels exist from API 26; below that, the channel id passed to
        // NotificationCompat is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }


        try {

            // Build the foreground service notification
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.getting_location))
                    .setSmallIcon(R.drawable.ic_od_notification)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .build();


            // Start the foreground service
            startForeground(NOTIFICATION_ID, notification);

            // Setup runs off the main thread, and its tasks queue in order, so a second start
            // request rebuilds the client after the first has finished.
            executorService.execute(() -> {
                if (userModel == null) {
                    userModel = UserSession.getUserInstance().getLoggedUser();
                }

                // The previous callback is removed before the fields are replaced; otherwise it
                // would keep receiving updates with no reference left to remove it.
                stopLocationUpdates();
                fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
                locationRequest = new LocationRequest()
                        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                        .setSmallestDisplacement(SMALLEST_DISPLACEMENT)
                        .setInterval(LOCATION_UPDATE_INTERVAL);

                locationCallback = new LocationCallback() {
                    @Override
                    public void onLocationResult(@NonNull LocationResult locationResult) {
                        // Fixes that arrive before a user is known are discarded rather than
                        // stored without a user id.
                        if (locationResult != null && userModel != null) {
                            Location location = locationResult.getLastLocation(); // Get the most recent location
                            saveWaypoint(location);
                        }
                    }
                };

                startLocationUpdates();
                startWaypointSyncTask();

            });

        } catch (Exception el){
            el.printStackTrace();
        }

        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }

    private void saveWaypoint(Location location) {
        // The first fix is always stored; later fixes are stored only when
        // LocationUtils.isBetterLocation prefers them over the previous fix.
        if (mCurrentLocation == null) {
            WaypointDao.createWaypointWithUserId(location, userModel.getId());
        } else if (LocationUtils.isBetterLocation(location, mCurrentLocation)) {
            WaypointDao.createWaypointWithUserId(location, userModel.getId());
        }
        // Updated even when nothing is stored, so each fix is compared with the last one received,
        // not the last one saved.
        mCurrentLocation = location;
    }

    public static void initSendPreWaypointsService(Context context) {
        // The component is enabled first because a disabled service cannot be started.
        enableService(context);
        context.startService(new Intent(context, SendPreWayPointsService.class));
    }

    public static void stopSendPreWaypointsService(Context context){
        context.stopService(new Intent(context, SendPreWayPointsService.class));
        disableService(context);
    }

    public static void enableService(Context context){
        ComponentName receiver = new ComponentName(context, SendPreWayPointsService.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    public static void disableService(Context context){
        ComponentName receiver = new ComponentName(context, SendPreWayPointsService.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
    }
}
