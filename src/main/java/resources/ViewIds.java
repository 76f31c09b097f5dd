package resources;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class ViewIds {

    public static final int progressIndicator = R.id.progressIndicator;
    public static final int progressText = R.id.progressText;

    private ViewIds() {
    }
}
