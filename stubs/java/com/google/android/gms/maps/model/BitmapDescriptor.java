/*
 * Stand-in for play-services-maps' BitmapDescriptor: a marker icon (see BitmapDescriptorFactory).
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap mBitmap;

    BitmapDescriptor(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /**
     * getBitmap belongs to this stub alone, because the library's descriptor exposes no bitmap.
     */
    public Bitmap getBitmap() {
        return mBitmap;
    }
}
