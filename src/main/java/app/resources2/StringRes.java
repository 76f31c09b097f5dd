package app.resources2;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class StringRes {

    /**
     * The fields keep the names of the string resources they hold.
     */
    public static final int itemStateDescription = R.string.itemStateDescription;
    public static final int blank_default_title = R.string.blank_default_title;

    private StringRes() {
    }
}
