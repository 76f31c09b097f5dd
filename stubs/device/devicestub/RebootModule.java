// Device stand-in (test double of the hotspot device, not app code): module "reboot".
package devicestub;

import com.google.gson.JsonObject;

/** 0 reboot, 1 power off: both end the session ({@link DeviceState#reboot}); poweredOff records 1. */
public class RebootModule implements Module {

    @Override
    public JsonObject handle(Request request) {
        DeviceState s = request.state;
        switch (request.action()) {
            case 0:
            case 1:
                s.poweredOff = request.action() == 1;
                s.reboot();
                return Request.result(0);
            default:
                return Request.result(-10);
        }
    }
}
