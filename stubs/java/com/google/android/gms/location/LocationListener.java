/*
 * Stand-in for play-services-location's LocationListener, used with
 * LocationServices.FusedLocationApi and a GoogleApiClient.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {

    void onLocationChanged(Location location);
}
