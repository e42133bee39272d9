/*
 * A Scroller whose startScroll calls all run for the stored mDuration instead of any duration the
 * caller passes, so a scrolling view moves at a set pace; setFixedDuration changes the stored
 * value.
 */
package com.taldenor.ondemand.helpers;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller {

    private int mDuration;
    private static final int mDurationDefault = 1000;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
        // Only this constructor applies the 1000 ms default.
        mDuration = mDurationDefault;
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration argument is discarded in favour of mDuration.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }


    public void setFixedDuration(int duration) {
        mDuration = duration;
    }

}
