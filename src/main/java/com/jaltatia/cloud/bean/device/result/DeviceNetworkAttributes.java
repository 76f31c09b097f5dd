/*
 * Describes one device's network link as a Gson-mapped bean: mesh support, encryption model,
 * signal strength, network type and SSID. Every field is a reference type, so any key missing from
 * the JSON leaves that field null.
 */
package com.jaltatia.cloud.bean.device.result;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.cloud.bean.common.Base64TypeAdapter;

public class DeviceNetworkAttributes {
    private String deviceId;
    /**
     * 是否支持 EasyMesh
     */
    private Boolean isEasyMesh;
    /**
     * 网络加密方式
     */
    private String networkEncryptionModel;
    /**
     * 网络信号强度
     */
    private Integer networkStrength;
    /**
     * 网络类型
     */
    private String networkType;
    /**
     * 无线网 SSID
     */
    @JsonAdapter(Base64TypeAdapter.class)
    @SerializedName(value = "SSID")
    private String ssid;

    public DeviceNetworkAttributes() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Returns the field named isEasyMesh, which Gson's default naming binds to the JSON key
     * isEasyMesh, not easyMesh. The Boolean may be null, and unboxing it into a boolean then
     * throws NullPointerException.
     */
    public Boolean getEasyMesh() {
        return isEasyMesh;
    }

    public String getNetworkEncryptionModel() {
        return networkEncryptionModel;
    }

    /**
     * Null when the strength is absent from the JSON; unboxing it into an int then throws.
     */
    public Integer getNetworkStrength() {
        return networkStrength;
    }

    public String getNetworkType() {
        return networkType;
    }

    /**
     * Holds the value that Base64TypeAdapter produced from the JSON key SSID. The annotations sit
     * on the field, so this getter and the setter do no conversion themselves.
     */
    public String getSsid() {
        return ssid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEasyMesh(Boolean easyMesh) {
        isEasyMesh = easyMesh;
    }

    public void setNetworkEncryptionModel(String networkEncryptionModel) {
        this.networkEncryptionModel = networkEncryptionModel;
    }

    public void setNetworkStrength(Integer networkStrength) {
        this.networkStrength = networkStrength;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
