/*
 * Names a list of device ids and whether avatars should be included in the reply; with the empty
 * constructor avatarNeeded defaults to false.
 */
package com.jaltatia.cloud.bean.device.params;

import java.util.List;

public class DeviceConfigInfoParams {
    /**
     * The list reference is stored as given, not copied, so later changes to the caller's list
     * show here.
     */
    private List<String> deviceIdList;
    private boolean avatarNeeded;

    public DeviceConfigInfoParams() {
    }

    public List<String> getDeviceIdList() {
        return this.deviceIdList;
    }

    public boolean isAvatarNeeded() {
        return this.avatarNeeded;
    }

    public void setAvatarNeeded(boolean avatarNeeded) {
        this.avatarNeeded = avatarNeeded;
    }

    public void setDeviceIdList(List<String> deviceIdList) {
        this.deviceIdList = deviceIdList;
    }

    public DeviceConfigInfoParams(List<String> deviceIdList, boolean avatarNeeded) {
        this.deviceIdList = deviceIdList;
        this.avatarNeeded = avatarNeeded;
    }
}
