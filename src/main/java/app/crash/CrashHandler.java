/*
 * Installs one process-wide uncaught-exception handler when the class is first initialized, for
 * example by reading INSTANCE or calling setUserHandler. On a crash it passes the exception to the
 * optional user handler, then to the default handler that was installed before it, waits one
 * second and ends the process with status 0.
 */
package app.crash;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
  public static final CrashHandler INSTANCE;

  private static Thread.UncaughtExceptionHandler previousHandler;
  private static Thread.UncaughtExceptionHandler userHandler;

  static {
    CrashHandler crashHandler = new CrashHandler();
    INSTANCE = crashHandler;
    // 检查系统默认的异常处理器，防止重复安装
    if (Thread.getDefaultUncaughtExceptionHandler() != crashHandler) {
      previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }
    Thread.setDefaultUncaughtExceptionHandler(crashHandler);
  }

  // 不允许在外部调用构造器
  private CrashHandler() {
  }

  /*
   * 设置用户的异常处理器
   */
  public static void setUserHandler(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
    userHandler = uncaughtExceptionHandler;
  }

  @Override
  public void uncaughtException(Thread thread, Throwable throwable) {
    // Only InterruptedException is caught, so an exception thrown by either handler leaves this
    // method before the pause and the exit.
    try {
      if (userHandler != null) {
        userHandler.uncaughtException(thread, throwable);
      }

      if (previousHandler != null) {
        previousHandler.uncaughtException(thread, throwable);
      }
      Thread.sleep(1000);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    System.exit(0);
    // notreached system.exit
    throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
  }
}
