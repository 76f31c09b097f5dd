/*
 * Builds object pools on top of androidx SynchronizedPool, wrapped in LoggingPool. acquire falls
 * back to the factory when the pool is empty, and release runs a resetter before returning the
 * object. Objects that implement Poolable have their pool state marked not recycled on acquire and
 * recycled on release. createPool uses a no-op resetter; list pools clear each list on release.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class ObjectPools {
  private static final Resetter<Object> noOpResetter =
      new Resetter<Object>() {
        @Override
        public void reset(Object object) {
        }
      };

  private static <T extends Poolable> Pools.Pool<T> withDefaultResetter(
      Pools.Pool<T> pool, Factory<T> factory) {
    return wrapPool(pool, factory, ObjectPools.<T>defaultResetter());
  }

  private static <T> Pools.Pool<T> wrapPool(
      Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
    return new LoggingPool<T>(pool, factory, resetter);
  }

  private static <T> Resetter<T> defaultResetter() {
    // The cast is unchecked. The shared no-op ignores its argument, so one instance serves every
    // type.
    return (Resetter<T>) noOpResetter;
  }

  public static <T extends Poolable> Pools.Pool<T> createPool(
      int maxSize, Factory<T> factory) {
    Pools.Pool<T> pool = new androidx.core.util.Pools.SynchronizedPool<T>(maxSize);
    return withDefaultResetter(pool, factory);
  }

  public static <T> Pools.Pool<List<T>> createDefaultListPool() {
    // Holds up to 20 idle lists; extra released lists are not kept.
    return createListPool(20);
  }

  public static <T> Pools.Pool<List<T>> createListPool(int maxSize) {
    Pools.Pool<List<T>> pool = new androidx.core.util.Pools.SynchronizedPool<>(maxSize);
    return wrapPool(pool, new Factory<List<T>>() {
      @Override
      public List<T> create() {
        return new ArrayList<T>();
      }
    },
    new Resetter<List<T>>() {
      @Override
      public void reset(List<T> object) {
        object.clear();
      }
    });
  }

  /**
   * A Resetter that will reset pool objects to be reused.
   */
  public interface Resetter<T> {
    void reset(T object);
  }

  /**
   * A factory class that will create new objects for the pool.
   */
  public interface Factory<T> {
    T create();
  }

  public interface Poolable {
    BaseViewModel getPoolState();
  }

  private static final class LoggingPool<T> implements Pools.Pool<T> {
    private final Pools.Pool<T> pool;
    private final Factory<T> factory;
    private final Resetter<T> resetter;

    LoggingPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        // Creation is logged only when verbose logging is enabled for the "FactoryPools" tag.
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      if (result instanceof Poolable) {
        ((Poolable) result).getPoolState().setRecycled(false);
      }
      return result;
    }

    @Override
    public boolean release(T instance) {
      if (instance instanceof Poolable) {
        ((Poolable) instance).getPoolState().setRecycled(true);
      }
      // The reset happens before the underlying release, so it runs even when the pool is full and
      // release returns false. SynchronizedPool throws IllegalStateException if the same instance
      // is released twice while pooled.
      resetter.reset(instance);
      return pool.release(instance);
    }
  }
}
