// Device stand-in (test double of the hotspot device, not app code): module "restoreDefaults".
package devicestub;

import com.google.gson.JsonObject;

/** 0 factory reset: settings back to the factory ones, factoryDefault set, session ended. */
public class RestoreDefaultsModule implements Module {

    @Override
    public JsonObject handle(Request request) {
        if (request.action() != 0) {
            return Request.result(-10);
        }
        request.state.restoreDefaults();
        return Request.result(0);
    }
}
