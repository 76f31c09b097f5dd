package app.rx;

import io.reactivex.l_2;

/**
 * Has a single method, so a lambda can implement it.
 */
public interface ObservableProvider<T> {

	l_2<T> toObservable();
}
