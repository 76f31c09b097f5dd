/*
 * Describes one WAN profile: an ID, a name, a single PDP type, and two parallel groups of IPv4 and
 * IPv6 settings. Each group has an APN type, an APN string, an auth type, a username and a
 * password. Instances sit in the profile lists of CreateProfileRequest, WanConfigurateRequest and
 * WanConfigurationAndStatus, so a change to the fields here reaches all three. The accessors store
 * and return values unchanged and check nothing between fields, such as whether the IPv6 group is
 * filled for a given PDP type.
 */
package com.jaltatia.tpmifi.libnetwork.model.wan;

public class ProfileDetailInfo {

    private int profileID;
    private String profileName;
    private int ipv4ApnType;
    private String ipv4Apn;
    /**
     * One code shared by both address groups, unlike the APN and auth types, which each group
     * holds separately.
     */
    private int pdpType;
    private int ipv4AuthType;
    /**
     * Credentials are held as plain strings and returned as stored.
     */
    private String ipv4Username;
    private String ipv4Password;
    private int ipv6ApnType;
    private String ipv6Apn;
    private int ipv6AuthType;
    private String ipv6Username;
    private String ipv6Password;

    public String getIpv4Apn() {
        return ipv4Apn;
    }

    public int getIpv4ApnType() {
        return ipv4ApnType;
    }

    public int getIpv4AuthType() {
        return ipv4AuthType;
    }

    public String getIpv4Password() {
        return ipv4Password;
    }

    public String getIpv4Username() {
        return ipv4Username;
    }

    public String getIpv6Apn() {
        return ipv6Apn;
    }

    public int getIpv6ApnType() {
        return ipv6ApnType;
    }

    public int getIpv6AuthType() {
        return ipv6AuthType;
    }

    public String getIpv6Password() {
        return ipv6Password;
    }

    public String getIpv6Username() {
        return ipv6Username;
    }

    public int getPdpType() {
        return pdpType;
    }

    public int getProfileID() {
        return profileID;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setIpv4Apn(String ipv4Apn) {
        this.ipv4Apn = ipv4Apn;
    }

    public void setIpv4ApnType(int ipv4ApnType) {
        this.ipv4ApnType = ipv4ApnType;
    }

    public void setIpv4AuthType(int ipv4AuthType) {
        this.ipv4AuthType = ipv4AuthType;
    }

    public void setIpv4Password(String ipv4Password) {
        this.ipv4Password = ipv4Password;
    }

    public void setIpv4Username(String ipv4Username) {
        this.ipv4Username = ipv4Username;
    }

    public void setIpv6Apn(String ipv6Apn) {
        this.ipv6Apn = ipv6Apn;
    }

    public void setIpv6ApnType(int ipv6ApnType) {
        this.ipv6ApnType = ipv6ApnType;
    }

    public void setIpv6AuthType(int ipv6AuthType) {
        this.ipv6AuthType = ipv6AuthType;
    }

    public void setIpv6Password(String ipv6Password) {
        this.ipv6Password = ipv6Password;
    }

    public void setIpv6Username(String ipv6Username) {
        this.ipv6Username = ipv6Username;
    }

    public void setPdpType(int pdpType) {
        this.pdpType = pdpType;
    }

    public void setProfileID(int profileID) {
        this.profileID = profileID;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }
}
