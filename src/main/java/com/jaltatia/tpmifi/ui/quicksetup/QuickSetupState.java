package com.jaltatia.tpmifi.ui.quicksetup;

import com.jaltatia.tpmifi.libnetwork.model.timezone.TimeZoneInfo;

import app.quicksetup.QuickSetupConfig;

/**
 * The older quick-setup view models' name for the device settings kept in QuickSetupConfig.
 */
public class QuickSetupState {
    private static final QuickSetupState INSTANCE = new QuickSetupState();

    public static QuickSetupState getInstance() {
        return INSTANCE;
    }

    /**
     * Reads through on every call with nothing cached, so it returns whatever QuickSetupConfig
     * holds now.
     */
    public TimeZoneInfo getTimeZoneInfo() {
        return QuickSetupConfig.getInstance().getTimeZone();
    }
}
