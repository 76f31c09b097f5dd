/*
 * Forwards every Subject method to an inner serialized PublishSubject. Values can be pushed from
 * several threads without breaking the Observer contract. A new subscriber receives only values
 * pushed after it subscribes, because nothing is replayed.
 */
package state;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * A subject shared through AppStateStore: each value goes to the observers subscribed at that
 * moment, from any thread.
 */
public class StateValue<T> extends Subject<T> {
    /**
     * toSerialized makes concurrent onNext, onError and onComplete calls reach observers one at a
     * time.
     */
    private final Subject<T> subject = PublishSubject.<T>create().toSerialized();

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        subject.subscribe(observer);
    }

    @Override
    public boolean hasObservers() {
        return subject.hasObservers();
    }

    @Override
    public boolean hasThrowable() {
        return subject.hasThrowable();
    }

    @Override
    public boolean hasComplete() {
        return subject.hasComplete();
    }

    @Override
    public Throwable getThrowable() {
        return subject.getThrowable();
    }

    @Override
    public void onSubscribe(Disposable d) {
        subject.onSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        subject.onNext(t);
    }

    /**
     * After onError or onComplete the inner subject is terminated. Later values reach no one, and
     * new subscribers get only the terminal event.
     */
    @Override
    public void onError(Throwable e) {
        subject.onError(e);
    }

    @Override
    public void onComplete() {
        subject.onComplete();
    }
}
