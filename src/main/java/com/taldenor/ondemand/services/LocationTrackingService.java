/*
 * Runs a foreground service that follows the device's location and records waypoints for active
 * routes. Each start spawns a thread that reads the logged user's notification settings, builds a
 * GoogleApiClient and a fused provider client, and connects. onConnected then requests fused
 * updates delivered on the main looper to locationCallback. Each fix passes through
 * onLocationChanged, which stores it, reports success or failure to an optional IlocationCallback
 * and calls saveWayPoint. saveWayPoint throttles by the preferences' GPS period, writes one
 * waypoint per eligible active route and triggers a sync once the backlog reaches five. Bound
 * clients reach the instance through LocalBinder to set or clear that callback.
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
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.dao.RouteDao;
import com.taldenor.ondemand.data.dao.WaypointDao;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.data.entity.TruckEntity;
import com.taldenor.ondemand.helpers.PreferencesManager;
import com.taldenor.ondemand.interfaces.IlocationCallback;
import com.taldenor.ondemand.models.RealmModels.NotificationRepositoryImp;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.sync.SyncUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.util.List;

import timber.log.Timber;

/**
 * Implements LocationListener, but fixes reach onLocationChanged through locationCallback, because
 * updates are requested from FusedLocationProviderClient.
 */
public class LocationTrackingService extends Service implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 22500L;
    /**
     * Notification id 305, distinct from the availability service's 4005, so each service posts
     * its own foreground notification.
     */
    private static final int FOREGROUND_NOTIFICATION_ID = 305;
    public static final String KEY_USERNAME = "KEY_USERNAME";
    /**
     * saveWayPoint triggers a sync when the pending-waypoint count is at or above this value.
     */
    private static final int MIN_BACKLOG = 5;
    private static final String TAG = "LocationTrackingService";

    /**
     * 120,000 ms, used as the freshness limit in getCurrentLocation() and as the age threshold in
     * isBetterLocation.
     */
    private static final int TWO_MINUTES = 1000 * 60 * 2;

    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 1000 * 45;

    /**
     * Static, so it is shared across instances. It starts at 10000 and is replaced on each start
     * by the user's stored distance constant.
     */
    private static int mDistanceDispatch = 10000;

    private IBinder mBinder = new LocationTrackingService.LocalBinder();

    private FusedLocationProviderClient fusedLocationClient;

    private Thread handlerThread;

    /**
     * Set on each start from the user's settings; when true, each better fix is passed to
     * checkIfDeliveryIsNear.
     */
    private boolean mHasAutomaticNotifications = false;

    protected Location mCurrentLocation;

    /**
     * Set by getCurrentLocation(IlocationCallback) and cleared by destroyCallback; while it is
     * null, fixes are not reported.
     */
    private IlocationCallback mCurrentLocationCallback;

    protected GoogleApiClient mGoogleApiClient;

    protected LocationRequest mLocationRequest;

    private UserModelImp userSession;

    public LocationTrackingService() {
    }

    /**
     * On Android O and later it uses startForegroundService, which onCreate answers with
     * startForeground. Exceptions from starting propagate unwrapped.
     */
    public static void initLocationTrackingService(Context mContext) {
        Intent startIntent = new Intent(mContext, LocationTrackingService.class);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(mContext, startIntent);
        } else {
            mContext.startService(startIntent);
        }

    }

    /**
     * Enters the foreground at creation, so a start through startForegroundService calls
     * startForeground in time.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel("TALDENOR_CHANNEL", "Taldenor en ruta", NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // setContentTitle is called twice and the later call wins, so the in-route string is
            // the title shown.
            Notification notification = new Notification.Builder(this, "TALDENOR_CHANNEL")
                    .setContentTitle(getString(R.string.app_name))
                    .setSmallIcon(R.drawable.ic_od_notification)
                    .setContentTitle(getString(R.string.in_route))
                    .build();
            startForeground(FOREGROUND_NOTIFICATION_ID, notification);
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setContentTitle(getString(R.string.app_name));
            builder.setContentText("En ruta");
            builder.setPriority(Notification.PRIORITY_DEFAULT);
            builder.setAutoCancel(true);
            startForeground(FOREGROUND_NOTIFICATION_ID, builder.build());
        }

    }

    /**
     * There is no guard here: each start command spawns a new thread that rebuilds the client and
     * rereads the user's settings.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Timber.tag(TAG).d("onStartCommand: i'm starting the service location tracker");

        handlerThread = new Thread(() -> {
            userSession = UserSession.getUserInstance();
            // A second start replaces the client; the previous one is disconnected first.
            if (mGoogleApiClient != null) {
                mGoogleApiClient.disconnect();
            }
            buildGoogleApiClient();
            NotificationRepositoryImp notificationRepositoryImp = new NotificationRepositoryImp();
            // Settings are reread on every start, so a change takes effect with the next start
            // command.
            mHasAutomaticNotifications = notificationRepositoryImp.hasAutomaticNotification(userSession.getLoggedUser().getId());
            mDistanceDispatch = notificationRepositoryImp.getDistanceConstant(userSession.getLoggedUser().getId());
            // connect() returns at once; onConnected later requests the updates.
            mGoogleApiClient.connect();
        });

        handlerThread.start();

        return START_NOT_STICKY;
    }

    /**
     * Also creates the fused provider client that delivers the fixes; the GoogleApiClient's
     * connection is what leads to startLocationUpdates.
     */
    protected synchronized void buildGoogleApiClient() {
        Timber.tag(TAG).i("Building GoogleApiClient");
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        createLocationRequest();
    }

    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Returns silently unless fine or coarse location is granted. The client and request are
     * created when null, so this works even if buildGoogleApiClient has not run. Passing the main
     * looper makes locationCallback, and so onLocationChanged and saveWayPoint, run on the main
     * thread.
     */
    protected void startLocationUpdates() {

        Timber.tag(TAG).d("startLocationUpdates");

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (fusedLocationClient == null) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        }

        if (mLocationRequest == null) {
            createLocationRequest();
        }
        fusedLocationClient.requestLocationUpdates(mLocationRequest, locationCallback, Looper.getMainLooper());

    }


    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Updates are removed with the same callback object that was registered. Interrupting the
     * start thread only sets its flag.
     */
    @Override
    public void onDestroy() {

        if (mGoogleApiClient != null){
            mGoogleApiClient.disconnect();

        }

        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }

        if (handlerThread != null) {
            handlerThread.interrupt();
        }

        fusedLocationClient = null;
        handlerThread = null;

        super.onDestroy();
    }

    /**
     * Without either location permission no updates are requested.
     */
    @Override
    public void onConnected(Bundle bundle) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        } else {
            startLocationUpdates();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Timber.tag(TAG).i("Connection suspended");
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Timber.tag(TAG).i("Connection failed: ConnectionResult.getErrorCode() = %s", connectionResult.getErrorCode());
    }

    /**
     * Both branches store the incoming fix, so the stored location follows the latest delivery
     * even when isBetterLocation prefers the old one. The branches differ in reporting success or
     * failure and in the near-delivery check, which only better fixes get. Example: a fix three
     * minutes older than the stored one is reported as a failure, yet it replaces the stored fix
     * and still goes to saveWayPoint.
     */
    @Override
    public void onLocationChanged(Location location) {

        Timber.tag(TAG).d("onLocationChanged: %s", mCurrentLocation);

        if (isBetterLocation(location, mCurrentLocation)) {

            mCurrentLocation = location;

            if (mCurrentLocationCallback != null) {
                mCurrentLocationCallback.onLocationSuccess(mCurrentLocation);
            }

            if (mHasAutomaticNotifications) {
                checkIfDeliveryIsNear(mCurrentLocation);
            }

            if (mCurrentLocation != null) {
                saveWayPoint(mCurrentLocation);
            }

        } else {

            mCurrentLocation = location;

            if(location!=null) {
                saveWayPoint(location);
            }

            if (mCurrentLocationCallback != null) {
                mCurrentLocationCallback.onLocationFailure(location);
            }
        }
    }

    private void checkIfDeliveryIsNear(Location mCurrentLocation) {
        Timber.tag(TAG).d("checkIfDeliveryIsNear: %s", mCurrentLocation.toString());

        if(userSession != null){
            if(userSession.getLoggedUser() == null) return;
        }

        List<RouteEntity> routeEntities = RouteDao.getActiveRoutes();
        int totalDeliveries = routeEntities.size();

    }

    /**
     * Returns the stored fix only while it is under two minutes old by wall clock. A fix 100,000
     * ms old is returned; one 130,000 ms old gives null.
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
     * Same rule as the availability service. Example: 60 s newer, 700 m against 50 m gives a delta
     * of 650, which is significant, so the result is false even from the same provider.
     */
    protected boolean isBetterLocation(Location location, Location currentBestLocation) {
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
     * Registered in startLocationUpdates and removed by identity in onDestroy, so it must stay the
     * same object for the service's lifetime.
     */
    LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {

            // A null result is reported as a failure with no location.
            if (locationResult == null) {
                mCurrentLocationCallback.onLocationFailure(null);
                return;
            }

            // Each fix goes to onLocationChanged, which compares it with the current best
            // location and reports success or failure once.
            for (Location location : locationResult.getLocations()) {
                onLocationChanged(location);
            }

        }
    };

    /**
     * Only registers the callback that onLocationChanged reports fixes to; it returns nothing and
     * looks up no location.
     */
    public void getCurrentLocation(IlocationCallback iLocationCallback) {
        this.mCurrentLocationCallback = iLocationCallback;
    }

    public void destroyCallback() {
        this.mCurrentLocationCallback = null;
    }

    private boolean isSameProvider(String provider1, String provider2) {
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    /**
     * Saves only when tracking is enabled in preferences and at least one route is active. It
     * throttles by the stored GPS period in seconds. With a 30 s period and a last save at
     * 1,000,000 ms, a fix at 1,031,000 ms gives 1,001,000, which is greater than 1,000,000, so it
     * is saved. A fix at exactly 1,030,000 ms is not.
     */
    private void saveWayPoint(Location location) {
        PreferencesManager preferencesManager = new PreferencesManager(this, null);
        boolean trackingEnabled = preferencesManager.getTrackingEnabled();
        if (!trackingEnabled) {
            return;
        }

        List<RouteEntity> activeRoutes = RouteDao.getActiveRoutes();
        if (activeRoutes.isEmpty()) {
            return;
        }

        long lastLocationUpdateMillis = preferencesManager.getLastLocationUpdate();
        boolean bSaveEntry = location.getTime() - (preferencesManager.getGpsPeriod() * 1000L) > lastLocationUpdateMillis;
        if (bSaveEntry) {
            // The timestamp is stored before the route loop, so the throttle advances even when no
            // route gets a waypoint.
            preferencesManager.setLastLocationUpdate(location.getTime());

            Timber.tag(TAG).d("Saving waypoint");
            boolean syncGps = false;
            // Skips null routes, routes with web id 0, and routes whose truck is missing or has
            // its own GPS; each remaining route gets its own waypoint for this fix.
            for (RouteEntity eRoute : activeRoutes) {
                if (eRoute == null) {
                    continue;
                }

                int iWebId = eRoute.getWebId();
                if (iWebId == 0) {
                    continue;
                }

                TruckEntity truck = eRoute.getTruck();
                if (truck == null || truck.getHasOwnGps()) {
                    continue;
                }

                WaypointDao.createWaypoint(location, iWebId);
                syncGps = true;
            }

            // A sync is requested only when this pass wrote a waypoint and at least five are
            // pending; with four pending after the write, it waits for a later fix.
            if (syncGps && WaypointDao.backlogCount() >= MIN_BACKLOG) {
                SyncUtils.TriggerRefresh(false, false, true);
                Timber.tag(TAG).d("waypoint sync from service");
            }
        }
    }

    /**
     * An inner class, so getService gives bound clients this running instance, through which they
     * set or clear the location callback.
     */
    public class LocalBinder extends Binder {
        public LocationTrackingService getService() {
            return LocationTrackingService.this;
        }
    }

    /**
     * Only logs and delegates to initLocationTrackingService.
     */
    public static void startLocationTrackingService(Context context) {
        Timber.tag(TAG).d("startLocationTrackingService: Starting location service");
        initLocationTrackingService(context);
    }

    /**
     * stopService ends the service, and its onDestroy removes the location updates.
     */
    public static void stopLocationTrackingService(Context context) {
        Timber.tag(TAG).d("startLocationTrackingService: Starting location service");
        context.stopService(new Intent(context, LocationTrackingService.class));
    }
}
