/*
 * Returns the lowercase hex MD5 digest of a string's UTF-8 bytes, 32 characters long.
 */
package app.util2;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    /**
     * To do md5 encryption for strings
     *
     * @param str
     * @return Returns the string obtained after md5 encryption
     */
    public static String md5Hex(String str) {
        // If any step throws, including a null str, digest stays empty and the method returns "".
        byte[] digest = new byte[0];
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            digest = md.digest(str.getBytes("utf-8"));
        } catch (NoSuchAlgorithmException e) {
            DebugLog.debugLog("EncryptUtils", "MD5 unsupported!");
        } catch (UnsupportedEncodingException e) {
            DebugLog.debugLog("EncryptUtils", "UTF-8 unsupported!");
        } catch (Exception e) {
            DebugLog.debugLog("EncryptUtils", "Other exception!");
        }
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Masks the signed byte to 0..255, e.g. -1 becomes 255, giving "ff".
            int i = b & 0xFF;
            // Pads values below 16, e.g. 10 gives "0a", keeping two characters per byte.
            if (i < 0x10) {
                hex.append('0');
            }
            hex.append(Integer.toHexString(i));
        }
        return hex.toString();
    }
}
