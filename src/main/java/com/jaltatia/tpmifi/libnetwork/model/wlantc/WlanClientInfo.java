/*
 * Holds one client's traffic figures and limit switches, identified by MAC address. Gson
 * annotations map each camel-case field to its snake_case JSON key. All fields are boxed types
 * with no initializer, so a key absent from the JSON leaves its field null rather than zero or
 * false.
 */
package com.jaltatia.tpmifi.libnetwork.model.wlantc;

import com.google.gson.annotations.SerializedName;

public class WlanClientInfo{

    @SerializedName("data_used")
    private Double dataUsed;
    @SerializedName("download_limit")
    private Double downloadLimit;
    @SerializedName("enable_rate_limit")
    private Boolean enableRateLimit;
    @SerializedName("enable_usage_limit")
    private Boolean enableUsageLimit;
    /**
     * Has no SerializedName, so Gson reads and writes it under the key mac.
     */
    private String mac;
    @SerializedName("upload_limit")
    private Double uploadLimit;
    @SerializedName("usage_limit")
    private Double usageLimit;

    /**
     * Returns the boxed value as stored; a caller that unboxes it must check for null first, or it
     * throws NullPointerException.
     */
    public Double getDataUsed() {
        return dataUsed;
    }

    public Double getDownloadLimit() {
        return downloadLimit;
    }

    public Boolean getEnableRateLimit() {
        return enableRateLimit;
    }

    public Boolean getEnableUsageLimit() {
        return enableUsageLimit;
    }

    public String getMac() {
        return mac;
    }

    public Double getUploadLimit() {
        return uploadLimit;
    }

    public Double getUsageLimit() {
        return usageLimit;
    }

    public void setDataUsed(Double dataUsed) {
        this.dataUsed = dataUsed;
    }

    public void setDownloadLimit(Double downloadLimit) {
        this.downloadLimit = downloadLimit;
    }

    public void setEnableRateLimit(Boolean enableRateLimit) {
        this.enableRateLimit = enableRateLimit;
    }

    public void setEnableUsageLimit(Boolean enableUsageLimit) {
        this.enableUsageLimit = enableUsageLimit;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUploadLimit(Double uploadLimit) {
        this.uploadLimit = uploadLimit;
    }

    public void setUsageLimit(Double usageLimit) {
        this.usageLimit = usageLimit;
    }
}
