/*
 * Static logging front over DebugLog. Calls with a tag go to debugLog and message-only calls go to
 * logMessage. warn goes to warnLog under DEFAULT_TAG, error with a tag goes to errorLog, and each
 * Throwable overload goes to logStackTrace. The many names are aliases, and choosing one only
 * changes which of these DebugLog calls runs.
 */
package com.jaltatia.tpmifi.util;

import app.util2.DebugLog;

/**
 * Static log calls of the view models; all of them go through DebugLog, so its switch decides
 * what is written.
 */
public class Logger {

    /**
     * Tag for warn, which takes no tag of its own.
     */
    private static final String DEFAULT_TAG = "tpMiFi";

    public static void d(String tag, String msg) {
        DebugLog.debugLog(tag, msg);
    }

    public static void debug(String msg) {
        DebugLog.logMessage(msg);
    }

    public static void debug(String tag, String msg) {
        DebugLog.debugLog(tag, msg);
    }

    public static void i(String msg) {
        DebugLog.logMessage(msg);
    }

    public static void info(String msg) {
        DebugLog.logMessage(msg);
    }

    public static void log(String msg) {
        DebugLog.logMessage(msg);
    }

    public static void log(String tag, String msg) {
        DebugLog.debugLog(tag, msg);
    }

    public static void logTag(String tag, String msg) {
        DebugLog.debugLog(tag, msg);
    }

    public static void warn(String msg) {
        DebugLog.warnLog(DEFAULT_TAG, msg);
    }

    public static void error(String tag, String msg) {
        DebugLog.errorLog(tag, msg);
    }

    public static void error(Throwable t) {
        DebugLog.logStackTrace(t);
    }

    public static void logError(Throwable t) {
        DebugLog.logStackTrace(t);
    }

    public static void logException(Throwable t) {
        DebugLog.logStackTrace(t);
    }

    public static void logThrowable(Throwable t) {
        DebugLog.logStackTrace(t);
    }
}
