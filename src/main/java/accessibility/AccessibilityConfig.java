package accessibility;

import com.jaltatia.tpmifi.data.PreferenceHelper;

/**
 * The app's own accessibility settings, kept in the preferences under the keys that
 * CustomFontPreferences writes.
 */
public final class AccessibilityConfig {
    /**
     * Both fields hold the same single object, so callers may use either name.
     */
    public static final AccessibilityConfig INSTANCE = new AccessibilityConfig();
    public static final AccessibilityConfig instance = INSTANCE;

    private AccessibilityConfig() {
    }

    public boolean isHighContrastEnabled() {
        // False until first written; this key is shared with CustomFontPreferences, so both must
        // use the same spelling.
        return PreferenceHelper.getInstance().getBoolean("APP_CUSTOM_COLOR_CONTRAST", false);
    }

    public void setHighContrastEnabled(boolean enabled) {
        PreferenceHelper.getInstance().putBoolean("APP_CUSTOM_COLOR_CONTRAST", enabled);
    }
}
