package appcompatres;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class StyleableIndices {

    /**
     * These are indices into the SwitchCompat styleable array for reading a TypedArray, not
     * resource ids.
     */
    public static final int switchTrackTintMode = R.styleable.SwitchCompat_trackTintMode;
    public static final int switchThumbTintMode = R.styleable.SwitchCompat_thumbTintMode;

    private StyleableIndices() {
    }
}
