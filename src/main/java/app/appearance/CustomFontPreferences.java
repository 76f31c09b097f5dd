/*
 * Stores three accessibility display settings in the shared PreferenceHelper store under fixed
 * keys: custom font on or off, color contrast on or off, and a float font size. The label and hint
 * getters each return a fixed asset path for a font size preview file instead of reading stored
 * values.
 */
package app.appearance;

import com.jaltatia.tpmifi.data.PreferenceHelper;

import app.accessibility.AccessibilitySettingsRepository;

public final class CustomFontPreferences implements AccessibilitySettingsRepository {
    @Override
    public void setCustomFont(boolean enabled) {
        PreferenceHelper.getInstance().putBoolean("APP_IS_CUSTOM_FONT", enabled);
    }

    @Override
    public void setCustomColorContrast(boolean enabled) {
        PreferenceHelper.getInstance().putBoolean("APP_CUSTOM_COLOR_CONTRAST", enabled);
    }

    @Override
    public void setCustomFontSize(float value) {
        PreferenceHelper.getInstance().putFloat("APP_CUSTOM_FONT_SIZE", value);
    }

    @Override
    public String getAccessibilityLabel() {
        return "accessibility/font_size_preview_first.pag";
    }

    @Override
    public String getAccessibilityHint() {
        return "accessibility/font_size_preview_second.pag";
    }
}
