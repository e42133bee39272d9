/*
 * Keeps a foreground service alive that, every five minutes, hands the device's stored location to
 * AvailableUserLocationTask when the logged user counts as available. onStartCommand starts one
 * worker thread with its own Looper. On that thread a static Handler reposts a static runnable,
 * and a GoogleApiClient is built and connected. Once connected, fused location updates flow into
 * onLocationChanged, which keeps the better of each new fix and the stored one in the static
 * mCurrentLocation that the periodic send reads. onDestroy disconnects the client, quits the
 * handler's looper and clears the static handler, runnable and thread so a later start builds them
 * again.
 */
package com.taldenor.ondemand.services;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserPermission;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.tasks.AvailableUserLocationTask;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import timber.log.Timber;

/**
 * Acts as its own GoogleApiClient connection and failure listener and as the fused
 * LocationListener, so the client and request built below call back into this instance.
 */
public class LocationTrackingAvailabilityService extends Service implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    /**
     * Fixes are delivered no more often than every 22,500 ms, half of the 45,000 ms interval
     * requested below.
     */
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 22500L;
    private static final int FOREGROUND_NOTIFICATION_ID = 4005;
    /**
     * 5 * 60 * 1000 = 300,000 ms between periodic sends; the int product is widened to long.
     */
    private static final long SEND_LOCATION_TRACKING_AVAILABILITY_REPEAT_TIME_MILLS = 5 * 60 * 1000;
    private static final String TAG = "LocationTrackingAvailabilityService";
    /**
     * 120,000 ms, used as the freshness limit in getCurrentLocation and as the newer/older
     * threshold in isBetterLocation.
     */
    private static final int TWO_MINUTES = 1000 * 60 * 2;
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 1000 * 45;
    /**
     * Static so the static periodic send can read it without a service reference; only
     * onLocationChanged writes it.
     */
    protected static Location mCurrentLocation;
    /**
     * Created on the worker thread and nulled in onDestroy; static because the static send method
     * reposts through it.
     */
    static Handler periodicHandler;
    private static LocationTaskRunnable runnable;
    protected GoogleApiClient mGoogleApiClient;
    protected LocationRequest mLocationRequest;
    private IBinder mBinder = new LocalBinder();
    /**
     * Non-null while a worker thread exists, which is how onStartCommand ignores repeated starts.
     */
    private Thread mHandlerThread;
    private UserModelImp userSession;

    /**
     * Enters the foreground at creation, so a start through startForegroundService calls
     * startForeground in time.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        buildNotificationForegroundService();
    }

    /**
     * Posts the next delayed run; each run posts the following one, so the send comes round every
     * five minutes after the handler is created.
     */
    private static void startSendLocationPeriodicTask() {
        periodicHandler.postDelayed(runnable, SEND_LOCATION_TRACKING_AVAILABILITY_REPEAT_TIME_MILLS);
    }

    /**
     * Only the first start after creation, or after onDestroy, spawns the worker; later start
     * commands return at once. START_NOT_STICKY asks the system not to recreate the service after
     * killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Timber.tag(TAG).d("onStartCommand: i'm starting the service location Availability tracker");

        if (mHandlerThread != null) {
            return START_NOT_STICKY;
        }

        // The handler and client are set up only when the thread has a Looper: the thread prepares
        // its own and loops it, so the periodic send runs on it.
        mHandlerThread = new Thread(() -> {
            Looper.prepare();
            Looper mHandlerLooper = Looper.myLooper();
            if (mHandlerLooper != null) {
                runnable = new LocationTaskRunnable();
                periodicHandler = new Handler(mHandlerLooper);
                // The first send is posted five minutes ahead rather than run at once.
                startSendLocationPeriodicTask();

                // The client is built and connected on the worker thread only after the handler
                // exists.
                buildGoogleApiClient();
                mGoogleApiClient.connect();
            }
            // Blocks here dispatching the handler's messages until onDestroy quits this looper.
            Looper.loop();
        });

        mHandlerThread.start();

        return START_NOT_STICKY;
    }

    /**
     * Runs on the handler's thread and first posts the next run, so the period goes on while the
     * user is not available. When mCurrentLocation is null, it only logs and still builds the task
     * with a null location.
     */
    private static void sendLocationIfUserIsAvailable() {

        startSendLocationPeriodicTask();

        if (!userIsAvailable()) {
            Timber.tag(TAG).d("User is not available, so we don't need to send the tracking location");
            return;
        }

        if(mCurrentLocation == null) {
            Timber.tag(TAG).d("User last saved location is null, so we can't send it for availability task");
        }

        // The token comes from the logged user that userIsAvailable has just found non-null. The
        // task is built and executed right away with whatever location is stored, which may be
        // null or minutes old.
        new AvailableUserLocationTask.Builder()
                .mUserCurrentLocation(mCurrentLocation)
                .mUserSessionToken(UserSession.getUserInstance().getLoggedUser().getUniqueHash())
                .build().execute();
    }

    /**
     * Returns false without a logged user. With one, it returns true whenever the availability
     * permission is off, and otherwise the user's own isAvailable flag. For example, permission on
     * and user not available gives false, and the send is skipped.
     */
    private static boolean userIsAvailable() {

        UserModel loggedUser = UserSession.getUserInstance().getLoggedUser();

        if(loggedUser == null) {
            return false;
        }

        return !UserPermission.getInstance().availabilityEnabled() || UserSession.getUserInstance().getLoggedUser().isAvailable();

    }

    private  void buildNotificationForegroundService() {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Both services register "TALDENOR_CHANNEL" with different names; re-creating an
            // existing channel id updates its name, so whichever service starts last sets the
            // label.
            NotificationChannel notificationChannel = new NotificationChannel("TALDENOR_CHANNEL", "Taldenor en PreRuta", NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // setContentTitle is called twice and the later call wins, so the in-pre-route string
            // is the title shown.
            Notification notification = new Notification.Builder(this, "TALDENOR_CHANNEL")
                    .setContentTitle(getString(R.string.app_name))
                    .setSmallIcon(R.drawable.ic_od_notification)
                    .setContentTitle(getString(R.string.in_pre_route))
                    .build();
            startForeground(FOREGROUND_NOTIFICATION_ID, notification);
        } else {
            // Before Android O there are no channels, so the compat builder is used without one
            // and body text is set directly.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setContentTitle(getString(R.string.app_name));
            builder.setContentText("En preruta");
            builder.setPriority(Notification.PRIORITY_DEFAULT);
            builder.setAutoCancel(true);
            startForeground(FOREGROUND_NOTIFICATION_ID, builder.build());
        }

    }

    /**
     * Registers this service for both callbacks and the location API, then prepares the request.
     * It runs before connect(), so onConnected finds mLocationRequest set.
     */
    protected synchronized void buildGoogleApiClient() {
        Timber.tag(TAG).i("Building GoogleApiClient");
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        createLocationRequest();
    }

    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Returns silently unless fine or coarse location is granted; either one is enough. It is
     * called from onConnected because this FusedLocationApi call needs a connected client.
     */
    protected void startLocationUpdates() {

        Timber.tag(TAG).d("startLocationUpdates");

        if ( ActivityCompat.checkSelfPermission( this, Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission( this, Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }


    /**
     * Disconnecting the client ends its callbacks for this instance before the shared handler
     * state is cleared.
     */
    @Override
    public void onDestroy() {

        if (mGoogleApiClient != null){
            mGoogleApiClient.disconnect();
        }

        // Removing the runnable and then all messages on the handler stops any pending send before
        // the static references are cleared; quitting its looper ends the thread.
        if(periodicHandler!=null){
            periodicHandler.removeCallbacks(runnable);
            periodicHandler.removeCallbacksAndMessages(null);
            periodicHandler.getLooper().quitSafely();
        }

        // Clearing these lets the next start build a fresh thread, handler and runnable; the
        // static mCurrentLocation is kept.
        runnable = null;
        periodicHandler = null;
        mHandlerThread = null;

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Bound clients get a LocalBinder whose getService returns this instance.
        return mBinder;
    }


    /**
     * Without either location permission it stops here and no updates are requested; otherwise it
     * logs the stored location and starts updates.
     */
    @Override
    public void onConnected(Bundle bundle) {
        Timber.tag(TAG).d("onConnected");
        if ( ActivityCompat.checkSelfPermission( this, Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission( this, Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED) {
            return;

        }else{

            LocationServices.FusedLocationApi.getLastLocation( mGoogleApiClient );
            Timber.tag(TAG).d("Current location %s", mCurrentLocation);
            startLocationUpdates();
        }
    }

    /**
     * Reconnecting leads back to onConnected, which requests updates again.
     */
    @Override
    public void onConnectionSuspended(int i) {
        Timber.tag(TAG).i("Connection suspended");
        mGoogleApiClient.connect();
    }

    /**
     * Only logs the error code and does not retry, so the stored location stays as it was.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Timber.tag(TAG).i("Connection failed: ConnectionResult.getErrorCode() = %s", connectionResult.getErrorCode());
    }

    /**
     * The incoming fix replaces the stored one only when isBetterLocation prefers it; otherwise it
     * is dropped.
     */
    @Override
    public void onLocationChanged(Location location) {

        Timber.tag(TAG).d("onLocationChanged. Last saved location was: " + mCurrentLocation);
        Timber.tag(TAG).d("onLocationChanged. New detected location is: " + location);

        if (isBetterLocation(location, mCurrentLocation)) {
            Timber.tag(TAG).d("onLocationChanged. Is better location: True");
            mCurrentLocation = location;
        } else {
            Timber.tag(TAG).d("onLocationChanged. Is better location: False");
        }

        Timber.tag(TAG).d("onLocationChanged. Finally the new saved location is: " + mCurrentLocation);

    }


    /**
     * Returns the stored fix only while it is under two minutes old by wall clock. A fix taken
     * 100,000 ms ago is returned; one taken 130,000 ms ago gives null, as does an empty store.
     */
    public Location getCurrentLocation() {
        if (mCurrentLocation != null) {
            long serviceTestTimeDelta = System.currentTimeMillis() - mCurrentLocation.getTime();
            Timber.tag(TAG).d("getCurrentLocation: time delta %s", serviceTestTimeDelta);
            if (serviceTestTimeDelta < TWO_MINUTES) {
                Timber.tag(TAG).d("getCurrentLocation: time delta %s", serviceTestTimeDelta);
                return mCurrentLocation;
            }
        }
        return null;
    }

    /**
     * Decides by age first, then by accuracy. A fix more than 120,000 ms newer wins outright, and
     * one more than 120,000 ms older loses. Between those, a smaller accuracy radius wins. A newer
     * fix also wins if it is not less accurate, and a newer, less accurate fix still wins if the
     * radius grew by under 600 m and the provider matches. Example: 30 s newer, 50 m against 20 m,
     * same provider gives a delta of 30, so true; with another provider, false. The int cast
     * truncates, so 20.7 m against 20.2 m counts as equal.
     */
    protected boolean isBetterLocation(Location location, Location currentBestLocation) {

        Timber.tag(TAG).d("onLocationChanged. Evaluating if the new detected is a good location...");

        if (currentBestLocation == null) {
            // A new location is always better than no location
            return true;
        }
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
        boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
        boolean isNewer = timeDelta > 0;
        if (isSignificantlyNewer) {
            return true;
        } else if (isSignificantlyOlder) {
            return false;
        }
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta >= 600;
        boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }
        return false;
    }

    /**
     * Null-safe equality: two null providers match, and null against non-null does not.
     */
    private boolean isSameProvider(String provider1, String provider2) {
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    /**
     * Static, so it holds no service reference; it only calls the static send, which reposts this
     * same runnable.
     */
    private static final class LocationTaskRunnable implements Runnable {
        @Override
        public void run() {
            LocationTrackingAvailabilityService.sendLocationIfUserIsAvailable();
        }
    }

    /**
     * An inner class, so getService returns the instance that created the binder.
     */
    public class LocalBinder extends Binder {

        public LocationTrackingAvailabilityService getService() {
            return LocationTrackingAvailabilityService.this;
        }

    }

    /**
     * On Android O and later it uses startForegroundService, which onCreate answers with
     * startForeground. Any exception from starting is rethrown wrapped in a RuntimeException.
     */
    public static void initLocationTrackingAvailabilityService(Context mContext) {
        Intent startIntent = new Intent(mContext, LocationTrackingAvailabilityService.class);
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(mContext, startIntent);
            } else {
                mContext.startService(startIntent);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * stopService ends the service, which runs onDestroy and its teardown.
     */
    public static void stopLocationTrackingAvailabilityService(Context context) {
        Timber.tag(TAG).d("Trying to stop service");
        context.stopService(new Intent(context, LocationTrackingAvailabilityService.class));
    }
}
