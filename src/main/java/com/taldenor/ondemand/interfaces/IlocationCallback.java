/*
 * Callback pair that reports a Location outcome as either success or failure.
 */
package com.taldenor.ondemand.interfaces;

import android.location.Location;

public interface IlocationCallback {
    void onLocationSuccess(Location location);

    void onLocationFailure(Location location);
}
