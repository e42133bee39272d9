/*
 * Computes view sizes from the device's full screen height and writes them into the views' layout
 * params. Each public setter picks a share and rounds height times share to whole pixels. resize
 * then either edits the view's existing params or creates bare params when the view has none yet.
 * A null view is skipped.
 */
package com.taldenor.ondemand.preRouteFlow.Activities;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/**
 * Sizes views as a share of the screen height, so the driver photo, the problem description and
 * the guide map keep their proportions from small phones to tablets. Example: on a 1920 px high
 * screen the photo is 288 px square.
 */
public class ObjectDimensionSetter {

    private static final double IMAGE_SCREEN_SHARE = 0.15;
    private static final double EDIT_TEXT_SCREEN_SHARE = 0.25;
    private static final double MAP_SCREEN_SHARE = 0.35;

    /**
     * Makes the image a square whose side is 15% of the screen height.
     */
    public static void setImageSize(ImageView imageView) {
        // With a 1280 px high screen: round(1280 × 0.15) = 192 px for each side.
        int side = shareOfScreenHeight(IMAGE_SCREEN_SHARE);
        resize(imageView, side, side);
    }

    /**
     * Gives the text field 25% of the screen height; its width is left as laid out.
     */
    public static void setEditTextSize(EditText editText) {
        // With a 1920 px high screen: round(1920 × 0.25) = 480 px high.
        resize(editText, null, shareOfScreenHeight(EDIT_TEXT_SCREEN_SHARE));
    }

    /**
     * Gives the map 35% of the screen height, across the whole width. A map fragment without a
     * view yet is left alone.
     */
    public static void setMapFragmentSize(Fragment mapFragment) {
        if (mapFragment == null) {
            return;
        }
        // With a 1920 px high screen the map gets round(1920 × 0.35) = 672 px. A fragment whose
        // getView is still null reaches resize and is skipped there.
        resize(mapFragment.getView(), ViewGroup.LayoutParams.MATCH_PARENT, shareOfScreenHeight(MAP_SCREEN_SHARE));
    }

    private static int shareOfScreenHeight(double share) {
        // Resources.getSystem gives the whole display's metrics, not this window's, so the height
        // includes system bars. The value is rounded before the cast, so 2340 × 0.15 = 351.0
        // becomes 351.
        return (int) Math.round(Resources.getSystem().getDisplayMetrics().heightPixels * share);
    }

    /**
     * A null width keeps the width the layout gave the view.
     */
    private static void resize(View view, Integer width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // New params get MATCH_PARENT for a null width. Plain ViewGroup.LayoutParams carry no
            // margins.
            params = new ViewGroup.LayoutParams(width != null ? width : ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            if (width != null) {
                params.width = width;
            }
            params.height = height;
        }
        // Setting the params again is what requests a new layout; changing the fields alone does
        // not.
        view.setLayoutParams(params);
    }
}
