/*
 * Describes one provisionee for a TSS v2 notification: the device and provisioner ids, owner,
 * function type, system mode, attributes, sync settings and network SSID. The class has only the
 * implicit no-argument constructor, so every field starts null and is filled through the setters.
 */
package com.jaltatia.cloud.bean.device.params;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.cloud.bean.common.Base64TypeAdapter;

public class DeviceTSSV2ProvisioneeNotifyParams {
    private String attributes;
    private String deviceId;
    private String functionType;
    private String owner;
    private String provisionerDeviceId;
    @JsonAdapter(Base64TypeAdapter.class)
    @SerializedName("SSID")
    private String ssid;
    /**
     * A boxed Boolean, so it stays null until set instead of defaulting to false like a primitive.
     */
    private Boolean sync;
    private String syncDeviceMac;
    private String systemMode;

    public String getAttributes() {
        return this.attributes;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getFunctionType() {
        return this.functionType;
    }

    public String getOwner() {
        return this.owner;
    }

    public String getProvisionerDeviceId() {
        return this.provisionerDeviceId;
    }

    public String getSsid() {
        return this.ssid;
    }

    public Boolean getSync() {
        return this.sync;
    }

    public String getSyncDeviceMac() {
        return this.syncDeviceMac;
    }

    public String getSystemMode() {
        return this.systemMode;
    }

    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFunctionType(String functionType) {
        this.functionType = functionType;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setProvisionerDeviceId(String provisionerDeviceId) {
        this.provisionerDeviceId = provisionerDeviceId;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setSync(Boolean sync) {
        this.sync = sync;
    }

    public void setSyncDeviceMac(String syncDeviceMac) {
        this.syncDeviceMac = syncDeviceMac;
    }

    public void setSystemMode(String systemMode) {
        this.systemMode = systemMode;
    }
}
