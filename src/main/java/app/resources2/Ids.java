package app.resources2;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class Ids {

    /**
     * The field names drop the inner_error_ prefix of the resources they hold.
     */
    public static final int editText = R.id.inner_error_edit_text;
    public static final int helperText = R.id.inner_error_helper_text;
    public static final int startIcon = R.id.inner_error_start_icon;
    public static final int passwordToggle = R.id.inner_error_password_toggle;
    public static final int clearButton = R.id.inner_error_clear_button;
    /**
     * Same id as ViewIds.divider; both hold R.id.divider.
     */
    public static final int divider = R.id.divider;
    public static final int title = R.id.title;
    public static final int icon = R.id.icon;

    private Ids() {
    }
}
