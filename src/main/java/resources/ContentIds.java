package resources;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class ContentIds {

    /**
     * An alias of the R string of the same name.
     */
    public static final int errorPrefix = R.string.errorPrefix;

    private ContentIds() {
    }
}
