package com.jaltatia.tpmifi.network;

import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.http.repository.WebServerRepository;

import app.network.WebService;

/**
 * Access to the device's CGI service for the view models that predate WebServerRepository, and
 * the switch between the device's host name and its gateway address: in the gateway mode every
 * request goes to the address given here (BaseUrlInterceptor applies it).
 */
public class ApiClient {

    private static final ApiClient instance = new ApiClient();

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return instance;
    }

    /**
     * Requests go to the device's host name again.
     */
    public static void init() {
        // Only the mode flag is cleared; the stored address stays in AppConfig.
        AppConfig.getInstance().setEncryptedMode(false);
    }

    public static void reset() {
        init();
    }

    /**
     * Requests go to the given address (the Wi-Fi gateway) from now on.
     */
    public static void setGatewayAddress(String address) {
        // The address is stored before the mode is switched on, so the mode never runs without it.
        AppConfig.getInstance().setEncryptionKey(address);
        AppConfig.getInstance().setEncryptedMode(true);
    }

    public static void setBaseUrl(String address) {
        setGatewayAddress(address);
    }

    /**
     * Every getter returns the shared Companion service, rebuilt only when the base URL changes.
     */
    public WebService getService() {
        return WebServerRepository.Companion.createApi();
    }

    public WebService getWebService() {
        return getService();
    }

    public WebService getApi() {
        return getService();
    }

    public WebService getApiService() {
        return getService();
    }
}
