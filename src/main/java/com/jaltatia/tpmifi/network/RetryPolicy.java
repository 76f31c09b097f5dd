package com.jaltatia.tpmifi.network;

import app.network.RetryOn404;

/**
 * The older code's name for the retry that waits and tries again after a 404 answer.
 */
public class RetryPolicy extends RetryOn404 {
    /**
     * Both values go unchanged to RetryOn404.
     */
    public RetryPolicy(int maxRetries, int delayMillis) {
        super(maxRetries, delayMillis);
    }
}
