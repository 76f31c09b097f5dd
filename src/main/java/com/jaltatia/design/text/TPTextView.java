/*
 * Text view whose background and text color pass through tint helpers, and whose tooltip depends
 * on the text size unit and the system font scale. Every change to text, size, unit or appearance
 * calls refreshText. refreshText either sets the tooltip at once, or clears it and, in a posted
 * task, sets it to the text only if the text is ellipsized. The helpers are field-initialized, so
 * calls made by the superclass constructor find them null. refreshText and setTextColor guard
 * against that, and the constructor loads attributes and refreshes once the helpers exist.
 */
package com.jaltatia.design.text;

import accessibility.ClickBinder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

import tint.BackgroundHelper;
import tint.BackgroundTintable;
import tint.TextColorHelper;
import tint.TextTintable;

import textviews.TextViewBase;

import androidx.appcompat.widget.TooltipCompat;

public class TPTextView extends TextViewBase implements TextTintable, BackgroundTintable {

    private final BackgroundHelper backgroundHelper = new BackgroundHelper(this);

    private final TextColorHelper textColorHelper = new TextColorHelper(this);

    private final TextViewHelper textSizeHelper = new TextViewHelper(this);

    public TPTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TPTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        BackgroundHelper.loadAttributes$default(backgroundHelper, attrs, defStyle, 0, 4, null);
        TextColorHelper.loadAttributes$default(textColorHelper, attrs, defStyle, 0, 4, null);
        textSizeHelper.loadAttributes(attrs, defStyle, 0);
        refreshText();
    }


    private final void refreshText() {
        // Called from the superclass constructor before the helpers are assigned.
        if (textSizeHelper == null) {
            return;
        }

        // With font scale 1.0, or a unit that isUnitScalable rejects, the tooltip is cleared and
        // checked again in the posted task. With scale 1.3 and a unit that isUnitScalable accepts,
        // it is set straight away.
        if (!textSizeHelper.isUnitScalable() || getContext().getResources().getConfiguration().fontScale <= 1) {
            TooltipCompat.setTooltipText(this, null);
            // The ellipsis check runs in a posted task, after the current call has returned.
            post(() -> reapplyText(this));
        } else {
            // A font family name from the attributes takes precedence over the current text as the
            // tooltip.
            String tagText = textSizeHelper.getFontFamilyName();
            if (tagText == null) {
                tagText = getText().toString();
            }
            TooltipCompat.setTooltipText(this, tagText);
        }
    }


    private static final void reapplyText(TPTextView textView) {
        if (ClickBinder.isEllipsized(textView)) {
            TooltipCompat.setTooltipText(textView, textView.getText().toString());
        }
    }

    @Override
    public void applyTextColorTint(ColorStateList list) {
        textColorHelper.setTint(list);
        // The resolved list is applied only when non-null, so a null result keeps the current text
        // color.
        ColorStateList state = textColorHelper.getResolvedColor();
        if (state != null) {
            super.setTextColor(state);
        }
    }

    @Override
    public void applyBackgroundTint(int color) {
        backgroundHelper.setTint(color);
        super.setBackgroundResource(backgroundHelper.getResolvedResource());
    }

    @Override
    public void setBackgroundResource(int resId) {
        backgroundHelper.setBackgroundResource(resId);
        // The superclass always receives the helper's resolved resource rather than resId itself.
        super.setBackgroundResource(backgroundHelper.getResolvedResource());
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        refreshText();
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        textSizeHelper.applyTextAppearance(context, resId);
        refreshText();
    }

    @Override
    public void setTextColor(ColorStateList color) {
        TextColorHelper temp = textColorHelper;
        // Null while the superclass constructor runs; the color is then applied directly, with no
        // tint.
        if (temp == null) {
            super.setTextColor(color);
        }else{
            temp.setTextColor(color);
            ColorStateList state = textColorHelper.getResolvedColor();
            if (state != null) {
                super.setTextColor(state);
            }
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Recording the unit before refreshText lets the tooltip decision use the new unit.
        textSizeHelper.setUnit(unit);
        refreshText();
    }


}
