package app.rx;

/**
 * @param <T> the element type of the queue
 */
public interface BoundedQueue<T> extends SimpleQueue<T> {
	
	/**
	 * Adds only clampSize to the SimpleQueue operations.
	 */
	int clampSize(int raw);
}
