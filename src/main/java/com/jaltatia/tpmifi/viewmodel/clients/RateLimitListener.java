package com.jaltatia.tpmifi.viewmodel.clients;

/**
 * Receives the rate limits entered on the rate limit screen; -1 means no limit.
 */
public interface RateLimitListener {
    /**
     * Each direction has its own value and unit; -1 in either value lifts the limit for that
     * direction.
     */
    void onRateLimitChanged(double download, String downloadUnit, double upload, String uploadUnit);
}
