/*
 * Turns a ConstraintLayout into a card. The constructor reads background color, corner radius,
 * elevation and padding from attributes and hands them to one shared CardImpl, which works on the
 * card through the inner CardDelegate. The delegate is the only route to the real padding: the
 * public padding setters do nothing, and setShadowPadding adds the shadow insets to contentPadding
 * before calling the ConstraintLayout padding. Color, elevation and radius getters ask the
 * CardImpl, while content padding and the two boolean options live in this view's fields.
 */
package com.jaltatia.design.card;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.Styles;

import app.resources2.ResourceIds;

import cardres.CardAttrs;
import cardres.CardColors;
import cardres.CardStyleable;
import cardres.CardStyles;

class ConstraintCardView extends ConstraintLayout {
    /**
     * Single theme attribute, read at index 0 when no background color is given.
     */
    private static final int[] BACKGROUND_ATTRS = {android.R.attr.colorBackground};
    /**
     * Shared by every ConstraintCardView; each call passes in the delegate of the card concerned.
     */
    private static final CardImpl IMPL = new CardImplBase();
    final Rect contentPadding;
    final Rect shadowBounds;
    private final CardDelegate delegate = new CardDelegate() {
        // Last drawable passed to setCardBackground; null until then.
        private Drawable background;

        @Override
        public void setShadowPadding(int left, int top, int right, int bottom) {
            ConstraintCardView.this.shadowBounds.set(left, top, right, bottom);
            ConstraintCardView constraintCardView = ConstraintCardView.this;
            Rect rect = constraintCardView.contentPadding;
            // Uses super.setPadding because this class's setPadding does nothing. For example, a
            // shadow left of 4 with a content left of 8 gives a left padding of 12.
            ConstraintCardView.super.setPadding(left + rect.left, top + rect.top, right + rect.right, bottom + rect.bottom);
        }

        @Override
        public View getCardView() {
            return ConstraintCardView.this;
        }

        @Override
        public void setCardBackground(Drawable drawable) {
            this.background = drawable;
            ConstraintCardView.this.setBackgroundDrawable(drawable);
        }

        @Override
        public boolean getPreventCornerOverlap() {
            return ConstraintCardView.this.getPreventCornerOverlap();
        }

        @Override
        public boolean getUseCompatPadding() {
            return ConstraintCardView.this.getUseCompatPadding();
        }

        @Override
        public Drawable getCardBackground() {
            return this.background;
        }
    };
    int minimumHeight;
    int minimumWidth;
    private boolean preventCornerOverlap;
    private boolean useCompatPadding;

    static {
        // Runs once when the class loads, before any card is built.
        IMPL.initStatic();
    }

    public ConstraintCardView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, CardAttrs.cardStyle);
    }

    public ColorStateList getCardBackgroundColor() {
        return IMPL.getBackgroundColor(this.delegate);
    }

    public float getCardElevation() {
        return IMPL.getElevation(this.delegate);
    }

    public int getContentPaddingBottom() {
        return this.contentPadding.bottom;
    }

    public int getContentPaddingLeft() {
        return this.contentPadding.left;
    }

    public int getContentPaddingRight() {
        return this.contentPadding.right;
    }

    public int getContentPaddingTop() {
        return this.contentPadding.top;
    }

    public float getMaxCardElevation() {
        return IMPL.getMaxElevation(this.delegate);
    }

    public boolean getPreventCornerOverlap() {
        return this.preventCornerOverlap;
    }

    public float getRadius() {
        return IMPL.getRadius(this.delegate);
    }

    public boolean getUseCompatPadding() {
        return this.useCompatPadding;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int makeMeasureSpec;
        int makeMeasureSpec2;
        CardImpl cardImpl = IMPL;
        // Minimum sizes are enforced only for AT_MOST (Integer.MIN_VALUE) and EXACTLY
        // (1073741824). UNSPECIFIED specs pass through unchanged because they set no bound.
        if (!(cardImpl instanceof CardImplBase)) {
            // Never measure smaller than the card's own minimum size.
            int mode = View.MeasureSpec.getMode(widthMeasureSpec);
            if (mode == Integer.MIN_VALUE || mode == 1073741824) {
                // For example, a minimum width of 95.2 rounds up to 96, so an AT_MOST 80 spec
                // becomes AT_MOST 96, while AT_MOST 120 stays 120.
                makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(Math.max((int) Math.ceil(cardImpl.getMinWidth(this.delegate)), View.MeasureSpec.getSize(widthMeasureSpec)), mode);
            } else {
                makeMeasureSpec = widthMeasureSpec;
            }
            int mode2 = View.MeasureSpec.getMode(heightMeasureSpec);
            if (mode2 == Integer.MIN_VALUE || mode2 == 1073741824) {
                makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(Math.max((int) Math.ceil(cardImpl.getMinHeight(this.delegate)), View.MeasureSpec.getSize(heightMeasureSpec)), mode2);
            } else {
                makeMeasureSpec2 = heightMeasureSpec;
            }
            super.onMeasure(makeMeasureSpec, makeMeasureSpec2);
            return;
        }
        // On the CardImplBase path the specs reach ConstraintLayout unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setMinimumHeight(int minHeight) {
        // Kept in a field as well as being passed on to View.
        this.minimumHeight = minHeight;
        super.setMinimumHeight(minHeight);
    }

    @Override
    public void setMinimumWidth(int minWidth) {
        this.minimumWidth = minWidth;
        super.setMinimumWidth(minWidth);
    }

    // Padding is controlled by the card delegate; outside calls are ignored.
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
    }

    /**
     * Relative padding is ignored too, so start and end values cannot override the delegate's
     * padding.
     */
    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
    }

    /**
     * Content padding sits inside the shadow padding, and the CardImpl recomputes the total
     * through the delegate.
     */
    public void setContentPadding(int left, int top, int right, int bottom) {
        this.contentPadding.set(left, top, right, bottom);
        IMPL.updatePadding(this.delegate);
    }

    public ConstraintCardView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Assigned after the delegate's field initializer has run, which is fine because the
        // delegate reads these only when it is called.
        this.contentPadding = new Rect();
        this.shadowBounds = new Rect();
        Context context2 = getContext();
        // Falls back to CardStyles.defaultCard for values set neither in XML nor through the style
        // attribute.
        TypedArray obtainStyledAttributes = context2.obtainStyledAttributes(attributeSet, ResourceIds.CardViewAttrs, defStyleAttr, CardStyles.defaultCard);
        int backgroundColorIndex = CardStyleable.backgroundColor;
        ColorStateList colorStateList;
        if (obtainStyledAttributes.hasValue(backgroundColorIndex)) {
            colorStateList = obtainStyledAttributes.getColorStateList(backgroundColorIndex);
        } else {
            // Pick the light or dark card color from the brightness of the theme background.
            TypedArray obtainStyledAttributes2 = getContext().obtainStyledAttributes(BACKGROUND_ATTRS);
            // A missing color reads as 0 (transparent black), whose HSV value is 0, so the dark
            // card color is chosen.
            int color = obtainStyledAttributes2.getColor(0, 0);
            obtainStyledAttributes2.recycle();
            float[] fArr = new float[3];
            Color.colorToHSV(color, fArr);
            // fArr[2] is brightness from 0 to 1. For example, a background of 0xFFFAFAFA gives
            // about 0.98, which selects the light card color.
            colorStateList = ColorStateList.valueOf(fArr[2] > 0.5f ? getResources().getColor(CardColors.lightBackground) : getResources().getColor(CardColors.darkBackground));
        }
        float dimension = obtainStyledAttributes.getDimension(CardStyleable.cornerRadius, 0.0f);
        float dimension2 = obtainStyledAttributes.getDimension(CardStyleable.elevation, 0.0f);
        float dimension3 = obtainStyledAttributes.getDimension(CardStyleable.maxElevation, 0.0f);
        this.useCompatPadding = obtainStyledAttributes.getBoolean(CardStyleable.useCompatPadding, false);
        this.preventCornerOverlap = obtainStyledAttributes.getBoolean(CardStyleable.preventCornerOverlap, true);
        // Shared padding used for any side not set on its own. For example, contentPadding 16 with
        // contentPaddingTop 4 gives left, top, right, bottom of 16, 4, 16, 16.
        int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(CardStyleable.contentPadding, 0);
        this.contentPadding.left = obtainStyledAttributes.getDimensionPixelSize(CardStyleable.contentPaddingLeft, dimensionPixelSize);
        this.contentPadding.top = obtainStyledAttributes.getDimensionPixelSize(CardStyleable.contentPaddingTop, dimensionPixelSize);
        this.contentPadding.right = obtainStyledAttributes.getDimensionPixelSize(CardStyleable.contentPaddingRight, dimensionPixelSize);
        this.contentPadding.bottom = obtainStyledAttributes.getDimensionPixelSize(CardStyleable.contentPaddingBottom, dimensionPixelSize);
        // Raises max elevation to at least the elevation. For example, an elevation of 8 with a
        // max of 4 becomes 8 and 8.
        if (dimension2 > dimension3) {
            dimension3 = dimension2;
        }
        // Stored only in the fields; View's own minimum sizes are not set from these attributes
        // here.
        this.minimumWidth = obtainStyledAttributes.getDimensionPixelSize(CardStyleable.minWidth, 0);
        this.minimumHeight = obtainStyledAttributes.getDimensionPixelSize(CardStyleable.minHeight, 0);
        obtainStyledAttributes.recycle();
        TypedArray obtainStyledAttributes3 = context2.obtainStyledAttributes(attributeSet, ResourceIds.CardColorAttrs, defStyleAttr, Styles.defaultCardColor);
        int colorIndex = ResourceIds.CardColorAttrs_color;
        // Optional second color, null when the attribute is missing; it is passed to initialize as
        // the secondary color.
        ColorStateList colorStateList2 = obtainStyledAttributes3.hasValue(colorIndex) ? obtainStyledAttributes3.getColorStateList(colorIndex) : null;
        obtainStyledAttributes3.recycle();
        // Called last, after contentPadding and both options are set, so anything the
        // implementation asks of the delegate already has its final values.
        IMPL.initialize(this.delegate, context2, colorStateList, colorStateList2, dimension, dimension2, dimension3);
    }
}
