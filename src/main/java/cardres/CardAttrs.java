package cardres;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class CardAttrs {

    /**
     * The theme attribute that names the default card style.
     */
    public static final int cardStyle = R.attr.cardStyle;

    private CardAttrs() {
    }
}
