/*
 * Stand-in for play-services-maps' BitmapDescriptorFactory: wraps the marker bitmaps that
 * helpers.MapUtils.createBitmapForMarker draws.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /**
     * This works before any map exists, while the library throws until maps are initialized.
     */
    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
