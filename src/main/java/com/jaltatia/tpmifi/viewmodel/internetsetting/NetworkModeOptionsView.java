package com.jaltatia.tpmifi.viewmodel.internetsetting;

import java.util.List;

/**
 * Screen side of NetworkModeSettingsViewModel.loadModes: receives the mode labels and the position
 * of the current mode.
 */
public interface NetworkModeOptionsView {
    /**
     * selectedIndex is a position within modes.
     */
    void showModes(List<String> modes, int selectedIndex);
}
