// Device stand-in (test double of the hotspot device, not app code): one decoded request.
package devicestub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;

/** A request body after its envelope (plain, Base64 or AES + RSA sign) has been removed. */
public class Request {
    public enum Encoding { PLAIN, BASE64, ENCRYPTED }

    /** Calls an encrypted-mode device still takes without a sign (pre-login ones). */
    static final Set<String> OPEN_UNSIGNED = Set.of("authenticator/0", "authenticator/2", "webServer/5");
    /** Calls that need no token. "status" checks its token itself. */
    static final Set<String> OPEN_NO_TOKEN = Set.of("authenticator/0", "authenticator/1", "authenticator/2",
            "webServer/5");

    public final DeviceState state;
    /** "auth_cgi", "web_cgi", "qcmap_auth" or "qcmap_web_cgi". */
    public final String endpoint;
    public final Encoding encoding;
    public final JsonObject body;
    public final String clientIp;
    /** Decrypted sign parameters (k, i, h, s); null unless ENCRYPTED. */
    public final Map<String, String> sign;
    /** AES key and IV the reply is encrypted with; null unless ENCRYPTED. */
    public final String aesKey;
    public final String aesIv;

    Request(DeviceState state, String endpoint, Encoding encoding, JsonObject body, String clientIp,
            Map<String, String> sign, String aesKey, String aesIv) {
        this.state = state;
        this.endpoint = endpoint;
        this.encoding = encoding;
        this.body = body;
        this.clientIp = clientIp;
        this.sign = sign;
        this.aesKey = aesKey;
        this.aesIv = aesIv;
    }

    public String module() {
        return string("module");
    }

    public int action() {
        return integer("action", -1);
    }

    public String token() {
        return string("token");
    }

    public String call() {
        return module() + "/" + action();
    }

    /** True when the device is in encrypted mode and this call must be signed but is not. */
    public boolean encryptionRequired() {
        return state.encrypted && encoding != Encoding.ENCRYPTED && !OPEN_UNSIGNED.contains(call());
    }

    /** The token is the current one and, for signed bodies, h matches the account. */
    public boolean hasSession() {
        return state.token != null && state.token.equals(token())
                && (encoding != Encoding.ENCRYPTED || Codec.accountHash(state).equals(sign.get("h")));
    }

    public String string(String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public int integer(String key, int fallback) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    public boolean bool(String key, boolean fallback) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsBoolean();
    }

    /** A nested object such as "settings" or "profileSettings", or null. */
    public JsonObject object(String key) {
        JsonElement e = body.get(key);
        return e == null || !e.isJsonObject() ? null : e.getAsJsonObject();
    }

    public JsonArray array(String key) {
        JsonElement e = body.get(key);
        return e == null || !e.isJsonArray() ? null : e.getAsJsonArray();
    }

    public static JsonObject result(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("result", code);
        return o;
    }
}
