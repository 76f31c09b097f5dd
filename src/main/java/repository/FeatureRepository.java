package repository;

import androidx.lifecycle.MutableLiveData;

import com.jaltatia.tpmifi.libnetwork.model.webserver.FeatureInfo;

/**
 * The older main screen's view of the device's feature list, the LiveData that
 * app.repository2.FeatureRepository keeps.
 */
public class FeatureRepository {
    /**
     * Created on first use. getInstance is synchronized, so concurrent callers share one object.
     */
    private static FeatureRepository instance;

    public static synchronized FeatureRepository getInstance() {
        if (instance == null) {
            instance = new FeatureRepository();
        }
        return instance;
    }

    /**
     * Holds no state of its own; every call forwards to app.repository2.FeatureRepository.
     */
    public MutableLiveData<FeatureInfo> getFeatureInfo() {
        return app.repository2.FeatureRepository.getInstance().getFeatureLiveData();
    }
}
