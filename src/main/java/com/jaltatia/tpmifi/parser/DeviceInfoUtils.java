package com.jaltatia.tpmifi.parser;

import org.json.JSONObject;

import app.util2.DataFormatter;

/**
 * Reads the device's status reply (AppConfig.getDeviceInfo): the deviceInfo, sdcard and battery
 * parts. A missing part or field gives null (texts) or -1 (numbers).
 */
public class DeviceInfoUtils {

    /**
     * status must not be null. The has and isNull checks make a missing field, or one set to JSON
     * null, come back as null rather than as whatever optString gives for it.
     */
    private static String deviceInfoText(JSONObject status, String name) {
        JSONObject deviceInfo = status.optJSONObject("deviceInfo");
        if (deviceInfo == null || !deviceInfo.has(name) || deviceInfo.isNull(name)) {
            return null;
        }
        return deviceInfo.optString(name);
    }

    public static String getModel(JSONObject status) {
        return deviceInfoText(status, "model");
    }

    public static String getImei(JSONObject status) {
        return deviceInfoText(status, "imei");
    }

    public static String getSimNumber(JSONObject status) {
        return deviceInfoText(status, "simNumber");
    }

    public static String getMac(JSONObject status) {
        return deviceInfoText(status, "mac");
    }

    public static String getFirmwareVersion(JSONObject status) {
        return deviceInfoText(status, "firmwareVer");
    }

    /**
     * Model and hardware version in one text, e.g. "M7350 V3"; null when the device sends none.
     */
    public static String getHardwareVersion(JSONObject status) {
        return deviceInfoText(status, "hardwareVer");
    }

    /**
     * battery.voltage, which the device reports as the charge in percent.
     */
    public static int getBatteryLevel(JSONObject status) {
        JSONObject battery = status.optJSONObject("battery");
        // Gives -1 when the battery part or its voltage is missing.
        return battery == null ? -1 : battery.optInt("voltage", -1);
    }

    /**
     * sdcard.status; 1 is a card that is in and ready.
     */
    public static int getSdStatus(JSONObject status) {
        JSONObject sdcard = status.optJSONObject("sdcard");
        // Gives -1 when the sdcard part or its status is missing.
        return sdcard == null ? -1 : sdcard.optInt("status", -1);
    }

    public static String getSdTotal(JSONObject status) {
        return sdSize(status, "volume");
    }

    public static String getSdAvailable(JSONObject status) {
        return sdSize(status, "left");
    }

    /**
     * The device gives the card's sizes in kilobytes, as text; shown with the best unit, e.g.
     * "7.28GB".
     */
    private static String sdSize(JSONObject status, String name) {
        JSONObject sdcard = status.optJSONObject("sdcard");
        if (sdcard == null) {
            return null;
        }
        try {
            // optString gives "" for a missing field. A missing or non-numeric size therefore
            // throws here and yields null.
            long kilobytes = Long.parseLong(sdcard.optString(name));
            // Multiplying by 1024d makes the product a double, so a large size cannot wrap as a
            // long product could. For example, 7633920 kB becomes 7817134080 bytes.
            String[] size = DataFormatter.formatBytesAuto(kilobytes * 1024d);
            return size[0] + size[1];
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
