/*
 * Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview, not served here): a row of
 * dots, the selected one in the selected colour, that follows a ViewPager when given one. Changes
 * show at once, without the animation of the real view.
 */
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.rd.animation.type.AnimationType;

public class PageIndicatorView extends View {

    private static final int RADIUS_DP = 6;
    private static final int PADDING_DP = 8;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mPadding;
    private int mCount = 3;
    private int mSelection;
    private int mSelectedColor = Color.WHITE;
    private int mUnselectedColor = Color.parseColor("#33ffffff");

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    /**
     * XML attributes reach only View in this stub, and the library's own piv_ attributes, such as
     * count, colours and radius, are not read, so set these in code.
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = RADIUS_DP * density;
        mPadding = PADDING_DP * density;
    }

    public void setCount(int count) {
        mCount = count;
        setSelection(mSelection);
        requestLayout();
    }

    public int getSelection() {
        return mSelection;
    }

    /**
     * Out-of-range positions are clamped to the first or last dot.
     */
    public void setSelection(int position) {
        mSelection = Math.max(0, Math.min(position, mCount - 1));
        invalidate();
    }

    /**
     * The real view animates to the position here; this one moves at once.
     */
    public void setSelected(int position) {
        setSelection(position);
    }

    public void setSelectedColor(int color) {
        mSelectedColor = color;
        invalidate();
    }

    public void setUnselectedColor(int color) {
        mUnselectedColor = color;
        invalidate();
    }

    /**
     * Ignored: changes are not animated.
     */
    public void setAnimationType(AnimationType type) {
    }

    /**
     * Takes the page count from the pager's adapter (set it first) and follows page changes.
     */
    public void setViewPager(ViewPager pager) {
        if (pager.getAdapter() != null) {
            setCount(pager.getAdapter().getCount());
        }
        setSelection(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelection(position);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (mCount * 2 * mRadius + Math.max(0, mCount - 1) * mPadding)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowWidth = mCount * 2 * mRadius + Math.max(0, mCount - 1) * mPadding;
        float x = (getWidth() - rowWidth) / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mSelection ? mSelectedColor : mUnselectedColor);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mPadding;
        }
    }
}
