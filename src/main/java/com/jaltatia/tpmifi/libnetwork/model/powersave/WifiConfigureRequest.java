/*
 * Carries Wi-Fi settings to send: the same four setting fields as WifiConfigurationInfo, plus
 * action, module and token, and no result. The two types share no supertype, so moving values from
 * a WifiConfigurationInfo means calling each getter and setter in turn.
 */
package com.jaltatia.tpmifi.libnetwork.model.powersave;

public class WifiConfigureRequest {

    private int action;

    /**
     * A plain int with no unit or range check here, and 0 until set.
     */
    private int autoDisableTime;

    private int enable;

    private String module;

    /**
     * 0 until set, and no setter here checks it.
     */
    private int powerLevel;

    private String token;

    /**
     * An int rather than a boolean, so callers choose the numeric codes.
     */
    private int wlanOnOff;

    public int getAction() {
        return action;
    }

    public int getAutoDisableTime() {
        return autoDisableTime;
    }

    public int getEnable() {
        return enable;
    }

    public String getModule() {
        return module;
    }

    public int getPowerLevel() {
        return powerLevel;
    }

    public String getToken() {
        return token;
    }

    public int getWlanOnOff() {
        return wlanOnOff;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setAutoDisableTime(int autoDisableTime) {
        this.autoDisableTime = autoDisableTime;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setPowerLevel(int powerLevel) {
        this.powerLevel = powerLevel;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWlanOnOff(int wlanOnOff) {
        this.wlanOnOff = wlanOnOff;
    }
}
