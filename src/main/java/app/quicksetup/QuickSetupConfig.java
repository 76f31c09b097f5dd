/*
 * Holds the quick-setup choices that are gathered across steps in one process-wide instance: time
 * zone, profile name, WAN and Wi-Fi configuration. Each field stays null until its setter runs.
 * Getters return the stored reference itself, so later steps read what earlier ones wrote.
 */
package app.quicksetup;

import com.jaltatia.tpmifi.libnetwork.model.timezone.TimeZoneInfo;
import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurationAndStatus;
import com.jaltatia.tpmifi.libnetwork.model.wlan.WifiConfiguration;

public class QuickSetupConfig {
    private TimeZoneInfo timeZone;
    private String profileName;
    private WanConfigurationAndStatus wanConfig;
    private WifiConfiguration wifiConfig;

    /**
     * The holder class is initialized the first time getInstance runs, so the single instance is
     * created lazily through JVM class initialization.
     */
    private static class SingletonHolder {
        private static final QuickSetupConfig INSTANCE = new QuickSetupConfig();

        static QuickSetupConfig getInstance() {
            return INSTANCE;
        }
    }

    public static QuickSetupConfig getInstance() {
        return SingletonHolder.getInstance();
    }

    public String getProfileName() {
        return profileName;
    }

    public TimeZoneInfo getTimeZone() {
        return timeZone;
    }

    public WanConfigurationAndStatus getWanConfig() {
        return wanConfig;
    }

    public WifiConfiguration getWifiConfig() {
        return wifiConfig;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public void setTimeZone(TimeZoneInfo timeZone) {
        this.timeZone = timeZone;
    }

    public void setWanConfig(WanConfigurationAndStatus wanConfig) {
        this.wanConfig = wanConfig;
    }

    public void setWifiConfig(WifiConfiguration wifiConfig) {
        this.wifiConfig = wifiConfig;
    }
 }
