/*
 * Holds an SSID and key pair. There is no no-argument constructor, so code can only create one
 * through the two-argument constructor.
 */
package com.jaltatia.cloud.bean.device.result;

public class TSSDeviceCryptoResult {
    private String key;
    private String ssid;

    /**
     * Takes ssid first and key second, the reverse of the field order. Both are String, so a
     * swapped call still compiles.
     */
    public TSSDeviceCryptoResult(String ssid, String key) {
        this.ssid = ssid;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getSsid() {
        return ssid;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
