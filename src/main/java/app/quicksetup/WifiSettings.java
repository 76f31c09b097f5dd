/*
 * Simple holder for a network's SSID, password and band number, with no checks; until they are
 * set, the strings are null and the band is 0.
 */
package app.quicksetup;

public class WifiSettings {

    private String ssid;
    private String password;
    private int band;

    public int getBand() {
        return band;
    }

    public String getPassword() {
        return password;
    }

    public String getSsid() {
        return ssid;
    }

    public void setBand(int band) {
        this.band = band;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
