/*
 * Acts as a retry handler with RxJava's retryWhen signature. After a fixed delay it resubscribes
 * only when the error is a Retrofit HTTP 404, up to a maximum number of errors, and it passes any
 * other error straight through.
 */
package app.network;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Function;

import retrofit2.HttpException;

import app.util2.AppLogger;

public class RetryOn404 implements Function<Observable<Throwable>, ObservableSource<?>> {
    private int retryCount;
    private final int maxRetries;
    private final int delayMillis;
    private static final String TAG = "d";

    public RetryOn404(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.retryCount = 0;
        this.delayMillis = delayMillis;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> upstream) throws Exception {
        return upstream.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable t) throws Exception {
                // The counter rises on every error, 404 or not, and is never reset. With
                // maxRetries 2, the first two 404s each wait delayMillis, and the third error
                // fails the stream.
                RetryOn404.this.retryCount++;
                if (RetryOn404.this.retryCount <= RetryOn404.this.maxRetries) {
                    if (t instanceof HttpException && ((HttpException) t).code() == 404) {
                        AppLogger.debugLog(TAG,"retry");
                        return Observable.timer((long) RetryOn404.this.delayMillis, TimeUnit.MILLISECONDS);
                    }
                    return Observable.error(t);
                }
                return Observable.error(t);
            }
        });
    }
}
