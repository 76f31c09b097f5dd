/*
 * Implements the app Logger by calling the static util.log.Logger directly on the calling thread,
 * adding no time or thread prefix. The singleton uses double-checked locking on a volatile field.
 */
package app.log2;

import util.log.Logger;

public class SyncLogger implements app.log2.Logger {

    private volatile static SyncLogger instance;

    private SyncLogger() {
    }

    public static SyncLogger getInstance() {
        if (instance == null) {
            synchronized (SyncLogger.class) {
                if (instance == null) {
                    instance = new SyncLogger();
                }
            }
        }
        return instance;
    }

    @Override
    public void verbose(String message) {
        // Untagged verbose maps to debugObject, as in the asynchronous logger, so both produce the
        // same kind of output.
        Logger.debugObject(message);
    }

    @Override
    public void throwable(Throwable t, String message, Object... args) {
        Logger.errorCause(t, message, args);
    }

    @Override
    public void error(String message) {
        Logger.error(message);
    }

    @Override
    public void tagDebug(String TAG, String message) {
        Logger.tag(TAG).debug(message);
    }

    @Override
    public void tagVerbose(String TAG, String message) {
        Logger.tag(TAG).verbose(message);
    }

    @Override
    public void tagError(String TAG, String message) {
        Logger.tag(TAG).error(message);
    }

    @Override
    public void tagThrowable(String TAG, Throwable t, String message, Object... args) {
        // Arguments pass straight through; formatting is left to util.log.Logger.
        Logger.tag(TAG).throwable(t, message, args);
    }

    @Override
    public void warn(String message) {
        Logger.warn(message);
    }

    @Override
    public void tagWarn(String tag, String message) {
        Logger.tag(tag).warn(message);
    }

}
