// Device stand-in (test double of the hotspot device, not app code): module "wlanTC".
package devicestub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Per-client limits. 0 {wlanClientList:[{mac, data_used, download_limit, upload_limit,
 * enable_rate_limit, usage_limit, enable_usage_limit}]} for the online clients; 1 takes such a
 * list (the app's MiFiWlanRequestBody; its list key is read as wlanClientList, else the first
 * array in the body) and changes the fields each entry carries.
 */
public class WlanTcModule implements Module {

    @Override
    public JsonObject handle(Request request) {
        DeviceState s = request.state;
        switch (request.action()) {
            case 0:
                JsonObject r = Request.result(0);
                r.add("wlanClientList", new Gson().toJsonTree(s.onlineClients()));
                return r;
            case 1:
                return set(request, s);
            default:
                return Request.result(-10);
        }
    }

    /** 1 = refused: no list, or a MAC the device does not know. */
    private static JsonObject set(Request request, DeviceState s) {
        JsonArray list = request.array("wlanClientList");
        for (String key : request.body.keySet()) {
            if (list == null && request.body.get(key).isJsonArray()) {
                list = request.body.get(key).getAsJsonArray();
            }
        }
        if (list == null) {
            return Request.result(1);
        }
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            Client c = s.client(o.has("mac") ? o.get("mac").getAsString() : null);
            if (c == null) {
                return Request.result(1);
            }
            if (o.has("download_limit")) {
                c.downloadLimit = o.get("download_limit").getAsDouble();
            }
            if (o.has("upload_limit")) {
                c.uploadLimit = o.get("upload_limit").getAsDouble();
            }
            if (o.has("enable_rate_limit")) {
                c.enableRateLimit = o.get("enable_rate_limit").getAsBoolean();
            }
            if (o.has("usage_limit")) {
                c.usageLimit = o.get("usage_limit").getAsDouble();
            }
            if (o.has("enable_usage_limit")) {
                c.enableUsageLimit = o.get("enable_usage_limit").getAsBoolean();
            }
        }
        return Request.result(0);
    }
}
