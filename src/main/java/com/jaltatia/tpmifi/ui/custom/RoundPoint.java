/*
 * Plain view that draws one anti-aliased filled circle in a color read from a styled attribute or
 * set later. The circle is centered and as large as the view's smaller side allows.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.resources.attrs.StyleableAttrs;

public class RoundPoint extends View {
    private Paint mPaint;
    private int mPointColor;

    public RoundPoint(Context context) {
        this(context, null);
    }

    public RoundPoint(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundPoint(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint = new Paint();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.RoundPoint);
        // With the attribute missing, the color is 0, which is a fully transparent color int, so
        // nothing visible is drawn.
        mPointColor = typedArray.getColor(0, 0);
        typedArray.recycle();
    }

    public int getPointColor() {
        return mPointColor;
    }

    public void setPointColor(int mPointColor) {
        this.mPointColor = mPointColor;
        // invalidate schedules onDraw so the new color appears.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float cx = width/2.f;
        float cy = height/2.f;
        // The radius is half the smaller side; a 40x20 view gives center (20,10) and radius 10, so
        // the circle touches the top and bottom edges.
        float r = width > height ? height/2.f : width/2.f;
        mPaint.setStrokeWidth(0);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mPointColor);
        mPaint.setAntiAlias(true);
        canvas.drawCircle(cx, cy, r, mPaint);
    }
}
