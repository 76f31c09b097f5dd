/*
 * Contract for a sink that writes one message with its priority and tag.
 */
package util.log;

public interface LogPrinter {

    void log(int priority, String tag, String message);
}
