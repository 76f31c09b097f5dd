package resources;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class DefaultStrings {

    /**
     * loading points at the design_loading string.
     */
    public static final int loading = R.string.design_loading;

    private DefaultStrings() {
    }
}
