package resources;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class AttrIds {

    /**
     * thumbColor is the theme's colorSurface attribute, not an attribute of its own.
     */
    public static final int thumbColor = R.attr.colorSurface;
    public static final int underlineTextViewStyle = R.attr.underlineTextViewStyle;
    public static final int tabLayoutStyle = R.attr.tabStyle;

    private AttrIds() {
    }
}
