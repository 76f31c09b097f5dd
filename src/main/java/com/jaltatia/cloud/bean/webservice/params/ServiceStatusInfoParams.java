/*
 * Request payload reporting a client's service status list, tagged with app type, OS and the
 * terminal UUID.
 */
package com.jaltatia.cloud.bean.webservice.params;

import com.google.gson.JsonArray;

public class ServiceStatusInfoParams {

    /**
     * 应用类型
     */
    private String appType;

    /**
     * 支持ios，android
     */
    private String os;

    /**
     * 客户端uuid
     */
    private String terminalUUID;

    /**
     * 服务状态列表
     */
    private JsonArray serviceStatusInfo;

    /**
     * Positional arguments: three Strings appType, os, terminalUUID, then the status array; a swap
     * among the Strings still compiles.
     */
    public ServiceStatusInfoParams(String appType, String os, String terminalUUID, JsonArray serviceStatusInfo) {
        this.appType = appType;
        this.os = os;
        this.terminalUUID = terminalUUID;
        this.serviceStatusInfo = serviceStatusInfo;
    }

    public ServiceStatusInfoParams() {
    }

    public String getAppType() {
        return appType;
    }

    public String getOs() {
        return os;
    }

    public JsonArray getServiceStatusInfo() {
        return serviceStatusInfo;
    }

    public String getTerminalUUID() {
        return terminalUUID;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setOs(String os) {
        this.os = os;
    }

    /**
     * The JsonArray is kept by reference and its elements are not checked, so any JSON values
     * placed in it pass through unchanged.
     */
    public void setServiceStatusInfo(JsonArray serviceStatusInfo) {
        this.serviceStatusInfo = serviceStatusInfo;
    }

    public void setTerminalUUID(String terminalUUID) {
        this.terminalUUID = terminalUUID;
    }

}
