package app.resources2;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class StyleRes {

    /**
     * ListSectionLoading and DefaultIds.Widget_LoadingIndicator hold the same style.
     */
    public static final int SingleLineItemView = R.style.Widget_SingleLineItemView;
    public static final int ListSectionView = R.style.Widget_ListSectionView;
    public static final int ListSectionLoading = R.style.Widget_LoadingIndicator;

    private StyleRes() {
    }
}
