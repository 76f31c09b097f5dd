package app.resources2;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class DefaultIds {

    /**
     * Widget_LoadingIndicator is the same style as StyleRes.ListSectionLoading.
     */
    public static final int Widget_LoadingIndicator = R.style.Widget_LoadingIndicator;
    public static final int Widget_ItemView = R.style.Widget_ItemView;

    private DefaultIds() {
    }
}
