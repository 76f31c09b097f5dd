/*
 * Gives the accessibility screens short names for string resource ids. Each name is copied from
 * the generated R class, so it always matches the current build.
 */
package res;

import com.jaltatia.tpmifi.R;

/**
 * String ids of the accessibility screens.
 */
public final class StringResIds {
    public static final int accessibilityTitle = R.string.layout_accessibility;
    /**
     * The labels shown for a setting that is on or off.
     */
    public static final int stateOn = R.string.common_on;
    public static final int stateOff = R.string.common_off;
    public static final int followSystemFormat = R.string.access_follow_system;
    public static final int fontSizeTitle = R.string.access_font_size;
    public static final int defaultLabel = R.string.access_default;

    private StringResIds() {
    }
}
