/*
 * Stateless static helpers over display metrics, location math and view animation. Nothing is
 * cached, so each call reads the current metrics.
 */
package com.taldenor.ondemand.helpers;

import android.content.Context;
import android.location.Location;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

/**
 * Small screen, unit and distance helpers shared by the sign-in screens, the banners and the
 * dispatch screen.
 */
public class Util {

    /**
     * Length of the banner fade in and fade out.
     */
    private static final long ALPHA_ANIMATION_DURATION_MILLIS = 300;

    /**
     * Screen diagonal in inches, from the pixel size and the physical density of each axis.
     */
    public static double deviceInches(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // xdpi and ydpi are the physical densities per axis. A 1080 by 1920 screen at 400 dpi on
        // both axes is 2.7 by 4.8 inches, about 5.5 inches diagonal.
        double widthInches = metrics.widthPixels / (double) metrics.xdpi;
        double heightInches = metrics.heightPixels / (double) metrics.ydpi;
        return Math.sqrt(widthInches * widthInches + heightInches * heightInches);
    }

    /**
     * Density-independent pixels to pixels for this screen: 133dp is about 399px at density 3.
     */
    public static float convertDPToPX(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Distance on the earth's surface between two coordinates, rounded to whole meters.
     */
    public static long calculateDistanceInMeter(double startLatitude, double startLongitude,
                                                double endLatitude, double endLongitude) {
        float[] results = new float[1];
        Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, results);
        // distanceBetween writes meters into results[0]. Math.round of a float gives an int, which
        // widens to long here, so 152.6 m returns 153.
        return Math.round(results[0]);
    }

    /**
     * Makes the view visible and fades it in from transparent.
     */
    public static void showViewWithAlphaVisibility(View view) {
        // Cancelling first stops a running fade-out. A cancelled animation skips its end action,
        // so the view is not hidden again after being shown.
        view.animate().cancel();
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(ALPHA_ANIMATION_DURATION_MILLIS).start();
    }

    /**
     * Fades the view out, then removes it from the layout.
     */
    public static void hideViewWithAlphaVisibility(View view) {
        // The view keeps its layout space during the fade. GONE is set only when the fade
        // finishes, not when a later show cancels it.
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(ALPHA_ANIMATION_DURATION_MILLIS)
                .withEndAction(() -> view.setVisibility(View.GONE)).start();
    }
}
