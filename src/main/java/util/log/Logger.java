/*
 * Static entry point that forwards calls to one shared TreeLogger. It exposes only part of
 * LogFacade. For info, debug or verbose, callers go through tag, which returns that shared facade
 * itself. error delegates to errorCause with a null throwable.
 */
package util.log;

public final class Logger {

    private static LogFacade impl = new TreeLogger();

    private Logger() {
    }

    public static void addTree(LogTree tree) {
        impl.addTree(LogUtils.checkNotNull(tree));
    }

    public static void debugObject(Object message) {
        impl.debugObject(message);
    }

    public static void error(String message, Object... args) {
        impl.errorCause(null, message, args);
    }

    public static void errorCause(Throwable throwable, String message, Object... args) {
        impl.errorCause(throwable, message, args);
    }

    public static LogFacade tag(String tag) {
        return impl.tag(tag);
    }

    public static void warn(String message, Object... args) {
        impl.warn(message, args);
    }
}
