/*
 * Holds a hotspot scan reply: an int result code and a list of HotSpotsInfo entries, each carrying
 * an SSID, a security code and a signal value as raw data.
 */
package com.jaltatia.tpmifi.libnetwork.model.apbridge;

import java.util.ArrayList;

public class HotSpotInfo {
    /**
     * Starts as an empty list, so a new object returns an empty list rather than null. setApList
     * can still replace it with null.
     */
    private ArrayList<HotSpotsInfo> apList = new ArrayList<>();
    private int result;

    /**
     * Returns the stored list itself, so a caller that changes the returned list changes this
     * object too.
     */
    public ArrayList<HotSpotsInfo> getApList() {
        return apList;
    }

    public int getResult() {
        return result;
    }

    public void setApList(ArrayList<HotSpotsInfo> apList) {
        this.apList = apList;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * A static nested class, so entries can be created without a HotSpotInfo instance.
     */
    public static class HotSpotsInfo {
        private int security;
        private int signal;
        private String ssid;

        public int getSecurity() {
            return security;
        }

        public int getSignal() {
            return signal;
        }

        public String getSsid() {
            return ssid;
        }

        public void setSecurity(int security) {
            this.security = security;
        }

        public void setSignal(int signal) {
            this.signal = signal;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }
    }
}
