/*
 * Static getters that read Wi-Fi settings from a WifiConfiguration and return a fixed default when
 * the configuration is null, plus one shared static enabled flag. The defaults differ by field:
 * null for the key, SSID and region data, true for SSID broadcast and OLED password display, and 0
 * for band type.
 */
package app.controller;

import com.jaltatia.tpmifi.libnetwork.model.wlan.WifiConfiguration;

import java.util.ArrayList;

import app.settings.ModuleType;

public class WifiConfigHelper extends BaseController {
    private static final String wlanModule = ModuleType.WLAN.getModuleName();

    protected WifiConfigHelper() {
        super(null);
    }

    public static String getMixedKey(WifiConfiguration wifiConfiguration) {
        String key = null;

        if (wifiConfiguration == null) {
            return null;
        }
        // The key lives in the mixed section, so a valid configuration without that section still
        // yields null.
        if (wifiConfiguration.getMixed() != null) {
            key = wifiConfiguration.getMixed().getKey();
        }

        return key;
    }

    /**
     * The Wi-Fi password, the same key as getMixedKey.
     */
    public static String getPassword(WifiConfiguration wifiConfiguration) {
        return getMixedKey(wifiConfiguration);
    }

    public static boolean isSsidBroadcast(WifiConfiguration wifiConfiguration) {
        return wifiConfiguration == null || wifiConfiguration.isSsidBcast();
    }

    public static String getSsid(WifiConfiguration wifiConfiguration) {
        if (wifiConfiguration == null) {
            return null;
        }

        return wifiConfiguration.getSsid();
    }

    /**
     * Shared by every caller. Only setEnabled and isEnabled touch it, and none of the getters here
     * depend on it.
     */
    public static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        WifiConfigHelper.enabled = enabled;
    }

    public static String getSecurityModeName(WifiConfiguration wifiConfiguration) {
        // Unlike the other getters, this reads the argument directly, so a non-null configuration
        // is required. The mapping is 0 to "nopass", 1 to "WPA", 2 to "WEP", and any other value
        // to an empty string.
        int securityMode = wifiConfiguration.getSecurityMode();
        if (securityMode == 0) {
            return "nopass";
        }
        if (securityMode == 1) {
            return "WPA";
        }
        if (securityMode != 2) {
            return "";
        }
        return "WEP";
    }

    public static int getBandType(WifiConfiguration wifiConfiguration) {
        return wifiConfiguration == null ? 0 : wifiConfiguration.getBandType();
    }

    public static boolean isPasswordShownOnOled(WifiConfiguration wifiConfiguration) {
        return wifiConfiguration == null || wifiConfiguration.isShowPwdInOLED();
    }


    public static String getRegion(WifiConfiguration wifiConfiguration) {
        return wifiConfiguration == null ? null : wifiConfiguration.getRegion();
    }


    public static ArrayList<WifiConfiguration.RegionInfo> getRegionInfoList(WifiConfiguration wifiConfiguration) {
        return wifiConfiguration == null ? null : wifiConfiguration.getRegionInfoList();
    }

}
