package app.resources2;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class Strings {

    /**
     * The last two fields are renamed from design_password_hidden and design_password_visible.
     */
    public static final int clickedState = R.string.clickedState;
    public static final int linkLabel = R.string.linkLabel;
    public static final int passwordHiddenDescription = R.string.design_password_hidden;
    public static final int passwordVisibleDescription = R.string.design_password_visible;

    private Strings() {
    }
}
