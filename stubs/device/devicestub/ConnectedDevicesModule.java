// Device stand-in (test double of the hotspot device, not app code): module "connectedDevices".
package devicestub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 0 {STAs:{num, list:[client]}} of the online clients (not denied); 1 {mac, name} renames one
 * (an unknown MAC or an empty name is refused with 1).
 */
public class ConnectedDevicesModule implements Module {

    @Override
    public JsonObject handle(Request request) {
        DeviceState s = request.state;
        switch (request.action()) {
            case 0:
                JsonObject stas = new JsonObject();
                stas.addProperty("num", s.onlineClients().size());
                stas.add("list", new Gson().toJsonTree(s.onlineClients()));
                JsonObject r = Request.result(0);
                r.add("STAs", stas);
                return r;
            case 1:
                Client c = s.client(request.string("mac"));
                String name = request.string("name");
                if (c == null || name == null || name.isEmpty()) {
                    return Request.result(1);
                }
                c.name = name;
                return Request.result(0);
            default:
                return Request.result(-10);
        }
    }
}
