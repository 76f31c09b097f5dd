package attrs;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class AttrRes {

    /**
     * The theme attribute that names the default radio button style.
     */
    public static final int radioButtonStyle = R.attr.radioButtonStyle;

    private AttrRes() {
    }
}
