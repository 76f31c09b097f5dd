package app.resources2;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class ColorRes {

    /**
     * Identifiers only; the color itself comes from the context and can differ by theme or
     * configuration.
     */
    public static final int item_background = R.color.item_background;
    public static final int default_tint = R.color.default_tint;
    public static final int soundWaveStart = R.color.soundWaveStart;
    public static final int soundWaveEnd = R.color.soundWaveEnd;

    private ColorRes() {
    }
}
