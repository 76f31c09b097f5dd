// Device stand-in (test double of the hotspot device, not app code): one handler per JSON "module".
package devicestub;

import com.google.gson.JsonObject;

/** Answers the requests of one module; the reply is the plain JSON (the server encodes it). */
public interface Module {
    JsonObject handle(Request request);
}
