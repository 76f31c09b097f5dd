/*
 * Implemented by types that can expose their data as an RxJava Observable.
 */
package app.rx;

import io.reactivex.Observable;

public interface ObservableProvider<T> {

	Observable<T> toObservable();
}
