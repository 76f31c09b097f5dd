package theme;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class Attrs {

    /**
     * Holds the listPopupWindowStyle attribute id, under the name the widget code reads.
     */
    public static final int popupAnimationStyle = R.attr.listPopupWindowStyle;

    private Attrs() {
    }
}
