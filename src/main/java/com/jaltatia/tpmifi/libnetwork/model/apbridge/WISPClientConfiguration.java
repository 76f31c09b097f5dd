/*
 * Holds a reply with a result code, an apEnable flag and the SSID reported as connected, each
 * stored as given by its setter.
 */
package com.jaltatia.tpmifi.libnetwork.model.apbridge;

public class WISPClientConfiguration {
    private boolean apEnable;
    /**
     * Null until set.
     */
    private String connectedSSID;
    private int result;

    public String getConnectedSSID() {
        return connectedSSID;
    }

    public int getResult() {
        return result;
    }

    public boolean isApEnable() {
        return apEnable;
    }

    public void setApEnable(boolean apEnable) {
        this.apEnable = apEnable;
    }

    public void setConnectedSSID(String connectedSSID) {
        this.connectedSSID = connectedSSID;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
