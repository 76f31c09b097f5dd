// Device stand-in (test double of the hotspot device, not app code): one APN profile of the wan module.
package devicestub;

/**
 * Field names are those of the app's ProfileDetailInfo. profileID is the position in the list;
 * pdpType 0 IPv4, 1 IPv6, 2 both; ApnType 0 static, 1 auto.
 */
public class ApnProfile {
    public int profileID;
    public String profileName;
    public int pdpType;
    public int ipv4ApnType;
    public String ipv4Apn = "";
    public int ipv4AuthType;
    public String ipv4Username = "";
    public String ipv4Password = "";
    public int ipv6ApnType;
    public String ipv6Apn = "";
    public int ipv6AuthType = 2;
    public String ipv6Username = "";
    public String ipv6Password = "";

    static ApnProfile ipv4(String name, String apn) {
        ApnProfile p = new ApnProfile();
        p.profileName = name;
        p.ipv4Apn = apn;
        return p;
    }
}
