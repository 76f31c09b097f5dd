/*
 * Converts between bytes and strings: Base64 for strings, zlib Deflate/Inflate for byte arrays,
 * and MD5 digests written as hex. When the codec fails inside their loops, the compression helpers
 * hand back the array they were given. md5Hex instead falls back to returning its key.
 */
package app.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import app.util2.AppLogger;

/**
 * Small collection of byte/string codecs: Base64, Deflate/Inflate and MD5
 * with upper/lowercase hex encoders.
 */
public class CodecUtils {
    public static String decodeBase64(String value) {
        // Null or empty input gives an empty string. Flag 2 is Base64.NO_WRAP, and the decoded
        // bytes become text with the platform default charset.
        return TextUtils2.isEmpty(value) ? "" : new String(Base64.decode(value, 2));
    }

    public static String encodeBase64(String s) {
        // Uses the default charset and NO_WRAP, so the output is one line; for example, "hi"
        // becomes "aGk=".
        return TextUtils2.isEmpty(s) ? "" : Base64.encodeToString(s.getBytes(), 2);
    }

    /**
     * Deflates the given bytes. On error the caller receives the original bytes.
     */
    public static byte[] deflate(byte[] bArr) {
        Deflater deflater = new Deflater();
        deflater.reset();
        deflater.setInput(bArr);
        // finish() must come before the loop; without it, finished() never turns true once the
        // input is consumed.
        deflater.finish();
        try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(bArr.length)) {
            byte[] buffer = new byte[1024];
            while (!deflater.finished()) {
                // Only the count that deflate reports is written, so stale bytes left in the
                // reused 1024-byte buffer are never copied.
                byteArrayOutputStream.write(buffer, 0, deflater.deflate(buffer));
            }
            bArr = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            // Swallow deflate failures; the caller still has a valid byte[].
        }
        // Frees the native zlib state after both the success path and the caught-exception path.
        deflater.end();
        return bArr;
    }

    /** Inflate counterpart of {@link #deflate(byte[])}. */
    public static byte[] inflate(byte[] bArr) {
        Inflater inflater = new Inflater();
        inflater.reset();
        inflater.setInput(bArr);
        try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(bArr.length)) {
            byte[] buffer = new byte[1024];
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                // needsDictionary means a preset dictionary is required, which this method never
                // supplies. Either case would loop forever, so it throws into the catch instead.
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    // Empty or truncated input would never reach the finished state.
                    throw new DataFormatException("Incomplete compressed data");
                }
                byteArrayOutputStream.write(buffer, 0, count);
            }
            bArr = byteArrayOutputStream.toByteArray();
        } catch (Exception ignore) {
            // Return the original bytes on decompression failure.
        }
        inflater.end();
        return bArr;
    }

    public static byte[] md5(byte[] bArr) throws NoSuchAlgorithmException {
        // Standard providers match algorithm names case-insensitively, so "md5" resolves to MD5.
        MessageDigest digest = MessageDigest.getInstance("md5");
        digest.update(bArr);
        return digest.digest();
    }

    /** Lowercase MD5 hex digest; returns the input unchanged if MD5 is unavailable. */
    public static String md5Hex(String key) {
        try {
            // On success the result is 32 lowercase hex characters, because MD5 yields 16 bytes.
            return toHexLower(md5(key.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            AppLogger.debug(e.toString());
            return key;
        }
    }

    public static String toHexLower(byte[] toHex) {
        StringBuilder sb = new StringBuilder();
        for (byte hex : toHex) {
            // Masking turns a negative byte into 0–255; for example, -1 gives "ff" rather than
            // "ffffffff".
            String cur = Integer.toHexString(hex & 0xff);
            // Pads single digits so that each byte takes two characters; for example, 10 gives
            // "0a".
            if (cur.length() == 1) {
                sb.append("0").append(cur);
            } else {
                sb.append(cur);
            }
        }
        return sb.toString();
    }

    public static String toHexUpper(byte[] data) {
        // Null input gives an empty string rather than an exception.
        if (data == null) {
            return "";
        }
        StringBuilder r = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // The shift keeps the sign, so & 15 is required: for b = -1, b >> 4 is -1, and & 15
            // makes it 15, which is 'F'.
            r.append("0123456789ABCDEF".charAt((b >> 4) & 15));
            r.append("0123456789ABCDEF".charAt(b & 15));
        }
        return r.toString();
    }
}
