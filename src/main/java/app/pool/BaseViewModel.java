package app.pool;

/**
 * The state that a pooled object carries: whether it is back in its pool.
 */
public abstract class BaseViewModel {
    public abstract void setRecycled(boolean isRecycled);
}
