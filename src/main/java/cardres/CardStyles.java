package cardres;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class CardStyles {

    /**
     * The card style used when the theme sets none.
     */
    public static final int defaultCard = R.style.CardView;

    private CardStyles() {
    }
}
