/*
 * Static front for app logging. init records the switches and tag options and registers a logger
 * with Loggers for each enabled sink: a debug logger, a file logger and the throttling cloud
 * logger. The logging methods pass straight to AppLogger.getInstance() and never check
 * initialized. initWithDefaults is the shorter entry point: it uses an empty tag map and turns log
 * sending off.
 */
package tinylog;

import android.content.Context;
import android.util.Pair;

import app.log.ThrottlingLogger;

import filelog.FileLogger;

import logcore.AppLogger;

import app.storage.block.ExpiringValue;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import logtree.DebugLogger;
import logtree.LogConfig;
import logtree.Loggers;

public class TinyLog {
    static private boolean debugEnabled;
    static private boolean fileEnabled;
    static private boolean cloudEnabled;
    static private boolean sendEnabled;

    /**
     * Declared volatile, so a thread that reads true also sees the fields written before it in
     * init.
     */
    static private volatile boolean initialized = false;
    static private LogConfig config;

    private static final Map<String, Pair<Boolean, String>> tagOptions = new HashMap<>();

    public static void verbose(String message)
    {
        AppLogger.getInstance().verbose(message);
    }

    /**
     * Fixed string defaults read through getDefault; an unknown key yields null.
     */
    private static final ConcurrentHashMap<String, String> defaults = new ConcurrentHashMap<>();

    static {
        defaults.put("tiny_log_block_buffer_size", "2048000");
    }

    public static void init(Context context, String domainName, boolean debug, boolean writeFile, boolean cloud,
                            Map<String, Pair<Boolean, String>> tagConfiguration, boolean sendLogs, LogConfig config)
    {
        debugEnabled = debug;
        fileEnabled = writeFile;
        cloudEnabled = cloud;
        sendEnabled = sendLogs;
        // The map is cleared first, so a second init replaces the tag options rather than merging
        // with them.
        tagOptions.clear();
        tagOptions.putAll(tagConfiguration);
        TinyLog.config = config;

        if (debugEnabled) {
            Loggers.add(new DebugLogger());
        }

        if (fileEnabled) {
            Loggers.add(FileLogger.create(context, domainName, 0L));
        }

        if (cloudEnabled) {
            Loggers.add(ThrottlingLogger.getInstance(context, tagConfiguration, config));
        }

        AppLogger.setSendLogs(sendEnabled);
        initialized = true;
    }

    public static void initWithDefaults(Context context, String appName, boolean debugMode, boolean saveToFile, boolean sendAllToCloud, LogConfig config, ExpiringValue... limits)
    {
        Map<String, Pair<Boolean, String>> empty = new HashMap<>();
        if (sendAllToCloud) {
            // Limit rules are applied only when cloud sending is on, and they are added before
            // init runs.
            ThrottlingLogger.getInstance(context, empty, config).addRules(limits);
        }
        // sendLogs is always false on this path, so AppLogger.setSendLogs(false) is called.
        init(context, appName, debugMode, saveToFile, sendAllToCloud, empty, false, config);
    }

    public static void trace(String context, String message)
    {
        AppLogger.getInstance().trace(context, message);
    }

    public static void info(String context, String message)
    {
        AppLogger.getInstance().info(context, message);
    }

    public static void warning(String context, String message)
    {
        AppLogger.getInstance().warning(context, message);
    }

    public static void errorWithCause(String context, Throwable e, String message, Object... params)
    {
        AppLogger.getInstance().error(context, e, message, params);
    }

    public static void exception(Throwable e, String message, Object... params)
    {
        AppLogger.getInstance().exception(e, message, params);
    }

    public static void debug(String message)
    {
        AppLogger.getInstance().debug(message);
    }

    public static void infoTiny(String message)
    {
        // Uses the fixed context "tiny-log".
        info("tiny-log", message);
    }

    public static void fatal(String message)
    {
        AppLogger.getInstance().fatal(message);
    }

    public static void logTagged(String tag, String message)
    {
        AppLogger.getInstance().tagged(tag, message);
    }

    public static String getDefault(String key)
    {
        return defaults.get(key);
    }
}
