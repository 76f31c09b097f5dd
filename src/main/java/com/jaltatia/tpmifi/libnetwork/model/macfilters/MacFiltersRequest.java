/*
 * Builds a MAC filtering request: a module name and action code select the operation, and a token
 * travels with it. The body carries the on/off flag, the mode, the MAC being operated on, per-mode
 * list size limits, and allow and deny lists. Its fields match MacFiltersConfiguration's apart
 * from module, action and token, and maxDenyNum here is a primitive int.
 */
package com.jaltatia.tpmifi.libnetwork.model.macfilters;

import java.util.ArrayList;

public class MacFiltersRequest {
    /**
     * enable : 当前MAC过滤是否启用
     * mode : 当前模式
     * module : 所要操作的模块
     * action : 操作码
     * clientMac : 操作的mac
     * maxDenyNum : 禁止模式下，可加入列表的最大的客户端数
     * maxAcceptNum : 允许模式下，可加入列表的最大的客户端数
     */

    private boolean enable;
    private int mode;
    private String module;
    private int action;
    /**
     * A single MAC, separate from the entries held in the lists below.
     */
    private String clientMac;
    private String token;
    /**
     * Primitive int, unlike in MacFiltersConfiguration, so passing a null maxDenyNum taken from a
     * reply into setMaxDenyNum throws NullPointerException on unboxing.
     */
    private int maxDenyNum;
    private int maxAcceptNum;

    public int getAction() {
        return action;
    }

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

    public int getMaxDenyNum() {
        return maxDenyNum;
    }

    public int getMode() {
        return mode;
    }

    public String getModule() {
        return module;
    }

    public String getToken() {
        return token;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setAction(int action) {
        this.action = action;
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

    public void setMaxDenyNum(int maxDenyNum) {
        this.maxDenyNum = maxDenyNum;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Lists start empty and are stored by reference when set, so a list passed in from a
     * MacFiltersConfiguration object is the same list in both objects.
     */
    private ArrayList<ClientMacFiltersConfiguration> denyList = new ArrayList<>();
    private ArrayList<ClientMacFiltersConfiguration> allowList = new ArrayList<>();

}
