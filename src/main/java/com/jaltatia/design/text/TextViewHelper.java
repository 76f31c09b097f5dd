/*
 * Reads scalable-text attributes for a TextView: the text size unit, an optional font family name
 * and a scaling switch. The unit starts at 2, TypedValue's sp unit. loadAttributes sets it from
 * the text appearance and then from an explicit positive text size; setUnit or applyTextAppearance
 * can replace it later. isUnitScalable always reads the latest value, and turning scaling on binds
 * the view through ClickBinder.
 */
package com.jaltatia.design.text;

import accessibility.ClickBinder;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import textresources.ResourceIds;

import resources.TextAppearanceIds;

public final class TextViewHelper {
    private final TextView view;
    private boolean scaleEnabled;
    private String fontFamilyName;
    private int unit;
    private final String tag;

    public TextViewHelper(TextView mView) {
        this.view = mView;
        this.tag = TextViewHelper.class.getSimpleName();
        this.unit = 2;
    }

    public static void loadAttributes$default(TextViewHelper textViewHelper, AttributeSet attributeSet, int defStyleAttr, int defStyleRes, int mask, Object marker) {
        // Bit 2 of mask replaces defStyleAttr with 0 and bit 4 replaces defStyleRes with 0. For
        // example, mask 4 keeps defStyleAttr and forces defStyleRes to 0.
        if ((mask & 2) != 0) {
            defStyleAttr = 0;
        }
        if ((mask & 4) != 0) {
            defStyleRes = 0;
        }
        textViewHelper.loadAttributes(attributeSet, defStyleAttr, defStyleRes);
    }

    public final String getFontFamilyName() {
        return this.fontFamilyName;
    }

    public final void loadAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Null attrs leave the unit unchanged, scaling off and no font family name.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = this.view.getContext().obtainStyledAttributes(attrs, ResourceIds.scalableText, defStyleAttr, defStyleRes);
        int styleId = typedArray.getResourceId(ResourceIds.scalableTextAppearance, 0);
        Context context = this.view.getContext();
        readTextSizeUnit(context, styleId);
        // Only a positive size in the attributes overrides the unit taken from the appearance. A
        // size with no readable value falls back to 2.
        if (typedArray.getDimension(ResourceIds.scalableTextSize, 0.0f) > 0.0f) {
            TypedValue value = typedArray.peekValue(ResourceIds.scalableTextSize);
            this.unit = value != null ? value.getComplexUnit() : 2;
        }
        this.fontFamilyName = typedArray.getString(ResourceIds.scalableTextFontFamilyName);
        this.scaleEnabled = typedArray.getBoolean(ResourceIds.scalableTextEnabled, false);
        if (this.scaleEnabled) {
            ClickBinder.bind(this.view).enable();
        }
        typedArray.recycle();
    }

    public final void applyTextAppearance(Context context, int resId) {
        readTextSizeUnit(context, resId);
    }

    private final void readTextSizeUnit(Context context, int style) {
        // Style 0 means there is no appearance, so the unit is kept.
        if (style == 0) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(style, TextAppearanceIds.textAppearance);
        TypedValue tv = typedArray.peekValue(TextAppearanceIds.textAppearanceTextSize);
        // An appearance without a text size resets the unit to 2.
        this.unit = tv != null ? tv.getComplexUnit() : 2;
        typedArray.recycle();
    }

    // Units 0 and 1 are raw pixels and dips, which do not follow the font scale.
    public final boolean isUnitScalable() {
        return this.unit == 0 || 1 == this.unit;
    }

    public final void setUnit(int unit) {
        this.unit = unit;
    }
}
