/*
 * Holds the version details returned for an app update check: version code and name, update type,
 * download URL, change log and package size. Instances can be duplicated through clone.
 */
package com.jaltatia.cloud.bean.update.result;

/**
 *  app升级返回结果
 *
 */
public class AppVersionResult implements Cloneable {

    /**
     * 版本code
     */
    private int versionCode;

    /**
     * 升级类型
     */
    private int appUpdateType;

    /**
     * 升级新版本url
     */
    private String appUrl;

    /**
     * 更新日志，这里返回的应该是多语言的描述
     */
    private String versionLog;

    /**
     * 更新版本名称，版本号展示
     */
    private String versionName;

    /**
     * 升级安装包大小
     */
    private String size;

    public int getAppUpdateType() {
        return appUpdateType;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getSize() {
        return size;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionLog() {
        return versionLog;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAppUpdateType(int appUpdateType) {
        this.appUpdateType = appUpdateType;
    }


    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionLog(String versionLog) {
        this.versionLog = versionLog;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public AppVersionResult clone() {
        // Object.clone copies every field, and since the fields here are ints and Strings, setters
        // called on the copy leave the original untouched.
        AppVersionResult o = null;
        try {
            o = (AppVersionResult) super.clone();
        } catch (CloneNotSupportedException e) {
            // Object.clone throws this only for classes that do not implement Cloneable; this
            // class does, so the path that returns null is not reached as written.
            e.printStackTrace();
        }
        return o;
    }

}
