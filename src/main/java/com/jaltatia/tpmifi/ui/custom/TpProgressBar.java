/*
 * Draws a spinning loader: a ring of rounded bars around the view's centre, each faded by a
 * different amount, with the fade pattern stepped by a ValueAnimator to suggest rotation.
 * onMeasure derives the sizes and onDraw paints the bars. An endless animator updates
 * mCurrentProgress and invalidates the view. The animator starts from the constructor and is
 * cancelled in onDetachedFromWindow, which resets mIsLoading so the next onDraw starts it again.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.resources.attrs.StyleableAttrs;

public class TpProgressBar extends View {
    private static final int DEFAULT_DURATION = 1000; // 默认转一圈耗时1s
    private static final int DEFAULT_SIZE = 50; // 默认大小
    private static final int DEFAULT_ITEM_COUNT = 8; // 默认数量

    private Paint mPaint;
    private int mDuration = DEFAULT_DURATION; // 转一圈耗时
    private int mSize = DEFAULT_SIZE; // View大小
    private int mItemWidth; // 单个元素宽度
    private int mItemHeight; // 单个元素高度
    private int mItemCount = DEFAULT_ITEM_COUNT; // 元素数量
    private int mCenterX;
    private int mCenterY;
    private int mWidth;
    private int mHeight;

    private int mCurrentProgress = 0;

    private boolean mIsLoading;
    private ValueAnimator mLoadingAnimator;
    private int mColor = Color.WHITE;

    public TpProgressBar(Context context) {
        this(context, null);
    }

    public TpProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TpProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.TpProgressBar);
        // Index 0 of the styled attributes gives the bar colour and index 1 the bar count, and
        // mItemCount must be positive because drawing divides by it.
        mColor = typedArray.getColor(0, Color.WHITE);
        mItemCount = typedArray.getInteger(1, DEFAULT_ITEM_COUNT);
        typedArray.recycle();

        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(0);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColor);

        startLoading();
    }
    /**
     * Only an exact spec is honoured; AT_MOST and UNSPECIFIED specs both fall back to DEFAULT_SIZE
     * pixels.
     */
    private int parseMeasureSpec(int measureSpec) {
        int size;
        int mode = MeasureSpec.getMode(measureSpec);
        int measureSize = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                size = measureSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
            default:
                size = DEFAULT_SIZE;
                break;
        }
        return size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = parseMeasureSpec(widthMeasureSpec);
        int height = parseMeasureSpec(heightMeasureSpec);
        setMeasuredDimension(width, height);

        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();

        // Bars are sized from the shorter side so they fit a non-square view; for a 50 by 50 view
        // each bar is 16 high and 5 wide after integer division.
        mSize = Math.min(mWidth, mHeight);
        mCenterX = mWidth / 2;
        mCenterY = mHeight / 2;
        mItemHeight = mSize / 3;
        mItemWidth = mSize / 10;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 1; i <= mItemCount; i++) {
            // Alpha drops by 128 / mItemCount for each step of the shifted index: with 8 bars each
            // step is 16, so bars range from 255 down to 143, and raising mCurrentProgress by one
            // moves the brightest bar along the ring.
            mPaint.setAlpha(255 - 128 / mItemCount * ((i + mCurrentProgress) % mItemCount));
            drawItem(canvas);
            if (i != mItemCount) {
                // Turns the canvas one slice, 45 degrees for 8 bars, before the next bar is drawn,
                // and skips the turn after the last bar, so mItemCount - 1 turns are made.
                canvas.rotate(-360 / mItemCount, mCenterX, mCenterY);
            }
        }

        // After a detach this starts a new animator; while one is running it does nothing.
        startLoading();
    }

    private void startLoading() {
        if (!mIsLoading) {
            mIsLoading = true;
            // Counts from 0 to mItemCount over each mDuration and repeats forever (-1), so the
            // fade pattern cycles once per turn.
            ValueAnimator loadingAnimator = ValueAnimator.ofInt(0, mItemCount);
            loadingAnimator.setInterpolator(new LinearInterpolator());
            loadingAnimator.setDuration(mDuration);
            loadingAnimator.setRepeatCount(-1);

            loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int currentProgress = (int) animation.getAnimatedValue();
                    // Redraws only when the integer value changes, about mItemCount times per turn
                    // rather than on every animation frame.
                    if (currentProgress != mCurrentProgress) {
                        mCurrentProgress = currentProgress;
                        invalidate();
                    }
                }
            });
            loadingAnimator.start();
            mLoadingAnimator = loadingAnimator;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mLoadingAnimator != null) {
            mLoadingAnimator.cancel();
            mLoadingAnimator = null;
        }
        mIsLoading = false;
    }

    private void drawItem(Canvas canvas) {
        // Each bar hangs from the top edge, centred on mCenterX, and the canvas rotation places it
        // around the centre; a corner radius of half the width rounds its ends.
        RectF rectF = new RectF(mCenterX - mItemWidth / 2, 0, mCenterX + mItemWidth / 2, mItemHeight);
        canvas.drawRoundRect(rectF, mItemWidth / 2, mItemWidth / 2, mPaint);
    }
}
