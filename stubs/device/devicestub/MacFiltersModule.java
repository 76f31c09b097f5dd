// Device stand-in (test double of the hotspot device, not app code): module "macFilters".
package devicestub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 0 {enable, mode, maxDenyNum, maxAcceptNum, clientMac, denyList, allowList}; 1 takes enable,
 * mode and the whole new denyList [{mac, description}] (block, unblock and batch alike).
 */
public class MacFiltersModule implements Module {

    @Override
    public JsonObject handle(Request request) {
        DeviceState s = request.state;
        switch (request.action()) {
            case 0:
                return config(request, s);
            case 1:
                return set(request, s);
            default:
                return Request.result(-10);
        }
    }

    private static JsonObject config(Request request, DeviceState s) {
        JsonObject r = Request.result(0);
        r.addProperty("enable", s.macFilterEnable);
        r.addProperty("mode", s.macFilterMode);
        r.addProperty("maxDenyNum", s.maxDenyNum);
        r.addProperty("maxAcceptNum", 0);
        // The MAC of the client asking, so the app can tell its own phone apart.
        String clientMac = "";
        for (Client c : s.clients) {
            if (c.ip.equals(request.clientIp)) {
                clientMac = c.mac;
            }
        }
        r.addProperty("clientMac", clientMac);
        r.add("denyList", new Gson().toJsonTree(s.denyList));
        r.add("allowList", new JsonArray());
        return r;
    }

    /** 1 = refused: no denyList, an entry without mac, or more entries than maxDenyNum. */
    private static JsonObject set(Request request, DeviceState s) {
        JsonArray list = request.array("denyList");
        if (list == null || list.size() > s.maxDenyNum) {
            return Request.result(1);
        }
        List<DeniedMac> denyList = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("mac")) {
                return Request.result(1);
            }
            String description = o.has("description") && !o.get("description").isJsonNull()
                    ? o.get("description").getAsString() : "";
            denyList.add(new DeniedMac(o.get("mac").getAsString(), description));
        }
        s.denyList = denyList;
        s.macFilterEnable = request.bool("enable", s.macFilterEnable);
        s.macFilterMode = request.integer("mode", s.macFilterMode);
        return Request.result(0);
    }
}
