/*
 * Stand-in for play-services-location's FusedLocationProviderClient, backed by Android's
 * LocationManager instead of Google Play services' fused provider: the last location is the newest
 * last-known fix of any provider, and updates come from every provider but the passive one. Under
 * Robolectric, ShadowLocationManager sets the device position (setLastKnownLocation,
 * simulateLocation).
 */
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {

    /**
     * Registrations are kept per callback for the whole process, as Play services keeps them, so
     * any client can remove a callback that another client registered.
     */
    private static final Map<LocationCallback, List<android.location.LocationListener>> sListeners =
            new HashMap<>();

    private final Context mContext;
    private final LocationManager mLocationManager;

    FusedLocationProviderClient(Context context) {
        mContext = context.getApplicationContext();
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Completes with null when no provider has a fix yet, and fails with a SecurityException
     * without a location permission, as the real client does.
     */
    public Task<Location> getLastLocation() {
        if (!hasLocationPermission()) {
            return Tasks.forException(new SecurityException("No location permission"));
        }
        return Tasks.forResult(lastKnownLocation());
    }

    /**
     * Delivers each fix on the given looper (the main one when null) until numUpdates fixes
     * have been delivered or removeLocationUpdates is called. A new request for the same callback
     * replaces the old one.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request,
            final LocationCallback callback, Looper looper) {
        if (!hasLocationPermission()) {
            return Tasks.forException(new SecurityException("No location permission"));
        }
        removeLocationUpdates(callback);
        final int[] remaining = {request.getNumUpdates()};
        List<android.location.LocationListener> listeners = new ArrayList<>();
        for (String provider : mLocationManager.getAllProviders()) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                continue;
            }
            android.location.LocationListener listener = location -> {
                synchronized (sListeners) {
                    if (sListeners.get(callback) == null || remaining[0] <= 0) {
                        return;
                    }
                    remaining[0]--;
                }
                // Each provider's fixes reach the callback separately, one location per result,
                // and onLocationAvailability is never called; the real fused provider blends its
                // sources into one stream and reports availability.
                callback.onLocationResult(
                        LocationResult.create(Collections.singletonList(location)));
                if (remaining[0] == 0) {
                    removeLocationUpdates(callback);
                }
            };
            // Only the fastest interval and smallest displacement reach LocationManager; the
            // request's priority and interval are ignored here, unlike in the real fused provider.
            mLocationManager.requestLocationUpdates(provider, request.getFastestInterval(),
                    request.getSmallestDisplacement(), listener,
                    looper != null ? looper : Looper.getMainLooper());
            listeners.add(listener);
        }
        synchronized (sListeners) {
            sListeners.put(callback, listeners);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        List<android.location.LocationListener> listeners;
        synchronized (sListeners) {
            listeners = sListeners.remove(callback);
        }
        if (listeners != null) {
            for (android.location.LocationListener listener : listeners) {
                mLocationManager.removeUpdates(listener);
            }
        }
        return Tasks.forResult(null);
    }

    /**
     * The newest last-known fix over all providers, or null when there is none.
     */
    Location lastKnownLocation() {
        Location best = null;
        for (String provider : mLocationManager.getAllProviders()) {
            Location location = mLocationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
