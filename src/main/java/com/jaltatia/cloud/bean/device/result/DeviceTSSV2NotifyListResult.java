/*
 * Wraps a list of DeviceTSSV2NotifyResult entries, each giving one device's id and error code; the
 * list is null until set.
 */
package com.jaltatia.cloud.bean.device.result;

import java.util.List;

public class DeviceTSSV2NotifyListResult {
    private List<DeviceTSSV2NotifyResult> deviceList;

    public DeviceTSSV2NotifyListResult() {
    }

    public List<DeviceTSSV2NotifyResult> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DeviceTSSV2NotifyResult> deviceList) {
        this.deviceList = deviceList;
    }
}
