package util.log;

/**
 * Logging API behind Logger. Messages are used as String.format patterns only when args are given.
 */
public interface LogFacade {

    /**
     * Log an info message with optional format args.
     */
    void info(String message, Object... args);

    /**
     * Log a debug message with optional format args.
     */
    void debug(String message, Object... args);

    /**
     * Log a verbose message with optional format args.
     */
    void verbose(String message, Object... args);

    /**
     * Log an error exception and a message with optional format args; same as errorCause.
     */
    void throwable(Throwable t, String message, Object... args);

    /**
     * Log an error message with optional format args.
     */
    void error(String message, Object... args);

    /**
     * Log an error exception and a message with optional format args.
     */
    void errorCause(Throwable t, String message, Object... args);

    /**
     * Log a warning message with optional format args.
     */
    void warn(String message, Object... args);

    /**
     * Set a one-time tag for use on the next logging call.
     */
    LogFacade tag(String nextTag);

    /**
     * The tree receives every later message it reports as loggable.
     */
    void addTree(LogTree tree);

    /**
     * Logs the object's string form at debug level, never formatted with args.
     */
    void debugObject(Object message);
}
