/*
 * Holds the app's custom font state in memory. It loads the preferences lazily on the first call
 * after PreferenceHelper exists. Setters change only the pending state. applyChanges copies that
 * state to the scale the pages read, and save persists it; each is a separate step. Every method
 * is synchronized and calls load first.
 */
package manager;

import com.jaltatia.tpmifi.data.PreferenceHelper;

/**
 * The app's own font size: whether the custom size is on and its scale, read from the preferences
 * that CustomFontPreferences writes. applyChanges makes the pages use it (FontScaleConfig reads the
 * applied scale), save writes the state back to the preferences.
 */
public final class AccessibilityManager {
    /**
     * Created eagerly, while the preferences may not be set up yet; that is why loading waits
     * until first use.
     */
    public static final AccessibilityManager instance = new AccessibilityManager();

    private static final String KEY_CUSTOM_FONT = "APP_IS_CUSTOM_FONT";
    private static final String KEY_CUSTOM_FONT_SIZE = "APP_CUSTOM_FONT_SIZE";

    /**
     * Set once the stored values are read, so later calls never overwrite in-memory changes with
     * the stored ones.
     */
    private boolean loaded;
    private boolean largeTextEnabled;
    private float textScale = 1.0F;
    /**
     * 0 while the custom size is off: the pages then keep the system's font scale.
     */
    private float appliedScale;

    private AccessibilityManager() {
    }

    /**
     * Reads the stored state once the preferences are set up (the application does that first).
     */
    private void load() {
        PreferenceHelper preferences = PreferenceHelper.getInstance();
        // While PreferenceHelper is still null, nothing is read and the defaults stand (off, scale
        // 1.0, applied 0); the next call tries again.
        if (!loaded && preferences != null) {
            loaded = true;
            largeTextEnabled = preferences.getBoolean(KEY_CUSTOM_FONT, false);
            textScale = preferences.getFloat(KEY_CUSTOM_FONT_SIZE, 1.0F);
            appliedScale = largeTextEnabled ? textScale : 0F;
        }
    }

    public synchronized float getTextScale() {
        load();
        return textScale;
    }

    public synchronized void setTextScale(float scale) {
        load();
        // Calling load first matters: otherwise a later first load would replace this value with
        // the stored one. The pages see it only after applyChanges.
        textScale = scale;
    }

    public synchronized boolean isLargeTextEnabled() {
        load();
        return largeTextEnabled;
    }

    public synchronized void setLargeTextEnabled(boolean enabled) {
        load();
        largeTextEnabled = enabled;
    }

    public synchronized void applyChanges() {
        load();
        // For example, on with scale 1.2 gives 1.2, and off gives 0 whatever textScale holds.
        appliedScale = largeTextEnabled ? textScale : 0F;
    }

    public synchronized void save() {
        load();
        PreferenceHelper preferences = PreferenceHelper.getInstance();
        // Writes the pending state, not the applied scale; applyChanges and save are independent
        // steps.
        preferences.putBoolean(KEY_CUSTOM_FONT, largeTextEnabled);
        preferences.putFloat(KEY_CUSTOM_FONT_SIZE, textScale);
    }

    /**
     * The font scale the pages use: the custom one while it is on, 0 (the system's) otherwise.
     */
    public synchronized float getAppliedScale() {
        load();
        return appliedScale;
    }
}
