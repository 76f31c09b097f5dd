/*
 * Reads local network details. A static helper formats a network interface's hardware address. The
 * instance methods use system services: getIpAddress2 uses the WifiManager captured in the
 * constructor, while hasValidBssid fetches its own WifiManager from the application context on
 * each call.
 */
package app.resources.attrs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.net.SocketException;

import app.util2.AppUtils;
import app.util2.DebugLog;

public class LocalDeviceProvider {

    private WifiManager wifiManager;
    private ConnectivityManager connectivityManager;

    public LocalDeviceProvider(Context context) {
        // The context must be non-null; both managers come from getSystemService casts and are
        // kept for the object's lifetime.
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Reads the hardware address of eth1, falling back to wlan0, as dash-separated hex bytes.
     *
     * @param context any context; {@code null} yields {@code null}
     * @return the address, or {@code null} if none could be read
     */
    public static String getMacAddress(Context context) {
        if (context == null) {
            return null;
        }
        String macSerial = null;
        try {
            byte[] macAddress;
            // eth1 is tried first; wlan0 is used only when no eth1 interface exists, not when eth1
            // exists but has no hardware address.
            NetworkInterface nif = NetworkInterface.getByName("eth1");
            if (nif == null) {
                nif = NetworkInterface.getByName("wlan0");
            }
            if (nif != null) {
                macAddress = nif.getHardwareAddress();
                if (macAddress != null && macAddress.length != 0) {
                    StringBuilder buf = new StringBuilder();
                    for (byte b : macAddress) {
                        // Each signed byte prints as two unsigned uppercase hex digits plus a
                        // colon. For example {0x0A, (byte) 0xFF} gives "0A:FF:"; the trailing
                        // colon is then dropped and the colons become dashes, giving "0A-FF".
                        buf.append(String.format("%02X:", b));
                    }
                    if (buf.length() != 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    macSerial = buf.toString().replace(":", "-");
                }
            }
        } catch (SocketException e) {
            DebugLog.debugLog("mac","exception in NetworkInterface.getNetworkInterfaces");
            e.printStackTrace();
        }

        return macSerial;

    }

    /**
     * Get IP address from Wi-Fi when connected
     */

    public String getIpAddress2() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // The raw int address from the current connection info goes to AppUtils.formatIpAddress
        // unchanged.
        int ipAddress = wifiInfo.getIpAddress();
        return AppUtils.formatIpAddress(ipAddress);
    }

    public String getMacAddressOrNull(Context context) {
        if (context == null) {
            return null;
        }

        return getMacAddress(context);
    }

    public boolean hasValidBssid(Context context) {
        boolean result = false;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        // True only when connection info exists and its BSSID is neither empty nor the all-zero
        // address string.
        if (connectionInfo != null && !TextUtils.isEmpty(connectionInfo.getBSSID())
            && !connectionInfo.getBSSID().equals("00:00:00:00:00:00")) {
            result = true;
        }
        return result;

    }
}
