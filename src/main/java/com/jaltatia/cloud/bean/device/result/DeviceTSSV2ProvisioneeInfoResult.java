/*
 * Describes one device awaiting provisioning in the TSS V2 form: app type, crypto material,
 * hardware and identity fields, group id and the networks it discovered. Data nests from
 * DeviceTSSV2ProvisioneeListResult to these entries, then to each DeviceTSSV2DiscoveredNetwork and
 * its list of DeviceTSSV2AvailableNetwork. Unlike DeviceProvisioneeInfoResult, it carries no flat
 * SSID list.
 */
package com.jaltatia.cloud.bean.device.result;

import com.google.gson.annotations.JsonAdapter;
import com.jaltatia.cloud.bean.device.TSSDeviceCryptoAdapter;

import java.util.List;

public class DeviceTSSV2ProvisioneeInfoResult {

    private String appType;
    /**
     * Gson reads and writes this field through TSSDeviceCryptoAdapter instead of its default
     * reflection, so that adapter defines the JSON shape of deviceCrypto.
     */
    @JsonAdapter(TSSDeviceCryptoAdapter.class)
    private TSSDeviceCryptoResult deviceCrypto;
    private String deviceHwVer;
    private String deviceId;
    private String deviceMac;
    private String deviceModel;
    private String deviceType;
    private String groupId;
    /**
     * Holds one entry per discovered-network group, and each entry carries its own list of
     * available networks.
     */
    private List<DeviceTSSV2DiscoveredNetwork> networks;

    public DeviceTSSV2ProvisioneeInfoResult() {
    }

    public String getAppType() {
        return appType;
    }

    public TSSDeviceCryptoResult getDeviceCrypto() {
        return deviceCrypto;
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

    public String getGroupId() {
        return groupId;
    }

    public List<DeviceTSSV2DiscoveredNetwork> getNetworks() {
        return networks;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setDeviceCrypto(TSSDeviceCryptoResult deviceCrypto) {
        this.deviceCrypto = deviceCrypto;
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

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setNetworks(List<DeviceTSSV2DiscoveredNetwork> networks) {
        this.networks = networks;
    }
}
