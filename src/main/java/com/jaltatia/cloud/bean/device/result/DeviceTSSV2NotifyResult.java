/*
 * Pairs a device id with an error code for one entry in DeviceTSSV2NotifyListResult. The error
 * code is held as a String rather than a number.
 */
package com.jaltatia.cloud.bean.device.result;

public class DeviceTSSV2NotifyResult {

    private String deviceId;
    private String errorCode;

    public DeviceTSSV2NotifyResult() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
