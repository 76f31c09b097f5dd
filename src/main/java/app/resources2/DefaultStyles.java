package app.resources2;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class DefaultStyles {

    /**
     * A theme attribute, not a style; pass it as defStyleAttr.
     */
    public static final int itemViewStyle = R.attr.itemViewStyle;

    private DefaultStyles() {
    }
}
