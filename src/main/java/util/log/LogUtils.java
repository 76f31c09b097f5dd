package util.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.Arrays;

/**
 * Checks and text conversions used by the log classes.
 */
final class LogUtils {

    private LogUtils() {
    }

    /**
     * Throws without a message, so the stack trace points at the caller.
     */
    static <T> T checkNotNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }

    static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Arrays print their elements; null prints as "null".
     */
    static String toString(Object object) {
        if (object == null) {
            return "null";
        }
        // Object[] is checked first, so nested arrays print their contents through deepToString.
        if (object instanceof Object[]) {
            return Arrays.deepToString((Object[]) object);
        }
        // Only int, long and byte arrays are listed; other primitive arrays fall to toString and
        // print as type and hash.
        if (object instanceof int[]) {
            return Arrays.toString((int[]) object);
        }
        if (object instanceof long[]) {
            return Arrays.toString((long[]) object);
        }
        if (object instanceof byte[]) {
            return Arrays.toString((byte[]) object);
        }
        return object.toString();
    }

    /**
     * The stack trace as text; empty when the cause chain holds an UnknownHostException, as
     * android.util.Log does.
     */
    static String getStackTraceString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        Throwable t = throwable;
        while (t != null) {
            // Causes count too, e.g. an IOException caused by an UnknownHostException also gives
            // empty text.
            if (t instanceof UnknownHostException) {
                return "";
            }
            t = t.getCause();
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
