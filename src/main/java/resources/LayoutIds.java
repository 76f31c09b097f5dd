package resources;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class LayoutIds {

    /**
     * time_picker points at the design_time_picker layout.
     */
    public static final int time_picker = R.layout.design_time_picker;

    private LayoutIds() {
    }
}
