package app.resources2;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class Styles {

    /**
     * normalStyle and errorStyle hold TextAppearance styles; the other fields hold Widget styles.
     */
    public static final int defaultStyle = R.style.Widget_InnerErrorTextField;
    public static final int alternateStyle = R.style.Widget_InnerErrorTextField_Alternate;
    public static final int normalStyle = R.style.TextAppearance_InnerErrorTextField_Helper;
    public static final int errorStyle = R.style.TextAppearance_InnerErrorTextField_Error;
    public static final int popupStyle = R.style.Widget_Popup;

    private Styles() {
    }
}
