/*
 * Draws a ring whose colour sweeps from the background colour to the progress colour, plus a dot,
 * and spins both by rotating the canvas. An infinitely repeating animator advances the rotation
 * angle from 0 to 360 degrees each second. onMeasure fixes the square size and centre that onDraw
 * reads. The mIsLoading flag keeps the constructor and onAttachedToWindow from starting two
 * animators. Detaching cancels the animator and clears the flag, so a later attach starts a new
 * one.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.resources.attrs.StyleableAttrs;

/**
 * Circular loading spinner that turns a gradient ring with a dot at its leading end; it starts
 * spinning as soon as it is built or attached and stops when detached from its window.
 */
public class TpTransferProgressBar extends View
{

    private static final int DEFAULT_DURATION = 1000;//Ms. duration of single loop when loading
    private static final int DEFAULT_PROGRESS_WIDTH = 5;
    private static final int DEFAULT_SIZE = 50;
    private int mCenterX, mCenterY;
    /**
     * Current rotation in degrees, written by the animator and read by onDraw.
     */
    private int mCurrentProgress;
    private long mDuration = DEFAULT_DURATION;
    private boolean mIsLoading;
    private int mProgressWidth, mWidth, mHeight, mSize, mColorProgress, mColorBg;
    private Paint mPaint, mPaintPoint;
    private ValueAnimator mAnimator;

    public TpTransferProgressBar(Context context)
    {
        this(context, null);
    }

    public TpTransferProgressBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public TpTransferProgressBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index: 0 is the background colour, 1 the progress colour, and 2
        // the stroke width in pixels, which defaults to 5.
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.TpTransferProgressBar);
        mColorProgress = array.getColor(1, Color.CYAN);
        mColorBg = array.getColor(0, Color.LTGRAY);
        mProgressWidth = (int)array.getDimension(2, DEFAULT_PROGRESS_WIDTH);
        array.recycle();
        init();
    }

    private void init()
    {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(mProgressWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaintPoint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintPoint.setStrokeWidth(0);
        mPaintPoint.setStyle(Paint.Style.FILL);
        mPaintPoint.setColor(mColorProgress);
        startLoading();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        canvas.save();
        canvas.rotate(mCurrentProgress, mCenterX, mCenterY);
        // Example: a 50 px view with a 5 px stroke gives radius 20. The stroke is centred on that
        // radius, so the ring reaches 22.5 and stays inside the view.
        int radius = mSize / 2 - mProgressWidth;
        // The first 40% of the sweep is solid background colour, then it blends to full progress
        // colour at 360 degrees. The dot sits there, at the ring's rightmost point before
        // rotation.
        SweepGradient gradient = new SweepGradient(mCenterX, mCenterY,
                new int[]{mColorBg, mColorProgress}, new float[]{0.4f, 1.0f});
        mPaint.setShader(gradient);
        canvas.drawCircle(mCenterX, mCenterY, radius, mPaint);
        canvas.drawCircle(mCenterX + radius, mCenterY, mProgressWidth / 2, mPaintPoint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = parseMeasureSpec(widthMeasureSpec),
                height = parseMeasureSpec(heightMeasureSpec);
        setMeasuredDimension(width, height);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // The centre uses the smaller side for both axes, so in a 100 by 60 view the ring is
        // centred at (30, 30), in the left-hand square.
        mSize = Math.min(mWidth, mHeight);
        mCenterX = mSize / 2;
        mCenterY = mSize / 2;
    }

    private int parseMeasureSpec(int measureSpec)
    {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // Only an exact spec is honoured; AT_MOST and UNSPECIFIED both yield 50 pixels.
        if (mode == MeasureSpec.EXACTLY)
        {
            result = size;
        }
        else
        {
            result = DEFAULT_SIZE;
        }
        return result;
    }

    private void startLoading()
    {
        if (!mIsLoading)
        {
            mIsLoading = true;
            ValueAnimator animator = ValueAnimator.ofInt(0, 360);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(mDuration);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {
                @Override
                public void onAnimationUpdate(ValueAnimator animation)
                {
                    int tmp = (int)animation.getAnimatedValue();
                    // Redraws only when the integer angle changes.
                    if (tmp != mCurrentProgress)
                    {
                        mCurrentProgress = tmp;
                        invalidate();
                    }
                }
            });
            mAnimator = animator;
            animator.start();
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // On first attach the constructor has already started the animator, so the guard makes
        // this a no-op. After a detach, it restarts the spinning.
        startLoading();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        if (mAnimator != null)
        {
            mAnimator.cancel();
            mAnimator = null;
        }
        mIsLoading = false;
        super.onDetachedFromWindow();
    }
}
