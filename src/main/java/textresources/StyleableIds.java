package textresources;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class StyleableIds {

    /**
     * These are attribute ids from R.attr, not indexes into a styleable array.
     */
    public static final int appendDescription = R.attr.appendDescription;
    public static final int showHint = R.attr.showHint;
    public static final int hint = R.attr.hint;

    private StyleableIds() {
    }
}
