// Device stand-in (test double of the hotspot device, not app code): module "webServer".
package devicestub;

import com.google.gson.JsonObject;

/** webServer/3 clears the factory-default flag; webServer/5 is the feature list (no token). */
public class WebServerModule implements Module {

    @Override
    public JsonObject handle(Request request) {
        DeviceState s = request.state;
        switch (request.action()) {
            case 3:
                s.factoryDefault = false;
                return Request.result(0);
            case 5:
                return features(s);
            default:
                return Request.result(-10);
        }
    }

    private static JsonObject features(DeviceState s) {
        JsonObject r = Request.result(0);
        r.addProperty("version", s.featureVersion);
        r.add("wlan", flags("supportWISP", false, "disable5G", false, "disableWPS", false,
                "supportDisplayPasswordSetting", true, "support11AC", true));
        r.add("wan", flags("supportBandSelect", true, "supportUSSD", true, "supportFreeDuration", true,
                "supportISPUpdate", false, "supportDualIPVersion", true));
        r.add("macFilters", flags("supportClientRename", true, "supportDownloadLimit", true,
                "supportUploadLimit", true, "supportUsageLimit", true));
        r.add("battery", flags("supportRemainingTime", true, "supportStandbyTime", true));
        r.add("oled", flags("supportOLED", true));
        r.add("tools", flags("supportBackup&Restore", true));
        r.add("others", flags("supportGDPR", s.encrypted));
        r.add("sdcard", flags("supportSdcardSwitch", true));
        return r;
    }

    private static JsonObject flags(Object... namesAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            o.addProperty((String) namesAndValues[i], (Boolean) namesAndValues[i + 1]);
        }
        return o;
    }
}
