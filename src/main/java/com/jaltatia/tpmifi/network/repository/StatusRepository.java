package com.jaltatia.tpmifi.network.repository;

import androidx.lifecycle.MutableLiveData;

import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.network.ConnectType;

import app.network.CgiType;
import app.repository2.StatusManager;

import io.reactivex.Observable;

/**
 * Status requests by connection type for the loading and main screens; the requests and the
 * shared status LiveData are those of StatusManager.
 */
public class StatusRepository {
    private static StatusRepository instance;

    /**
     * One instance for the process, made on the first call. The method is synchronized so that two
     * threads cannot each create one.
     */
    public static synchronized StatusRepository getInstance() {
        if (instance == null) {
            instance = new StatusRepository();
        }
        return instance;
    }

    public Observable<StatusInfo> getStatus(ConnectType type) {
        // Every ConnectType constant needs a CgiType of the same name. Otherwise valueOf throws
        // IllegalArgumentException.
        return StatusManager.getInstance().fetchStatus(CgiType.valueOf(type.name()));
    }

    public Observable<StatusInfo> getStatusAfterLogin(ConnectType type) {
        return StatusManager.getInstance().fetchStatusAsync(CgiType.valueOf(type.name()));
    }

    public MutableLiveData<StatusInfo> getStatusLiveData() {
        return StatusManager.getInstance().getStatusInfoData();
    }

    /**
     * Returns the same LiveData as getStatusLiveData.
     */
    public MutableLiveData<StatusInfo> getStatusData() {
        return getStatusLiveData();
    }

    /**
     * One status request on the given CGI, for finding which CGI answers.
     */
    public Observable<StatusInfo> getStatusOnce(ConnectType type) {
        // Sends the same request as getStatusAfterLogin.
        return getStatusAfterLogin(type);
    }
}
