/*
 * Holds one shared session key, IV and session cipher plus an RSA cipher, all set up by configure,
 * and uses them to wrap outgoing JSON bodies and unwrap responses. Until configure has run,
 * decrypt returns its input unchanged, and buildSignedBody returns empty data and sign.
 * buildSignedBody encrypts the JSON with the session cipher. It then RSA-encrypts a query-style
 * string holding the optional key and IV, an MD5 hex of the credentials and the encrypted length
 * plus an offset, and hex-encodes that as the sign. encodeBody only Base64-encodes the JSON.
 */
package app.util2;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

import app.crypto.RsaCipher;
import app.crypto.SessionCipher;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encrypts request bodies with a session cipher and signs them with RSA.
 */
public class SecureRequestHelper {
    private final static String AES_IV_PARAM = "&i=";
    private final static String AES_KEY_PARAM = "k=";
    /**
     * s is the length of the encrypted data plus the configured offset
     */
    private final static String LENGTH_PARAM = "&s=";
    /**
     * h is the MD5 hash of the user name and password
     */
    private final static String USER_CHECK_PARAM = "h=";
    /**
     * The session key's characters: letters and digits, none of the sign's separators
     */
    private final static String KEY_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    private SessionCipher aesCipher;
    private RsaCipher rsaCipher;
    /**
     * Kept as strings so they can be sent inside the sign when needKeyParam is set.
     */
    private String aesKey;
    private String aesIv;

    private String publicKey;
    private String privateKey;

    /*重要的控制数据s=*/
    private int lengthOffset; // 签名计算的时候需要用的数值偏移量

    private static SecureRequestHelper instance = null;

    private SecureRequestHelper() {

    }

    /**
     * Emits two lowercase hex digits per byte, padding short ones: byte -1 masks to 255, giving
     * "ff", and byte 10 gives "a", padded to "0a"; null or empty input returns null.
     */
    private String toHexString(byte[] b) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (b == null || b.length <= 0) {
            return null;
        }
        for (int i = 0; i < b.length; i++) {
            int v = b[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * The second null check inside the class lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static SecureRequestHelper getInstance() {
        if (instance == null) {
            synchronized (SecureRequestHelper.class) {
                if (instance == null) {
                    instance = new SecureRequestHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Draws 16 characters from the 62-character alphabet, so the key is ASCII and its UTF-8 bytes
     * number exactly 16.
     */
    private String generateKey() throws UnsupportedEncodingException {
        SecureRandom random = new SecureRandom();
        StringBuilder generatedKey = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            int keyInt = random.nextInt(KEY_CHARS.length());
            generatedKey.append(KEY_CHARS.charAt(keyInt));
        }
        return generatedKey.toString();
    }

    /**
     * Draws 16 decimal digits, giving a 16-byte ASCII IV once encoded in configure.
     */
    private String generateIv() throws UnsupportedEncodingException {
        SecureRandom random = new SecureRandom();
        StringBuilder generatedKey = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            int keyInt = random.nextInt(10);
            generatedKey.append(keyInt);
        }
        return generatedKey.toString();
    }

    /**
     * Decrypt
     *
     * @param msg
     * @return
     */
    public synchronized String decrypt(String msg) {
        String result = "";
        // With no session cipher configured, the message passes through untouched.
        if (aesCipher == null) {
            return msg;
        }

        if (msg == null || TextUtils.isEmpty(msg)) {
            return result;
        }
        try {
            // Any decode or decrypt failure is caught, and the method returns an empty string.
            byte[] encryptedMsg = Base64.decode(msg, Base64.NO_WRAP);
            byte[] decrypted = aesCipher.decrypt(encryptedMsg);
            result = new String(decrypted, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据传入的JSONObjectt构造加签之后的上传String
     *
     * @param oriJsonObject
     * @param email
     * @param password
     * @param needKeyParam
     * @return {"data":"HmbPVH+BEdfrLAdMAJTdogAAAAA\u003d","sign":"k\u003d....\u0026i\u003d....\u0026h\u003d...\u0026s\u003d..."}
     */
    public synchronized JSONObject buildSignedBody(JSONObject oriJsonObject, String email,
                                                   String password, boolean needKeyParam) {
        String sign = "";
        String encryptedBody = "";
        JSONObject result;
        if (oriJsonObject == null) {
            return null;
        }
        String oriBody = oriJsonObject.toString();
        // If encryption fails or no cipher is set, encryptedBody stays empty, so s ends up equal
        // to the offset alone.
        if (aesCipher != null) {
            try {
                encryptedBody = aesCipher.encrypt(oriBody);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (rsaCipher != null) {
            StringBuilder keyParam = new StringBuilder();
            // Prefixes "k=<key>&i=<iv>&" so the receiver can learn the session key and IV from the
            // sign.
            if (needKeyParam) {
                keyParam.append(AES_KEY_PARAM).append(aesKey).append(AES_IV_PARAM)
                        .append(aesIv).append("&");
            }
            // Blank credentials fall back to "admin", so h is always computed from some value.
            if (TextUtils.isEmpty(email)) {
                email = "admin";
            }
            if (TextUtils.isEmpty(password)) {
                password = "admin";
            }
            String digotStringHex = Md5Utils.md5Hex(email + password);
            // Compute s
            int encryptedBodyLength = encryptedBody.length();
            // With an offset of 7 and a 24-character encrypted body, s is 31.
            int secondParamLength = lengthOffset + encryptedBodyLength;
            keyParam.append(USER_CHECK_PARAM).append(digotStringHex).append(LENGTH_PARAM).append
                    (secondParamLength);
            try {
                // The plaintext then reads like "k=...&i=...&h=<md5hex>&s=31", or starts at h=
                // when needKeyParam is false.
                byte[] rsaEncr = rsaCipher.encrypt(keyParam.toString());
                sign = toHexString(rsaEncr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //处理成{"data":"","sign":""}
        result = new JSONObject();
        try {
            result.put("data", encryptedBody);
            result.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public synchronized JSONObject encodeBody(JSONObject oriJsonObject) {
        if (oriJsonObject == null) {
            return null;
        }

        DebugLog.logMessage("oriJsonObject is:" + oriJsonObject.toString());
        String orginJsonString = oriJsonObject.toString();
        JSONObject result = new JSONObject();
        try {
            // Sends plain Base64 of the UTF-8 JSON with no sign key, so nothing here needs
            // configure.
            result.put("data", Base64.encodeToString(orginJsonString.getBytes("UTF-8"),
                    Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void configure(String mpk, String password, int lengthOffset) throws UnsupportedEncodingException {
        // Each call makes a fresh key and IV, replacing the cipher that decrypt and
        // buildSignedBody use from then on.
        aesKey = generateKey();
        aesIv = generateIv();
        aesCipher = new SessionCipher(aesKey.getBytes("UTF-8"), aesIv.getBytes("UTF-8"));
        //Read the key
        String pubExponent = mpk;
        String pubModulus = password;
        publicKey = pubExponent;
        privateKey = pubModulus;
        // The same two strings stored above are what the RSA builder receives, using PKCS#1
        // padding in ECB mode.
        rsaCipher = new RsaCipher.Builder()
                .setPublicKey(mpk)
                .setPrivateKey(password)
                .setAlgorithm("RSA/ECB/PKCS1Padding")
                .build();

        this.lengthOffset = lengthOffset;
    }
}
