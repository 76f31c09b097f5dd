/*
 * Creates one shared instance lazily and forwards every call to TrafficManager's singleton. All
 * callers therefore share one request source and one LiveData, and fetchTraffic and getTrafficInfo
 * return the same call.
 */
package com.jaltatia.tpmifi.network.repository;

import androidx.lifecycle.MutableLiveData;

import com.jaltatia.tpmifi.libnetwork.model.flowstat.TrafficInfo;

import app.repository2.TrafficManager;

import io.reactivex.Observable;

/**
 * Traffic statistics for the main screen; the request and the shared LiveData are those of
 * TrafficManager.
 */
public class TrafficRepository {
    private static TrafficRepository instance;

    /**
     * Synchronized so that two threads calling at the same first moment still end up with a single
     * instance.
     */
    public static synchronized TrafficRepository getInstance() {
        if (instance == null) {
            instance = new TrafficRepository();
        }
        return instance;
    }

    public Observable<TrafficInfo> getTrafficInfo() {
        return TrafficManager.getInstance().fetchTraffic();
    }

    public MutableLiveData<TrafficInfo> getTrafficLiveData() {
        return TrafficManager.getInstance().getTrafficData();
    }

    public Observable<TrafficInfo> fetchTraffic() {
        return getTrafficInfo();
    }
}
