/*
 * Pairs a service id with a device token. The two-argument constructor takes serviceId first and
 * deviceToken second, and because both are Strings, swapped arguments still compile.
 */
package com.jaltatia.cloud.bean.device.params;

public class DeviceTokenParams {
    private String serviceId;
    private String deviceToken;

    public DeviceTokenParams() {
    }

    public String getDeviceToken() {
        return this.deviceToken;
    }

    public String getServiceId() {
        return this.serviceId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public DeviceTokenParams(String serviceId, String deviceToken) {
        this.serviceId = serviceId;
        this.deviceToken = deviceToken;
    }
}
