package logtree;

import com.orhanobut.logger.LogAdapter;

/**
 * Passed to TinyLog.init; the cloud sink (app.log.ThrottlingLogger) asks its isLoggable which
 * levels and tags it keeps.
 */
public interface LogConfig extends LogAdapter {
}
