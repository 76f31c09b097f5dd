/*
 * Formats the Wi-Fi DHCP gateway as a dotted IPv4 string and checks key length and format.
 */
package app.util2;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetworkUtils {
    public static String getGatewayAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        return formatIpAddress(wifiManager.getDhcpInfo().gateway);
    }

    private static String formatIpAddress(int ipAddress) {
        return android.text.format.Formatter.formatIpAddress(ipAddress);
    }

    /**
     * Keys shorter than 64 characters pass; a key of exactly 64 characters must be hexadecimal.
     */
    public static boolean isValidHexKey(String key) {
        // Examples: 63 characters of any kind pass; 64 must all be hex; 65 or more fail. A null
        // key throws.
        if (key.length() < 64) {
            return true;
        } else if (key.length() == 64) {
            Pattern p = Pattern.compile("^[0-9a-fA-F]{64}$");
            Matcher m = p.matcher(key);
            return m.matches();
        }
        return false;
    }
}
