/*
 * Pairs a string key with an integer mode. It is used as the mixed field of both SetWifiRequest
 * and WifiConfiguration.
 */
package com.jaltatia.tpmifi.libnetwork.model.wlan;

public class Mixed {
    private String key;
    private int mode;
    public String getKey() {
        return key;
    }

    public int getMode() {
        return mode;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
