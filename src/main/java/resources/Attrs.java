package resources;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class Attrs {

    public static final int loadingIndicatorStyle = R.attr.loadingIndicatorStyle;
    /**
     * Both fields alias R attributes of the same name.
     */
    public static final int toolbarStyle = R.attr.toolbarStyle;

    private Attrs() {
    }
}
