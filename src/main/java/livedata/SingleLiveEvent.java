/*
 * Each setValue raises a shared pending flag, and every observer is wrapped so it forwards a value
 * only if it is the one that clears that flag with compareAndSet. With several observers, the
 * first wrapper to run takes the value and the rest skip it. A value set before anyone observes is
 * delivered once, when the first observer becomes active.
 */
package livedata;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A lifecycle-aware observable that delivers each newly set value at most once.
 * Only one observer will be notified of changes.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    public static final Companion Companion = new Companion();

    private static final String TAG = "SingleLiveEvent";

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {

        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        super.observe(owner, new FunctionObserver(new Function1<T, Unit>() {
            public final void forward(T value) {
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(value);
                }
            }

            @Override
            public Unit invoke(T value) {
                forward(value);
                return Unit.INSTANCE;
            }
        }));
    }

    @Override
    public void setValue(T t) {
        // The flag has to be raised before super.setValue, because the wrappers run inside that
        // call and would otherwise find it false.
        pending.set(true);
        super.setValue(t);
    }

    /**
     * Fires the event without a value.
     */
    public void call() {
        setValue(null);
    }

    static public final class Companion {
        private Companion()
        {
        }
    }
}
