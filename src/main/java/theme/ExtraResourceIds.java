package theme;

import com.jaltatia.tpmifi.R;

/**
 * Drawable ids of the font-size preview sheet.
 */
public final class ExtraResourceIds {
    /**
     * A drawable id fixed at build time; ids can change between builds, so it is not stored.
     */
    public static final int iconRes = R.drawable.access_preview_icon;

    private ExtraResourceIds() {
    }
}
