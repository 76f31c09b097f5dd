package resources;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class Attr {

    /**
     * The field name differs from the attribute name: this reads textInputStyle.
     */
    public static final int textInputLayoutStyle = R.attr.textInputStyle;

    private Attr() {
    }
}
