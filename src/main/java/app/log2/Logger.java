/*
 * Common logging contract with tagged and untagged verbose, error, warning and throwable methods
 * plus tagged debug; throwable variants take format arguments.
 */
package app.log2;

public interface Logger {

    void verbose(final String message);

    void throwable(final Throwable t, final String message, Object... args);

    void error(final String message);

    void tagDebug(final String TAG, final String message);

    void tagVerbose(final String TAG, final String message);

    void tagError(final String TAG, final String message);

    void tagThrowable(final String TAG, final Throwable t, final String message, Object... args);

    void warn(final String message);

    void tagWarn(final String tag, final String message);
}
