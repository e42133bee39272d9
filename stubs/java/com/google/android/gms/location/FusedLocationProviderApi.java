/*
 * Stand-in for play-services-location's FusedLocationProviderApi
 * (LocationServices.FusedLocationApi), the older GoogleApiClient form of the fused provider. It
 * delegates to FusedLocationProviderClient; updates requested through a client stop once that
 * client is disconnected.
 */
package com.google.android.gms.location;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public final class FusedLocationProviderApi {

    FusedLocationProviderApi() {
    }

    public Location getLastLocation(GoogleApiClient client) {
        FusedLocationProviderClient fused = new FusedLocationProviderClient(client.getContext());
        // Without a location permission this stub gives null where the real API throws a
        // SecurityException, and it never checks that the client is connected, which the real one
        // does.
        return fused.hasLocationPermission() ? fused.lastKnownLocation() : null;
    }

    /**
     * Fixes arrive on the calling thread's looper, or the main one when it has none.
     */
    public void requestLocationUpdates(final GoogleApiClient client, LocationRequest request,
            final LocationListener listener) {
        final FusedLocationProviderClient fused =
                new FusedLocationProviderClient(client.getContext());
        Looper looper = Looper.myLooper();
        fused.requestLocationUpdates(request, new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                if (!client.isConnected()) {
                    fused.removeLocationUpdates(this);
                    return;
                }
                listener.onLocationChanged(result.getLastLocation());
            }
        }, looper != null ? looper : Looper.getMainLooper());
    }
}
