package com.jaltatia.tpmifi.parser;

import org.json.JSONObject;

/**
 * Reads the device's firmware check reply (update module, ClientConfiguration fields) and holds
 * whether a firmware download started from the app is running.
 */
public class FirmwareUtils {

    /**
     * Set by FirmwareDownloadStartTask once the device accepted the download; while it is set the
     * download progress is followed and shown. Cleared by the screen when the download ends, fails
     * or the screen goes.
     */
    public static volatile boolean updating = false;

    /**
     * hasNewVersion 1 means the device found newer firmware.
     */
    public static boolean hasNewFirmware(JSONObject fwInfo) {
        // A missing hasNewVersion reads as 0. Any value other than 1 means there is no new
        // firmware.
        return fwInfo.optInt("hasNewVersion", 0) == 1;
    }
}
