/*
 * Reads and writes the Wi-Fi power-saving settings through the web server API and keeps the last
 * successful read in the wifiConfig LiveData. fetchConfig parses the reply, decrypting it first
 * under auto-login, and caches it only when its result code is 0. setConfig sends new settings and
 * hands back the raw reply string. updateCachedConfig patches the cached object afterwards and
 * signals AppStateStore, and clear drops the cache.
 */
package app.repository2;

import app.network.CgiType;
import app.network.JsonBodies;
import app.network.RetryOn404;
import app.network.SchedulerUtils;
import app.util2.SecureRequestHelper;
import androidx.lifecycle.MutableLiveData;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.http.repository.WebServerRepository;
import com.jaltatia.tpmifi.libnetwork.model.CommonRequest;
import com.jaltatia.tpmifi.libnetwork.model.powersave.WifiConfigurationInfo;
import com.jaltatia.tpmifi.libnetwork.model.powersave.WifiConfigureRequest;
import okhttp3.RequestBody;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import app.settings.ModuleType;

public class PowerSaveRepository {
    private MutableLiveData<WifiConfigurationInfo> wifiConfig = new MutableLiveData<>();

    /**
     * Lazily created shared instance; JVM class initialization guarantees a single construction.
     */
    private static class PowerSaveRepoHolder {
        private static final PowerSaveRepository instance = new PowerSaveRepository();
    }

    private RequestBody buildQueryRequest() {
        CommonRequest query = new CommonRequest();
        query.setModule(ModuleType.POWER_SAVE.getValue());
        query.setAction(0);
        query.setToken(AppConfig.getInstance().getSessionId());
        return JsonBodies.toJsonBody(query);
    }

    /**
     * enable is sent as 1 or 0; level and timer are passed through without range checks.
     */
    private RequestBody buildConfigRequest(boolean enable, int level, int timer) {
        WifiConfigureRequest configRequest = new WifiConfigureRequest();
        configRequest.setModule(ModuleType.POWER_SAVE.getValue());
        configRequest.setAction(1);
        configRequest.setToken(AppConfig.getInstance().getSessionId());
        configRequest.setEnable(enable ? 1 : 0);
        configRequest.setPowerLevel(level);
        configRequest.setAutoDisableTime(timer);
        return JsonBodies.toJsonBody(configRequest);
    }

    public static PowerSaveRepository getInstance() {
        return PowerSaveRepoHolder.instance;
    }

    /**
     * Patches the cached config in place, so a later read of wifiConfig shows the new values
     * without a fetch. Because the object is mutated rather than passed to setValue, LiveData
     * observers are not notified. The change is signalled through AppStateStore's power-saving
     * result instead, and that signal is sent even when nothing is cached.
     */
    public static void updateCachedConfig(boolean enable, int powerLevel, int autoDisableTimer){
        WifiConfigurationInfo info = getInstance().getWifiConfig().getValue();
        if (info != null){
            info.setEnable(enable ? 1 : 0);
            info.setPowerLevel(powerLevel);
            info.setAutoDisableTime(autoDisableTimer);
        }
        AppStateStore.getInstance().getPowerSavingResult().onNext(true);
    }

    /**
     * Reads current settings; isAutoLogin is captured now and decides whether the reply is
     * decrypted before Gson parses it.
     */
    public io.reactivex.Observable<WifiConfigurationInfo> fetchConfig() {
        final boolean isAutoLogin = AppConfig.getInstance().isAutoLogin();
        final RequestBody requestBody = buildQueryRequest();
        final CgiType cgiType = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());

        if (cgiType == null || requestBody == null) {
            return io.reactivex.Observable.empty();
        }

        WebServerRepository.ApiHolder apiHolder = WebServerRepository.Companion;
        if (apiHolder.createApi() == null) {
            return io.reactivex.Observable.empty();
        }

        return apiHolder.createApi().getPowerSaveConfig(cgiType.toString(), requestBody)
                .retryWhen(new RetryOn404(1, 1000))
                .compose(SchedulerUtils.applySchedulers(AppConfig.getInstance().getExecutor()))
                .map(new Function<String, WifiConfigurationInfo>() {
                    @Override
                    public WifiConfigurationInfo apply(String json) {
                        return isAutoLogin
                                ? new com.google.gson.Gson().fromJson(SecureRequestHelper.getInstance().decrypt(json), WifiConfigurationInfo.class)
                                : new com.google.gson.Gson().fromJson(json, WifiConfigurationInfo.class);
                    }
                })
                .doOnNext(new Consumer<WifiConfigurationInfo>() {
                    @Override
                    public void accept(WifiConfigurationInfo wifiConfigurationInfo) throws Exception {
                        // A reply with a non-zero result code is still emitted to the caller but
                        // does not overwrite the cached config.
                        if (wifiConfigurationInfo != null && wifiConfigurationInfo.getResult() == 0) {
                            wifiConfig.setValue(wifiConfigurationInfo);
                        }
                    }
                });
    }

    public MutableLiveData<WifiConfigurationInfo> getWifiConfig() {
        return wifiConfig;
    }

    /**
     * Resets the cache to null; observers must handle null, and updateCachedConfig then changes
     * nothing until the next successful fetch.
     */
    public void clear() {
        wifiConfig.setValue(null);
    }

    /**
     * Unlike fetchConfig there is no map step: the caller gets the reply body as a String, still
     * encrypted when auto-login is on, and must parse it. The cache is left untouched here, and
     * updateCachedConfig is the way to reflect the change.
     */
    public io.reactivex.Observable<String> setConfig(boolean enable, int powerLevel, int autoDisableTimer) {
        CgiType cgiType = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
        RequestBody requestBody = buildConfigRequest(enable, powerLevel, autoDisableTimer);
        if (cgiType == null || requestBody == null) {
            return io.reactivex.Observable.empty();
        }

        WebServerRepository.ApiHolder apiHolder = WebServerRepository.Companion;
        if (apiHolder.createApi() == null) {
            return io.reactivex.Observable.empty();
        }

        return apiHolder.createApi().setPowerSaveConfig(cgiType.toString(), requestBody)
                .retryWhen(new RetryOn404(1, 1000))
                .compose(SchedulerUtils.applySchedulers(AppConfig.getInstance().getExecutor()));
    }
}
