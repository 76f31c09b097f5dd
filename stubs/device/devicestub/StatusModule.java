// Device stand-in (test double of the hotspot device, not app code): module "status".
package devicestub;

import com.google.gson.JsonObject;

/** status/0: the whole device status, or a short error reply (-1 no token, -2 bad token, -4 sign needed). */
public class StatusModule implements Module {

    @Override
    public JsonObject handle(Request request) {
        DeviceState s = request.state;
        if (request.encryptionRequired()) {
            return brief(s, -4);
        }
        if (request.token() == null) {
            return brief(s, -1);
        }
        if (!request.hasSession()) {
            return brief(s, -2);
        }
        JsonObject r = brief(s, 0);
        r.add("deviceInfo", deviceInfo(s));
        r.add("wan", wan(s));
        r.add("wlan", wlan(s));
        r.add("battery", battery(s));
        r.add("sdcard", sdcard(s));
        JsonObject message = new JsonObject();
        message.addProperty("unreadMessages", s.unreadMessages());
        r.add("message", message);
        JsonObject clients = new JsonObject();
        clients.addProperty("number", s.onlineClients().size());
        r.add("connectedDevices", clients);
        return r;
    }

    /** result plus the login mode and factory-default flag, which the app reads even on -4. */
    static JsonObject brief(DeviceState s, int result) {
        JsonObject r = Request.result(result);
        JsonObject loginMode = new JsonObject();
        loginMode.addProperty("version", s.loginVersion);
        loginMode.addProperty("invalidPassword", "2.0".equals(s.loginVersion) && s.isPasswordWeak());
        r.add("loginMode", loginMode);
        r.addProperty("factoryDefault", s.factoryDefault);
        return r;
    }

    private static JsonObject deviceInfo(DeviceState s) {
        JsonObject o = new JsonObject();
        o.addProperty("productID", s.productID);
        o.addProperty("model", s.model);
        o.addProperty("firmwareVer", s.firmwareVer);
        o.addProperty("hardwareVer", s.hardwareVer);
        o.addProperty("imei", s.imei);
        o.addProperty("mac", s.mac);
        o.addProperty("simNumber", s.simNumber);
        o.addProperty("confVersion", s.confVersion);
        return o;
    }

    private static JsonObject wan(DeviceState s) {
        JsonObject o = new JsonObject();
        o.addProperty("connectStatus", s.connectStatus);
        o.addProperty("networkType", s.networkType);
        o.addProperty("registerStatus", s.registerStatus);
        o.addProperty("simStatus", s.simStatus);
        o.addProperty("signalStrength", s.signalStrength);
        o.addProperty("operatorName", s.operatorName);
        o.addProperty("spn", s.operatorName);
        o.addProperty("roaming", s.roaming);
        o.addProperty("roamingEnabled", s.roamingEnabled);
        o.addProperty("dataLimit", s.dataLimitState());
        o.addProperty("enableDataLimit", s.enableDataLimit);
        o.addProperty("enablePaymentDay", s.enablePaymentDay);
        o.addProperty("limitation", String.valueOf(s.dataLimitBytes));
        o.addProperty("dailyStatistics", String.valueOf(s.dailyUsedBytes));
        o.addProperty("totalStatistics", String.valueOf(s.totalUsedBytes));
        o.addProperty("txSpeed", String.valueOf(s.txSpeed));
        o.addProperty("rxSpeed", String.valueOf(s.rxSpeed));
        boolean online = s.connectStatus == 4;
        o.addProperty("ipv4", online ? s.ipv4 : "0.0.0.0");
        o.addProperty("ipv6", online ? s.ipv6 : "");
        o.addProperty("dns1v4", online ? "192.0.2.53" : "0.0.0.0");
        o.addProperty("dns2v4", online ? "192.0.2.54" : "0.0.0.0");
        o.addProperty("dns1v6", "");
        o.addProperty("dns2v6", "");
        o.addProperty("dualIPVersionSupport", true);
        return o;
    }

    private static JsonObject wlan(DeviceState s) {
        JsonObject o = new JsonObject();
        o.addProperty("enable", s.wlanEnable);
        o.addProperty("ssid", s.ssid);
        o.addProperty("bandType", s.bandType);
        o.addProperty("channel", s.channel);
        o.addProperty("mode", s.wirelessMode);
        o.addProperty("region", s.region);
        o.addProperty("expectRegion", s.region);
        // The network the Wi-Fi extender joined (apBridge), if any.
        ApBridge.Network joined = s.apBridge.connectedSsid() == null ? null : s.apBridge.network(s.apBridge.ssid);
        o.addProperty("connectedSSID", joined == null ? "" : joined.ssid);
        o.addProperty("connectedSecurity", joined == null ? 0 : joined.security);
        o.addProperty("connectedSignal", joined == null ? 0 : joined.signal);
        o.addProperty("wispConnectStatus", joined != null);
        return o;
    }

    private static JsonObject battery(DeviceState s) {
        JsonObject o = new JsonObject();
        o.addProperty("voltage", s.batteryLevel);
        o.addProperty("charging", s.charging);
        o.addProperty("connected", s.batteryPresent);
        o.addProperty("remaining_time", s.remainingTime);
        o.addProperty("standby_time", s.standbyTime);
        return o;
    }

    private static JsonObject sdcard(DeviceState s) {
        JsonObject o = new JsonObject();
        o.addProperty("mode", s.sdMode);
        o.addProperty("status", s.sdStatus);
        o.addProperty("enable", s.sdEnable);
        o.addProperty("volume", String.valueOf(s.sdVolumeKb));
        o.addProperty("used", String.valueOf(s.sdUsedKb));
        o.addProperty("left", String.valueOf(s.sdVolumeKb - s.sdUsedKb));
        return o;
    }
}
