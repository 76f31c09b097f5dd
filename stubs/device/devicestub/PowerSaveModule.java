// Device stand-in (test double of the hotspot device, not app code): module "power_save".
package devicestub;

import com.google.gson.JsonObject;

/** 0 {enable, powerLevel, autoDisableTime, wlanOnOff}; 1 sets the same four (powerLevel 0-2). */
public class PowerSaveModule implements Module {

    @Override
    public JsonObject handle(Request request) {
        DeviceState s = request.state;
        switch (request.action()) {
            case 0:
                JsonObject r = Request.result(0);
                r.addProperty("enable", s.powerSaveEnable);
                r.addProperty("powerLevel", s.powerLevel);
                r.addProperty("autoDisableTime", s.autoDisableTime);
                r.addProperty("wlanOnOff", s.wlanOnOff);
                return r;
            case 1:
                int level = request.integer("powerLevel", s.powerLevel);
                if (level < 0 || level > 2) {
                    return Request.result(1);
                }
                s.powerSaveEnable = request.integer("enable", s.powerSaveEnable);
                s.powerLevel = level;
                s.autoDisableTime = request.integer("autoDisableTime", s.autoDisableTime);
                s.wlanOnOff = request.integer("wlanOnOff", s.wlanOnOff);
                return Request.result(0);
            default:
                return Request.result(-10);
        }
    }
}
