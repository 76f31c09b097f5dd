package app.log;

import app.util2.DebugLog;

/**
 * Tagged log calls of the network and repository classes; they go through DebugLog, so its
 * switch decides what is written.
 */
public class AppLog {

    /**
     * Goes to infoLog. trace below goes to debugLog, not to a separate trace level.
     */
    public static void info(String tag, String msg) {
        DebugLog.infoLog(tag, msg);
    }

    public static void trace(String tag, String msg) {
        DebugLog.debugLog(tag, msg);
    }
}
