/*
 * Maps the generated ScalableText and UnderlineTextView styleable arrays and their attribute
 * indices onto plain constants, so widget code reads all of them from one class.
 */
package textresources;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class ResourceIds {

    /**
     * The array goes to obtainStyledAttributes; each index after it is a position in that array,
     * so it is valid only on a TypedArray obtained with that array.
     */
    public static final int[] scalableText = R.styleable.ScalableText;
    public static final int scalableTextAppearance = R.styleable.ScalableText_android_textAppearance;
    public static final int scalableTextSize = R.styleable.ScalableText_android_textSize;
    public static final int scalableTextFontFamilyName = R.styleable.ScalableText_fontFamilyName;
    public static final int scalableTextEnabled = R.styleable.ScalableText_scaleEnabled;
    public static final int[] underlineTextView = R.styleable.UnderlineTextView;
    public static final int underlineTextViewUnderlined = R.styleable.UnderlineTextView_underlined;
    public static final int underlineTextViewUnderlinedAlternate = R.styleable.UnderlineTextView_underlinedAlternate;

    private ResourceIds() {
    }
}
