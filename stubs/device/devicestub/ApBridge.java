// Device stand-in (test double of the hotspot device, not app code): the Wi-Fi extender's state.
package devicestub;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi extender ("apBridge"): whether it is on, the networks in range and the network it joined.
 * Security codes as the app reads them (0 open, 1 WEP, 2 and 5 WPA), signal 0-3.
 */
public class ApBridge {
    /** connectStatus as the app reads it: 0 not connected, 1 connecting, 2 connected. */
    public static final int DISCONNECTED = 0;
    public static final int CONNECTED = 2;

    /** A network in range and the password it takes. */
    public static class Network {
        public final String ssid;
        public final int security;
        public final int signal;
        public final String key;

        public Network(String ssid, int security, int signal, String key) {
            this.ssid = ssid;
            this.security = security;
            this.signal = signal;
            this.key = key;
        }
    }

    public boolean enabled;
    public List<Network> inRange = new ArrayList<>(List.of(
            new Network("Home_Router", 2, 3, "homepass1"),
            new Network("Cafe_Free", 0, 1, ""),
            new Network("Office_5G", 5, 2, "office2024")));
    /** The network last asked for, and how the join went. */
    public String ssid;
    public int connectStatus = DISCONNECTED;
    /** The password and static address settings sent with the join ("0.0.0.0" = automatic). */
    public String password;
    public String staticIp;
    public String submask;
    public String gateway;
    public String dns1;
    public String dns2;

    public Network network(String name) {
        for (Network n : inRange) {
            if (n.ssid.equals(name)) {
                return n;
            }
        }
        return null;
    }

    /** The joined network's name, or null while not connected. */
    public String connectedSsid() {
        return connectStatus == CONNECTED ? ssid : null;
    }
}
