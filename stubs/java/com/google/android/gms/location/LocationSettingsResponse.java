/*
 * Stand-in for play-services-location's LocationSettingsResponse: the success value of
 * SettingsClient.checkLocationSettings.
 */
package com.google.android.gms.location;

public class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
