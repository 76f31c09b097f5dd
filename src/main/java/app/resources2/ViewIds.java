/*
 * R.id values for selection controls, a loading indicator, leading and trailing icons, a divider,
 * a text view and a background layer.
 */
package app.resources2;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class ViewIds {

    public static final int radio_button = R.id.radio_button;
    public static final int checkbox = R.id.checkbox;
    public static final int switch_button = R.id.switch_button;
    public static final int loading_indicator = R.id.loading_indicator;
    public static final int leading_icon = R.id.leading_icon;
    public static final int trailing_icon = R.id.trailing_icon;
    /**
     * Same value as Ids.divider; both read R.id.divider, so either name finds the same view.
     */
    public static final int divider = R.id.divider;
    public static final int text_view = R.id.text_view;
    public static final int background_layer = R.id.background_layer;

    private ViewIds() {
    }
}
