// Device stand-in (test double of the hotspot device, not app code): body envelopes and their crypto.
package devicestub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The three body forms the app sends: plain JSON; {"data":base64(json)}; and
 * {"data":base64(AES-CBC(json)),"sign":hex(RSA("[k=..&i=..&]h=..&s=.."))}. Replies use the same form
 * as the request (plain JSON, base64(json), base64(AES(json))).
 */
public class Codec {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A signed body the device cannot accept; the server answers it with a plain {"result":-4}. */
    public static class Refused extends Exception {
        Refused(String reason) {
            super(reason);
        }
    }

    static Request decode(DeviceState state, String endpoint, String raw, String clientIp) throws Exception {
        JsonObject outer = JsonParser.parseString(raw).getAsJsonObject();
        if (outer.has("module")) {
            return new Request(state, endpoint, Request.Encoding.PLAIN, outer, clientIp, null, null, null);
        }
        String data = outer.get("data").getAsString();
        if (!outer.has("sign")) {
            String json = new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8);
            return new Request(state, endpoint, Request.Encoding.BASE64, parse(json), clientIp, null, null, null);
        }
        if (state.rsaKeys == null) {
            throw new Refused("signed body, but no RSA key was handed out by a prepare");
        }
        Map<String, String> sign = parseSign(rsaDecrypt(state, outer.get("sign").getAsString()));
        if (!String.valueOf(state.seqNum + data.length()).equals(sign.get("s"))) {
            throw new Refused("s=" + sign.get("s") + " but seqNum + data length = " + (state.seqNum + data.length()));
        }
        // Only the login body carries k and i; later bodies use the pair the login stored.
        String key = sign.containsKey("k") ? sign.get("k") : state.aesKey;
        String iv = sign.containsKey("i") ? sign.get("i") : state.aesIv;
        if (key == null || iv == null) {
            throw new Refused("signed body without k/i and no AES key from a login");
        }
        JsonObject body = parse(aesDecrypt(key, iv, data));
        return new Request(state, endpoint, Request.Encoding.ENCRYPTED, body, clientIp, sign, key, iv);
    }

    static String encode(Request request, JsonObject reply) throws Exception {
        String json = reply.toString();
        switch (request.encoding) {
            case BASE64:
                return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
            case ENCRYPTED:
                return aesEncrypt(request.aesKey, request.aesIv, json);
            default:
                return json;
        }
    }

    /** The h value of signed bodies: md5hex(username + password) of the device account. */
    static String accountHash(DeviceState state) {
        return md5Hex(state.username + state.password);
    }

    /** Creates the RSA key pair on first use; 512 bits, so a login sign spans two blocks. */
    static void ensureRsaKeys(DeviceState state) throws Exception {
        if (state.rsaKeys == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(512);
            state.rsaKeys = generator.generateKeyPair();
        }
    }

    static String rsaModulusHex(DeviceState state) {
        return ((RSAPublicKey) state.rsaKeys.getPublic()).getModulus().toString(16);
    }

    static String rsaExponentHex(DeviceState state) {
        String hex = ((RSAPublicKey) state.rsaKeys.getPublic()).getPublicExponent().toString(16);
        return hex.length() % 2 == 0 ? hex : "0" + hex;
    }

    private static String rsaDecrypt(DeviceState state, String hex) throws Exception {
        byte[] all = HexFormat.of().parseHex(hex);
        int blockSize = (((RSAPublicKey) state.rsaKeys.getPublic()).getModulus().bitLength() + 7) / 8;
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, state.rsaKeys.getPrivate());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < all.length; offset += blockSize) {
            out.write(cipher.doFinal(all, offset, Math.min(blockSize, all.length - offset)));
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseSign(String text) {
        Map<String, String> map = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    static String aesEncrypt(String key, String iv, String text) throws Exception {
        return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, key, iv)
                .doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String aesDecrypt(String key, String iv, String base64) throws Exception {
        return new String(aes(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.getDecoder().decode(base64)),
                StandardCharsets.UTF_8);
    }

    private static Cipher aes(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    public static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return String.format("%0" + (bytes * 2) + "x", new BigInteger(1, b));
    }

    static int randomSeq() {
        return 100000 + RANDOM.nextInt(900000000);
    }

    private static JsonObject parse(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }
}
