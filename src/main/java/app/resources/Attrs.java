package app.resources;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class Attrs {

    /**
     * Constant names differ from the attr names: checkBoxStyle reads checkboxStyle and
     * colorChecked reads colorControlActivated, so search by the attr.
     */
    public static final int checkBoxStyle = R.attr.checkboxStyle;
    public static final int colorChecked = R.attr.colorControlActivated;
    public static final int colorUnchecked = R.attr.colorOnSurface;
    public static final int colorBackground = R.attr.colorSurface;
    public static final int buttonStyle = R.attr.buttonStyle;
    public static final int innerErrorTextFieldStyle = R.attr.innerErrorTextFieldStyle;

    private Attrs() {
    }
}
