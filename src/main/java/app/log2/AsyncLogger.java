/*
 * Implements the app Logger by moving each write onto the single log worker from AsyncLog. Every
 * public method prefixes the message with time and thread on the calling thread, then queues a
 * lambda that hands the prefixed text to the static util.log.Logger. Output therefore follows
 * submission order but lags the call, and entries can be dropped when the queue overflows.
 */
package app.log2;

import util.log.Logger;

public class AsyncLogger implements app.log2.Logger {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private volatile static AsyncLogger instance;

    private AsyncLogger() {
    }

    public static AsyncLogger getInstance() {
        if (instance == null) {
            synchronized (AsyncLogger.class) {
                if (instance == null) {
                    instance = new AsyncLogger();
                }
            }
        }
        return instance;
    }

    @Override
    public void verbose(String message) {
        // Prefixing here, not inside the task, records the caller's thread and time rather than
        // the log worker's.
        final String msg = AsyncLog.prefixWithThreadInfo(message);
        runOnLogExecutor(() -> doVerbose(msg));
    }

    @Override
    public void throwable(Throwable t, String message, Object... args) {
        final String msg = AsyncLog.prefixWithThreadInfo(message);
        runOnLogExecutor(() -> doThrowable(t, msg, args));
    }

    @Override
    public void error(String message) {
        final String msg = AsyncLog.prefixWithThreadInfo(message);
        runOnLogExecutor(() -> doError(msg));
    }

    @Override
    public void tagDebug(String TAG, String message) {
        final String msg = AsyncLog.prefixWithThreadInfo(message);
        runOnLogExecutor(() -> doTaggedDebug(TAG, msg));
    }

    @Override
    public void tagVerbose(String TAG, String message) {
        final String msg = AsyncLog.prefixWithThreadInfo(message);
        runOnLogExecutor(() -> doTaggedVerbose(TAG, msg));
    }

    @Override
    public void tagError(String TAG, String message) {
        final String msg = AsyncLog.prefixWithThreadInfo(message);
        runOnLogExecutor(() -> doTaggedError(TAG, msg));
    }

    @Override
    public void tagThrowable(String TAG, Throwable t, String message, Object... args) {
        final String msg = AsyncLog.prefixWithThreadInfo(message);
        runOnLogExecutor(() -> doTaggedThrowable(TAG, t, msg, args));
    }

    @Override
    public void warn(String message) {
        final String msg = AsyncLog.prefixWithThreadInfo(message);
        runOnLogExecutor(() -> doWarning(msg));
    }

    @Override
    public void tagWarn(String tag, String message) {
        final String msg = AsyncLog.prefixWithThreadInfo(message);
        runOnLogExecutor(() -> doTaggedWarning(tag, msg));
    }

    /**
     * Untagged verbose output goes to debugObject, whereas tagVerbose uses the tagged verbose
     * call.
     */
    private static void doVerbose(final String msg) {
        Logger.debugObject(msg);
    }

    private static void doThrowable(final Throwable t, final String msg, final Object[] args) {
        Logger.errorCause(t, msg, args);
    }

    private static void doError(final String msg) {
        Logger.error(msg);
    }

    private static void doTaggedDebug(final String TAG, final String msg) {
        Logger.tag(TAG).debug(msg);
    }

    private static void doTaggedVerbose(final String TAG, final String msg) {
        Logger.tag(TAG).verbose(msg);
    }

    private static void doTaggedError(final String TAG, final String msg) {
        Logger.tag(TAG).error(msg);
    }

    private static void doTaggedThrowable(final String TAG, final Throwable t, final String msg, final Object[] args) {
        Logger.tag(TAG).throwable(t, msg, args);
    }

    private static void doWarning(final String msg) {
        Logger.warn(msg);
    }

    private static void doTaggedWarning(final String tag, final String msg) {
        Logger.tag(tag).warn(msg);
    }


    /**
     * Every logger of this class submits to that one shared worker, so tasks run one at a time in
     * queue order.
     */
    private void runOnLogExecutor(Runnable run) {
        final AsyncLog.SerialExecutor executor = AsyncLog.getInstance().getExecutor();
        executor.execute(run);
    }
}
