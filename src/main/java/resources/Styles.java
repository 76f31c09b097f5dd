package resources;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class Styles {

    /**
     * Same style as DefaultStyles.loadingIndicator.
     */
    public static final int loadingIndicator = R.style.Widget_LoadingIndicator;

    private Styles() {
    }
}
