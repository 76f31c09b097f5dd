/*
 * Custom view that draws a track circle and, when progress is enabled, a clockwise arc from the
 * top that covers mProgressValue of a full turn, with a round dot at its start and an optional
 * bitmap marker at its end. Colors, stroke widths, progress and the two switches come from XML
 * attributes at construction and from setters afterwards. Each setter stores its value and calls
 * invalidate() so onDraw repaints with the new state, and the static helpers forward to those same
 * setters. onDraw reuses one Paint and one RectF, setting width, style and color again before each
 * shape.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.jaltatia.tpmifi.R;

import app.resources.attrs.StyleableAttrs;

public class CircularProgressBar extends View {

    /**
     * Static forwarders that take the view as their first argument; each calls the matching
     * instance setter, so clamping and invalidation still apply.
     */
    public static void setMarkerEnable(CircularProgressBar circularProgressBar, boolean enable) {
        circularProgressBar.setMarkerEnabled(enable);
    }

    public static void setProgressEnable(CircularProgressBar circularProgressBar, boolean enable) {
        circularProgressBar.setProgressEnabled(enable);
    }

    /**
     * The int is passed straight on and drawn as a color value, with no resource lookup.
     */
    public static void setCircleProgressColor(CircularProgressBar circularProgressBar, int progressColorResId) {
        circularProgressBar.setCircleProgressColor(progressColorResId);
    }

    public static void setProgressValue(CircularProgressBar circularProgressBar, float progressValue) {
        circularProgressBar.setProgressValue(progressValue);
    }

    private static final float CIRCLE_PADDING = 15f;
    private static final float DEFAULT_STROKE_WIDTH = 5f;
    private static final float DEFAULT_PROGRESS_VALUE = 0.0f;
    /**
     * Half the marker drawable's intrinsic width; it is subtracted from both coordinates so the
     * bitmap sits centered on the arc end.
     */
    private int dotPadding;
    private Bitmap dotBitmap;
    private int mCircleColor;
    private int mProgressColor;
    private float mCircleStrokeWidth;
    private float mProgressStrokeWidth;
    private float mProgressValue;
    private boolean mIsProgressEnabled;
    private boolean mIsMarkerEnabled;
    private float mCirclePadding;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The drawable must be a BitmapDrawable, or the cast below throws ClassCastException.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_lightball);
        dotBitmap = ((BitmapDrawable)drawable).getBitmap();
        dotPadding = drawable.getIntrinsicWidth() / 2;


        // Attributes are read by index, so each index must match the attribute's position in the
        // styleable array: 0 is the track color, 3 the progress color, 1 and 5 the two stroke
        // widths, 6 the progress value, and 4 and 2 the progress and marker switches.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.circularProgressBar);
        mCircleColor = typedArray.getColor(0, 0);
        mProgressColor = typedArray.getColor(3, 0);
        mCircleStrokeWidth = typedArray.getDimension(1,
                DEFAULT_STROKE_WIDTH);
        mProgressStrokeWidth = typedArray.getDimension(5,
                DEFAULT_STROKE_WIDTH);
        // Stored as read, without the 0..1 clamping that setProgressValue applies.
        mProgressValue = typedArray.getFloat(6, DEFAULT_PROGRESS_VALUE);
        mIsProgressEnabled = typedArray.getBoolean(4, false);
        mIsMarkerEnabled = typedArray.getBoolean(2, true);
        // Gap between the view edge and the ring, fixed here at 1.3 times the progress stroke
        // width; a 10px stroke gives 13px.
        mCirclePadding = (float) (mProgressStrokeWidth * 1.3);
        // Must come after the last read from the TypedArray.
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        float strokeWidth = mProgressStrokeWidth;

        float cx = w / 2f;
        float cy = h / 2f;
        // Fits the shorter side, minus half the stroke and the padding: a 200x300 view with a 10px
        // stroke and 13px padding gives 100 - 5 - 13 = 82.
        float radius = ((w > h) ? h / 2f : w / 2f) - strokeWidth / 2f - mCirclePadding;
        float radian;
        float x, y;

        // The shared paint keeps whatever the previous shape set, so every shape sets width, style
        // and color again.
        mPaint.setStrokeWidth(mCircleStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mCircleColor);
        mPaint.setAntiAlias(true);
        canvas.drawCircle(cx, cy, radius, mPaint);

        if (mIsProgressEnabled) {
            /* progress dot */
            mPaint.setStrokeWidth(0);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mProgressColor);
            mPaint.setAntiAlias(true);
            // A filled dot one stroke width across, placed at the top of the ring where the arc
            // starts, so the start looks rounded.
            canvas.drawCircle(cx, cy - radius, strokeWidth / 2f, mPaint);

            /* progress ring */
            mPaint.setStrokeWidth(strokeWidth);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mProgressColor);
            mPaint.setAntiAlias(true);
            mRectF.set(cx - radius, cy - radius,
                    cx + radius, cy + radius);
            // Angle 270 is twelve o'clock on the Android canvas and the sweep runs clockwise; a
            // value of 0.25 sweeps 90 degrees, ending at three o'clock.
            canvas.drawArc(mRectF, 270, 360 * mProgressValue, false, mPaint);

            if (mIsMarkerEnabled) {
                /* marker */
                radian = (float) Math.toRadians(360 * mProgressValue);
                x = cx + radius * (float) Math.sin(radian);
                y = cy - radius * (float) Math.cos(radian);

                mPaint.setStrokeWidth(0);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(getResources().getColor(R.color.white));
                mPaint.setAntiAlias(true);
                canvas.drawBitmap(dotBitmap, x - dotPadding, y - dotPadding, mPaint);
            }
        }
    }

    public int getCircleColor() {
        return mCircleColor;
    }

    public int getCircleProgressColor() {
        return mProgressColor;
    }

    public float getCircleStrokeWidth() {
        return mCircleStrokeWidth;
    }

    public float getProgressStrokeWidth() {
        return mProgressStrokeWidth;
    }

    public float getProgressValue() {
        return mProgressValue;
    }
    public boolean isMarkerEnabled() { return mIsMarkerEnabled; }
    public boolean isProgressEnabled() { return mIsProgressEnabled; }

    public void setCircleColor(int circleColor) {
        mCircleColor = circleColor;
        invalidate();
    }

    public void setCircleProgressColor(int circleColor) {
        mProgressColor = circleColor;
        invalidate();
    }

    public void setCircleStrokeWidth(float circleStrokeWidth) {
        mCircleStrokeWidth = circleStrokeWidth;
        invalidate();
    }

    public void setMarkerEnabled(boolean markerEnabled) {
        mIsMarkerEnabled = markerEnabled;
        invalidate();
    }

    public void setProgressEnabled(boolean progressEnabled) {
        mIsProgressEnabled = progressEnabled;
        invalidate();
    }

    public void setProgressStrokeWidth(float progressStrokeWidth) {
        // Never thinner than the track: a width of 3 against a track of 5 is stored as 5. The
        // padding from the constructor is not recalculated here.
        mProgressStrokeWidth = progressStrokeWidth < mCircleStrokeWidth ?
                mCircleStrokeWidth : progressStrokeWidth;
        invalidate();
    }

    public void setProgressValue(float progressValue) {
        // Clamps to 0..1, so 1.4 becomes 1 and -0.2 becomes 0; NaN fails both tests and is stored
        // unchanged.
        if (progressValue < 0f) {
            mProgressValue = 0f;
        } else if (progressValue > 1f) {
            mProgressValue = 1f;
        }else {
            mProgressValue = progressValue;
        }
        invalidate();
    }

    /**
     * These initializers run right after the super constructor call, before the constructor code
     * above, and are created once so onDraw allocates nothing.
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRectF = new RectF();
}
