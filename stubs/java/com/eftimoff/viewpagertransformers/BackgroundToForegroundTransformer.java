package com.eftimoff.viewpagertransformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for android-viewpager-transformers' page transformer. The served AAR is built against
 * the pre-AndroidX support ViewPager, whose PageTransformer the app's androidx ViewPager cannot
 * take. The page leaving to the left shrinks into the background; the one coming in grows to the
 * front.
 */
public class BackgroundToForegroundTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        float scale = position < 0 ? 1f - (1f - MIN_SCALE) * offset : MIN_SCALE + (1f - MIN_SCALE) * (1f - offset);
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setTranslationX(position < 0 ? page.getWidth() * -position : 0f);
    }
}
