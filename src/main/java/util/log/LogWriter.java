/*
 * Contract for the writer that ForwardingTree sends every message to.
 */
package util.log;

public interface LogWriter {

    void log(int priority, String tag, String message);
}
