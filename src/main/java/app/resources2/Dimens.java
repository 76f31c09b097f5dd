package app.resources2;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class Dimens {

    /**
     * The field names drop the design_text_field_ and design_ prefixes of the resources they hold.
     */
    public static final int iconPadding = R.dimen.design_text_field_icon_padding;
    public static final int iconSpacing = R.dimen.design_text_field_icon_spacing;
    public static final int popupMinWidth = R.dimen.design_popup_min_width;

    private Dimens() {
    }
}
