package app.resources2;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class Layouts {

    /**
     * The fields drop the design_inner_error_ and design_popup_ prefixes of the layouts they hold.
     */
    public static final int textField = R.layout.design_inner_error_text_field;
    public static final int textFieldAlternate = R.layout.design_inner_error_text_field_alternate;
    public static final int listItem = R.layout.design_popup_list_item;

    private Layouts() {
    }
}
