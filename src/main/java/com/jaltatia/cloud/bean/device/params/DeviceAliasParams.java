/*
 * A request body that pairs a device id with the alias to assign to it; the no-argument
 * constructor leaves both fields null for the setters to fill.
 */
package com.jaltatia.cloud.bean.device.params;

public class DeviceAliasParams {
    private String deviceId;
    private String alias;

    public DeviceAliasParams() {
    }

    public String getAlias() {
        return this.alias;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public DeviceAliasParams(String deviceId, String alias) {
        this.deviceId = deviceId;
        this.alias = alias;
    }
}
