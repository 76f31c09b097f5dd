package app.resources2;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class StyleIds {

    /**
     * Holds a Material Components switch style, not a style named in this app.
     */
    public static final int switchMaterialStyle = R.style.Widget_MaterialComponents_CompoundButton_Switch;

    private StyleIds() {
    }
}
