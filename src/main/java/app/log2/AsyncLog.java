/*
 * Holds the process-wide executor for log output: one worker thread runs queued tasks in
 * submission order. The singleton is created when getInstance first loads the holder class.
 * prefixWithThreadInfo stamps a message with the current time in milliseconds and the current
 * thread's name, so it must run on the caller's thread to name that thread.
 */
package app.log2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class AsyncLog {

    private final SerialExecutor executor = new SerialExecutor();

    public static String prefixWithThreadInfo(String message) {
        // For message "hi" on thread main this gives "[<millis>], [main]hi", with no space before
        // the message.
        return "[" + System.currentTimeMillis() + "]" + ", " + "[" + Thread.currentThread().getName() + "]" + message;
    }

    private static class InstanceHolder {
        private static final AsyncLog INSTANCE = new AsyncLog();
    }

    public static AsyncLog getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public SerialExecutor getExecutor() {
        return executor;
    }

    private AsyncLog() {
    }


    // Single worker thread; the oldest queued entry is dropped when the queue is full.
    public static class SerialExecutor implements Executor {

        /**
         * The queue holds 65536 tasks; once it is full, new tasks are still accepted without
         * blocking or throwing.
         */
        private final ExecutorService threadPool = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(65536),
                new LogThreadFactory("log", Thread.NORM_PRIORITY, false), new ThreadPoolExecutor.DiscardOldestPolicy());

        @Override
        public void execute(Runnable r) {
            threadPool.execute(r);
        }
    }


    /**
     * The inherited AtomicLong counts threads made by this factory from 0, while the static
     * poolCounter numbers factories from 1, giving names such as log-pool-1-thread-0.
     */
    private static class LogThreadFactory extends AtomicLong implements ThreadFactory {

        private final boolean daemon;
        private final String namePrefix;
        private final int priority;
        private static final AtomicInteger poolCounter = new AtomicInteger(1);

        public LogThreadFactory(String prefix, int priority, boolean daemon) {
            this.daemon = daemon;
            this.priority = priority;
            this.namePrefix = prefix + "-pool-" + poolCounter.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(final Runnable runnable) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    // Runs inside the new thread and lowers its OS scheduling priority to
                    // background; exceptions from the task are printed instead of escaping the
                    // thread.
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    try {
                        runnable.run();
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                }
            };

            Thread t = new Thread(r, namePrefix + getAndIncrement());
            t.setDaemon(daemon);
            t.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                }
            });
            t.setPriority(priority);
            return t;
        }
    }

}
