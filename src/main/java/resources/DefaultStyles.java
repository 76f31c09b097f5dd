package resources;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class DefaultStyles {

    public static final int defaultStyleRes = R.style.Widget_MaterialComponents_Button;

    private DefaultStyles() {
    }
}
