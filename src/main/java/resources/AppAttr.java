package resources;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class AppAttr {

    public static final int theme = R.attr.theme;
    /**
     * themeOverlay reads the Material materialThemeOverlay attribute.
     */
    public static final int themeOverlay = R.attr.materialThemeOverlay;

    private AppAttr() {
    }
}
