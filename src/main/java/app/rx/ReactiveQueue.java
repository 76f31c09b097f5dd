package app.rx;

import i8.b_2;

/**
 * A {@link BoundedQueue} that also extends {@link b_2}.
 *
 * @param <T> the element type of the queue
 */
public interface ReactiveQueue<T> extends BoundedQueue<T>, b_2 {
	
}
