/*
 * Fetches the device's wireless configuration and keeps the last one received in a LiveData for
 * observers. fetchWifiConfig resolves the CGI type through getApiEndpoint, builds a WLAN request
 * carrying the session id and posts it through the WebServerRepository API. It parses the reply
 * with Gson, decrypting it first when auto-login is on. clear() empties the cached value.
 */
package app.repository2;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.http.repository.WebServerRepository;
import com.jaltatia.tpmifi.libnetwork.model.CommonRequest;
import com.jaltatia.tpmifi.libnetwork.model.wlan.WifiConfiguration;

import androidx.lifecycle.MutableLiveData;

import app.network.CgiType;
import app.network.JsonBodies;
import app.network.RetryOn404;
import app.network.SchedulerUtils;
import app.util2.SecureRequestHelper;

import okhttp3.RequestBody;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import app.settings.ModuleType;

public class WlanRepository {
    private MutableLiveData<WifiConfiguration> wifiConfigLiveData;

    public WlanRepository() {
        wifiConfigLiveData = new MutableLiveData<>();
    }

    /**
     * The singleton is created lazily through class initialisation; the public constructor still
     * allows separate instances, each with its own LiveData.
     */
    private static class InstanceHolder {
        private static final WlanRepository INSTANCE = new WlanRepository();

        static WlanRepository getInstance() {
            return INSTANCE;
        }
    }

    public static WlanRepository getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Protected, so a subclass can supply a different CGI type; returning null makes
     * fetchWifiConfig complete empty without sending a request.
     */
    protected CgiType getApiEndpoint() {
        return JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
    }
    public  Observable<WifiConfiguration> fetchWifiConfig() {
        CgiType type = getApiEndpoint();
        RequestBody jsonBody = buildWlanCall();
        // Auto-login is read once, when the Observable is built, and decides whether the reply
        // goes through SecureRequestHelper.decrypt.
        boolean isEncrypt = AppConfig.getInstance().isAutoLogin();
        if (type != null && jsonBody != null && WebServerRepository.companion.createApi() != null) {
            return WebServerRepository.companion.createApi().getWifiConfig(type.toString(), jsonBody)
                    .retryWhen(new RetryOn404(1, 1000))
                    .compose(SchedulerUtils.applySchedulers(AppConfig.getInstance().getExecutor()))
                    .map(new Function<String, WifiConfiguration>() {
                        @Override
                        public WifiConfiguration apply(String s) throws Exception {
                            if (isEncrypt) {
                                return new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(s), WifiConfiguration.class);
                            }
                            return new Gson().fromJson(s, WifiConfiguration.class);
                        }
                    })
                    .doOnNext(new Consumer<WifiConfiguration>() {
                        @Override
                        public void accept(WifiConfiguration wifiConfiguration) throws Exception {
                            // Any non-null configuration is cached with no result-code check,
                            // unlike the WAN-configuration and feature fetches.
                            if (wifiConfiguration != null) {
                                wifiConfigLiveData.setValue(wifiConfiguration);
                            }
                        }
                    });
        }
        return Observable.empty();
    }

    /**
     * WLAN module with action 0; the token is the session id at the moment fetchWifiConfig is
     * called.
     */
    private RequestBody buildWlanCall() {
        CommonRequest request = new CommonRequest();
        request.setModule(ModuleType.WLAN.getValue());
        request.setAction(0);
        request.setToken(AppConfig.getInstance().getSessionId());
        return JsonBodies.toJsonBody(request);
    }

    public MutableLiveData<WifiConfiguration> getWifiConfigLiveData() {
        return wifiConfigLiveData;
    }

    /**
     * Observers receive null after this and must handle an absent configuration.
     */
    public void clear() {
        wifiConfigLiveData.setValue(null);
    }
}
