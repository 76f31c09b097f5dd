/*
 * Describes one client entry in a MAC filter list, for Gson to read from or write to JSON. It
 * holds the MAC address, a description, online time, data used, and rate and usage limits, each
 * limit with its own switch. Most fields map from snake_case JSON keys through @SerializedName.
 * MacFiltersConfiguration and MacFiltersRequest each hold allow and deny lists of these entries.
 */
package com.jaltatia.tpmifi.libnetwork.model.macfilters;

import com.google.gson.annotations.SerializedName;

public class ClientMacFiltersConfiguration {

    /**
     * dataUsed : the used data
     * description : the device name
     * downloadLimit : 下载限制
     * mac : the specified mac address
     * onlineTime : 在线时长
     * uploadLimit : 上传限制
     * enableRateLimit : 是否启用数传速度限制
     * usageLimit : 流量限制
     * enableusageLimit : true表示启用数传流量限制
     */
    @SerializedName("data_used")
    private double dataUsed;

    /**
     * Limits and usage are doubles, so fractional amounts are kept; no unit conversion happens
     * here.
     */
    @SerializedName("download_limit")
    private double downloadLimit;

    private String mac;

    /**
     * Unlike ConnectedDeviceInfo.DeviceInfo, which reads the key onlineTime, this class reads
     * online time from the key online_time.
     */
    @SerializedName("online_time")
    private String onlineTime;

    @SerializedName("upload_limit")
    private double uploadLimit;

    @SerializedName("enable_rate_limit")
    private boolean enableRateLimit;

    @SerializedName("usage_limit")
    private double usageLimit;

    /**
     * The JSON key is enable_usage_limit; the accessors are isEnableusageLimit and
     * setEnableusageLimit, following the field name as written.
     */
    @SerializedName("enable_usage_limit")
    private boolean enableusageLimit;

    /**
     * Has no annotation, so its JSON key is description, as mac's is mac.
     */
    private String description;

    public double getDataUsed() {
        return dataUsed;
    }

    public String getDescription() {
        return description;
    }

    public double getDownloadLimit() {
        return downloadLimit;
    }

    public String getMac() {
        return mac;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public double getUploadLimit() {
        return uploadLimit;
    }

    public boolean isEnableRateLimit() {
        return enableRateLimit;
    }

    public boolean isEnableusageLimit() {
        return enableusageLimit;
    }

    public double getUsageLimit() {
        return usageLimit;
    }

    public void setDataUsed(double dataUsed) {
        this.dataUsed = dataUsed;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadLimit(double downloadLimit) {
        this.downloadLimit = downloadLimit;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setUploadLimit(double uploadLimit) {
        this.uploadLimit = uploadLimit;
    }

    public void setEnableRateLimit(boolean enableRateLimit) {
        this.enableRateLimit = enableRateLimit;
    }

    public void setEnableusageLimit(boolean enableusageLimit) {
        this.enableusageLimit = enableusageLimit;
    }

    public void setUsageLimit(double usageLimit) {
        this.usageLimit = usageLimit;
    }
}
