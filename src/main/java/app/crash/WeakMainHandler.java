/*
 * Delivers messages on the main looper to a listener held only weakly, so queued messages do not
 * keep the listener alive. After the listener is collected, or while released is true, each
 * message is dropped without error.
 */
package app.crash;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Objects;

@SuppressWarnings("FieldMayBeFinal")
public final class WeakMainHandler extends Handler {
  private final WeakReference<MessageListener> listenerRef;
  private boolean released;

  /**
   * @param listener 消息监听器，强引用的时候可能出现内存泄漏
   */
  public WeakMainHandler(MessageListener listener) {
    super(checkMainLooper());

    listenerRef = new WeakReference<>(listener);
  }

  /**
   * Fails with NullPointerException before the handler is bound if the main looper is null.
   */
  private static Looper checkMainLooper() {
    return Objects.requireNonNull(Looper.getMainLooper());
  }

  @Override
  public void handleMessage(Message msg) {
    if (released) {
      return;
    }

    final MessageListener messageListener = listenerRef.get();
    if (messageListener != null) {
      messageListener.handleMessage(msg);
    }
  }

  public interface MessageListener {
    void handleMessage(Message msg);
  }
}
