/*
 * Text view that reads an underline flag from its style and applies it as a paint flag. Underlined
 * text gets a bold typeface and other text the default one, and accessibility services are given
 * Button as its class name.
 */
package com.jaltatia.design.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import textresources.ResourceIds;

import helpers.DesignConfig;

import resources.AttrIds;
import textviews.TextViewBase;

public final class UnderlineTextView extends TextViewBase {

    private boolean underlined;

    public UnderlineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, AttrIds.underlineTextViewStyle);
    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                ResourceIds.underlineTextView,
                defStyleAttr,
                0
        );

        try {
            // The alternate-style setting picks which attribute supplies the flag; both default to
            // false.
            setUnderlined(
                    DesignConfig.Companion.useAlternateStyle() ? typedArray.getBoolean(ResourceIds.underlineTextViewUnderlinedAlternate, false)
                            : typedArray.getBoolean(ResourceIds.underlineTextViewUnderlined, false)
            );
            // The typeface is chosen only here, so a later setUnderlined call changes the
            // underline but not the weight.
            setTypeface(underlined ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        } finally {
            typedArray.recycle();
        }

    }

    public final void setUnderlined(boolean enabled) {
        underlined = enabled;
        // Only the underline bit is set or cleared, so the other paint flags are kept.
        setPaintFlags(enabled ? (getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG)
                : (getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG)));
        invalidate();
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        String name = Button.class.getName();
        return name;
    }


}
