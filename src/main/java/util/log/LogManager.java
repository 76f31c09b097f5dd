package util.log;

/**
 * Holds the writer that ForwardingTree hands its messages to; it prints to logcat.
 */
public final class LogManager {

    private static final LogManager instance = new LogManager();

    /**
     * Created once with the manager; every message goes through this single printer.
     */
    private final LogPrinter printer = new LogcatPrinter();

    /**
     * Wrapped so that callers receive a LogWriter rather than the printer.
     */
    private final LogWriter writer = new LogWriter() {
        @Override
        public void log(int priority, String tag, String message) {
            printer.log(priority, tag, message);
        }
    };

    private LogManager() {
    }

    public static LogManager getInstance() {
        return instance;
    }

    public LogWriter getWriter() {
        return writer;
    }
}
