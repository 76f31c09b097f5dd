/*
 * Holds one Wi-Fi connection's signal, SSID, BSSID, channel, connected flag and session ID, plus a
 * Boolean LiveData for its state. equals compares every field except the LiveData.
 */
package model;

import androidx.lifecycle.MutableLiveData;

import java.util.Objects;

public class Connection implements Cloneable {

    private int signal;

    private String ssid;

    private String bssid;

    private String channel;

    private boolean connected;

    public MutableLiveData<Boolean> stateLiveData;

    private Long sessionId;

    /**
     * Copies fields one by one, but the LiveData reference is shared, so a copy and its source
     * notify the same observers.
     */
    public Connection(Connection org)
    {
        this.signal = org.signal;
        this.ssid = org.ssid;
        this.bssid = org.bssid;
        this.channel = org.channel;
        this.connected = org.connected;
        this.stateLiveData = org.stateLiveData;
        this.sessionId = org.sessionId;
    }

    public String getBssid() {
        return bssid;
    }

    public int getSignal() {
        return signal;
    }

    public String getSsid() {
        return ssid;
    }

    protected Object clone() throws CloneNotSupportedException {
        // super.clone gives a shallow copy, which is then passed through the copy constructor, so
        // the clone also shares stateLiveData.
        return new Connection((Connection) super.clone());
    }

    public String getChannel() {
        return channel;
    }

    public Long getSessionId() {
        return sessionId;
    }

    public boolean equals(Object c) {
        if (this == c) {
            return true;
        }

        if (c instanceof Connection) {
            Connection other = (Connection)c;
            // Objects.equals lets a null SSID, BSSID, channel or session ID match null on the
            // other side.
            return this.signal == other.signal && Objects.equals(this.ssid, other.ssid)
                    && Objects.equals(this.bssid, other.bssid) && Objects.equals(this.channel, other.channel)
                    && this.connected == other.connected
                    && Objects.equals(this.sessionId, other.sessionId);
        }
        return false;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public Connection(int signal, String ssid, String bssid,
                      String channel, boolean connected,
                      Long sessionId)
    {
        this.signal = signal;
        this.ssid = ssid;
        this.bssid = bssid;
        this.channel = channel;
        this.connected = connected;
        this.sessionId = sessionId;
        this.stateLiveData = new MutableLiveData<>();
    }

    public Connection()
    {
        // Defaults are signal -1, null strings, not connected, null session and a fresh LiveData.
        this(-1, null, null, null, false, null);
    }
}
