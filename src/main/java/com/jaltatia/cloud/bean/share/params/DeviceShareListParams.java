/*
 * Wraps a list of DeviceShareParams so several devices can be shared in one request.
 */
package com.jaltatia.cloud.bean.share.params;

import java.util.List;

/**
 * 设备分享-接口请求体
 */
public class DeviceShareListParams {

    /**
     * 设备分享请求列表（支持同时对多个{@link DeviceShareParams}所描述的设备执行分享操作）
     */
    private List<DeviceShareParams> shareList;

    /**
     * Keeps the caller's list reference; the no-argument constructor leaves it null.
     */
    public DeviceShareListParams(List<DeviceShareParams> shareList) {
        this.shareList = shareList;
    }

    public DeviceShareListParams() {
    }

    public List<DeviceShareParams> getShareList() {
        return shareList;
    }

    public void setShareList(List<DeviceShareParams> shareList) {
        this.shareList = shareList;
    }
}
