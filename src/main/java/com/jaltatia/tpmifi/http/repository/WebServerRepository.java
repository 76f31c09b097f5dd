package com.jaltatia.tpmifi.http.repository;

import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.webserver.bean.WebServerContext;

import io.reactivex.Observable;

import app.net.RetrofitFactory;
import app.network.WebService;
import app.repository.RepositoryBase;

/**
 * Entry to the device's CGI service. The service itself is reached through the static Companion
 * (also named companion and API_HOLDER); instances are the repositories handed out per
 * WebServerContext by RepositoryFactory.
 */
public class WebServerRepository extends RepositoryBase {

    /**
     * The three names are one object; all share its cached service and base URL.
     */
    public static final Companion Companion = new Companion();
    public static final Companion companion = Companion;
    public static final Companion API_HOLDER = Companion;

    public WebServerRepository(WebServerContext webServerContext) {
        super(webServerContext);
    }

    /**
     * Asked for when a device announces HTTPS support (header Support-Https) and no CGI session is
     * stored; the reply would be that session. This version of the app has no HTTPS session
     * request, so the stream fails and the status call reports the error.
     */
    public Observable<String> fetchContent() {
        // Fails at subscription time, not when called, so the caller's error handling runs.
        return Observable.error(new UnsupportedOperationException("HTTPS session is not supported"));
    }

    /**
     * Builds the service once for the current base URL (AppConfig.getDeviceBaseUrl) through
     * RetrofitFactory, and again when that URL changes. All getters return the same service.
     */
    public static class ApiHolder {
        private WebService api;
        private String apiBaseUrl;

        /**
         * Synchronized so concurrent callers never build two services for one URL.
         */
        public synchronized WebService createApi() {
            // Must not be null: equals is called on it below.
            String baseUrl = AppConfig.getDeviceBaseUrl();
            // Rebuilds only on first use or a changed URL; otherwise callers keep the same
            // service.
            if (api == null || !baseUrl.equals(apiBaseUrl)) {
                api = new RetrofitFactory(new WebServerContext(null, baseUrl))
                        .createRetrofit()
                        .create(WebService.class);
                apiBaseUrl = baseUrl;
            }
            return api;
        }

        public WebService getService() {
            return createApi();
        }

        public WebService getInstance() {
            return createApi();
        }

        public WebService getApi() {
            return createApi();
        }
    }

    public static final class Companion extends ApiHolder {
        /**
         * Private, so the static fields hold the only Companion.
         */
        private Companion() {
        }
    }
}
