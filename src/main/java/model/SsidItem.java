package model;

/**
 * One scanned network in the Wi-Fi extender's list: its SSID, security type and signal level (0–3).
 */
public class SsidItem {
    /**
     * Stays null until setSsid is called; no default is given.
     */
    private String ssid;
    private int security;
    private int signal;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getSecurity() {
        return security;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    public int getSignal() {
        return signal;
    }

    /**
     * Stored as given; nothing here holds the value to 0–3.
     */
    public void setSignal(int signal) {
        this.signal = signal;
    }
}
