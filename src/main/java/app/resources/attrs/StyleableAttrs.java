/*
 * Points at R.styleable attribute arrays of custom views. Each field is the same array object as
 * its R entry, so a write to an element through either name changes both. A view passes one of
 * these arrays to obtainStyledAttributes and reads each value at that attribute's position in the
 * array.
 */
package app.resources.attrs;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class StyleableAttrs {

    public static final int[] circularProgressBar = R.styleable.circularProgressBar;
    public static final int[] TPRatingBar = R.styleable.TPRatingBar;
    public static final int[] RoundPoint = R.styleable.RoundPoint;
    public static final int[] TpProgressBar = R.styleable.TpProgressBar;
    public static final int[] TpTransferProgressBar = R.styleable.TpTransferProgressBar;
    public static final int[] EditTextWithUnit = R.styleable.EditTextWithUnit;
    public static final int[] NewEdittextWithUnit = R.styleable.NewEdittextWithUnit;
    public static final int[] WalkThroughIndicator = R.styleable.WalkThroughIndicator;
    public static final int[] toolbarAttrs = R.styleable.TPToolbar;
    public static final int[] textAppearanceAttrs = R.styleable.ToolbarTextAppearance;

    private StyleableAttrs() {
    }
}
