/*
 * A LogPrinter that writes to Android logcat through Log.println, and uses NO_TAG in place of a
 * null tag.
 */
package util.log;

import android.util.Log;

public class LogcatPrinter implements LogPrinter {

    @Override
    public void log(int priority, String tag, String message) {
        LogUtils.checkNotNull(message);
        Log.println(priority, tag != null ? tag : "NO_TAG", message);
    }

}
