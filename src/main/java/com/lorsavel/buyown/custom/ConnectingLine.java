/*
 * Draws a horizontal line at a fixed y, either between the x positions of two pins or from a given
 * x to one pin. The stroke width is taken in dp and converted to pixels once, in the constructor.
 */
package com.lorsavel.buyown.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class ConnectingLine {

    private final Paint mPaint;
    private final float mY;

    public ConnectingLine(Context ctx, float y, float strokeWidth, int color) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        // Converts dp to pixels using the screen density, so on a screen with density 2.0 a width
        // of 3 becomes 6 pixels.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth, dm);
        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setStrokeWidth(strokeWidth);
        // Round caps extend each end of the line by half the stroke width beyond the pin x
        // positions.
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        mY = y;
    }

    public void draw(Canvas canvas, PinView first, PinView second) {
        float startX = first.getX();
        float endX = second.getX();
        canvas.drawLine(startX, mY, endX, mY, mPaint);
    }

    public void draw(Canvas canvas, float startX, PinView second) {
        float endX = second.getX();
        canvas.drawLine(startX, mY, endX, mY, mPaint);
    }
}
