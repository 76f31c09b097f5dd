/*
 * Connects the accessibility settings screen to two sources of state. Each setter first saves the
 * value through the repository and then pushes it into the DisplaySettings or ScreenReaderState
 * singleton. The font-scale, contrast and screen-reader getters read back from those singletons,
 * and the two label getters read from the repository.
 */
package com.jaltatia.apps.feature.account.accessibility.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.jaltatia.apps.architecture.BaseViewModel;

import display.DisplaySettings;

import repository.AccessibilitySettingsRepository;

import screenreader.ScreenReaderState;

public final class AccessibilitySettingsViewModel extends BaseViewModel {
    private final AccessibilitySettingsRepository repository;

    public AccessibilitySettingsViewModel(SavedStateHandle stateHandle, AccessibilitySettingsRepository repository) {
        super(stateHandle);
        this.repository = repository;
    }

    public final float getFontScale() {
        return DisplaySettings.INSTANCE.getFontScale();
    }

    /**
     * The order matters: the scale is saved, stored in DisplaySettings and applied, and only then
     * are listeners notified, so notification follows the applied change.
     */
    public final void setFontScale(float scale) {
        repository.setFontScale(scale);
        DisplaySettings.INSTANCE.setFontScale(scale);
        DisplaySettings.INSTANCE.applyChanges();
        DisplaySettings.INSTANCE.notifyChanged();
    }

    public final boolean isHighContrastEnabled() {
        return DisplaySettings.INSTANCE.isHighContrastEnabled();
    }

    public final void setHighContrastEnabled(boolean enabled) {
        repository.setHighContrastEnabled(enabled);
        DisplaySettings.INSTANCE.setHighContrastEnabled(enabled);
    }

    /**
     * Returns the screen-reader flag that setScreenReaderEnabled writes, read from
     * ScreenReaderState rather than from the repository.
     */
    public final boolean isAccessibilityEnabled() {
        return ScreenReaderState.INSTANCE.isEnabled();
    }

    public final void setScreenReaderEnabled(boolean enabled) {
        repository.setScreenReaderEnabled(enabled);
        ScreenReaderState.INSTANCE.setEnabled(enabled);
    }

    public final String getScaleLabel() {
        return repository.getScaleLabel();
    }

    public final String getSecondaryLabel() {
        return repository.getSecondaryLabel();
    }
}
