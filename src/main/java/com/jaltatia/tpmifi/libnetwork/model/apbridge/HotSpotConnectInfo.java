/*
 * Holds a hotspot connect reply as an SSID, an int connection status and an int result code, each
 * set and read as given.
 */
package com.jaltatia.tpmifi.libnetwork.model.apbridge;

public class HotSpotConnectInfo {
    private String apSSID;
    /**
     * A raw int; nothing limits it to known status values.
     */
    private int connectStatus;
    private int result;

    public String getApSSID() {
        return apSSID;
    }

    public int getConnectStatus() {
        return connectStatus;
    }

    public int getResult() {
        return result;
    }

    public void setApSSID(String apSSID) {
        this.apSSID = apSSID;
    }

    public void setConnectStatus(int connectStatus) {
        this.connectStatus = connectStatus;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
