/*
 * Stand-in for SwipeBackLayout (com.github.liuguangqiang.swipeback, not served here): a FrameLayout
 * whose content can be dragged away from one edge. While dragging it reports how far (relative to
 * the finishing distance, half the layout's size, and to the whole size); released past that
 * distance it finishes its activity, otherwise the content goes back.
 */
package com.liuguangqiang.swipeback;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

    public enum DragEdge {
        LEFT, TOP, RIGHT, BOTTOM
    }

    public interface SwipeBackListener {
        /**
         * @param fractionAnchor drag distance over the finishing distance, up to 1
         * @param fractionScreen drag distance over the layout's size
         */
        void onViewPositionChanged(float fractionAnchor, float fractionScreen);
    }

    private static final float FINISH_FRACTION = 0.5f;

    private final int mTouchSlop;
    private DragEdge mDragEdge = DragEdge.TOP;
    private SwipeBackListener mListener;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    private float mOffset;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragEdge(DragEdge dragEdge) {
        mDragEdge = dragEdge;
    }

    public void setOnSwipeBackListener(SwipeBackListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
            mDragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            mDragging = distance(event) > mTouchSlop;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(Math.max(0, distance(event)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mOffset >= range() * FINISH_FRACTION && getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                } else {
                    moveTo(0);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** How far the touch has moved away from the drag edge. */
    private float distance(MotionEvent event) {
        switch (mDragEdge) {
            case LEFT:
                return event.getX() - mDownX;
            case RIGHT:
                return mDownX - event.getX();
            case BOTTOM:
                return mDownY - event.getY();
            default:
                return event.getY() - mDownY;
        }
    }

    private int range() {
        return mDragEdge == DragEdge.LEFT || mDragEdge == DragEdge.RIGHT ? getWidth() : getHeight();
    }

    private void moveTo(float offset) {
        mOffset = offset;
        float sign = mDragEdge == DragEdge.RIGHT || mDragEdge == DragEdge.BOTTOM ? -1 : 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mDragEdge == DragEdge.LEFT || mDragEdge == DragEdge.RIGHT) {
                child.setTranslationX(sign * offset);
            } else {
                child.setTranslationY(sign * offset);
            }
        }
        int range = range();
        if (mListener != null && range > 0) {
            mListener.onViewPositionChanged(Math.min(1f, offset / (range * FINISH_FRACTION)),
                    Math.min(1f, offset / range));
        }
    }
}
