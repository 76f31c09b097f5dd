package app.resources;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class CommonStrings {

    public static final int helperTextPrefix = R.string.design_helper_text_prefix;
    /**
     * The name differs from the resource design_password_toggle, so search by the resource.
     */
    public static final int passwordToggleDescription = R.string.design_password_toggle;

    private CommonStrings() {
    }
}
