/*
 * A LogTree that accepts every priority and tag, and passes each message to the LogWriter that
 * LogManager's instance returned when this tree was constructed.
 */
package util.log;

public class ForwardingTree implements LogTree {

    private final LogWriter writer;

    public ForwardingTree() {
        writer = LogManager.getInstance().getWriter();
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return true;
    }

    @Override
    public void log(int priority, String tag, String message) {
        writer.log(priority, tag, message);
    }
}
