package com.jaltatia.tpmifi.viewmodel;

/**
 * Action numbers of the apBridge (Wi-Fi extender) module.
 * 0 reads and 1 sets, as in the app's other modules (wlan, wan, power_save, storageShare ...); the
 * scan list and the connect state follow.
 */
public enum DeviceDetailCallback {
    /**
     * The codes are explicit, not ordinal, so reordering the constants does not change what is
     * sent.
     */
    GET_STATUS(0),
    SET_MODE(1),
    GET_AP_LIST(2),
    GET_WIFI_CONNECT_STATE(3);

    private final int code;

    DeviceDetailCallback(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
