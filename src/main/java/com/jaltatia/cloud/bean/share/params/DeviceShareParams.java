/*
 * Describes one device share: which device, the target user, an expiry value and a function
 * category; lists of these are carried by DeviceShareListParams.
 */
package com.jaltatia.cloud.bean.share.params;

/**
 * 设备分享参数
 */
public class DeviceShareParams {

    /**
     * 设备ID
     */
    private String deviceId;

    /**
     * 共享目标用户名称
     */
    private String sharerUserName;

    /**
     * 分享的过期时间
     */
    private int shareExpires;

    /**
     * 共享的功能类别
     */
    private String appCategory;


    /**
     * Arguments are positional and the two leading ones are both Strings, so swapping deviceId and
     * sharerUserName still compiles; the no-argument constructor leaves shareExpires at 0 and the
     * Strings null.
     */
    public DeviceShareParams(String deviceId, String sharerUserName, int shareExpires, String appCategory) {
        this.deviceId = deviceId;
        this.sharerUserName = sharerUserName;
        this.shareExpires = shareExpires;
        this.appCategory = appCategory;
    }

    public DeviceShareParams() {
    }

    public String getAppCategory() {
        return appCategory;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getShareExpires() {
        return shareExpires;
    }

    public String getSharerUserName() {
        return sharerUserName;
    }

    public void setAppCategory(String appCategory) {
        this.appCategory = appCategory;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setShareExpires(int shareExpires) {
        this.shareExpires = shareExpires;
    }

    public void setSharerUserName(String sharerUserName) {
        this.sharerUserName = sharerUserName;
    }

}
