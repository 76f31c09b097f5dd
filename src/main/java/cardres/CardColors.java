package cardres;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class CardColors {

    /**
     * Default card background colours for light and dark themes.
     */
    public static final int lightBackground = R.color.cardview_light_background;
    public static final int darkBackground = R.color.cardview_dark_background;

    private CardColors() {
    }
}
