/*
 * Keeps one process-wide record of the chosen profile, its Wi-Fi settings, an enabled flag and the
 * selected profile name, shared by every caller of getInstance. The objects stay null and the flag
 * false until they are set.
 */
package app.quicksetup;

import com.jaltatia.tpmifi.ui.quicksetup.ProfileInfo;

public class QuickSetupProfileState {
    private WifiSettings profileConfig;
    private ProfileInfo profileInfo;
    private boolean enabled;
    private String selectedProfileName;

    /**
     * Created on the first call to getInstance, through class initialization of this holder.
     */
    private static class SingletonHolder {
        private static final QuickSetupProfileState INSTANCE = new QuickSetupProfileState();

        static QuickSetupProfileState getInstance() {
            return INSTANCE;
        }
    }

    public static QuickSetupProfileState getInstance() {
        return SingletonHolder.getInstance();
    }

    public ProfileInfo getProfileInfo() {
        return profileInfo;
    }

    public String getProfileName() {
        return selectedProfileName;
    }

    public WifiSettings getProfileConfig() {
        return profileConfig;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setProfileInfo(ProfileInfo profileInfo) {
        this.profileInfo = profileInfo;
    }

    public void setProfileName(String selectedProfileName) {
        this.selectedProfileName = selectedProfileName;
    }

    public void setProfileConfig(WifiSettings profileConfig) {
        this.profileConfig = profileConfig;
    }
 }
