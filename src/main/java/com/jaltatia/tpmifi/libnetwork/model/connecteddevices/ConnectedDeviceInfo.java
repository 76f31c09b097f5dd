/*
 * Models the server's list of currently connected devices, for Gson to fill from JSON. The
 * top-level object holds a result code and an STAs block. That block holds a count and a list of
 * DeviceInfo entries, each with address, name, online time, data used and rate or usage limits
 * with their switches. toString walks this nesting to build a single text dump of everything
 * received, for logging or inspection.
 */
package com.jaltatia.tpmifi.libnetwork.model.connecteddevices;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取所有在线设备
 */
public class ConnectedDeviceInfo {


    private int result;
    /**
     * Gson reads this field from the key "STAs" rather than from the field name, so renaming the
     * Java field does not change the expected JSON shape.
     */
    @SerializedName("STAs")
    private STAs stAs;

    public int getResult() {
        return result;
    }

    public STAs getStAs() {
        return stAs;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setStAs(STAs stAs) {
        this.stAs = stAs;
    }

    @Override
    public String toString() {
        // Builds one string: the result first, then, if an STAs block is present, the count and
        // one segment per device with all of its values.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ConnectedDeviceInfo is:result=" + result);
        // A reply without an STAs block leaves the field null, and only the result is printed.
        if (stAs != null) {
            stringBuilder.append("stAs is:num=" + stAs.getNum());
            List<DeviceInfo> list = stAs.getList();
            // Iterates the list as received; the num value printed above is the server's own count
            // and is not checked against the list size.
            for (DeviceInfo deviceInfo : list) {
                stringBuilder.append("device info is:mac=" + deviceInfo.getMac() + ",ip="
                        + deviceInfo.getIp() + ",name=" + deviceInfo.getName() + ",onlineTime="
                        + deviceInfo.getOnlineTime() + ",dataUsed=" + deviceInfo.getDataUsed()
                        + ",downloadLimit=" + deviceInfo.getDownloadLimit() + ",uploadLimit="
                        + deviceInfo.getUploadLimit() + ",UsageLimit="
                        + deviceInfo.getUsageLimit());
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Groups the device count and the device list under one JSON object.
     */
    public static class STAs {
        /**
         * Starts as an empty list, so getList returns a non-null list until setList replaces it.
         */
        private List<DeviceInfo> list = new ArrayList<>();
        private int num;

        public List<DeviceInfo> getList() {
            return list;
        }

        public int getNum() {
            return num;
        }

        /**
         * Accepts only an ArrayList although the getter exposes a List; the given list is stored
         * by reference, so later changes made by the caller show through here.
         */
        public void setList(ArrayList<DeviceInfo> list) {
            this.list = list;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

    /**
     * One connected client; the limit and usage amounts are doubles, and the snake_case JSON keys
     * map to camelCase fields through the annotations.
     */
    public static class DeviceInfo {

        @SerializedName("download_limit")
        private double downloadLimit;
        @SerializedName("upload_limit")
        private double uploadLimit;
        @SerializedName("enable_rate_limit")
        private boolean enableRateLimit;
        @SerializedName("usage_limit")
        private double usageLimit;
        @SerializedName("enable_usage_limit")
        private boolean enableUsageLimit;
        /**
         * ip here and onlineTime, mac and name below carry no annotation, so their JSON keys are
         * the field names themselves.
         */
        private String ip;
        @SerializedName("data_used")
        private double dataUsed;
        private String onlineTime;
        private String mac;
        private String name;

        public double getDataUsed() {
            return dataUsed;
        }

        public double getDownloadLimit() {
            return downloadLimit;
        }

        public String getIp() {
            return ip;
        }

        public String getMac() {
            return mac;
        }

        public String getName() {
            return name;
        }

        public String getOnlineTime() {
            return onlineTime;
        }

        public double getUploadLimit() {
            return uploadLimit;
        }

        public double getUsageLimit() {
            return usageLimit;
        }

        public boolean isEnableRateLimit() {
            return enableRateLimit;
        }

        public boolean isEnableUsageLimit() {
            return enableUsageLimit;
        }

        public void setDataUsed(double dataUsed) {
            this.dataUsed = dataUsed;
        }

        public void setDownloadLimit(double downloadLimit) {
            this.downloadLimit = downloadLimit;
        }

        public void setEnableRateLimit(boolean enableRateLimit) {
            this.enableRateLimit = enableRateLimit;
        }

        public void setEnableUsageLimit(boolean enableUsageLimit) {
            this.enableUsageLimit = enableUsageLimit;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOnlineTime(String onlineTime) {
            this.onlineTime = onlineTime;
        }

        public void setUploadLimit(double uploadLimit) {
            this.uploadLimit = uploadLimit;
        }

        public void setUsageLimit(double usageLimit) {
            this.usageLimit = usageLimit;
        }
    }
}
