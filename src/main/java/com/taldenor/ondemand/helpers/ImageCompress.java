/*
 * Works out once, in static fields, half the screen's pixel width and height and hands them out as
 * decode sizes. Each getter measures lazily if no size has been stored yet.
 */
package com.taldenor.ondemand.helpers;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Size at which the evaluation photos are decoded for display: half the screen in each
 * direction, which is plenty for the gallery cells and keeps large camera pictures from filling
 * the memory. The camera question creates it when it opens; the gallery holders read the size.
 */
public class ImageCompress {

    /**
     * Share of the screen size the photos are scaled to.
     */
    private static final float SCREEN_SCALE = 0.5f;

    /**
     * Zero means not measured yet. The values are shared by every instance and only change when
     * measureScreen runs again.
     */
    private static int sScaleScreenWidth;
    private static int sScaleScreenHeight;

    public ImageCompress() {
        // Creating an instance re-measures, which picks up a changed screen size, for example
        // after rotation.
        measureScreen();
    }

    public static int getScaleScreenWidth() {
        if (sScaleScreenWidth <= 0) {
            measureScreen();
        }
        return sScaleScreenWidth;
    }

    public static int getScaleScreenHeight() {
        if (sScaleScreenHeight <= 0) {
            measureScreen();
        }
        return sScaleScreenHeight;
    }

    /**
     * Never below one pixel, since Glide rejects a zero override size.
     */
    private static void measureScreen() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // A 1080×1920 screen gives 540 and 960. Math.round rounds odd sizes up at .5, so 1081
        // gives 541.
        sScaleScreenWidth = Math.max(1, Math.round(metrics.widthPixels * SCREEN_SCALE));
        sScaleScreenHeight = Math.max(1, Math.round(metrics.heightPixels * SCREEN_SCALE));
    }
}
