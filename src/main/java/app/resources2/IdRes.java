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

    private IdRes() {
    }
}
