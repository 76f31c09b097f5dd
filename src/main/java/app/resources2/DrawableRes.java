package app.resources2;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class DrawableRes {

    /**
     * An identifier only; the drawable is loaded through the context.
     */
    public static final int item_overlay = R.drawable.item_overlay;

    private DrawableRes() {
    }
}
