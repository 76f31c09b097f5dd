/*
 * Holds R.id values grouped by resource name prefix: item, listSection, tooltip and search, plus
 * the unprefixed back, clear and blank view ids.
 */
package app.resources2;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class IdRes {

    public static final int itemLayer = R.id.itemLayer;
    public static final int itemDescription = R.id.itemDescription;
    public static final int listSectionTitle = R.id.listSectionTitle;
    public static final int listSectionAction = R.id.listSectionAction;
    public static final int listSectionLoading = R.id.listSectionLoading;
    public static final int listSectionLoadingSecondary = R.id.listSectionLoadingSecondary;
    public static final int tooltip_message = R.id.tooltip_message;
    public static final int tooltip_card = R.id.tooltip_card;
    /**
     * The search and tooltip constants keep the snake-case resource names exactly, while the item
     * and listSection ones use camel case; the values match either way.
     */
    public static final int search_root = R.id.search_root;
    public static final int search_background = R.id.search_background;
    public static final int search_input = R.id.search_input;
    public static final int suggestions_list = R.id.suggestions_list;
    public static final int back_button = R.id.back_button;
    public static final int clear_button = R.id.clear_button;
    public static final int search_icon = R.id.search_icon;
    public static final int blank_view = R.id.blank_view;

    private IdRes() {
    }
}
