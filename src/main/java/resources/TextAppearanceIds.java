package resources;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class TextAppearanceIds {

    public static final int[] textAppearance = R.styleable.TextAppearance;
    /**
     * Index of android:textSize within the textAppearance array.
     */
    public static final int textAppearanceTextSize = R.styleable.TextAppearance_android_textSize;

    private TextAppearanceIds() {
    }
}
