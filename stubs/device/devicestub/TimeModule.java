// Device stand-in (test double of the hotspot device, not app code): module "time".
package devicestub;

import com.google.gson.JsonObject;

/** 0 {result, id} the time zone; 1 {id} sets it and answers the same shape (1 = no id). */
public class TimeModule implements Module {

    @Override
    public JsonObject handle(Request request) {
        DeviceState s = request.state;
        switch (request.action()) {
            case 0:
                break;
            case 1:
                String id = request.string("id");
                if (id == null || id.isEmpty()) {
                    return Request.result(1);
                }
                s.timeZone = id;
                break;
            default:
                return Request.result(-10);
        }
        JsonObject r = Request.result(0);
        r.addProperty("id", s.timeZone);
        return r;
    }
}
