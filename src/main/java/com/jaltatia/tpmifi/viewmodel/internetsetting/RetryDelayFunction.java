/*
 * Serves as the repeatWhen handler for the status poll: it delays each completion signal by three
 * seconds, so every finished request is resubscribed three seconds later, and the shared INSTANCE
 * is used.
 */
package com.jaltatia.tpmifi.viewmodel.internetsetting;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class RetryDelayFunction extends Lambda<ObservableSource<?>> implements Function1<Observable<Object>, ObservableSource<?>> {
    public static final RetryDelayFunction INSTANCE = new RetryDelayFunction();

    RetryDelayFunction() {
        super(1);
    }

    @Override
    public final ObservableSource<?> invoke(Observable<Object> upstream) {
        return upstream.delay(3, TimeUnit.SECONDS);
    }
}
