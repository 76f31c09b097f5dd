package app.resources2;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class AttrRes {

    /**
     * Theme attributes, not styles; pass them as defStyleAttr so the theme supplies the style.
     */
    public static final int singleLineItemViewStyle = R.attr.singleLineItemViewStyle;
    public static final int listSectionViewStyle = R.attr.listSectionViewStyle;

    private AttrRes() {
    }
}
