package textresources;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class StringIds {

    /**
     * These are string resource ids, passed to getString or setText rather than shown as text.
     */
    public static final int errorCleared = R.string.errorCleared;
    public static final int defaultLabel = R.string.defaultLabel;
    public static final int characterCountPlural = R.string.characterCountPlural;
    public static final int characterCountSingle = R.string.characterCountSingle;

    private StringIds() {
    }
}
