/*
 * Request bean that holds module, action and token alongside the wireless fields WifiConfiguration
 * also carries, including a Mixed object. Every field is a boxed type or a reference, so each
 * starts null and stays null until set. This lets a request carry only the settings being changed.
 */
package com.jaltatia.tpmifi.libnetwork.model.wlan;

public class SetWifiRequest {
    /**
     * Boxed rather than int, so an unset action is null instead of 0. Unboxing a null from
     * getAction into an int throws NullPointerException.
     */
    private Integer action;
    private String ssid;
    private Boolean ssidBcast;
    private Boolean apIsolation;
    private Integer securityMode;
    private Integer wirelessMode;
    private Integer bandType;
    private Mixed mixed;
    private String module;
    private String token;
    private Integer channel;
    private String region;

    public Integer getAction() {
        return action;
    }

    public Boolean getApIsolation() {
        return apIsolation;
    }

    public Integer getBandType() {
        return bandType;
    }

    public Integer getChannel() {
        return channel;
    }

    public Mixed getMixed() {
        return mixed;
    }

    public String getModule() {
        return module;
    }

    public String getRegion() {
        return region;
    }

    public Integer getSecurityMode() {
        return securityMode;
    }

    public String getSsid() {
        return ssid;
    }

    public Boolean getSsidBcast() {
        return ssidBcast;
    }

    public String getToken() {
        return token;
    }

    public Integer getWirelessMode() {
        return wirelessMode;
    }

    public void setAction(Integer action) {
        this.action = action;
    }

    public void setApIsolation(Boolean apIsolation) {
        this.apIsolation = apIsolation;
    }

    public void setBandType(Integer bandType) {
        this.bandType = bandType;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    /**
     * Stores the given object by reference, so later changes made to that Mixed through another
     * holder also show up here.
     */
    public void setMixed(Mixed mixed) {
        this.mixed = mixed;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSecurityMode(Integer securityMode) {
        this.securityMode = securityMode;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setSsidBcast(Boolean ssidBcast) {
        this.ssidBcast = ssidBcast;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWirelessMode(Integer wirelessMode) {
        this.wirelessMode = wirelessMode;
    }

}
