/*
 * A flat, text-only button built on BaseButton. parseAttributes reads android:text and
 * android:background from XML, adds a centred, bold, upper-case label and records the background
 * colour. init sets minimum sizes and a background drawable. onDraw paints an expanding ripple
 * circle and calls the click listener once the circle reaches the view's width. setBackgroundColor
 * records the colour and recolours the label.
 */
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import display.ViewUtils;
import res.DrawableRes;

/**
 * A flat button with a ripple animation.
 */
public class ButtonFlat extends BaseButton {

    TextView label;

    public ButtonFlat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getRippleColor() {
        return Color.parseColor("#88DDDDDD");
    }

    @Override
    protected void parseAttributes(AttributeSet attrs) {
        // Text
        int stringId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text",
                -1);
        String text;
        // A string resource ID takes precedence over a literal text value.
        if (stringId != -1) {
            text = getResources().getString(stringId);
        } else {
            text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
        }
        // With no text attribute, no label is created and label stays null.
        if (text != null) {
            label = new TextView(getContext());
            label.setText(text.toUpperCase());
            // The label is added before the background is parsed, so the setBackgroundColor call
            // below also recolours it.
            label.setTextColor(currentColor);
            label.setTypeface(null, Typeface.BOLD);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // -1 is RelativeLayout.TRUE, which switches the centring rule on.
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            label.setLayoutParams(params);
            addView(label);
        }

        int colorId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background",
                -1);
        if (colorId != -1) {
            setBackgroundColor(getResources().getColor(colorId));
        } else {
            // -1 is both the default and the "not set" marker. An opaque white colour, 0xFFFFFFFF,
            // is also -1 as an int and takes the same path.
            int color = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "background",
                    -1);
            // The XML colour is stored even when it is -1.
            xmlBackgroundColor = color;
            if (color != -1)
                setBackgroundColor(color);
        }
    }

    @Override
    protected void init() {
        // These sizes are converted with ViewUtils.toPx before use. divisor sets the ripple's base
        // radius as height / divisor.
        minHeight = 36;
        minWidth = 88;
        divisor = 3;

        setMinimumHeight(ViewUtils.toPx(minHeight, getResources()));
        setMinimumWidth(ViewUtils.toPx(minWidth, getResources()));
        setBackgroundResource(DrawableRes.flatButtonBackground);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // circleX of -1 means no ripple is in progress.
        if (circleX != -1) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(getRippleColor());
            canvas.drawCircle(circleX, circleY, circleRadius, paint);
            // The radius grows only while it is above height / divisor, using integer division.
            // With a height of 100 and divisor 3 the threshold is 33. After the reset below the
            // radius equals 33, so this check alone does not start growth.
            if (circleRadius > getHeight() / divisor) {
                circleRadius += rippleSpeed;
            }
            // The ripple ends once it covers the width. Position and radius are reset, and only
            // then is the click delivered.
            if (circleRadius >= getWidth()) {
                circleX = -1;
                circleY = -1;
                circleRadius = getHeight() / divisor;
                if (clickListener != null && clickEnabled) {
                    clickListener.onClick(this);
                }
            }
            // The view is redrawn every frame while a ripple is active.
            invalidate();
        }
    }

    /**
     * Sets the button background color and the label's text color.
     */
    @Override
    public void setBackgroundColor(int color) {
        // The superclass is not called: the colour is stored and applied to the label.
        // enabledColor changes only while the view is enabled.
        currentColor = color;
        if (isEnabled()) {
            enabledColor = currentColor;
        }
        if (label != null) {
            label.setTextColor(color);
        }
    }

}
