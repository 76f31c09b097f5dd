package logcore;

import com.orhanobut.logger.Logger;

/**
 * Behind tinylog.TinyLog: each call goes through the Logger library to the sinks added with
 * logtree.Loggers (none until TinyLog.init adds them). A "context" argument is used as the tag.
 * Messages are format patterns only when params are given.
 */
public class AppLogger {

    /**
     * Built eagerly, so getInstance never returns null.
     */
    private static final AppLogger instance = new AppLogger();

    private static volatile boolean sendLogs;

    private AppLogger() {
    }

    public static AppLogger getInstance() {
        return instance;
    }

    public static void setSendLogs(boolean send) {
        sendLogs = send;
    }

    public void verbose(String message) {
        Logger.v(message);
    }

    public void trace(String context, String message) {
        Logger.t(context).d(message);
    }

    public void info(String context, String message) {
        Logger.t(context).i(message);
    }

    public void warning(String context, String message) {
        Logger.t(context).w(message);
    }

    public void error(String context, Throwable e, String message, Object... params) {
        // With params the message is a format pattern, so a literal '%' must be written "%%";
        // without them it is printed as is.
        Logger.t(context).e(e, message, params);
    }

    public void exception(Throwable e, String message, Object... params) {
        Logger.e(e, message, params);
    }

    public void debug(String message) {
        Logger.d(message);
    }

    public void fatal(String message) {
        // Logged at the ASSERT priority.
        Logger.wtf(message);
    }

    public void tagged(String tag, String message) {
        // Logged at debug level, the same as trace.
        Logger.t(tag).d(message);
    }
}
