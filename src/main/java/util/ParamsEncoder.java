package util;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the JSON of the details posted to the help pages as one form value (Base64 of UTF-8).
 */
public class ParamsEncoder {

    public static String encode(Context context, String json) {
        // NO_WRAP keeps the value on one line, e.g. "{}" gives "e30=" with no trailing newline.
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
