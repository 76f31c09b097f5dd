package event;

import livedata.SingleLiveEvent;

/**
 * A SingleLiveEvent under the name the view models use; trigger fires it without a value.
 */
public class SingleEvent<T> extends SingleLiveEvent<T> {

    public void trigger() {
        // Shorthand for call, so observers must not rely on the value.
        call();
    }
}
