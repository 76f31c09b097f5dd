package resources;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class Layouts {

    /**
     * Each field points at the design_ layout of the same widget.
     */
    public static final int loadingIndicator = R.layout.design_loading_indicator;
    public static final int indeterminateProgressButton = R.layout.design_indeterminate_progress_button;
    public static final int blankView = R.layout.design_blank_view;

    private Layouts() {
    }
}
