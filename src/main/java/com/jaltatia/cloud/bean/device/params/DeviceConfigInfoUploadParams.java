/*
 * Bundles a device id, cloud user name, feature info text and token for one upload call, set
 * either through the four-argument constructor or field by field.
 */
package com.jaltatia.cloud.bean.device.params;

public class DeviceConfigInfoUploadParams {
    private String deviceId;
    private String cloudUserName;
    /**
     * featureInfo is an opaque String; its structure is neither parsed nor checked here.
     */
    private String featureInfo;
    /**
     * The token is carried as plain text alongside the other fields; nothing here checks or
     * formats it.
     */
    private String token;

    public DeviceConfigInfoUploadParams() {
    }

    public String getCloudUserName() {
        return this.cloudUserName;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getFeatureInfo() {
        return this.featureInfo;
    }

    public String getToken() {
        return this.token;
    }

    public void setCloudUserName(String cloudUserName) {
        this.cloudUserName = cloudUserName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFeatureInfo(String featureInfo) {
        this.featureInfo = featureInfo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public DeviceConfigInfoUploadParams(String deviceId, String cloudUserName, String featureInfo, String token) {
        this.deviceId = deviceId;
        this.cloudUserName = cloudUserName;
        this.featureInfo = featureInfo;
        this.token = token;
    }
}
