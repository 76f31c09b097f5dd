/*
 * Contract for a log destination. TreeLogger calls isLoggable before each log call.
 */
package util.log;

public interface LogTree {

    void log(int priority, String tag, String message);

    boolean isLoggable(int priority, String tag);
}
