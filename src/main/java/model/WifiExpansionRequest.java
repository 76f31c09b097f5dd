/*
 * A plain mutable holder for the extender form. Each setter stores its argument as given and each
 * getter returns it, with no checking or copying. An unset field reads as null, or 0 for the
 * security type.
 */
package model;

/**
 * What the Wi-Fi extender settings screen submits: the network to join, its password and the
 * address settings ("0.0.0.0" when static IP is off).
 */
public class WifiExpansionRequest {
    private String ssid;
    /**
     * The security type is an int code that is passed through unchanged. Nothing here limits its
     * range.
     */
    private int securityType;
    private String password;
    /**
     * The address and DNS fields are kept as text without parsing, so a malformed address passes
     * through as it was set.
     */
    private String ip;
    private String subnet;
    private String gateway;
    private String primaryDns;
    private String secondaryDns;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getSecurityType() {
        return securityType;
    }

    public void setSecurityType(int securityType) {
        this.securityType = securityType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getSubnet() {
        return subnet;
    }

    public void setSubnet(String subnet) {
        this.subnet = subnet;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getPrimaryDns() {
        return primaryDns;
    }

    public void setPrimaryDns(String primaryDns) {
        this.primaryDns = primaryDns;
    }

    public String getSecondaryDns() {
        return secondaryDns;
    }

    public void setSecondaryDns(String secondaryDns) {
        this.secondaryDns = secondaryDns;
    }
}
