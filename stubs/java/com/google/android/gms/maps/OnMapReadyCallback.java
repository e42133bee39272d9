/*
 * Stand-in for play-services-maps' OnMapReadyCallback (see SupportMapFragment.getMapAsync).
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
