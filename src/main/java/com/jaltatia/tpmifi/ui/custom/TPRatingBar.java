/*
 * Shows a horizontal row of star images whose filled count is an integer rating from 0 to the star
 * count. The constructor only reads attributes (star count, initial rating, empty and full
 * drawables, spacing), and the star views are added in onFinishInflate, which the layout inflater
 * calls, so the stars exist once the bar is inflated from XML. A tap on a star, unless ClickFilter
 * filters it, calls setRating with that star's number. setRating redraws the stars and tells the
 * listener only when the value changes.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.locale.materialedittext.Density;

import app.resources.attrs.StyleableAttrs;

import util.ClickFilter;

public class TPRatingBar extends LinearLayout {
    private static final int    DEFAULT_STAR_COUNT        = 5;
    private static final float  DEFAULT_STAR_ICON_PADDING = 8.0F;

    private Context             mContext;

    private int                 mStarCount;

    private Drawable            mEmptyDrawable;
    private Drawable            mFullDrawable;

    private float               mDistance;
    private int                 mHorizontalMargin;

    private int                 mRating;

    private OnRatingChangeListener mOnRatingChangeListener;

    public TPRatingBar(Context context) {
        this(context, null);
    }

    public TPRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TPRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        setOrientation(HORIZONTAL);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.TPRatingBar);
        mEmptyDrawable = ta.getDrawable(3);
        mFullDrawable = ta.getDrawable(4);
        mStarCount = ta.getInteger(1, DEFAULT_STAR_COUNT);
        // A zero or negative count falls back to 5 stars.
        if (mStarCount <= 0) {
            mStarCount = DEFAULT_STAR_COUNT;
        }

        mRating = ta.getInteger(0, 0);
        // An initial rating above the star count resets to 0, meaning no filled star.
        if (mRating > mStarCount) {
            mRating = 0;
        }
        mDistance = ta.getDimension(2, 0);
        mHorizontalMargin = (int) (mDistance / 2);

        ta.recycle();
    }

    private void setOnStarClickListener(ImageView imageView, final int index) {
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickFilter.isFiltered(getContext()) == false) {
                    // Star indices start at 0 and ratings at 1, so tapping the third star (index
                    // 2) sets rating 3.
                    setRating(index + 1, true);
                }
            }
        });
    }

    private void setStarCount(int starCount) {
        for (int i = 0; i < starCount; ++i) {
            ImageView imageView = new ImageView(mContext);
            // Single stars are hidden from accessibility services; onFinishInflate makes the bar
            // itself the element they reach.
            imageView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            int padding = Density.dp2px(mContext, DEFAULT_STAR_ICON_PADDING);
            imageView.setPadding(padding, padding, padding, padding);

            setOnStarClickListener(imageView, i);
            addView(imageView, params);
        }

        setStarsDrawable();
    }

    private void setStarsDrawable() {
        // Stars at indices up to rating minus 1 get the full drawable. With rating 3 of 5, indices
        // 0 to 2 are full and 3 and 4 are empty; rating 0 gives index -1, so all stars are empty.
        int fullStarIndex = mRating - 1;
        int count = getChildCount();
        if (fullStarIndex > count) {
            return;
        }

        for (int i = 0; i < count; ++i) {
            ImageView imageView = (ImageView) getChildAt(i);
            imageView.setImageDrawable(i <= fullStarIndex ? mFullDrawable : mEmptyDrawable);
        }
    }

    public int getRating() {
        return mRating;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);

        // Runs after the constructor has read the rating, so setStarsDrawable shows the initial
        // rating on the new stars.
        setStarCount(mStarCount);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mOnRatingChangeListener = listener;
    }

    public void setRating(int rating) {
        setRating(rating, false);
    }

    public void setRating(int rating, boolean isFromUser) {
        // An equal or too large rating changes nothing and fires no callback; otherwise the stars
        // are redrawn before the listener runs.
        if (rating != mRating) {
            if (rating > mStarCount) {
                return;
            }
            mRating = rating;
            setStarsDrawable();
            if (mOnRatingChangeListener != null) {
                mOnRatingChangeListener.onRatingChange(this, mRating, isFromUser);
            }
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(TPRatingBar ratingBar, int rating, boolean isFromUser);
    }
}
