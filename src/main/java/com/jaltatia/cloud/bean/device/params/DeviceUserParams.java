/*
 * Carries one device id, an owner account and a single user account. It can be filled through the
 * no-argument constructor and setters, or all at once through the three-argument constructor.
 */
package com.jaltatia.cloud.bean.device.params;

public class DeviceUserParams {
    private String deviceId;
    private String ownerAccount;
    private String userAccount;

    public DeviceUserParams() {
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getOwnerAccount() {
        return this.ownerAccount;
    }

    public String getUserAccount() {
        return this.userAccount;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOwnerAccount(String ownerAccount) {
        this.ownerAccount = ownerAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    /**
     * Takes deviceId, ownerAccount and userAccount in that order. All three are String, so swapped
     * arguments still compile.
     */
    public DeviceUserParams(String deviceId, String ownerAccount, String userAccount) {
        this.deviceId = deviceId;
        this.ownerAccount = ownerAccount;
        this.userAccount = userAccount;
    }
}
