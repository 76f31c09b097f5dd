package app.rx;

/**
 * A {@link SimpleQueue} whose {@link #poll()} throws no checked exception.
 *
 * @param <T> the element type of the queue
 */
public interface PollableQueue<T> extends SimpleQueue<T> {
	
	/**
	 * Drops the checked Exception from poll, so callers need not catch it.
	 */
	@Override
	T poll();
}
