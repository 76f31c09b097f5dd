/*
 * Supplies a reusable RxJava transformer, applied with compose. It moves an Observable's upstream
 * work onto a caller-supplied executor and its results onto the Android main thread.
 */
package app.network;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.concurrent.ExecutorService;

public class SchedulerUtils {

    /**
     * Subscription and disposal run on the given executor, and results are delivered on the
     * AndroidSchedulers.mainThread() scheduler.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers(ExecutorService executor) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn decides where upstream work starts. observeOn then moves each item,
                // error and completion to the main looper, so operators placed after compose run
                // there.
                return upstream
                .subscribeOn(io.reactivex.schedulers.Schedulers.from(executor))
                        .unsubscribeOn(io.reactivex.schedulers.Schedulers.from(executor))
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }
}
