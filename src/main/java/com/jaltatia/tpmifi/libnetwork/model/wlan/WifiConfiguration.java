/*
 * Holds one wireless setup as primitive ints and booleans, a Mixed object, two region strings, a
 * list of RegionInfo entries and an integer result. Unlike SetWifiRequest, unset numbers read as 0
 * and unset booleans as false, except ssidBcast and showPwdInOLED, which start true. No method
 * checks values against regionInfoList; each setter stores what it is given.
 */
package com.jaltatia.tpmifi.libnetwork.model.wlan;

import java.util.ArrayList;

public class WifiConfiguration {

    private String ssid;
    /**
     * Starts true, so isSsidBcast returns true until setSsidBcast(false) is called.
     */
    private boolean ssidBcast = true;
    private boolean apIsolation;
    private int securityMode;
    private int wirelessMode;
    private int bandType;
    private Mixed mixed;
    private int channel;
    private String region;
    /**
     * Kept separate from region. The two strings can differ, and no code here compares or syncs
     * them.
     */
    private String expectRegion;
    private boolean showPwdInOLED = true;
    /**
     * Starts as an empty list, so a new object's getRegionInfoList is non-null. setRegionInfoList
     * accepts null, however, and after that the getter returns null.
     */
    private ArrayList<RegionInfo> regionInfoList = new ArrayList<>();
    private int result;

    public int getBandType() {
        return bandType;
    }

    public int getChannel() {
        return channel;
    }

    public String getExpectRegion() {
        return expectRegion;
    }

    public Mixed getMixed() {
        return mixed;
    }

    public String getRegion() {
        return region;
    }

    /**
     * Returns the stored list itself, so adding to or clearing the returned list changes this
     * object's list.
     */
    public ArrayList<RegionInfo> getRegionInfoList() {
        return regionInfoList;
    }

    public int getResult() {
        return result;
    }

    public int getSecurityMode() {
        return securityMode;
    }

    public String getSsid() {
        return ssid;
    }

    public int getWirelessMode() {
        return wirelessMode;
    }

    public boolean isApIsolation() {
        return apIsolation;
    }

    public boolean isShowPwdInOLED() {
        return showPwdInOLED;
    }

    public boolean isSsidBcast() {
        return ssidBcast;
    }

    public void setApIsolation(boolean apIsolation) {
        this.apIsolation = apIsolation;
    }

    public void setBandType(int bandType) {
        this.bandType = bandType;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setExpectRegion(String expectRegion) {
        this.expectRegion = expectRegion;
    }

    public void setMixed(Mixed mixed) {
        this.mixed = mixed;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRegionInfoList(
            ArrayList<RegionInfo> regionInfoList) {
        this.regionInfoList = regionInfoList;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setSecurityMode(int securityMode) {
        this.securityMode = securityMode;
    }

    public void setShowPwdInOLED(boolean showPwdInOLED) {
        this.showPwdInOLED = showPwdInOLED;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setSsidBcast(boolean ssidBcast) {
        this.ssidBcast = ssidBcast;
    }

    public void setWirelessMode(int wirelessMode) {
        this.wirelessMode = wirelessMode;
    }

    /**
     * One region's limits: country code and time zone strings, two maximum-bandwidth ints, an
     * end-channel int, and b5gChannels held as one string whose format is not parsed here.
     */
    public static class RegionInfo {
        private String countryCode;
        private String timeZone;
        private int b5gMaxBW;
        private int b2gMaxBW;
        private int b2gEndChannel;
        private String b5gChannels;

        public int getB2gEndChannel() {
            return b2gEndChannel;
        }

        public int getB2gMaxBW() {
            return b2gMaxBW;
        }

        public String getB5gChannels() {
            return b5gChannels;
        }

        public int getB5gMaxBW() {
            return b5gMaxBW;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public void setB2gEndChannel(int b2gEndChannel) {
            this.b2gEndChannel = b2gEndChannel;
        }

        public void setB2gMaxBW(int b2gMaxBW) {
            this.b2gMaxBW = b2gMaxBW;
        }

        public void setB5gChannels(String b5gChannels) {
            this.b5gChannels = b5gChannels;
        }

        public void setB5gMaxBW(int b5gMaxBW) {
            this.b5gMaxBW = b5gMaxBW;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }
    }
}
