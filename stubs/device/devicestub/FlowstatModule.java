// Device stand-in (test double of the hotspot device, not app code): module "flowstat".
package devicestub;

import com.google.gson.JsonObject;

/**
 * Data usage. 0 {settings:{dataLimit, enableDataLimit, limitation, warningPercent,
 * enablePaymentDay, paymentDay, enableWhenRoaming, adjustStatistics, enableFreeDuration,
 * durationStart, durationEnd}}, byte counts as strings; 1 {settings:{...}} changes the keys it
 * carries. adjustStatistics sets the used data that status reports ("0" resets the counter).
 */
public class FlowstatModule implements Module {

    @Override
    public JsonObject handle(Request request) {
        DeviceState s = request.state;
        switch (request.action()) {
            case 0:
                JsonObject r = Request.result(0);
                r.add("settings", settings(s));
                return r;
            case 1:
                return set(request, s);
            default:
                return Request.result(-10);
        }
    }

    private static JsonObject settings(DeviceState s) {
        JsonObject o = new JsonObject();
        o.addProperty("dataLimit", s.dataLimitState());
        o.addProperty("enableDataLimit", s.enableDataLimit);
        o.addProperty("limitation", String.valueOf(s.dataLimitBytes));
        o.addProperty("warningPercent", s.warningPercent);
        o.addProperty("enablePaymentDay", s.enablePaymentDay);
        o.addProperty("paymentDay", s.paymentDay);
        o.addProperty("enableWhenRoaming", s.enableWhenRoaming);
        o.addProperty("adjustStatistics", String.valueOf(s.totalUsedBytes));
        o.addProperty("enableFreeDuration", s.enableFreeDuration);
        o.addProperty("durationStart", s.durationStart);
        o.addProperty("durationEnd", s.durationEnd);
        return o;
    }

    /** 1 = refused: no settings, a payment day outside 1-31, a warning outside 0-100, a negative count. */
    private static JsonObject set(Request request, DeviceState s) {
        JsonObject o = request.object("settings");
        if (o == null) {
            return Request.result(1);
        }
        Request settings = new Request(s, request.endpoint, request.encoding, o, request.clientIp, null, null, null);
        int paymentDay = settings.integer("paymentDay", s.paymentDay);
        int warning = settings.integer("warningPercent", s.warningPercent);
        long used = o.has("adjustStatistics") ? (long) Double.parseDouble(settings.string("adjustStatistics"))
                : s.totalUsedBytes;
        long limit = o.has("limitation") ? (long) Double.parseDouble(settings.string("limitation"))
                : s.dataLimitBytes;
        if (paymentDay < 1 || paymentDay > 31 || warning < 0 || warning > 100 || used < 0 || limit < 0) {
            return Request.result(1);
        }
        s.paymentDay = paymentDay;
        s.warningPercent = warning;
        s.totalUsedBytes = used;
        s.dailyUsedBytes = Math.min(s.dailyUsedBytes, used);
        s.dataLimitBytes = limit;
        s.enableDataLimit = settings.bool("enableDataLimit", s.enableDataLimit);
        s.enablePaymentDay = settings.bool("enablePaymentDay", s.enablePaymentDay);
        s.enableWhenRoaming = settings.bool("enableWhenRoaming", s.enableWhenRoaming);
        s.enableFreeDuration = settings.bool("enableFreeDuration", s.enableFreeDuration);
        if (settings.string("durationStart") != null) {
            s.durationStart = settings.string("durationStart");
        }
        if (settings.string("durationEnd") != null) {
            s.durationEnd = settings.string("durationEnd");
        }
        return Request.result(0);
    }
}
