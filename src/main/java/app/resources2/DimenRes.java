package app.resources2;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class DimenRes {

    /**
     * An identifier; getDimensionPixelSize rounds to pixels, getDimension keeps the fraction.
     */
    public static final int corner_radius = R.dimen.corner_radius;

    private DimenRes() {
    }
}
