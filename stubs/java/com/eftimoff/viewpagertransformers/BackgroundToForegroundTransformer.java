/*
 * Stand-in for android-viewpager-transformers' BackgroundToForegroundTransformer. The served AAR
 * (com.eftimoff:android-viewpager-transformers:1.0.1) is built against the pre-AndroidX support
 * library (android.support.v4.view.ViewPager), which is not on this class path and which no
 * Jetifier rewrites here, so it cannot be handed to androidx's ViewPager. Only the class the app
 * uses (WalkThroughActivity) is kept: the incoming page grows from the background into place.
 */
package com.eftimoff.viewpagertransformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class BackgroundToForegroundTransformer implements ViewPager.PageTransformer {

    /**
     * position is -1..0 for the page leaving to the left, 0..1 for the page coming in from the
     * right; pages further away are left alone.
     */
    @Override
    public void transformPage(View page, float position) {
        float width = page.getWidth();
        float scale = position < 0 ? 1f : Math.max(1f - position, 0.5f);
        page.setPivotX(width * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setTranslationX(position < 0 ? width * position : -width * position * 0.25f);
        page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
    }
}
