/*
 * Holds wireless LAN state: band, channel, security, signal, enable and mode as raw int codes,
 * SSIDs and regions as strings, and one boolean for the wisp connection. No code is mapped to
 * named values or range-checked, and every getter returns its field exactly as last set.
 */
package com.jaltatia.tpmifi.libnetwork.model.status;

public class WlanInStatus {
    private int bandType;

    private int channel;

    private String connectedSSID;

    private int connectedSecurity;

    private int connectedSignal;

    /**
     * This is an int, not a boolean, so values other than 0 and 1 are stored and returned
     * unchanged.
     */
    private int enable;

    /**
     * Stored and returned apart from region, with no check that the two strings agree.
     */
    private String expectRegion;

    private int mode;

    private String region;

    private String ssid;

    /**
     * Unlike enable, this flag is a boolean, so an instance whose setter was never called reads
     * false by Java's default.
     */
    private boolean wispConnectStatus;

    public int getBandType() {
        return bandType;
    }

    public int getChannel() {
        return channel;
    }

    public String getConnectedSSID() {
        return connectedSSID;
    }

    public int getConnectedSecurity() {
        return connectedSecurity;
    }

    public int getConnectedSignal() {
        return connectedSignal;
    }

    public int getEnable() {
        return enable;
    }

    public String getExpectRegion() {
        return expectRegion;
    }

    public int getMode() {
        return mode;
    }

    public String getRegion() {
        return region;
    }

    public String getSsid() {
        return ssid;
    }

    public boolean isWispConnectStatus() {
        return wispConnectStatus;
    }

    public void setBandType(int bandType) {
        this.bandType = bandType;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setConnectedSSID(String connectedSSID) {
        this.connectedSSID = connectedSSID;
    }

    public void setConnectedSecurity(int connectedSecurity) {
        this.connectedSecurity = connectedSecurity;
    }

    public void setConnectedSignal(int connectedSignal) {
        this.connectedSignal = connectedSignal;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setExpectRegion(String expectRegion) {
        this.expectRegion = expectRegion;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setWispConnectStatus(boolean wispConnectStatus) {
        this.wispConnectStatus = wispConnectStatus;
    }
}
