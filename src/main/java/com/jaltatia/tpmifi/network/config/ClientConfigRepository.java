package com.jaltatia.tpmifi.network.config;

import androidx.lifecycle.MutableLiveData;

import com.jaltatia.tpmifi.libnetwork.model.update.ClientConfiguration;

import app.repository2.UpdateManager;
import io.reactivex.Observable;
import okhttp3.RequestBody;

/**
 * The older code's source of the firmware update request bodies: starting the download (update
 * action 2) and reading its progress (update action 4), both built by UpdateManager.
 */
public final class ClientConfigRepository {
    private static final ClientConfigRepository INSTANCE = new ClientConfigRepository();

    private ClientConfigRepository() {
    }

    public static ClientConfigRepository getInstance() {
        return INSTANCE;
    }

    /**
     * UpdateManager builds both bodies; this class keeps no state.
     */
    public RequestBody getStartUpdateBody() {
        return UpdateManager.getInstance().buildDownloadRequest();
    }

    public RequestBody getDownloadStatusBody() {
        return UpdateManager.getInstance().buildInstallRequest();
    }

    /**
     * The firmware check (update action 0) and its LiveData, for the older main screen's badge.
     */
    public Observable<ClientConfiguration> fetchConfig() {
        return UpdateManager.getInstance().fetchCheck();
    }

    public MutableLiveData<ClientConfiguration> getConfigLiveData() {
        return UpdateManager.getInstance().getCheckData();
    }
}
