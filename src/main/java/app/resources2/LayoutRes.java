package app.resources2;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class LayoutRes {

    public static final int singleLineItemView = R.layout.design_single_line_item_view;
    public static final int listSectionView = R.layout.design_list_section_view;

    private LayoutRes() {
    }
}
