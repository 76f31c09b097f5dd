package resources;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class Layouts {

    public static final int loadingIndicator = R.layout.design_loading_indicator;

    private Layouts() {
    }
}
