package app.rx;

import java.util.concurrent.Callable;

/**
 * A simplified {@link Callable} interface with a specific type of {@link #call()}.<br>
 * <p>Usage example:</p>
 * <pre><code>CallableTask&lt;String&gt; task = () -&gt; "test input";</code></pre>
 * @param <T> the result type returned from the task
 * @see Callable
 */
public interface CallableTask<T> extends Callable<T> {
	
	/**
	 * Perform the task.
	 * @return the resulting element
	 */
	@Override
	T call();
}
