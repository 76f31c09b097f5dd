package resources;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class DefaultAttrs {

    public static final int timePickerStyle = R.attr.timePickerStyle;
    /**
     * Both fields alias R attributes of the same name.
     */
    public static final int blankViewStyle = R.attr.blankViewStyle;

    private DefaultAttrs() {
    }
}
