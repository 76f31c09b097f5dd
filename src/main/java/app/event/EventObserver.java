/*
 * Adapts an observer of plain values so it can observe Event wrappers, forwarding each event's
 * content only on its first read and ignoring null or already-handled events.
 */
package app.event;

import androidx.lifecycle.Observer;

public class EventObserver<T> implements Observer<Event<T>> {
    private final Observer<T> observer;

    public EventObserver(Observer<T> observer) {
        this.observer = observer;
    }

    @Override
    public void onChanged(Event<T> event) {
        if (event == null) {
            return;
        }
        T data = event.getContentIfNotHandled();
        if (data != null) {
            observer.onChanged(data);
        }
    }
}
