/*
 * Holds a non-null value for one-shot delivery: the constructor rejects null, and only the first
 * call to getContentIfNotHandled returns the value, while every later call returns null.
 */
package app.event;

import androidx.annotation.Nullable;

/**
 * Wraps a value that should be handled only once.
 */
public class Event<T> {
    private T content;
    private boolean hasBeenHandled = false;

    public Event(T content) {
        if (content == null) {
            throw new IllegalArgumentException("null values in Event are not allowed.");
        }
        this.content = content;
    }

    @Nullable
    public T getContentIfNotHandled() {
        if (hasBeenHandled) {
            return null;
        } else {
            hasBeenHandled = true;
            return content;
        }
    }
}
