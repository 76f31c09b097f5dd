package com.jaltatia.tpmifi.common;

import app.controller.WifiConfigHelper;

/**
 * Whether the device can show the Wi-Fi password on its own screen, as its feature list says.
 */
public class DisplaySettings {

    public static void setSupportDisplayPassword(boolean support) {
        WifiConfigHelper.setEnabled(support);
    }

    public static void setPasswordDisplay(boolean support) {
        // A second name for setSupportDisplayPassword; both reach WifiConfigHelper.setEnabled.
        setSupportDisplayPassword(support);
    }
}
