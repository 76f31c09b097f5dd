// Device stand-in (test double of the hotspot device, not app code): one Wi-Fi client of the device.
package devicestub;

import com.google.gson.annotations.SerializedName;

/**
 * A station in the client table, with its per-client limits (wlanTC). Field names are the JSON
 * keys of connectedDevices/0 and wlanTC/0. MACs are kept as AA-BB-CC-DD-EE-FF; limits of -1 are
 * unset.
 */
public class Client {
    public String mac;
    public String ip;
    public String name;
    /** Seconds online, as a string like the device sends it. */
    public String onlineTime = "600";
    @SerializedName("download_limit")
    public double downloadLimit = -1;
    @SerializedName("upload_limit")
    public double uploadLimit = -1;
    @SerializedName("enable_rate_limit")
    public boolean enableRateLimit;
    @SerializedName("usage_limit")
    public double usageLimit = -1;
    @SerializedName("enable_usage_limit")
    public boolean enableUsageLimit;
    @SerializedName("data_used")
    public double dataUsed;

    public Client(String mac, String ip, String name) {
        this.mac = normalMac(mac);
        this.ip = ip;
        this.name = name;
    }

    /** "aa:bb:cc:dd:ee:ff" and "AA-BB-CC-DD-EE-FF" both become the latter, as the app compares them. */
    public static String normalMac(String mac) {
        return mac == null ? null : mac.replace(':', '-').toUpperCase();
    }
}
