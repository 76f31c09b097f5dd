/*
 * Acts as a retry handler for retryWhen: after any error it waits a fixed delay and resubscribes,
 * until a per-instance error count passes the maximum.
 */
package app.network;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Function;

public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {
    private int retryCount;
    private final int maxRetries;
    private final int delayMillis;

    public RetryWithDelay(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.retryCount = 0;
        this.delayMillis = delayMillis;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> upstream) throws Exception {
        return upstream.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable t) throws Exception {
                // With maxRetries 3 and delayMillis 500, the first three errors each wait 500 ms
                // before resubscription, and the fourth error is emitted. The count is never
                // reset.
                RetryWithDelay.this.retryCount++;
                if (RetryWithDelay.this.retryCount <= RetryWithDelay.this.maxRetries) {
                    return Observable.timer((long) RetryWithDelay.this.delayMillis, TimeUnit.MILLISECONDS);
                }
                return Observable.error(t);
            }
        });
    }
}
