package app.accessibility;

/**
 * Where the accessibility settings (custom font, contrast, font size) are stored.
 */
public interface AccessibilitySettingsRepository {
    void setCustomFont(boolean enabled);

    void setCustomColorContrast(boolean enabled);

    void setCustomFontSize(float value);
}
