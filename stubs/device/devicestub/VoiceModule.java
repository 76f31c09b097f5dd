// Device stand-in (test double of the hotspot device, not app code): module "voice" (USSD).
package devicestub;

import com.google.gson.JsonObject;

/**
 * 0 {ussdSessionStatus, networkMode}; 1 send a code (the app's MiFiUssdRequestBody; read as
 * ussdReq like SendUSSD, else the one other string field); 2 cancel the session; 3 poll
 * {ussdSessionStatus, ussdStatus, ussdResp}: the first poll after a send still waits (status 0),
 * the next has the reply (1), or 3 for a code the device does not know (DeviceState.ussdReplies).
 */
public class VoiceModule implements Module {

    @Override
    public JsonObject handle(Request request) {
        DeviceState s = request.state;
        switch (request.action()) {
            case 0:
                JsonObject r = Request.result(0);
                r.addProperty("ussdSessionStatus", s.ussdSessionStatus);
                r.addProperty("networkMode", s.networkType);
                return r;
            case 1:
                return send(request, s);
            case 2:
                s.ussdSessionStatus = 0;
                s.ussdStatus = 2;
                s.ussdResp = null;
                return Request.result(0);
            case 3:
                return poll(s);
            default:
                return Request.result(-10);
        }
    }

    private static JsonObject send(Request request, DeviceState s) {
        String code = request.string("ussdReq");
        for (String key : request.body.keySet()) {
            if (code == null && !key.equals("module") && !key.equals("token")
                    && request.body.get(key).isJsonPrimitive() && request.body.get(key).getAsJsonPrimitive().isString()) {
                code = request.string(key);
            }
        }
        if (code == null || code.isEmpty()) {
            return Request.result(1);
        }
        s.ussdSessionStatus = 1;
        s.ussdStatus = 0;
        s.ussdCode = code;
        s.ussdResp = null;
        s.pollsLeft = 1;
        return Request.result(0);
    }

    private static JsonObject poll(DeviceState s) {
        if (s.ussdSessionStatus == 1 && s.ussdStatus == 0 && s.pollsLeft-- <= 0) {
            String reply = s.ussdReplies.get(s.ussdCode);
            s.ussdStatus = reply != null ? 1 : 3;
            s.ussdSessionStatus = reply != null ? 1 : 0;
            s.ussdResp = reply;
        }
        JsonObject r = Request.result(0);
        r.addProperty("ussdSessionStatus", s.ussdSessionStatus);
        r.addProperty("ussdStatus", s.ussdStatus);
        r.addProperty("ussdResp", s.ussdResp != null ? s.ussdResp : "");
        return r;
    }
}
