package resources;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class StringIds {

    public static final int minuteSingularDescription = R.string.design_minute_singular;
    /**
     * Singular and plural descriptions for minute values.
     */
    public static final int minutePluralDescription = R.string.design_minute_plural;

    private StringIds() {
    }
}
