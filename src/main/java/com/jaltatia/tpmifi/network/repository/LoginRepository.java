package com.jaltatia.tpmifi.network.repository;

import com.jaltatia.tpmifi.libnetwork.model.authenticator.LoginInfo;

import app.repository2.LoginManager;

import io.reactivex.Observable;

/**
 * Login for the loading screen's auto login; the request is that of LoginManager.
 */
public class LoginRepository {
    private static LoginRepository instance;

    /**
     * Lazy and synchronized; the instance keeps no state of its own.
     */
    public static synchronized LoginRepository getInstance() {
        if (instance == null) {
            instance = new LoginRepository();
        }
        return instance;
    }

    /**
     * Returns LoginManager's stream unchanged; subscribing sends the request.
     */
    public Observable<LoginInfo> login(String username, String password) {
        return LoginManager.getInstance().login(username, password);
    }
}
