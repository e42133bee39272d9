/*
 * Draws a filled circle in a color given as a hex string, centered in the view and sized to the
 * shorter side.
 */
package com.taldenor.ondemand.routeManagement.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CustomTagCustomView extends View {

    private String mColorHex;
    private Paint mBackgroundPaint;

    public CustomTagCustomView(Context context, String color_hex) {
        super(context);
        this.mColorHex = color_hex;
        init();
    }

    public CustomTagCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mBackgroundPaint = new Paint();
        // Without a hex string, as with the XML constructor, the paint keeps its default color;
        // Color.parseColor throws on a string it cannot parse.
        if (mColorHex != null) {
            mBackgroundPaint.setColor(Color.parseColor(mColorHex));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewWidth = canvas.getWidth();
        int viewHeight = canvas.getHeight();

        //get center of view
        int cX = Math.round(viewWidth * .5f);
        int cY = Math.round(viewHeight * .5f);

        // For a 41x20 canvas the center is (21, 10), since 20.5 rounds up, and the radius is 20 *
        // 0.5 = 10, so the circle fits the height.
        int minDimension = viewWidth >= viewHeight ? viewHeight : viewWidth;
        float radius = minDimension * .5f;

        canvas.drawCircle(cX, cY, radius, mBackgroundPaint);
    }
}
