/*
 * Converts a connected-station list into WifiDevice entries and removes stations from that list.
 * getConnectedDevices maps each station to a WifiDevice with a dash-separated upper-case MAC.
 * removeDevices deletes stations from the given ConnectedDeviceInfo in place, matching on MAC or
 * IP, and returns that same object. Both methods are static, so a WifiDevice list built by the
 * first can be fed back into the second.
 */
package app.controller;

import com.jaltatia.tpmifi.libnetwork.model.connecteddevices.ConnectedDeviceInfo;
import com.jaltatia.tpmifi.type.WifiDevice;

import java.util.ArrayList;
import java.util.List;

import app.settings.ModuleType;

public class ConnectedDevicesController extends BaseController {
    private static final String connectedDevicesModule;

    static {
        connectedDevicesModule = ModuleType.CONNECTED_DEVICES.getModuleName();
    }

    protected ConnectedDevicesController() {
        super(null);
    }

    /**
     * Returns null when there is no station container. Returns an empty list if converting any
     * entry throws. Otherwise it returns one device per station, in list order.
     */
    public static ArrayList<WifiDevice> getConnectedDevices(ConnectedDeviceInfo connectedDeviceInfo) {
        if (connectedDeviceInfo == null || connectedDeviceInfo.getStAs() == null) {
            return null;
        }
        ArrayList<WifiDevice> connetedDevices = new ArrayList();
        try {
            List<ConnectedDeviceInfo.DeviceInfo> devices = connectedDeviceInfo.getStAs().getList();
            for (int i = 0; i < devices.size(); i++) {
                WifiDevice wifiDeviceInfo = new WifiDevice();
                ConnectedDeviceInfo.DeviceInfo device = devices.get(i);
                // The MAC is normalised: "aa:bb:cc:dd:ee:ff" becomes "AA-BB-CC-DD-EE-FF".
                // removeDevices rewrites stored MACs the same way before comparing.
                wifiDeviceInfo.setMac(device.getMac().replaceAll(":", "-").toUpperCase());
                wifiDeviceInfo.setIp(device.getIp());
                wifiDeviceInfo.setName(device.getName());
                // Type 2 marks devices built here. MacFilterController sets type 3 on its
                // deny-list entries.
                wifiDeviceInfo.setType(2);
                wifiDeviceInfo.setOnlineTime(device.getOnlineTime());
                connetedDevices.add(wifiDeviceInfo);
            }
            return connetedDevices;
        } catch (Exception e) {
            // Partial results are discarded, so callers get either every station or none.
            connetedDevices.clear();
            return connetedDevices;
        }
    }

    /**
     * Returns null when there is no station list to search or nothing to remove, including an
     * empty deviceList.
     */
    public static ConnectedDeviceInfo removeDevices(ConnectedDeviceInfo connectedDeviceInfo, List<WifiDevice> deviceList) {
        if (connectedDeviceInfo == null || connectedDeviceInfo.getStAs() == null || connectedDeviceInfo.getStAs().getList() == null || deviceList == null || deviceList.size() == 0) {
            return null;
        }
        for (WifiDevice device : deviceList) {
            int i = 0;
            // The index advances only on a miss, and the loop ends right after a removal, so no
            // shifted entry is skipped.
            while (i < connectedDeviceInfo.getStAs().getList().size()) {
                String mac = ((ConnectedDeviceInfo.DeviceInfo) connectedDeviceInfo.getStAs().getList().get(i)).getMac().replaceAll(":", "-").toUpperCase();
                String ip = ((ConnectedDeviceInfo.DeviceInfo) connectedDeviceInfo.getStAs().getList().get(i)).getIp();
                // An entry matches on either MAC or IP. A null stored IP matches on MAC only.
                if (mac.equals(device.getMac()) || (ip != null && ip.equals(device.getIp()))) {
                    // Only the first matching entry is removed for each device.
                    connectedDeviceInfo.getStAs().getList().remove(i);
                    break;
                } else {
                    i++;
                }
            }
        }
        return connectedDeviceInfo;
    }
}
