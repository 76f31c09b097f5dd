package app.accessibility;

/**
 * Where the accessibility settings (custom font, contrast, font size) are stored, and the two
 * font-size preview animations (asset paths) of the font-size screen.
 */
public interface AccessibilitySettingsRepository {
    void setCustomFont(boolean enabled);

    void setCustomColorContrast(boolean enabled);

    /**
     * No range is declared for the font size; each implementation decides what it accepts.
     */
    void setCustomFontSize(float value);

    String getAccessibilityLabel();

    String getAccessibilityHint();
}
