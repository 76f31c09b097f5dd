/*
 * Exposes the LoadingIndicator styleable array and the index of each of its attributes, so widget
 * code can read a TypedArray through these names.
 */
package resources;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class Styleables {

    /**
     * This array is passed to obtainStyledAttributes. Each index below is a position in it, so the
     * array and the indexes must come from the same R class.
     */
    public static final int[] LoadingIndicator = R.styleable.LoadingIndicator;
    /**
     * The index of the platform contentDescription attribute within the array.
     */
    public static final int LoadingIndicator_contentDescription = R.styleable.LoadingIndicator_android_contentDescription;
    public static final int LoadingIndicator_icon = R.styleable.LoadingIndicator_icon;
    public static final int LoadingIndicator_iconTint = R.styleable.LoadingIndicator_iconTint;
    public static final int LoadingIndicator_textAppearance = R.styleable.LoadingIndicator_textAppearance;
    public static final int LoadingIndicator_textColor = R.styleable.LoadingIndicator_textColor;
    public static final int LoadingIndicator_text = R.styleable.LoadingIndicator_text;
    public static final int LoadingIndicator_mode = R.styleable.LoadingIndicator_mode;
    public static final int LoadingIndicator_pagPaths = R.styleable.LoadingIndicator_pagPaths;

    private Styleables() {
    }
}
