package app.resources2;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class LayoutRes {

    /**
     * The first two fields drop the design_ prefix and _view suffix of their layouts; the last two
     * keep the resource names.
     */
    public static final int singleLineItemView = R.layout.design_single_line_item_view;
    public static final int listSectionView = R.layout.design_list_section_view;
    public static final int tooltip_popup = R.layout.tooltip_popup;
    public static final int search_view = R.layout.search_view;

    private LayoutRes() {
    }
}
