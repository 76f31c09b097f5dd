package com.jaltatia.tpmifi.network.config;

import app.repository2.UpdateManager;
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

    public RequestBody getStartUpdateBody() {
        return UpdateManager.getInstance().buildDownloadRequest();
    }

    public RequestBody getDownloadStatusBody() {
        return UpdateManager.getInstance().buildInstallRequest();
    }
}
