// Device stand-in (test double of the hotspot device, not app code): module "authenticator".
package devicestub;

import com.google.gson.JsonObject;

/**
 * 0 prepare (nonce, seqNum, and in encrypted mode the RSA key), 1 login with the digest, 2 remaining
 * attempts, 3 logout, 4 change password and optionally username.
 */
public class AuthenticatorModule implements Module {

    @Override
    public JsonObject handle(Request request) {
        DeviceState s = request.state;
        switch (request.action()) {
            case 0:
                return prepare(s);
            case 1:
                return login(request, s);
            case 2:
                return attempts(s);
            case 3:
                s.token = null;
                s.authedIP = "";
                s.aesKey = null;
                s.aesIv = null;
                return Request.result(0);
            case 4:
                return modifyAccount(request, s);
            default:
                return Request.result(-10);
        }
    }

    private static JsonObject prepare(DeviceState s) {
        s.nonce = Codec.randomHex(16);
        s.seqNum = Codec.randomSeq();
        JsonObject r = Request.result(0);
        r.addProperty("nonce", s.nonce);
        r.addProperty("seqNum", s.seqNum);
        r.addProperty("authedIP", s.authedIP);
        if (s.encrypted) {
            try {
                Codec.ensureRsaKeys(s);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            r.addProperty("rsaMod", Codec.rsaModulusHex(s));
            r.addProperty("rsaPubKey", Codec.rsaExponentHex(s));
        }
        return r;
    }

    /**
     * The digest is md5hex(password:nonce), or md5hex(username:password:nonce) when the app sends a
     * username (qcmap devices). A nonce is good for one login. While locked every login fails.
     */
    private static JsonObject login(Request request, DeviceState s) {
        unlockIfExpired(s);
        String nonce = s.nonce;
        s.nonce = null;
        if (s.lockedUntil != 0) {
            return Request.result(1);
        }
        String digest = request.string("digest");
        boolean ok = nonce != null && digest != null
                && (digest.equals(Codec.md5Hex(s.password + ":" + nonce))
                || digest.equals(Codec.md5Hex(s.username + ":" + s.password + ":" + nonce)));
        if (!ok) {
            s.remainAttempts = Math.max(0, s.remainAttempts - 1);
            if (s.remainAttempts == 0) {
                s.lockedUntil = System.currentTimeMillis() + s.lockSeconds * 1000L;
            }
            return Request.result(1);
        }
        s.remainAttempts = s.totalAttempts;
        s.token = Codec.randomHex(16);
        s.authedIP = request.clientIp;
        if (request.encoding == Request.Encoding.ENCRYPTED) {
            s.aesKey = request.aesKey;
            s.aesIv = request.aesIv;
        }
        JsonObject r = Request.result(0);
        r.addProperty("token", s.token);
        r.addProperty("factoryDefault", s.factoryDefault);
        r.addProperty("authedIP", s.authedIP);
        return r;
    }

    private static JsonObject attempts(DeviceState s) {
        unlockIfExpired(s);
        JsonObject r = Request.result(0);
        r.addProperty("remainAttempts", s.remainAttempts);
        r.addProperty("totalAttempts", s.totalAttempts);
        r.addProperty("loginDisabledInterval", s.lockSeconds);
        long left = s.lockedUntil == 0 ? 0 : (s.lockedUntil - System.currentTimeMillis() + 999) / 1000;
        r.addProperty("loginDisabledRemainTime", (int) left);
        return r;
    }

    /** {password, newPassword} or {username, newUsername, password, newPassword}; 1 = wrong old values. */
    private static JsonObject modifyAccount(Request request, DeviceState s) {
        String newUsername = request.string("newUsername");
        if (!s.password.equals(request.string("password")) || request.string("newPassword") == null
                || (newUsername != null && !s.username.equals(request.string("username")))) {
            return Request.result(1);
        }
        if (newUsername != null) {
            s.username = newUsername;
        }
        s.password = request.string("newPassword");
        return Request.result(0);
    }

    private static void unlockIfExpired(DeviceState s) {
        if (s.lockedUntil != 0 && System.currentTimeMillis() >= s.lockedUntil) {
            s.lockedUntil = 0;
            s.remainAttempts = s.totalAttempts;
        }
    }
}
