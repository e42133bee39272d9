/*
 * Stand-in for play-services-location's GeofencingClient. Geofences are kept for the whole process
 * (as Play services keeps them), watched with the stand-in fused provider over Android's
 * LocationManager, and each transition is sent to the registered PendingIntent with the extras
 * GeofencingEvent.fromIntent reads. Enter and exit fire on the fix that crosses the border; dwell
 * fires once the device has stayed inside for the loitering delay (on the main looper's clock).
 */
package com.google.android.gms.location;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class GeofencingClient {

    /** GeofenceStatusCodes.GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION of the real library. */
    private static final int GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION = 1004;

    private static final List<Watched> sWatched = new ArrayList<>();
    private static Context sContext;
    private static FusedLocationProviderClient sFused;
    private static final LocationCallback sCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            for (Location location : result.getLocations()) {
                evaluate(location);
            }
        }
    };

    private final Context mContext;

    GeofencingClient(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * A geofence with the request id of one already added replaces it. The device's last known
     * position is checked at once, so the request's initial triggers apply to it.
     */
    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        // Only fine location is checked here; the real client also fails with this status when an
        // app targeting Android 10 or later lacks background location permission.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return Tasks.forException(
                    new ApiException(new Status(GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION)));
        }
        FusedLocationProviderClient fused;
        synchronized (sWatched) {
            if (sContext != mContext) {
                // Another Application is another device (each Robolectric test builds its own):
                // the geofences of the old one are gone.
                if (sFused != null) {
                    sFused.removeLocationUpdates(sCallback);
                    sFused = null;
                }
                sWatched.clear();
                sContext = mContext;
            }
            // This stub puts no cap on how many geofences are added; the real client allows at
            // most 100 active ones per app and fails beyond that.
            for (Geofence geofence : request.getGeofences()) {
                remove(null, geofence.getRequestId());
                sWatched.add(new Watched(mContext, geofence, pendingIntent,
                        request.getInitialTrigger()));
            }
            if (sFused == null) {
                sFused = new FusedLocationProviderClient(mContext);
                sFused.requestLocationUpdates(new LocationRequest().setInterval(0), sCallback,
                        Looper.getMainLooper());
            }
            fused = sFused;
        }
        Location last = fused.lastKnownLocation();
        if (last != null) {
            new Handler(Looper.getMainLooper()).post(() -> evaluate(last));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeGeofences(PendingIntent pendingIntent) {
        synchronized (sWatched) {
            remove(pendingIntent, null);
        }
        return Tasks.forResult(null);
    }

    /** Removes by PendingIntent or by request id; stops watching the position when none is left. */
    private static void remove(PendingIntent pendingIntent, String requestId) {
        for (Iterator<Watched> it = sWatched.iterator(); it.hasNext(); ) {
            Watched watched = it.next();
            if (watched.mPendingIntent.equals(pendingIntent)
                    || watched.mGeofence.getRequestId().equals(requestId)) {
                watched.mHandler.removeCallbacks(watched.mDwell);
                it.remove();
            }
        }
        if (sWatched.isEmpty() && sFused != null) {
            sFused.removeLocationUpdates(sCallback);
            sFused = null;
        }
    }

    private static void evaluate(Location location) {
        synchronized (sWatched) {
            long now = SystemClock.elapsedRealtime();
            for (Watched watched : new ArrayList<>(sWatched)) {
                if (watched.mExpiresAt <= now) {
                    remove(null, watched.mGeofence.getRequestId());
                } else {
                    watched.onLocation(location);
                }
            }
        }
    }

    /** One geofence being watched, with what the device is known to be doing about it. */
    private static final class Watched {
        private final Context mContext;
        private final Geofence mGeofence;
        private final PendingIntent mPendingIntent;
        private final int mInitialTrigger;
        private final long mExpiresAt;
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private final Runnable mDwell = () -> fire(Geofence.GEOFENCE_TRANSITION_DWELL);
        /** Null until the first fix after the geofence was added. */
        private Boolean mInside;

        Watched(Context context, Geofence geofence, PendingIntent pendingIntent,
                int initialTrigger) {
            mContext = context;
            mGeofence = geofence;
            mPendingIntent = pendingIntent;
            mInitialTrigger = initialTrigger;
            long duration = geofence.getExpirationDuration();
            mExpiresAt = duration < 0 ? Long.MAX_VALUE : SystemClock.elapsedRealtime() + duration;
        }

        void onLocation(Location location) {
            float[] distance = new float[1];
            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                    mGeofence.getLatitude(), mGeofence.getLongitude(), distance);
            boolean inside = distance[0] <= mGeofence.getRadius();
            boolean first = mInside == null;
            if (!first && inside == mInside) {
                return;
            }
            mInside = inside;
            if (inside) {
                if (!first || (mInitialTrigger & GeofencingRequest.INITIAL_TRIGGER_ENTER) != 0) {
                    fireIfWanted(Geofence.GEOFENCE_TRANSITION_ENTER);
                }
                if ((mGeofence.getTransitionTypes() & Geofence.GEOFENCE_TRANSITION_DWELL) != 0
                        && (!first
                        || (mInitialTrigger & GeofencingRequest.INITIAL_TRIGGER_DWELL) != 0)) {
                    mHandler.postDelayed(mDwell, mGeofence.getLoiteringDelay());
                }
            } else {
                mHandler.removeCallbacks(mDwell);
                if (!first || (mInitialTrigger & GeofencingRequest.INITIAL_TRIGGER_EXIT) != 0) {
                    fireIfWanted(Geofence.GEOFENCE_TRANSITION_EXIT);
                }
            }
        }

        private void fireIfWanted(int transition) {
            if ((mGeofence.getTransitionTypes() & transition) != 0) {
                fire(transition);
            }
        }

        private void fire(int transition) {
            Intent fillIn = new Intent()
                    .putExtra(GeofencingEvent.EXTRA_TRANSITION, transition)
                    .putExtra(GeofencingEvent.EXTRA_IDS, new String[]{mGeofence.getRequestId()})
                    .putExtra(GeofencingEvent.EXTRA_LATITUDES,
                            new double[]{mGeofence.getLatitude()})
                    .putExtra(GeofencingEvent.EXTRA_LONGITUDES,
                            new double[]{mGeofence.getLongitude()})
                    .putExtra(GeofencingEvent.EXTRA_RADII, new float[]{mGeofence.getRadius()});
            try {
                mPendingIntent.send(mContext, 0, fillIn);
            } catch (PendingIntent.CanceledException e) {
                Timber.w(e, "Geofence %s: PendingIntent cancelled", mGeofence.getRequestId());
            }
        }
    }
}
