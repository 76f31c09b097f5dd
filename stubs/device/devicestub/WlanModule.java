// Device stand-in (test double of the hotspot device, not app code): module "wlan".
package devicestub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * 0 the Wi-Fi settings (WifiConfiguration), 1 set them (SetWifiRequest: every field optional),
 * 2 show the password on the device screen ({showPwdInOLED}). A new SSID is what status shows.
 */
public class WlanModule implements Module {

    @Override
    public JsonObject handle(Request request) {
        DeviceState s = request.state;
        switch (request.action()) {
            case 0:
                return config(s);
            case 1:
                return set(request, s);
            case 2:
                s.showPwdInOLED = request.bool("showPwdInOLED", s.showPwdInOLED);
                return Request.result(0);
            default:
                return Request.result(-10);
        }
    }

    private static JsonObject config(DeviceState s) {
        JsonObject r = Request.result(0);
        r.addProperty("ssid", s.ssid);
        r.addProperty("ssidBcast", s.ssidBcast);
        r.addProperty("apIsolation", s.apIsolation);
        r.addProperty("securityMode", s.securityMode);
        r.addProperty("wirelessMode", s.wirelessMode);
        r.addProperty("bandType", s.bandType);
        JsonObject mixed = new JsonObject();
        mixed.addProperty("mode", 1);
        mixed.addProperty("key", s.wifiKey);
        r.add("mixed", mixed);
        r.addProperty("channel", s.channel);
        r.addProperty("region", s.region);
        r.addProperty("expectRegion", s.region);
        r.addProperty("showPwdInOLED", s.showPwdInOLED);
        JsonObject region = new JsonObject();
        region.addProperty("countryCode", s.region);
        region.addProperty("timeZone", s.timeZone);
        region.addProperty("b2gMaxBW", 1);
        region.addProperty("b5gMaxBW", 2);
        region.addProperty("b2gEndChannel", 11);
        region.addProperty("b5gChannels", "36,40,44,48,149,153,157,161");
        JsonArray regions = new JsonArray();
        regions.add(region);
        r.add("regionInfoList", regions);
        return r;
    }

    /**
     * 1 = refused: SSID not 1-32 characters, key with security on not 8-63 characters or 64 hex
     * digits (the app's own rule), unknown band.
     */
    private static JsonObject set(Request request, DeviceState s) {
        String ssid = request.string("ssid") != null ? request.string("ssid") : s.ssid;
        int security = request.integer("securityMode", s.securityMode);
        JsonObject mixed = request.object("mixed");
        String key = mixed != null && mixed.has("key") && !mixed.get("key").isJsonNull()
                ? mixed.get("key").getAsString() : s.wifiKey;
        int band = request.integer("bandType", s.bandType);
        if (ssid.isEmpty() || ssid.length() > 32 || (security != 0 && (key.length() < 8 || key.length() > 64
                || (key.length() == 64 && !key.matches("[0-9a-fA-F]{64}"))))
                || (band != 0 && band != 1)) {
            return Request.result(1);
        }
        s.ssid = ssid;
        s.securityMode = security;
        s.wifiKey = key;
        s.bandType = band;
        s.ssidBcast = request.bool("ssidBcast", s.ssidBcast);
        s.apIsolation = request.bool("apIsolation", s.apIsolation);
        s.wirelessMode = request.integer("wirelessMode", s.wirelessMode);
        int channel = request.integer("channel", s.channel);
        // Channel 0 asks the device to pick one for the band.
        s.channel = channel != 0 ? channel : band == 0 ? 6 : 36;
        if (request.string("region") != null) {
            s.region = request.string("region");
        }
        return Request.result(0);
    }
}
