package app.util2;

/**
 * Static log calls used across the app; all of them go through DebugLog, so its switch decides
 * what is written.
 */
public class AppLogger {

    /**
     * Tag for messages passed to info without one.
     */
    private static final String DEFAULT_TAG = "tpMiFi";

    /**
     * d and debugLog make the same call, as do debug and log.
     */
    public static void d(String tag, String msg) {
        DebugLog.debugLog(tag, msg);
    }

    public static void debug(String msg) {
        DebugLog.logMessage(msg);
    }

    public static void debugLog(String tag, String msg) {
        DebugLog.debugLog(tag, msg);
    }

    public static void log(String msg) {
        DebugLog.logMessage(msg);
    }

    public static void info(String msg) {
        DebugLog.infoLog(DEFAULT_TAG, msg);
    }

    public static void info(String tag, String msg) {
        DebugLog.infoLog(tag, msg);
    }

    public static void warn(String tag, String msg) {
        DebugLog.warnLog(tag, msg);
    }

    public static void error(String msg) {
        DebugLog.logError(msg);
    }

    public static void logStackTrace(Throwable t) {
        DebugLog.logStackTrace(t);
    }
}
