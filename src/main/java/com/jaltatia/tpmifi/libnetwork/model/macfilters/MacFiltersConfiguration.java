/*
 * Holds the server's reply about MAC filtering: whether filtering is on, the mode, the list size
 * limit for each mode, the requesting client's MAC, a result code, and separate allow and deny
 * lists of ClientMacFiltersConfiguration entries.
 */
package com.jaltatia.tpmifi.libnetwork.model.macfilters;

import java.util.ArrayList;

public class MacFiltersConfiguration {
    /**
     * enable : 当前MAC过滤是否启用
     * mode : 当前模式
     * maxDenyNum : 禁止模式下，可加入列表的最大的客户端数
     * maxAcceptNum : 允许模式下，可加入列表的最大的客户端数
     * clientMac : 发出请求的客户端的mac
     * allowList : 允许的客户端信息
     * denyList : 禁止的客户端信息
     */

    private boolean enable;
    private int mode;
    /**
     * Integer rather than int, so getMaxDenyNum returns null when no value was set, while
     * getMaxAcceptNum reads 0.
     */
    private Integer maxDenyNum;
    private int maxAcceptNum;
    private String clientMac;
    private int result;

    /**
     * The list getters return the live list, so adding to it changes this object's contents
     * directly.
     */
    public ArrayList<ClientMacFiltersConfiguration> getAllowList() {
        return allowList;
    }

    public String getClientMac() {
        return clientMac;
    }

    public ArrayList<ClientMacFiltersConfiguration> getDenyList() {
        return denyList;
    }

    public int getMaxAcceptNum() {
        return maxAcceptNum;
    }

    public Integer getMaxDenyNum() {
        return maxDenyNum;
    }

    public int getMode() {
        return mode;
    }

    public int getResult() {
        return result;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setAllowList(ArrayList<ClientMacFiltersConfiguration> allowList) {
        this.allowList = allowList;
    }

    public void setClientMac(String clientMac) {
        this.clientMac = clientMac;
    }

    public void setDenyList(ArrayList<ClientMacFiltersConfiguration> denyList) {
        this.denyList = denyList;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setMaxAcceptNum(int maxAcceptNum) {
        this.maxAcceptNum = maxAcceptNum;
    }

    public void setMaxDenyNum(Integer maxDenyNum) {
        this.maxDenyNum = maxDenyNum;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Both lists start empty, so their getters return non-null lists unless a setter stores null;
     * setters keep the given list by reference.
     */
    private ArrayList<ClientMacFiltersConfiguration> denyList = new ArrayList<>();
    private ArrayList<ClientMacFiltersConfiguration> allowList = new ArrayList<>();

}
