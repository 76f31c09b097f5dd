package com.jaltatia.tpmifi.data;

/**
 * What the last feature check learned about the connected device: its firmware (deviceName),
 * product ID (host) and hardware version (ssid), the feature list version (progress) and two
 * feature flags. loggedIn tells whether these values are valid; reset() clears them all.
 */
public class ConnectionState {

    /**
     * Created on first getInstance() call and shared by every caller.
     */
    private static ConnectionState instance;

    private String deviceName;
    private String host;
    private String ssid;
    private double progress;
    private boolean loggedIn;
    /**
     * The device supports GDPR (encrypted bodies).
     */
    private boolean pending;
    /**
     * The device can switch its SD card mode.
     */
    private boolean ready;

    private ConnectionState() {
    }

    /**
     * Synchronized so that concurrent first calls still create one instance.
     */
    public static synchronized ConnectionState getInstance() {
        if (instance == null) {
            instance = new ConnectionState();
        }
        return instance;
    }

    /**
     * Clears every field under one lock, so no getter sees a half-cleared state. A caller that
     * reads several fields through separate calls can still see them change in between.
     */
    public synchronized void reset() {
        deviceName = null;
        host = null;
        ssid = null;
        // 0 matches the value of a fresh instance before any check.
        progress = 0;
        loggedIn = false;
        pending = false;
        ready = false;
    }

    public synchronized String getDeviceName() {
        return deviceName;
    }

    public synchronized void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public synchronized String getHost() {
        return host;
    }

    public synchronized void setHost(String host) {
        this.host = host;
    }

    public synchronized String getSsid() {
        return ssid;
    }

    public synchronized void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public synchronized double getProgress() {
        return progress;
    }

    public synchronized void setProgress(double progress) {
        this.progress = progress;
    }

    public synchronized boolean isLoggedIn() {
        return loggedIn;
    }

    public synchronized void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public synchronized boolean isPending() {
        return pending;
    }

    public synchronized void setPending(boolean pending) {
        this.pending = pending;
    }

    public synchronized boolean isReady() {
        return ready;
    }

    public synchronized void setReady(boolean ready) {
        this.ready = ready;
    }
}
