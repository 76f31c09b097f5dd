/*
 * Reads Wi-Fi power settings from a WifiConfigurationInfo. Each static getter passes the field
 * through unchanged and returns 0 when the configuration is missing.
 */
package app.controller;

import com.jaltatia.tpmifi.libnetwork.model.powersave.WifiConfigurationInfo;

import app.settings.ModuleType;

public class PowerSaveController extends BaseController {
    private static final String powerSaveModule;

    static {
        powerSaveModule = ModuleType.POWER_SAVE.getModuleName();
    }

    protected PowerSaveController() {
        super(null);
    }

    public static int getPowerLevel(WifiConfigurationInfo wifiConfigurationInfo) {
        return wifiConfigurationInfo == null ? 0 : wifiConfigurationInfo.getPowerLevel();
    }

    /**
     * The Wi-Fi range screens call the power level the range level.
     */
    public static int getRangeLevel(WifiConfigurationInfo wifiConfigurationInfo) {
        return getPowerLevel(wifiConfigurationInfo);
    }

    /**
     * The value is returned in whatever unit the configuration stores. A null configuration gives
     * 0, the same as the other getters.
     */
    public static int getAutoDisableTime(WifiConfigurationInfo wifiConfigurationInfo) {
        return wifiConfigurationInfo == null ? 0 : wifiConfigurationInfo.getAutoDisableTime();
    }
}
