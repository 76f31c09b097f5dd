/*
 * Request payload describing version configurations for one app type and OS, optionally narrowed
 * to a gray-release audience by a field type and value pair. The configuration list is a list of
 * VersionConfigBean entries stored by reference.
 */
package com.jaltatia.cloud.bean.webservice.params;

import com.jaltatia.cloud.bean.webservice.VersionConfigBean;

import java.util.List;

public class MultiVersionConfigParams {

    /**
     * 应用类型
     */
    private String appType;

    /**
     * ios或android或all
     */
    private String os;

    /**
     * 灰度字段（需要灰度的版本有这个字段）
     * 需要灰度的服务版本有这个字段
     * eg：country, cloudCountryCode, username, netType
     */
    private String grayFieldType;

    /**
     *   灰度字段取值
     *   需要灰度的版本有这个字段
     *   针对“country/cloudCountryCode/netType” grayFieldValue传值方式有“任意”、“精确”方式，多个country/cloudCountryCode采用“；”分隔，netType采用"-"进行连接，例如：“7；8；9；10；11；12”、 “7-cn;8-cn”
     *   针对username grayFieldValue 传值方式为hash100的尾数
     */
    private String grayFieldValue;

    /**
     * 版本配置列表
     */
    private List<VersionConfigBean> currentConfigs;

    /**
     * Five positional arguments, four of them Strings in the order appType, os, grayFieldType,
     * grayFieldValue, so mixing them up compiles silently.
     */
    public MultiVersionConfigParams(String appType, String os, String grayFieldType, String grayFieldValue, List<VersionConfigBean> currentConfigs) {
        this.appType = appType;
        this.os = os;
        this.grayFieldType = grayFieldType;
        this.grayFieldValue = grayFieldValue;
        this.currentConfigs = currentConfigs;
    }

    /**
     * Leaves every field null, so callers fill them through the setters.
     */
    public MultiVersionConfigParams() {
    }

    public String getAppType() {
        return appType;
    }

    public List<VersionConfigBean> getCurrentConfigs() {
        return currentConfigs;
    }

    public String getGrayFieldType() {
        return grayFieldType;
    }

    public String getGrayFieldValue() {
        return grayFieldValue;
    }

    public String getOs() {
        return os;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up through
     * getCurrentConfigs.
     */
    public void setCurrentConfigs(List<VersionConfigBean> currentConfigs) {
        this.currentConfigs = currentConfigs;
    }

    public void setGrayFieldType(String grayFieldType) {
        this.grayFieldType = grayFieldType;
    }

    public void setGrayFieldValue(String grayFieldValue) {
        this.grayFieldValue = grayFieldValue;
    }

    public void setOs(String os) {
        this.os = os;
    }

}
