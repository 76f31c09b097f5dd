/*
 * A base request filter that holds a protocol and a single device type; DeviceListPageParams
 * builds on it and sets deviceType to null when it filters by a list instead.
 */
package com.jaltatia.cloud.bean.device.params;

public class DeviceListParams {
    private String protocol;
    private String deviceType;

    public DeviceListParams() {
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getProtocol() {
        return this.protocol;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public DeviceListParams(String protocol, String deviceType) {
        this.protocol = protocol;
        this.deviceType = deviceType;
    }
}
