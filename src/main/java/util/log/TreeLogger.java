/*
 * Formats a message, attaches an optional one-shot tag and an exception's stack trace, and hands
 * the result to each registered LogTree that accepts the priority and tag. Every level method
 * funnels into logMessage, which takes the thread's pending tag and formats the text before
 * dispatch loops over the trees. A tag set through tag is kept per thread and is consumed by the
 * next logging call on that same thread only.
 */
package util.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

class TreeLogger implements LogFacade {

    private final List<LogTree> trees = new ArrayList<>();
    /**
     * A ThreadLocal, so a tag set on one thread never labels a message logged from another.
     */
    private final ThreadLocal<String> nextTag = new ThreadLocal<>();

    private String formatMessage(String fmt, Object... args) {
        // Formatting is skipped when there are no args, so a message that contains a percent sign
        // is logged as written instead of being passed to String.format.
        if (args != null && args.length != 0) {
            return String.format(fmt, args);
        } else {
            return fmt;
        }
    }

    private String popTag() {
        String result = nextTag.get();
        // Removes the tag once it is read so it applies to one call only. A thread that never set
        // a tag gets null.
        if (result != null) {
            nextTag.remove();
        }
        return result;
    }

    private synchronized void logMessage(int priority, Throwable exception, String fmt, Object... args) {
        LogUtils.checkNotNull(fmt);
        String tag = popTag();
        dispatch(priority, tag, formatMessage(fmt, args), exception);
    }

    @Override
    public void addTree(LogTree tree) {
        trees.add(LogUtils.checkNotNull(tree));
    }

    @Override
    public void errorCause(Throwable throwable, String message, Object... args) {
        logMessage(Log.ERROR, throwable, message, args);
    }

    @Override
    public LogFacade tag(String tag) {
        // A null tag leaves any pending tag in place. The same instance is returned so the next
        // call can be chained.
        if (tag != null) {
            nextTag.set(tag);
        }
        return this;
    }


    @Override
    public void info(String message, Object... args) {
        logMessage(Log.INFO, null, message, args);
    }

    @Override
    public void debug(String message, Object... args) {
        logMessage(Log.DEBUG, null, message, args);
    }

    @Override
    public void verbose(String message, Object... args) {
        logMessage(Log.VERBOSE, null, message, args);
    }

    @Override
    public void throwable(Throwable throwable, String message, Object... args) {
        errorCause(throwable, message, args);
    }

    @Override
    public void error(String message, Object... args) {
        errorCause(null, message, args);
    }

    @Override
    public void debugObject(Object message) {
        // No args are passed, so formatMessage uses the converted text verbatim.
        logMessage(Log.DEBUG, null, LogUtils.toString(message));
    }

    @Override
    public void warn(String message, Object... args) {
        logMessage(Log.WARN, null, message, args);
    }


    public synchronized void dispatch(int priority, String tag, String msg, Throwable throwable) {
        String message = msg;

        // With both a message and a throwable, the text becomes the message, then " : ", then the
        // stack trace. With only a throwable, it is the trace alone.
        if (throwable != null && message != null) {
            message += " : " + LogUtils.getStackTraceString(throwable);
        }
        if (throwable != null && message == null) {
            message = LogUtils.getStackTraceString(throwable);
        }
        if (LogUtils.isEmpty(message)) {
            // Replace an empty message with a placeholder.
            message = "Empty/NULL log message";
        }

        // Trees are tried in the order they were added. A tree whose isLoggable returns false is
        // skipped for this message only.
        for (LogTree tree : trees) {
            if (tree.isLoggable(priority, tag)) {
                tree.log(priority, tag, message);
            }
        }
    }
}
