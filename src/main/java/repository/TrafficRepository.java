package repository;

import androidx.lifecycle.MutableLiveData;

import com.jaltatia.tpmifi.libnetwork.model.flowstat.TrafficInfo;

import app.repository2.TrafficManager;

/**
 * The older main screen's view of the traffic statistics: the LiveData that TrafficManager keeps
 * and the main view model fills.
 */
public class TrafficRepository {
    private static TrafficRepository instance;

    public static synchronized TrafficRepository getInstance() {
        if (instance == null) {
            instance = new TrafficRepository();
        }
        return instance;
    }

    /**
     * Holds no state of its own; every call forwards to TrafficManager's LiveData.
     */
    public MutableLiveData<TrafficInfo> getTrafficInfo() {
        return TrafficManager.getInstance().getTrafficData();
    }
}
