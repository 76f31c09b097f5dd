/*
 * One accept-or-reject entry: the id of a share and the action to apply to it, grouped into a list
 * by DeviceShareActionListParams.
 */
package com.jaltatia.cloud.bean.share.params;

import com.jaltatia.cloud.bean.share.EnumDeviceShareAction;

public class DeviceShareActionParams {

    /**
     * 设备分享唯一标识
     */
    private String shareId;

    /**
     * {@link EnumDeviceShareAction}
     * 接收OR拒绝
     */
    private EnumDeviceShareAction action;

    /**
     * Both values are stored unchecked, so a null shareId or action is kept as given.
     */
    public DeviceShareActionParams(String shareId, EnumDeviceShareAction action) {
        this.shareId = shareId;
        this.action = action;
    }

    public DeviceShareActionParams() {
    }

    public EnumDeviceShareAction getAction() {
        return action;
    }

    public String getShareId() {
        return shareId;
    }

    public void setAction(EnumDeviceShareAction action) {
        this.action = action;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }
}
