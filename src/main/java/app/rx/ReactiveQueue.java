package app.rx;

import io.reactivex.disposables.Disposable;

/**
 * A {@link BoundedQueue} that also extends {@link Disposable}.
 *
 * @param <T> the element type of the queue
 */
public interface ReactiveQueue<T> extends BoundedQueue<T>, Disposable {
	
}
