// Device stand-in (test double of the hotspot device, not app code): one entry of the MAC deny list.
package devicestub;

/** A blocked MAC and the name the app gave it (macFilters denyList entry). */
public class DeniedMac {
    public String mac;
    public String description;

    public DeniedMac(String mac, String description) {
        this.mac = Client.normalMac(mac);
        this.description = description;
    }
}
