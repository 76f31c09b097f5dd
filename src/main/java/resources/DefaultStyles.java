package resources;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class DefaultStyles {

    /**
     * defaultStyleRes is the stock Material button style; the other fields are the app's own
     * widget styles.
     */
    public static final int defaultStyleRes = R.style.Widget_MaterialComponents_Button;
    public static final int indeterminateProgressButton = R.style.Widget_IndeterminateProgressButton;
    public static final int loadingIndicator = R.style.Widget_LoadingIndicator;
    public static final int Widget_TimePicker = R.style.Widget_TimePicker;
    public static final int blankView = R.style.Widget_BlankView;

    private DefaultStyles() {
    }
}
