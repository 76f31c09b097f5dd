/*
 * Holds Wi-Fi settings values (auto-disable time, enable, power level and WLAN on/off) together
 * with a result code. WifiConfigureRequest has the same setting fields.
 */
package com.jaltatia.tpmifi.libnetwork.model.powersave;

public class WifiConfigurationInfo {

    private int autoDisableTime;

    private int enable;

    private int powerLevel;

    /**
     * This field is boxed, unlike the others, so it stays null until setResult runs, and unboxing
     * getResult() into an int before then throws NullPointerException.
     */
    private Integer result;

    private int wlanOnOff;

    public int getAutoDisableTime() {
        return autoDisableTime;
    }

    public int getEnable() {
        return enable;
    }

    public int getPowerLevel() {
        return powerLevel;
    }

    public Integer getResult() {
        return result;
    }

    public int getWlanOnOff() {
        return wlanOnOff;
    }

    public void setAutoDisableTime(int autoDisableTime) {
        this.autoDisableTime = autoDisableTime;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setPowerLevel(int powerLevel) {
        this.powerLevel = powerLevel;
    }

    /**
     * Takes an int and autoboxes it, so this setter never puts null back.
     */
    public void setResult(int result) {
        this.result = result;
    }

    public void setWlanOnOff(int wlanOnOff) {
        this.wlanOnOff = wlanOnOff;
    }
}
