/*
 * Applies one owner account and one user account to a batch of device ids in a single request.
 */
package com.jaltatia.cloud.bean.device.params;

import java.util.List;

public class DeviceUserBatchParams {
    /**
     * The list is stored by reference without copying, and nothing checks it for null, empty or
     * duplicate ids.
     */
    private List<String> deviceIdList;
    private String ownerAccount;
    private String userAccount;

    public DeviceUserBatchParams() {
    }

    public List<String> getDeviceIdList() {
        return this.deviceIdList;
    }

    public String getOwnerAccount() {
        return this.ownerAccount;
    }

    public String getUserAccount() {
        return this.userAccount;
    }

    public void setDeviceIdList(List<String> deviceIdList) {
        this.deviceIdList = deviceIdList;
    }

    public void setOwnerAccount(String ownerAccount) {
        this.ownerAccount = ownerAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    /**
     * The arguments come in the order list, owner, user; both accounts are Strings, so swapping
     * them still compiles.
     */
    public DeviceUserBatchParams(List<String> deviceIdList, String ownerAccount, String userAccount) {
        this.deviceIdList = deviceIdList;
        this.ownerAccount = ownerAccount;
        this.userAccount = userAccount;
    }
}
