/*
 * Names the device to unbind and the cloud user name it is tied to. The constructor takes deviceId
 * first and cloudUserName second, and nothing checks either value.
 */
package com.jaltatia.cloud.bean.device.params;

public class DeviceUnbindParams {
    private String deviceId;
    private String cloudUserName;

    public DeviceUnbindParams() {
    }

    public String getCloudUserName() {
        return this.cloudUserName;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setCloudUserName(String cloudUserName) {
        this.cloudUserName = cloudUserName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public DeviceUnbindParams(String deviceId, String cloudUserName) {
        this.deviceId = deviceId;
        this.cloudUserName = cloudUserName;
    }
}
