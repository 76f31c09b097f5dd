/*
 * Reads and changes the storage-sharing settings through the web server API and keeps two local
 * copies in step: the shareConfig LiveData filled by fetchConfig, and the sdcard section of the
 * status info held by StatusManager. setMode and setSharing send a set request. When the reply's
 * result code is 0, they patch both copies in place through syncStatus and syncConfig, so the
 * copies match what was sent without another fetch. Replies are decrypted before Gson parsing when
 * auto-login was on at call time.
 */
package app.repository2;

import app.network.CgiType;
import app.network.JsonBodies;
import app.network.RetryOn404;
import app.network.SchedulerUtils;
import app.util2.DebugLog;
import app.util2.SecureRequestHelper;
import androidx.lifecycle.MutableLiveData;
import com.google.gson.Gson;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.http.repository.WebServerRepository;
import com.jaltatia.tpmifi.libnetwork.model.CommonRequest;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.libnetwork.model.storageshare.SetStorageShareRequest;
import com.jaltatia.tpmifi.libnetwork.model.storageshare.StorageShareConfiguration;
import okhttp3.RequestBody;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import app.settings.ModuleType;

/**
 * Storage Share Settings (Data Operations)
 */
public class StorageShareRepository {

    private static final String TAG = "i";
    /**
     * Last successful query result; setMode and setSharing edit this object in place, so observers
     * see those changes on their next read, not through a LiveData notification.
     */
    private MutableLiveData<StorageShareConfiguration> shareConfig = new MutableLiveData<>();

    private static class StorageShareRepoHolder {
        private static final StorageShareRepository instance = new StorageShareRepository();
    }

    /**
     * A null mode or enable leaves that setter uncalled, so setMode can change the mode alone.
     * login 0 and rwPermission 1 are sent on every set, and syncConfig writes the same two values
     * into the cache to keep it matching.
     */
    private RequestBody buildSetRequest(Integer mode, Boolean enable) {
        SetStorageShareRequest setRequest = new SetStorageShareRequest();
        setRequest.setModule(ModuleType.STOREGE_SHARE.getValue());
        setRequest.setAction(1);
        setRequest.setToken(AppConfig.getInstance().getSessionId());
        if (mode != null) setRequest.setMode(mode);
        setRequest.setLogin(0);
        setRequest.setRwPermission(1);
        if (enable != null) setRequest.setEnable(enable);
        return JsonBodies.toJsonBody(setRequest);
    }

    private RequestBody buildQueryRequest() {
        CommonRequest queryRequest = new CommonRequest();
        queryRequest.setModule(ModuleType.STOREGE_SHARE.getValue());
        queryRequest.setAction(0);
        queryRequest.setToken(AppConfig.getInstance().getSessionId());
        return JsonBodies.toJsonBody(queryRequest);
    }

    public static StorageShareRepository getInstance() {
        return StorageShareRepoHolder.instance;
    }

    /**
     * Shared parse step used by setMode; auto selects decryption before Gson parsing.
     */
    private static com.jaltatia.tpmifi.libnetwork.model.CommonResult parseResult(
            boolean auto, String raw) throws Exception {
        if (auto) {
            return new com.google.gson.Gson().fromJson(
                    SecureRequestHelper.getInstance().decrypt(raw),
                    com.jaltatia.tpmifi.libnetwork.model.CommonResult.class);
        }
        return new com.google.gson.Gson().fromJson(raw,
                com.jaltatia.tpmifi.libnetwork.model.CommonResult.class);
    }

    /**
     * Acts only on a reply with result 0; enable is passed as null, so both copies keep their
     * current enable flag and only the mode changes.
     */
    private void onSetSuccess(int mode, com.jaltatia.tpmifi.libnetwork.model.CommonResult r)
            throws Exception {
        if (r == null || r.getResult() != 0) return;
        DebugLog.debugLog(TAG, "set sd sharing info success");
        syncStatus(mode, null, StatusManager.getInstance().getStatusInfoData().getValue());
        syncConfig(mode, null, shareConfig.getValue());
    }

    /**
     * Only logs; as a doOnError callback it does not consume the error, which still reaches the
     * subscriber.
     */
    private static void onSetError(Throwable t) throws Exception {
        DebugLog.debugLog(TAG, "set sd sharing info fail" + t.getMessage());
    }

    /**
     * Patches the sdcard part of the status info in place; nothing happens if there is no status
     * yet or it has no sdcard section. Null arguments leave the matching field as it is.
     */
    private void syncStatus(Integer mode, Boolean enable, StatusInfo si) {
        if (si == null || si.getSdcard() == null) return;
        if (mode != null) si.getSdcard().setMode(mode);
        if (enable != null) si.getSdcard().setEnable(enable);
    }

    /**
     * Same patch for the cached share configuration, also forcing login 0 and rwPermission 1 to
     * match buildSetRequest; a null cache, before any successful fetch or after clear, is skipped.
     */
    private void syncConfig(Integer mode, Boolean enable, StorageShareConfiguration cfg) {
        if (cfg == null) return;
        if (mode != null) cfg.setMode(mode);
        cfg.setLogin(0);
        cfg.setRwPermission(1);
        if (enable != null) cfg.setEnable(enable);
    }

    /**
     * Queries current settings; only a reply with result 0 replaces shareConfig, and other replies
     * are emitted but not cached.
     */
    public Observable<StorageShareConfiguration> fetchConfig() {
        final AppConfig appConfig = AppConfig.getInstance();
        final boolean auto = appConfig.isAutoLogin();
        final CgiType cgiType = JsonBodies.cgiTypeOf(appConfig.getCgiUrl());
        final RequestBody requestBody = buildQueryRequest();
        if (cgiType == null || requestBody == null) {
            return Observable.empty();
        }
        final WebServerRepository.ApiHolder apiHolder = WebServerRepository.Companion;
        if (apiHolder.createApi() == null) {
            return Observable.empty();
        }
        return apiHolder.createApi()
                .getStorageShareConfig(cgiType.toString(), requestBody)
                .retryWhen(new RetryOn404(1, 1000))
                .compose(SchedulerUtils.applySchedulers(appConfig.getExecutor()))
                .map(new Function<String, StorageShareConfiguration>() {
                    @Override
                    public StorageShareConfiguration apply(String s) throws Exception {
                        return auto
                                ? new com.google.gson.Gson().fromJson(SecureRequestHelper.getInstance().decrypt(s), StorageShareConfiguration.class)
                                : new com.google.gson.Gson().fromJson(s, StorageShareConfiguration.class);
                    }
                })
                .doOnNext(new Consumer<StorageShareConfiguration>() {
                    @Override
                    public void accept(StorageShareConfiguration storageShareConfiguration) throws Exception {
                        if (storageShareConfiguration != null && storageShareConfiguration.getResult() == 0) {
                            shareConfig.setValue(storageShareConfiguration);
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    public MutableLiveData<StorageShareConfiguration> getShareConfig() {
        return shareConfig;
    }

    /**
     * After this, set calls skip syncConfig until fetchConfig succeeds again, because the cache is
     * null.
     */
    public void clear() {
        shareConfig.setValue(null);
    }

    /**
     * Sets the sharing mode only. Modes outside 0..1 are sent as 0: setMode(5) and setMode(-1)
     * both send mode 0, and the caches are patched with that clamped value.
     */
    public Observable<CommonResult> setMode(int mode) {
        AppConfig appConfig = AppConfig.getInstance();
        if (mode < 0 || mode > 1) {
            mode = 0;
        }
        boolean isAutoLogin = appConfig.isAutoLogin();

        CgiType cgiType = JsonBodies.cgiTypeOf(appConfig.getCgiUrl());
        RequestBody requestBody = buildSetRequest(mode, null);

        if (cgiType == null || requestBody == null) {
            return Observable.empty();
        }

        WebServerRepository.ApiHolder apiHolder = WebServerRepository.Companion;
        if (apiHolder.createApi() == null) {
            return Observable.empty();
        }

        // The lambdas below need an effectively final variable, and mode may have been reassigned
        // by the clamp above.
        final int finalMode = mode;

        return apiHolder.createApi().setStorageShareConfig(cgiType.toString(), requestBody)
                .retryWhen(new RetryOn404(1, 1000))
                .compose(SchedulerUtils.applySchedulers(appConfig.getExecutor()))
                .map(response -> parseResult(isAutoLogin, response))
                .doOnNext(r -> onSetSuccess(finalMode, r))
                .doOnError(e -> onSetError(e));
    }

    /**
     * Sets mode and the enable flag together; unlike setMode, mode is not range-checked and is
     * sent as given.
     */
    public Observable<CommonResult> setSharing(final int mode, final boolean enable) {
        AppConfig appConfig = AppConfig.getInstance();
        boolean isAutoLogin = appConfig.isAutoLogin();

        CgiType cgiType = JsonBodies.cgiTypeOf(appConfig.getCgiUrl());
        RequestBody requestBody = buildSetRequest(mode, enable);

        if (cgiType == null || requestBody == null) {
            return Observable.empty();
        }

        WebServerRepository.ApiHolder apiHolder = WebServerRepository.Companion;
        if (apiHolder.createApi() == null) {
            return Observable.empty();
        }

        return apiHolder.createApi().setStorageShareConfig(cgiType.toString(), requestBody)
                .retryWhen(new RetryOn404(1, 1000))
                .compose(SchedulerUtils.applySchedulers(appConfig.getExecutor()))
                .map(new Function<String, CommonResult>() {
                    @Override
                    public CommonResult apply(String json) throws Exception {
                        return isAutoLogin ? new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(json), CommonResult.class) :
                                new Gson().fromJson(json, CommonResult.class);
                    }
                })
                .doOnNext(new Consumer<CommonResult>() {
                    @Override
                    public void accept(CommonResult result) throws Exception {
                        // Same success rule as onSetSuccess, but enable is passed too, so both
                        // copies get the new flag as well as the mode.
                        if (result != null && result.getResult() == 0) {
                            DebugLog.debugLog(TAG, "set sd sharing info success");
                            // Update the shared sdcard info in StatusInfo
                            syncStatus(mode, enable, StatusManager.getInstance().getStatusInfoData().getValue());
                            // Update the shared sdcard info in ShareConfiguration
                            syncConfig(mode, enable, shareConfig.getValue());
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}
