/*
 * Describes moving one device from an old owner account to a new one. The three-argument
 * constructor takes the device id, then the old owner, then the new owner, and that order must be
 * kept because all three are Strings the compiler cannot tell apart.
 */
package com.jaltatia.cloud.bean.device.params;

public class DeviceOwnershipParams {
    private String deviceId;
    private String oldOwnerAccount;
    private String newOwnerAccount;

    public DeviceOwnershipParams() {
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getNewOwnerAccount() {
        return this.newOwnerAccount;
    }

    public String getOldOwnerAccount() {
        return this.oldOwnerAccount;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setNewOwnerAccount(String newOwnerAccount) {
        this.newOwnerAccount = newOwnerAccount;
    }

    public void setOldOwnerAccount(String oldOwnerAccount) {
        this.oldOwnerAccount = oldOwnerAccount;
    }

    public DeviceOwnershipParams(String deviceId, String oldOwnerAccount, String newOwnerAccount) {
        this.deviceId = deviceId;
        this.oldOwnerAccount = oldOwnerAccount;
        this.newOwnerAccount = newOwnerAccount;
    }
}
