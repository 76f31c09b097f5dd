/*
 * Read-only holder of eight Wi-Fi values exposed only through getters; the class has no setters or
 * constructor arguments, so whatever fills these fields does so from outside it.
 */
package com.jaltatia.tpmifi.type;

/**
 * Wi-Fi settings handed to NetworkExpansionSettingsViewModel.applyApSetting.
 */
public class ApSetting {
    private String countryCode;
    private String bandwidth;
    /**
     * A boxed Integer rather than int, so an absent channel can stay null; callers that unbox it
     * must check for null first.
     */
    private Integer channel;
    private String macFilter;
    private String wirelessMode;
    private String encryption;
    private String ssid;
    private String password;

    public String getCountryCode() {
        return countryCode;
    }

    public String getBandwidth() {
        return bandwidth;
    }

    public Integer getChannel() {
        return channel;
    }

    public String getMacFilter() {
        return macFilter;
    }

    public String getWirelessMode() {
        return wirelessMode;
    }

    public String getEncryption() {
        return encryption;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }
}
