package theme;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class ThemeAttrs {

    public static final int switchStyle = R.attr.switchStyle;
    /**
     * Holds colorControlActivated, the theme's color for controls in the checked state.
     */
    public static final int checkedColor = R.attr.colorControlActivated;

    private ThemeAttrs() {
    }
}
