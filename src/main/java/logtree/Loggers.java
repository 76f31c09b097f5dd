package logtree;

import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;

/**
 * The sinks that logcore.AppLogger writes to; each added adapter gets every later message it
 * reports as loggable (the Logger library's printer does the dispatch).
 */
public final class Loggers {

    private Loggers() {
    }

    public static void add(LogAdapter adapter) {
        // Adapters are only ever added here; adding one twice makes it receive each message twice.
        Logger.addLogAdapter(adapter);
    }
}
