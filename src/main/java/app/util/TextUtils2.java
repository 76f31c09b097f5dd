/*
 * Null-safe text checks: comparing two CharSequences by content, and testing for null or empty.
 */
package app.util;

/**
 * Extra text helpers that complement the framework {@link android.text.TextUtils}.
 */
public class TextUtils2 {
    public static boolean contentEquals(CharSequence a, CharSequence b) {
        // The same reference, including both being null, counts as equal.
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        int length = a.length();
        if (length != b.length()) {
            return false;
        }
        // Two Strings use String.equals. Mixed types, such as a StringBuilder "ab" against the
        // String "ab", fall through to the per-character loop and compare equal.
        if ((a instanceof String) && (b instanceof String)) {
            return a.equals(b);
        }
        for (int i = 0; i < length; i++) {
            if (a.charAt(i) != b.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
