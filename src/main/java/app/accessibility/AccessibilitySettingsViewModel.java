package app.accessibility;

import androidx.lifecycle.SavedStateHandle;

import accessibility.AccessibilityConfig;

import com.jaltatia.apps.architecture.BaseViewModel;

import manager.AccessibilityManager;

/**
 * ViewModel for accessibility settings. Bridges the UI layer with the
 * {@link AccessibilitySettingsRepository} and {@link AccessibilityManager}.
 */
public final class AccessibilitySettingsViewModel extends BaseViewModel {

    private final AccessibilitySettingsRepository repository;

    public AccessibilitySettingsViewModel(SavedStateHandle stateHandle,
                                          AccessibilitySettingsRepository accessibilitySettingsRepository) {
        super(stateHandle);
        repository = accessibilitySettingsRepository;
    }

    /**
     * Writes the flag to both the repository and AccessibilityConfig. isHighContrastEnabled reads
     * it back from AccessibilityConfig, not the repository.
     */
    public void setHighContrastEnabled(boolean enabled) {
        repository.setCustomColorContrast(enabled);
        AccessibilityConfig.instance.setHighContrastEnabled(enabled);
    }

    /**
     * Reads from AccessibilityManager, so it reflects the last applied scale rather than the
     * repository value.
     */
    public float getTextScale() {
        return AccessibilityManager.instance.getTextScale();
    }

    public String getAccessibilityLabel() {
        return repository.getAccessibilityLabel();
    }

    public String getAccessibilityHint() {
        return repository.getAccessibilityHint();
    }

    public boolean isLargeTextEnabled() {
        return AccessibilityManager.instance.isLargeTextEnabled();
    }

    public boolean isHighContrastEnabled() {
        return AccessibilityConfig.instance.isHighContrastEnabled();
    }

    public void setTextScale(float textScale) {
        // Persist first, then push the value into the accessibility manager.
        repository.setCustomFontSize(textScale);
        // The new scale is applied before it is saved. Reordering these calls changes what state
        // gets persisted.
        AccessibilityManager accessibilityManager = AccessibilityManager.instance;
        accessibilityManager.setTextScale(textScale);
        accessibilityManager.applyChanges();
        accessibilityManager.save();
    }

    /**
     * Updates the repository and AccessibilityManager together so the stored and active states
     * match.
     */
    public void setLargeTextEnabled(boolean enabled) {
        repository.setCustomFont(enabled);
        AccessibilityManager.instance.setLargeTextEnabled(enabled);
    }
}
