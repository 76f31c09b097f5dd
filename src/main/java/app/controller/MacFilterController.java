/*
 * Turns the deny list of a MAC filter configuration into WifiDevice entries. Each entry is tagged
 * with type 3 and named by its filter description. It holds no state and exposes one static
 * converter.
 */
package app.controller;

import com.jaltatia.tpmifi.libnetwork.model.macfilters.ClientMacFiltersConfiguration;
import com.jaltatia.tpmifi.libnetwork.model.macfilters.MacFiltersConfiguration;
import com.jaltatia.tpmifi.type.WifiDevice;

import java.util.ArrayList;

import app.settings.ModuleType;

public class MacFilterController extends BaseController {
    private static final String macFilterModule;

    static {
        macFilterModule = ModuleType.MAC_FILTERS.getModuleName();
    }

    protected MacFilterController() {
        super(null);
    }

    /**
     * Returns an empty list, not null, when the configuration or its deny list is missing. Each
     * MAC is rewritten to dash-separated upper case, e.g. "aa:bb:cc:00:11:22" becomes
     * "AA-BB-CC-00-11-22", the same form ConnectedDevicesController produces.
     */
    public static ArrayList<WifiDevice> getBlockedDevices(MacFiltersConfiguration macFiltersConfiguration) {
        ArrayList<WifiDevice> devices = new ArrayList();
        if (!(macFiltersConfiguration == null || macFiltersConfiguration.getDenyList() == null)) {
            for (int i = 0; i < macFiltersConfiguration.getDenyList().size(); i++) {
                WifiDevice wifiDeviceInfo = new WifiDevice();
                ClientMacFiltersConfiguration device = macFiltersConfiguration.getDenyList().get(i);
                wifiDeviceInfo.setMac(device.getMac().replaceAll(":", "-").toUpperCase());
                wifiDeviceInfo.setName(device.getDescription());
                wifiDeviceInfo.setType(3);
                devices.add(wifiDeviceInfo);
            }
        }
        return devices;
    }
}
