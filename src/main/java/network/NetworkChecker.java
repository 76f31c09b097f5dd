package network;

import android.content.Context;

import com.jaltatia.tpmifi.CurrentDeviceInfo;

/**
 * The older main screen's check of the phone's Wi-Fi link, made by CurrentDeviceInfo.
 */
public class NetworkChecker {
    private final CurrentDeviceInfo deviceInfo;

    /**
     * The context given here builds the CurrentDeviceInfo that every later check reads.
     */
    public NetworkChecker(Context context) {
        deviceInfo = new CurrentDeviceInfo(context);
    }

    public boolean isWifiConnected(Context context) {
        return deviceInfo.isWifiConnected();
    }
}
