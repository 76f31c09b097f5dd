/*
 * Holds the values for a hotspot connect request as plain fields with matching getters and
 * setters. These are the action, module and token, plus the target SSID, password, security,
 * authentication, 802.1x type and key id. It also holds a channel and optional static addressing:
 * IP, submask, gateway and two DNS servers. No setter checks or converts its argument, so int
 * fields read 0 and String fields null until set.
 */
package com.jaltatia.tpmifi.libnetwork.model.apbridge;

public class ConnectHotSpotAndTransmitMessage {
    /**
     * The action, module and token fields carry the same names and types as those in CommonRequest
     * and SaveConfiguration.
     */
    private int action;
    private int ap8021xType;
    private int apAuthType;

    /**
     * The addressing values stay unparsed strings, so a malformed address is stored as given and
     * only surfaces wherever it is later used.
     */
    private String apDns1;
    private String apDns2;
    private String apGateway;
    private int apKeyID;
    /**
     * The password is held as a plain String for as long as this object lives.
     */
    private String apPassword;
    private String apSSID;
    /**
     * A bare int that accepts any value; the caller must pass the code the receiver expects.
     */
    private int apSecurity;
    private String apStaticIP;
    private String apSubmask;
    /**
     * Stays 0 when never set, which is indistinguishable from an explicit 0.
     */
    private int channel;
    private String module;
    private String token;

    public int getAction() {
        return action;
    }

    public int getAp8021xType() {
        return ap8021xType;
    }

    public int getApAuthType() {
        return apAuthType;
    }

    public String getApDns1() {
        return apDns1;
    }

    public String getApDns2() {
        return apDns2;
    }

    public String getApGateway() {
        return apGateway;
    }

    public int getApKeyID() {
        return apKeyID;
    }

    public String getApPassword() {
        return apPassword;
    }

    public String getApSSID() {
        return apSSID;
    }

    public int getApSecurity() {
        return apSecurity;
    }

    public String getApStaticIP() {
        return apStaticIP;
    }

    public String getApSubmask() {
        return apSubmask;
    }

    public int getChannel() {
        return channel;
    }

    public String getModule() {
        return module;
    }

    public String getToken() {
        return token;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setAp8021xType(int ap8021xType) {
        this.ap8021xType = ap8021xType;
    }

    public void setApAuthType(int apAuthType) {
        this.apAuthType = apAuthType;
    }

    public void setApDns1(String apDns1) {
        this.apDns1 = apDns1;
    }

    public void setApDns2(String apDns2) {
        this.apDns2 = apDns2;
    }

    public void setApGateway(String apGateway) {
        this.apGateway = apGateway;
    }

    public void setApKeyID(int apKeyID) {
        this.apKeyID = apKeyID;
    }

    public void setApPassword(String apPassword) {
        this.apPassword = apPassword;
    }

    public void setApSSID(String apSSID) {
        this.apSSID = apSSID;
    }

    public void setApSecurity(int apSecurity) {
        this.apSecurity = apSecurity;
    }

    public void setApStaticIP(String apStaticIP) {
        this.apStaticIP = apStaticIP;
    }

    public void setApSubmask(String apSubmask) {
        this.apSubmask = apSubmask;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
