/*
 * Pairs a cloud user name with the list of device ids whose features are to be queried.
 */
package com.jaltatia.cloud.bean.device.params;

import java.util.List;

public class DeviceFeatureParams {
    private String cloudUserName;
    /**
     * The list is kept by reference, so a caller that changes it after construction also changes
     * what this object holds.
     */
    private List<String> deviceIdList;

    public DeviceFeatureParams() {
    }

    public String getCloudUserName() {
        return this.cloudUserName;
    }

    public List<String> getDeviceIdList() {
        return this.deviceIdList;
    }

    public void setCloudUserName(String cloudUserName) {
        this.cloudUserName = cloudUserName;
    }

    public void setDeviceIdList(List<String> deviceIdList) {
        this.deviceIdList = deviceIdList;
    }

    public DeviceFeatureParams(String cloudUserName, List<String> deviceIdList) {
        this.cloudUserName = cloudUserName;
        this.deviceIdList = deviceIdList;
    }
}
