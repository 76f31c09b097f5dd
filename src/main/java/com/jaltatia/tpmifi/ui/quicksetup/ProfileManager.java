package com.jaltatia.tpmifi.ui.quicksetup;

import app.quicksetup.QuickSetupProfileState;
import app.quicksetup.WifiSettings;

/**
 * The older quick-setup view models' name for the choices kept in QuickSetupProfileState; the
 * time zone ID is kept where that state keeps the profile name, the wireless settings as its
 * profile config.
 */
public class ProfileManager {
    /**
     * Eagerly created and holds no state, so every call reads or writes QuickSetupProfileState's
     * singleton as it is at that moment.
     */
    private static final ProfileManager INSTANCE = new ProfileManager();

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    public String getTimeZoneId() {
        return QuickSetupProfileState.getInstance().getProfileName();
    }

    /**
     * Overwrites that state's profile name; the time zone ID and profile name can never hold
     * separate values.
     */
    public void setTimeZoneId(String timeZoneId) {
        QuickSetupProfileState.getInstance().setProfileName(timeZoneId);
    }

    public boolean isEnabled() {
        return QuickSetupProfileState.getInstance().isEnabled();
    }

    public ProfileInfo getProfileInfo() {
        return QuickSetupProfileState.getInstance().getProfileInfo();
    }

    public WifiSettings getWirelessSettings() {
        return QuickSetupProfileState.getInstance().getProfileConfig();
    }
}
