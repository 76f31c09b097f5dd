/*
 * Describes one device waiting to be provisioned: hardware version, id, MAC, model and type. It
 * also carries the network attributes the device reports and a list of SSID strings.
 * DeviceProvisioneeListResult wraps a list of these.
 */
package com.jaltatia.cloud.bean.device.result;

import java.util.List;

public class DeviceProvisioneeInfoResult {

    private String deviceHwVer;
    private String deviceId;
    private String deviceMac;
    private String deviceModel;
    private String deviceType;
    /**
     * Each entry is a DeviceNetworkAttributes, whose own SSID passes through Base64TypeAdapter.
     */
    private List<DeviceNetworkAttributes> networkAttributes;
    /**
     * The field name is capitalised, so under Gson's default naming it binds to the JSON key
     * SSIDs. Unlike the SSID fields in the attribute beans, these strings carry no adapter and are
     * kept as received.
     */
    private List<String> SSIDs;

    public DeviceProvisioneeInfoResult() {
    }

    public String getDeviceHwVer() {
        return deviceHwVer;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public List<DeviceNetworkAttributes> getNetworkAttributes() {
        return networkAttributes;
    }

    public List<String> getSSIDs() {
        return SSIDs;
    }

    public void setDeviceHwVer(String deviceHwVer) {
        this.deviceHwVer = deviceHwVer;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setNetworkAttributes(List<DeviceNetworkAttributes> networkAttributes) {
        this.networkAttributes = networkAttributes;
    }

    public void setSSIDs(List<String> SSIDs) {
        this.SSIDs = SSIDs;
    }
}
