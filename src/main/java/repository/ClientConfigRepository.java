package repository;

import androidx.lifecycle.MutableLiveData;

import com.jaltatia.tpmifi.libnetwork.model.update.ClientConfiguration;

/**
 * The older main screen's view of the firmware check result, the LiveData that the main view
 * model fills through network.config.ClientConfigRepository.
 */
public class ClientConfigRepository {
    /**
     * Created on first use. getInstance is synchronized, so concurrent callers share one object.
     */
    private static ClientConfigRepository instance;

    public static synchronized ClientConfigRepository getInstance() {
        if (instance == null) {
            instance = new ClientConfigRepository();
        }
        return instance;
    }

    /**
     * Holds no state of its own; every call forwards to the network config repository.
     */
    public MutableLiveData<ClientConfiguration> getClientConfiguration() {
        return com.jaltatia.tpmifi.network.config.ClientConfigRepository.getInstance().getConfigLiveData();
    }
}
