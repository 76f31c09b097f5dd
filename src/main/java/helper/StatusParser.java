package helper;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;

import org.json.JSONObject;

import app.controller.StatusController;

/**
 * Values of the device's status reply for the older main screen, read either from the parsed
 * StatusInfo or from the reply's JSON. The JSON readers parse the reply into a StatusInfo and read
 * it the same way, so a missing section or key gives 0, false or null.
 */
public class StatusParser {

    private static StatusInfo toStatusInfo(JSONObject statusJson) {
        // Never returns null: a null reply, or one Gson reads as null, becomes an empty
        // StatusInfo, so the readers below check only each section.
        StatusInfo statusInfo = statusJson == null ? null : new Gson().fromJson(statusJson.toString(), StatusInfo.class);
        return statusInfo == null ? new StatusInfo() : statusInfo;
    }

    /**
     * The model name without its two-letter region suffix, e.g. "M7350(EU)" gives "M7350".
     */
    public static String getDeviceName(StatusInfo statusInfo) {
        return StatusController.getModelName(statusInfo);
    }

    /**
     * The battery's "voltage" field, which the device sends as a percentage; values outside
     * 0..100 give 0.
     */
    public static int getBatteryLevel(StatusInfo statusInfo) {
        return StatusController.getBatteryVoltage(statusInfo);
    }

    /**
     * What the home page shows for a shared card: its free space, e.g. "1.50GB", "--" when it
     * cannot be worked out, null in USB mode.
     */
    public static String getSdSharingName(StatusInfo statusInfo) {
        return StatusController.getSdcardSpace(statusInfo);
    }

    /**
     * Bytes used, from the WAN's totalStatistics text; 0 when missing or not a number.
     */
    public static double getTrafficUsed(StatusInfo statusInfo) {
        return StatusController.getTotalStatistics2(statusInfo);
    }

    /**
     * Upload rate in bytes per second, from the WAN's txSpeed text.
     */
    public static double getUpRate(StatusInfo statusInfo) {
        return StatusController.getTxSpeed2(statusInfo);
    }

    /**
     * Download rate in bytes per second, from the WAN's rxSpeed text.
     */
    public static double getDownRate(StatusInfo statusInfo) {
        return StatusController.getRxSpeed2(statusInfo);
    }

    /**
     * The network that the device has joined as a Wi-Fi client (WISP).
     */
    public static String getWispName(StatusInfo statusInfo) {
        // Takes a parsed StatusInfo that may itself be null, unlike the JSON readers, which always
        // get one.
        if (statusInfo == null || statusInfo.getWlan() == null) {
            return null;
        }
        return statusInfo.getWlan().getConnectedSSID();
    }

    /**
     * Every ...FromJson call parses the whole reply again; reading ten values means ten parses.
     */
    public static String getDeviceNameFromJson(JSONObject statusJson) {
        return getDeviceName(toStatusInfo(statusJson));
    }

    public static int getConnectStatusFromJson(JSONObject statusJson) {
        StatusInfo statusInfo = toStatusInfo(statusJson);
        // No wan section gives 0, the same value a missing key gives.
        return statusInfo.getWan() == null ? 0 : statusInfo.getWan().getConnectStatus();
    }

    public static int getSimStatusFromJson(JSONObject statusJson) {
        return StatusController.getSimStatus3(toStatusInfo(statusJson));
    }

    public static String getOperatorNameFromJson(JSONObject statusJson) {
        StatusInfo statusInfo = toStatusInfo(statusJson);
        // No wan section gives null, not an empty name.
        return statusInfo.getWan() == null ? null : statusInfo.getWan().getOperatorName();
    }

    public static int getNetworkTypeFromJson(JSONObject statusJson) {
        StatusInfo statusInfo = toStatusInfo(statusJson);
        return statusInfo.getWan() == null ? 0 : statusInfo.getWan().getNetworkType();
    }

    public static int getSignalStrengthFromJson(JSONObject statusJson) {
        StatusInfo statusInfo = toStatusInfo(statusJson);
        return statusInfo.getWan() == null ? 0 : statusInfo.getWan().getSignalStrength();
    }

    public static int getRoamingFromJson(JSONObject statusJson) {
        StatusInfo statusInfo = toStatusInfo(statusJson);
        return statusInfo.getWan() == null ? 0 : statusInfo.getWan().getRoaming();
    }

    public static int getBatteryLevelFromJson(JSONObject statusJson) {
        // Same rule as getBatteryLevel: a voltage outside 0..100, e.g. 120, gives 0.
        return getBatteryLevel(toStatusInfo(statusJson));
    }

    public static boolean isChargingFromJson(JSONObject statusJson) {
        return StatusController.isBatteryCharging(toStatusInfo(statusJson));
    }

    public static boolean isBatteryConnectedFromJson(JSONObject statusJson) {
        StatusInfo statusInfo = toStatusInfo(statusJson);
        // No battery section reads as not connected.
        return statusInfo.getBattery() != null && statusInfo.getBattery().isConnected();
    }

    public static int getConnectedDevicesFromJson(JSONObject statusJson) {
        StatusInfo statusInfo = toStatusInfo(statusJson);
        // No connectedDevices section gives 0 devices.
        return statusInfo.getConnectedDevices() == null ? 0 : statusInfo.getConnectedDevices().getNumber();
    }

    public static int getUnreadMessagesFromJson(JSONObject statusJson) {
        return StatusController.getUnreadMessages2(toStatusInfo(statusJson));
    }

    public static int getSdcardStatusFromJson(JSONObject statusJson) {
        StatusInfo statusInfo = toStatusInfo(statusJson);
        // No sdcard section gives status 0.
        return statusInfo.getSdcard() == null ? 0 : statusInfo.getSdcard().getStatus();
    }

    public static int getSdcardModeFromJson(JSONObject statusJson) {
        StatusInfo statusInfo = toStatusInfo(statusJson);
        // No sdcard section gives mode 0.
        return statusInfo.getSdcard() == null ? 0 : statusInfo.getSdcard().getMode();
    }

    public static String getSdSharingNameFromJson(JSONObject statusJson) {
        // Null in USB mode and "--" when unknown, so callers must handle both.
        return getSdSharingName(toStatusInfo(statusJson));
    }

    public static double getTrafficUsedFromJson(JSONObject statusJson) {
        return getTrafficUsed(toStatusInfo(statusJson));
    }

    public static double getUpRateFromJson(JSONObject statusJson) {
        return getUpRate(toStatusInfo(statusJson));
    }

    public static double getDownRateFromJson(JSONObject statusJson) {
        return getDownRate(toStatusInfo(statusJson));
    }

    public static boolean isWispConnectedFromJson(JSONObject statusJson) {
        StatusInfo statusInfo = toStatusInfo(statusJson);
        // No wlan section reads as not joined.
        return statusInfo.getWlan() != null && statusInfo.getWlan().isWispConnectStatus();
    }

    public static String getWispNameFromJson(JSONObject statusJson) {
        return getWispName(toStatusInfo(statusJson));
    }

    public static int getWispSignalFromJson(JSONObject statusJson) {
        StatusInfo statusInfo = toStatusInfo(statusJson);
        // No wlan section gives signal 0.
        return statusInfo.getWlan() == null ? 0 : statusInfo.getWlan().getConnectedSignal();
    }

    public static boolean isFactoryDefaultFromJson(JSONObject statusJson) {
        // Needs no null check, since toStatusInfo never returns null.
        return toStatusInfo(statusJson).isFactoryDefault();
    }
}
