package filelog;

import android.content.Context;
import android.os.HandlerThread;

import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.DiskLogStrategy;
import com.orhanobut.logger.LogAdapter;

import app.log.LogHandler;
import app.log.TinyFileLogger;

/**
 * The file sink of TinyLog: every message, redacted and formatted by TinyFileLogger, is appended
 * on a background thread to files/logs/<name>.log in the app's files dir.
 */
public class FileLogger {

    private FileLogger() {
    }

    /**
     * @param name file name without extension (TinyLog passes its domain name)
     * @param unused the only caller passes 0L; not read
     */
    public static LogAdapter create(Context context, String name, long unused) {
        // Each call starts its own thread, and the disk writes run on its looper, off the caller's
        // thread.
        HandlerThread thread = new HandlerThread("FileLogger");
        thread.start();
        // Tag filtering is off, so messages of every tag reach the file.
        return new DiskLogAdapter(TinyFileLogger.builder(context)
                .setTagFilterEnabled(false)
                .setSink(new DiskLogStrategy(new LogHandler(context, thread.getLooper(), name)))
                .build());
    }
}
