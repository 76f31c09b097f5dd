package app.rx;

/**
 * A queue of elements.
 *
 * @param <T> the element type of the queue
 */
public interface SimpleQueue<T> {
	
	/**
	 * Takes the next element from the queue.
	 * @return the element taken from the queue
	 * @throws Exception if polling fails
	 */
	T poll() throws Exception;
	
	/**
	 * Adds a new element to the queue.
	 * @param element the element to enqueue
	 * @return {@code true} if the addition succeeded
	 */
	boolean offer(T element);

	void clear();

	boolean isEmpty();
}
