package logtree;

import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.LogStrategy;
import com.orhanobut.logger.LogcatLogStrategy;

/**
 * The debug sink: every message goes to Logcat unchanged (a null tag is printed as NO_TAG).
 */
public class DebugLogger implements LogAdapter {

    private final LogStrategy logcat = new LogcatLogStrategy();

    @Override
    public boolean isLoggable(int priority, String tag) {
        // Always true: this sink keeps every level and tag, unlike the cloud sink LogConfig
        // configures.
        return true;
    }

    @Override
    public void log(int priority, String tag, String message) {
        logcat.log(priority, tag, message);
    }
}
