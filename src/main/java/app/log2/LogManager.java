package app.log2;

/**
 * Holds the process-wide Logger, which is synchronous unless initLogger(true) is called.
 */
public class LogManager {

    private static Logger logger;
    private static boolean useAsync = false;

    public static Logger getLogger() {
        // First use without initLogger picks by useAsync, which is false by default.
        if (logger == null) {
            logger = initLogger(useAsync);
        }
        return logger;
    }

    /**
     * Selects the asynchronous or the synchronous logger and returns it.
     *
     * @param runAsync if true, messages are written on a background executor
     * @return the selected Logger
     */
    public static Logger initLogger(boolean runAsync) {
        // Calling initLogger again switches implementations, but Logger references already handed
        // out keep the old one.
        LogManager.useAsync = runAsync;
        if (runAsync) {
            logger = AsyncLogger.getInstance();
        } else {
            logger = SyncLogger.getInstance();
        }
        return logger;
    }
}
