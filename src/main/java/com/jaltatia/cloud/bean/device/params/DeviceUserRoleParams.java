/*
 * Pairs one user account with a list of device ids in a mutable bean, so one request can name many
 * devices for a single user.
 */
package com.jaltatia.cloud.bean.device.params;

import java.util.List;

public class DeviceUserRoleParams {
    private List<String> deviceIdList;
    private String userAccount;

    public DeviceUserRoleParams() {
    }

    public List<String> getDeviceIdList() {
        return this.deviceIdList;
    }

    public String getUserAccount() {
        return this.userAccount;
    }

    /**
     * Keeps the list reference as passed rather than a copy, so later changes made by the caller
     * show through the getter.
     */
    public void setDeviceIdList(List<String> deviceIdList) {
        this.deviceIdList = deviceIdList;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public DeviceUserRoleParams(List<String> deviceIdList, String userAccount) {
        this.deviceIdList = deviceIdList;
        this.userAccount = userAccount;
    }
}
