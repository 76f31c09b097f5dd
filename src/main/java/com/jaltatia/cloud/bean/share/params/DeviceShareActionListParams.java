/*
 * Wraps a list of accept-or-reject entries so several shares can be answered in one request.
 */
package com.jaltatia.cloud.bean.share.params;

import java.util.List;

/**
 * 接收Or拒绝设备分享-接口请求体
 */
public class DeviceShareActionListParams {

    /**
     * 设备分享接收/拒绝 请求（支持同时操作多个{@link DeviceShareActionParams}）
     */
    private List<DeviceShareActionParams> shareList;

    /**
     * Stores the given list as is; a null argument leaves shareList null, the same as the
     * no-argument constructor.
     */
    public DeviceShareActionListParams(List<DeviceShareActionParams> shareList) {
        this.shareList = shareList;
    }

    public DeviceShareActionListParams() {
    }

    public List<DeviceShareActionParams> getShareList() {
        return shareList;
    }

    public void setShareList(List<DeviceShareActionParams> shareList) {
        this.shareList = shareList;
    }
}
