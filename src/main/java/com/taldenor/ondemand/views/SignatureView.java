package com.taldenor.ondemand.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * This class is useful to let the user draw the signature.
 */
public class SignatureView extends View {

    // number of line segments drawn since the last invalidate
    int pathCount = 0;

    // the signature is drawn into this bitmap, which onDraw renders
    public Bitmap bitmap;

    // the current canvas used to draw
    Canvas canvas;

    // use canvas it's not enough to draw, we need a graphic context to draw and
    // this work is done using the paint class
    Paint strokePaint;

    // the last x and y touch coordinates
    float last_x, last_y;

    // with this value we can track if the signature has a change
    public boolean has_changed = false;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on ACTION_DOWN is what makes the view receive the later MOVE and UP
        // events.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pathCount = 0;
                last_x = event.getX();
                last_y = event.getY();
                return true;
            // Each move draws a straight segment from the last point into the backing bitmap, not
            // onto the screen.
            case MotionEvent.ACTION_MOVE:
                has_changed = true;
                Path line = new Path();
                line.moveTo(last_x, last_y);
                line.lineTo(event.getX(), event.getY());
                canvas.drawPath(line, strokePaint);
                last_x = event.getX();
                last_y = event.getY();

                // The view is redrawn only every third segment, e.g. after moves 3, 6 and 9;
                // ACTION_UP redraws whatever is left over.
                if (++pathCount < 3)
                    return true;

                pathCount = 0;
                this.invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                invalidate();
                break;
        }
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the first size resets the change flag, so earlier strokes still count after a resize.
        if (this.bitmap == null)
            has_changed = false;
        boolean is_first_time = false;

        // The bitmap is made only once, at the first size; later sizes keep the old one and do not
        // rescale it.
        if (this.bitmap == null) {
            this.bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            is_first_time = true;
        }

        canvas = new Canvas();
        canvas.setBitmap(this.bitmap);

        if (this.bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);

            // Only a fresh bitmap gets a white fill, so drawn strokes survive later size changes.
            if (is_first_time) {
                Paint whitePaint = new Paint();
                whitePaint.setStyle(Paint.Style.FILL);
                whitePaint.setColor(Color.WHITE);
                canvas.drawPaint(whitePaint);
            }
        }

        strokePaint = new Paint();
        strokePaint.setStrokeWidth(5);
        strokePaint.setColor(Color.GRAY);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setDither(true);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setPathEffect(new CornerPathEffect(2));
        strokePaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // if we have some bitmap, we draw it
        if (bitmap != null)
            canvas.drawBitmap(bitmap, 0, 0, null);
    }

    /**
     * Must run after onSizeChanged, because it reads the size of the existing bitmap and uses the
     * canvas.
     */
    public void cleanSignature() {
        // Clearing counts as a change, unlike a size change.
        has_changed = true;
        // we need to create a new bitmap again to clean all
        bitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // This paint replaces the one from onSizeChanged with a width of 4 and no round joins or
        // anti-aliasing, so later strokes look different.
        strokePaint = new Paint();
        strokePaint.setStrokeWidth(4);
        strokePaint.setColor(Color.GRAY);
        strokePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPaint(paint);
        invalidate();
    }
}
