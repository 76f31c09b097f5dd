/*
 * A LogPrinter that sends each message to a Handler as a Message whose what is the priority and
 * whose obj is the text. The tag is dropped, and handling happens on the handler's looper.
 */
package util.log;

import android.os.Handler;

public class HandlerLogger implements LogPrinter {

    private final Handler handler;

    public HandlerLogger(Handler handler) {
        this.handler = LogUtils.checkNotNull(handler);
    }

    @Override
    public void log(int priority, String tag, String message) {
        LogUtils.checkNotNull(message);
        handler.sendMessage(handler.obtainMessage(priority, message));
    }
}
