package app.util2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads and compares dotted firmware version numbers such as "1.0.5".
 */
public class VersionParser {

    /**
     * Digits followed by any number of dot-digit groups. "v2.3a" gives "2.3", and "1." gives "1".
     */
    private static final Pattern VERSION_NUMBER = Pattern.compile("\\d+(\\.\\d+)*");

    /**
     * The first dotted number in the text, e.g. "1.1.1" from "1.1.1 Build 170512"; null when the
     * text is null or holds no number.
     */
    public static String extractVersionNumber(String version) {
        if (version == null) {
            return null;
        }
        Matcher matcher = VERSION_NUMBER.matcher(version);
        return matcher.find() ? matcher.group() : null;
    }

    /**
     * Compares part by part as numbers; a missing part counts as 0, so "1.1" equals "1.1.0".
     */
    public static int compareVersion(String version1, String version2) {
        // Both texts must be non-null and hold only dotted digits. Other text, an empty text or a
        // part beyond int range makes parseInt throw. "1.2" against "1.10" gives -1, because 2 <
        // 10.
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            int v1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
            int v2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;
            if (v1 != v2) {
                return v1 < v2 ? -1 : 1;
            }
        }
        return 0;
    }
}
