/*
 * Describes a provisionee device by its id, network SSID and network type. The SSID goes through
 * Base64TypeAdapter, so it is Base64 text in JSON and plain text in this object.
 */
package com.jaltatia.cloud.bean.device.params;

import com.google.gson.annotations.JsonAdapter;
import com.jaltatia.cloud.bean.common.Base64TypeAdapter;

public class DeviceProvisioneeNotifyParams {
    private String provisioneeDeviceId;
    @JsonAdapter(Base64TypeAdapter.class)
    private String SSID;
    private String networkType;

    public DeviceProvisioneeNotifyParams() {
    }

    public String getNetworkType() {
        return this.networkType;
    }

    public String getProvisioneeDeviceId() {
        return this.provisioneeDeviceId;
    }

    public String getSSID() {
        return this.SSID;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setProvisioneeDeviceId(String provisioneeDeviceId) {
        this.provisioneeDeviceId = provisioneeDeviceId;
    }

    public void setSSID(String ssid) {
        this.SSID = ssid;
    }

    /**
     * The two-argument form leaves networkType null.
     */
    public DeviceProvisioneeNotifyParams(String provisioneeDeviceId, String ssid) {
        this.provisioneeDeviceId = provisioneeDeviceId;
        this.SSID = ssid;
    }

    public DeviceProvisioneeNotifyParams(String provisioneeDeviceId, String ssid, String networkType) {
        this.provisioneeDeviceId = provisioneeDeviceId;
        this.SSID = ssid;
        this.networkType = networkType;
    }
}
