/*
 * Describes one network found by a device: its capability lists, frequency, function type,
 * provisioner details, signal strength and SSID. Lists of these sit inside
 * DeviceTSSV2DiscoveredNetwork.
 */
package com.jaltatia.cloud.bean.device.result;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.cloud.bean.common.Base64TypeAdapter;

public class DeviceTSSV2AvailableNetwork {
    private DeviceTSSV2NetworkCapability capability;
    /**
     * Holds a single String here, whereas DeviceTSSV2NetworkCapability holds frequency as a list
     * of strings.
     */
    private String frequency;
    private String functionType;
    private DeviceTSSV2ProvisionerResult provisioner;
    /**
     * Binds the JSON key RSSI to rssi. As an Integer, it stays null when the key is absent.
     */
    @SerializedName(value = "RSSI")
    private Integer rssi;

    /**
     * Gson reads and writes the SSID through Base64TypeAdapter under the JSON key SSID, instead of
     * handling it as a plain string.
     */
    @JsonAdapter(Base64TypeAdapter.class)
    @SerializedName(value = "SSID")
    private String ssid;

    public DeviceTSSV2AvailableNetwork() {
    }

    public DeviceTSSV2NetworkCapability getCapability() {
        return this.capability;
    }

    public String getFrequency() {
        return this.frequency;
    }

    public String getFunctionType() {
        return this.functionType;
    }

    public DeviceTSSV2ProvisionerResult getProvisioner() {
        return this.provisioner;
    }

    public Integer getRssi() {
        return this.rssi;
    }

    public String getSsid() {
        return this.ssid;
    }

    public void setCapability(DeviceTSSV2NetworkCapability capability) {
        this.capability = capability;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setFunctionType(String functionType) {
        this.functionType = functionType;
    }

    public void setProvisioner(DeviceTSSV2ProvisionerResult provisioner) {
        this.provisioner = provisioner;
    }

    public void setRssi(Integer rssi) {
        this.rssi = rssi;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
