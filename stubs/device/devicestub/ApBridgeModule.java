// Device stand-in (test double of the hotspot device, not app code): module "apBridge" (Wi-Fi extender).
package devicestub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Actions as the app's DeviceDetailCallback numbers them. 0 status {apEnable, connectedSSID}.
 * 1 set mode: {apEnable} switches the extender on or off (off leaves the joined network);
 * {apSSID, apSecurity, apPassword, apStaticIP, apSubmask, apGateway, apDns1, apDns2} joins a network
 * in range, which connects when the password is the network's (any for an open one) and otherwise
 * ends not connected. 2 scan {apList:[{ssid, security, signal}]}. 3 connect state
 * {apSSID, connectStatus}.
 */
public class ApBridgeModule implements Module {

    @Override
    public JsonObject handle(Request request) {
        ApBridge b = request.state.apBridge;
        JsonObject r = Request.result(0);
        switch (request.action()) {
            case 0:
                r.addProperty("apEnable", b.enabled);
                r.addProperty("connectedSSID", b.connectedSsid());
                return r;
            case 1:
                String ssid = request.string("apSSID");
                if (ssid == null) {
                    if (!request.body.has("apEnable")) {
                        return Request.result(1);
                    }
                    b.enabled = request.bool("apEnable", b.enabled);
                    if (!b.enabled) {
                        b.connectStatus = ApBridge.DISCONNECTED;
                    }
                    return r;
                }
                b.enabled = true;
                b.ssid = ssid;
                b.password = request.string("apPassword");
                b.staticIp = request.string("apStaticIP");
                b.submask = request.string("apSubmask");
                b.gateway = request.string("apGateway");
                b.dns1 = request.string("apDns1");
                b.dns2 = request.string("apDns2");
                ApBridge.Network n = b.network(ssid);
                boolean joins = n != null && (n.security == 0 || n.key.equals(b.password));
                b.connectStatus = joins ? ApBridge.CONNECTED : ApBridge.DISCONNECTED;
                return r;
            case 2:
                JsonArray list = new JsonArray();
                for (ApBridge.Network network : b.inRange) {
                    JsonObject o = new JsonObject();
                    o.addProperty("ssid", network.ssid);
                    o.addProperty("security", network.security);
                    o.addProperty("signal", network.signal);
                    list.add(o);
                }
                r.add("apList", list);
                return r;
            case 3:
                r.addProperty("apSSID", b.ssid);
                r.addProperty("connectStatus", b.connectStatus);
                return r;
            default:
                return Request.result(-10);
        }
    }
}
