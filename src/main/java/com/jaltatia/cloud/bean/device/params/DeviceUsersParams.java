/*
 * Mirrors DeviceUserParams with the user side widened to a list: one device id and owner account
 * against many user accounts. Every field stays null until it is set.
 */
package com.jaltatia.cloud.bean.device.params;

import java.util.List;

public class DeviceUsersParams {
    private String deviceId;
    private String ownerAccount;
    private List<String> userAccountList;

    public DeviceUsersParams() {
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getOwnerAccount() {
        return this.ownerAccount;
    }

    public List<String> getUserAccountList() {
        return this.userAccountList;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOwnerAccount(String ownerAccount) {
        this.ownerAccount = ownerAccount;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setUserAccountList(List<String> userAccountList) {
        this.userAccountList = userAccountList;
    }

    /**
     * Argument order is deviceId, then ownerAccount, then the user list; the first two are both
     * String, so swapping them still compiles.
     */
    public DeviceUsersParams(String deviceId, String ownerAccount, List<String> userAccountList) {
        this.deviceId = deviceId;
        this.ownerAccount = ownerAccount;
        this.userAccountList = userAccountList;
    }
}
