package app.resources;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class Styles {

    /**
     * Holder of constants only; the private constructor keeps it from being instantiated.
     */
    public static final int defaultCheckBox = R.style.Widget_MaterialComponents_CompoundButton_CheckBox;
    public static final int defaultCardColor = R.style.Widget_CardColor;

    private Styles() {
    }
}
