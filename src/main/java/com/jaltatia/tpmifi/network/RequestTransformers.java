package com.jaltatia.tpmifi.network;

import java.util.concurrent.ExecutorService;

import app.network.SchedulerUtils;
import io.reactivex.ObservableTransformer;

/**
 * The older code's name for the transformer that runs a request on the given executor and
 * delivers its result on the main thread.
 */
public final class RequestTransformers {
    private RequestTransformers() {
    }

    /**
     * All four names return the same transformer as SchedulerUtils.applySchedulers for the given
     * executor; none adds behavior.
     */
    public static <T> ObservableTransformer<T, T> create(ExecutorService executor) {
        return SchedulerUtils.applySchedulers(executor);
    }

    public static <T> ObservableTransformer<T, T> applySchedulers(ExecutorService executor) {
        return SchedulerUtils.applySchedulers(executor);
    }

    public static <T> ObservableTransformer<T, T> getTransformer(ExecutorService executor) {
        return SchedulerUtils.applySchedulers(executor);
    }

    public static <T> ObservableTransformer<T, T> withDelay(ExecutorService executor) {
        return SchedulerUtils.applySchedulers(executor);
    }
}
