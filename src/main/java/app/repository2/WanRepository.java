/*
 * Reads and changes the device's WAN settings. It fetches WAN configuration and status and the
 * network disconnect reason, and sends network-type, profile-creation and WAN-configuration
 * requests. Every call follows one pattern: resolve the CGI type from AppConfig's URL, build a
 * JSON body stamped with the WAN module, an action number and the current session id, and post it
 * through the WebServerRepository API. The string reply is then parsed with Gson, after being
 * decrypted with SecureRequestHelper when auto-login is on. The two fetches also publish their
 * results to LiveData fields, and clear() resets those to null.
 */
package app.repository2;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.http.repository.WebServerRepository;
import com.jaltatia.tpmifi.libnetwork.model.CommonRequest;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.wan.CreateProfileRequest;
import com.jaltatia.tpmifi.libnetwork.model.wan.NetworkDisconnectReason;
import com.jaltatia.tpmifi.libnetwork.model.wan.SetSearchOperatorNetworkType;
import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurateRequest;
import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurationAndStatus;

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

public class WanRepository {
    /**
     * Last disconnect reason received; it is updated on every reply, whatever the reply's result
     * code.
     */
    private MutableLiveData<NetworkDisconnectReason> disconnectReasonLiveData;
    /**
     * Last WAN configuration whose result code was 0.
     */
    private MutableLiveData<WanConfigurationAndStatus> wanConfigLiveData;

    public WanRepository() {
        disconnectReasonLiveData = new MutableLiveData<>();
        wanConfigLiveData = new MutableLiveData<>();
    }
    /**
     * Holder class whose INSTANCE the JVM builds when the class is first used, so the singleton is
     * created lazily on the first getInstance call, and class initialisation guarantees it is
     * created only once.
     */
    private static class InstanceHolder {
        private static final WanRepository INSTANCE = new WanRepository();

        static WanRepository getInstance() {
            return INSTANCE;
        }
    }

    public static WanRepository getInstance() {
        return InstanceHolder.getInstance();
    }

    public MutableLiveData<WanConfigurationAndStatus> getWanConfigLiveData() {
        return wanConfigLiveData;
    }

    /**
     * Emits the parsed WAN configuration. It completes empty, without sending a request, when the
     * CGI URL maps to no type, the body is null or no API is available.
     */
    public Observable<WanConfigurationAndStatus> fetchWanConfig() {
        // The CGI type is resolved on every call, so a change to AppConfig's CGI URL takes effect
        // from the next request.
        CgiType type = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
        RequestBody jsonBody = buildGetWanCall();
        // Auto-login is read once here and captured by the map function, so a later change to the
        // flag, such as the one FeatureRepository.fetchFeatureInfo can make, does not change how
        // this reply is decoded.
        boolean isEncrypt = AppConfig.getInstance().isAutoLogin();
        if (type != null && jsonBody != null && WebServerRepository.companion.createApi() != null) {
            // createApi() is called twice, once for the null check and once to send the request;
            // the second result is the one used.
            return WebServerRepository.companion.createApi().getWanConfig(type.toString(), jsonBody)
                    .retryWhen(new RetryOn404(1, 1000))
                    .compose(SchedulerUtils.applySchedulers(AppConfig.getInstance().getExecutor()))
                    .map(new Function<String, WanConfigurationAndStatus>() {
                        @Override
                        public WanConfigurationAndStatus apply(String s) throws Exception {
                            if (isEncrypt) {
                                return new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(s), WanConfigurationAndStatus.class);
                            }
                            return new Gson().fromJson(s, WanConfigurationAndStatus.class);
                        }
                    }).doOnNext(new Consumer<WanConfigurationAndStatus>() {
                        @Override
                        public void accept(WanConfigurationAndStatus wanConfigurationAndStatus) throws Exception {
                            // Only result code 0 updates the cached configuration; other replies
                            // still reach subscribers.
                            if (wanConfigurationAndStatus != null && wanConfigurationAndStatus.getResult() == 0) {
                                wanConfigLiveData.setValue(wanConfigurationAndStatus);
                            }
                        }
                    });
        }
        return Observable.empty();
    }
    
    /**
     * Fills the caller's request object with module, action and token, then posts it; the decoded
     * CommonResult goes to the subscriber and nothing is cached.
     */
    public Observable<CommonResult> setNetworkType(SetSearchOperatorNetworkType networkType) {
        CgiType type = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
        RequestBody jsonBody = buildSetNetworkTypeCall(networkType);
        boolean isEncrypt = AppConfig.getInstance().isAutoLogin();
        if (type != null && jsonBody != null && WebServerRepository.companion.createApi() != null) {
            return WebServerRepository.companion.createApi().setNetworkType(type.toString(), jsonBody)
                    .retryWhen(new RetryOn404(1, 1000))
                    .compose(SchedulerUtils.applySchedulers(AppConfig.getInstance().getExecutor()))
                    .map(new Function<String, CommonResult>() {
                        @Override
                        public CommonResult apply(String s) throws Exception {
                            if (isEncrypt) {
                                return new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(s), CommonResult.class);
                            }
                            return new Gson().fromJson(s, CommonResult.class);
                        }
                    });
        }
        return Observable.empty();
    }

    /**
     * Same flow as setNetworkType, for a profile-creation request; the passed object is changed in
     * place before it is sent.
     */
    public Observable<CommonResult> createProfile(CreateProfileRequest profileRequest) {
        CgiType type = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
        RequestBody jsonBody = buildCreateProfileCall(profileRequest);
        boolean isEncrypt = AppConfig.getInstance().isAutoLogin();
        if (type != null && jsonBody != null && WebServerRepository.companion.createApi() != null) {
            return WebServerRepository.companion.createApi().createProfile(type.toString(), jsonBody)
                    .retryWhen(new RetryOn404(1, 1000))
                    .compose(SchedulerUtils.applySchedulers(AppConfig.getInstance().getExecutor()))
                    .map(new Function<String, CommonResult>() {
                        @Override
                        public CommonResult apply(String s) throws Exception {
                            if (isEncrypt) {
                                return new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(s), CommonResult.class);
                            }
                            return new Gson().fromJson(s, CommonResult.class);
                        }
                    });
        }
        return Observable.empty();
    }

    public MutableLiveData<NetworkDisconnectReason> getDisconnectReasonLiveData() {
        return disconnectReasonLiveData;
    }
    /**
     * Its body comes from buildWanInfoCall, which differs from the fetchWanConfig body only in its
     * action number.
     */
    public Observable<NetworkDisconnectReason> fetchDisconnectReason() {
        CgiType type = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
        RequestBody jsonBody = buildWanInfoCall();
        boolean isEncrypt = AppConfig.getInstance().isAutoLogin();
        if (type != null && jsonBody != null && WebServerRepository.companion.createApi() != null) {
            return WebServerRepository.companion.createApi().getDisconnectReason(type.toString(), jsonBody)
                    .retryWhen(new RetryOn404(1, 1000))
                    .compose(SchedulerUtils.applySchedulers(AppConfig.getInstance().getExecutor()))
                    .map(new Function<String, NetworkDisconnectReason>() {
                        @Override
                        public NetworkDisconnectReason apply(String s) throws Exception {
                            if (isEncrypt) {
                                return new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(s), NetworkDisconnectReason.class);
                            }
                            return new Gson().fromJson(s, NetworkDisconnectReason.class);
                        }
                    }).doOnNext(new Consumer<NetworkDisconnectReason>() {
                        @Override
                        public void accept(NetworkDisconnectReason disconnectReason) throws Exception {
                            // Unlike the WAN configuration, the disconnect reason is stored
                            // without a result-code check, so a reply with an error result
                            // replaces the cached value.
                            disconnectReasonLiveData.setValue(disconnectReason);
                        }
                    });
        }
        return Observable.empty();
    }

    /**
     * Sends the caller's WAN settings and returns the device's CommonResult. It does not refresh
     * wanConfigLiveData, so the cached configuration shows the old state until fetchWanConfig runs
     * again.
     */
    public Observable<CommonResult> configureWan(WanConfigurateRequest wanConfigurateRequest) {
        CgiType type = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
        RequestBody jsonBody = buildConfigureWanCall(wanConfigurateRequest);
        boolean isEncrypt = AppConfig.getInstance().isAutoLogin();
        if (type != null && jsonBody != null && WebServerRepository.companion.createApi() != null) {
            return WebServerRepository.companion.createApi().configureWan(type.toString(), jsonBody)
                    .retryWhen(new RetryOn404(1, 1000))
                    .compose(SchedulerUtils.applySchedulers(AppConfig.getInstance().getExecutor()))
                    .map(new Function<String, CommonResult>() {
                        @Override
                        public CommonResult apply(String s) throws Exception {
                            if (isEncrypt) {
                                return new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(s), CommonResult.class);
                            }
                            return new Gson().fromJson(s, CommonResult.class);
                        }
                    });
        }
        return Observable.empty();
    }

    /**
     * Resets both cached values; observers receive null and must handle it.
     */
    public void clear() {
        wanConfigLiveData.setValue(null);
        disconnectReasonLiveData.setValue(null);
    }

    /**
     * Each builder sets the WAN module, an action number and the session id read when the request
     * is built; the two fetch builders start from a new CommonRequest.
     */
    private RequestBody buildGetWanCall() {
        CommonRequest request = new CommonRequest();
        request.setModule(ModuleType.WAN.getValue());
        request.setAction(0);
        request.setToken(AppConfig.getInstance().getSessionId());
        return JsonBodies.toJsonBody(request);
    }

    private RequestBody buildWanInfoCall() {
        CommonRequest request = new CommonRequest();
        request.setModule(ModuleType.WAN.getValue());
        request.setAction(11);
        request.setToken(AppConfig.getInstance().getSessionId());
        return JsonBodies.toJsonBody(request);
    }

    /**
     * Overwrites module, action and token on the caller's object, so any values the caller set for
     * those fields are replaced, and the object stays changed after the call.
     */
    private RequestBody buildSetNetworkTypeCall(SetSearchOperatorNetworkType networkType) {
        networkType.setModule(ModuleType.WAN.getValue());
        networkType.setAction(8);
        networkType.setToken(AppConfig.getInstance().getSessionId());
        return JsonBodies.toJsonBody(networkType);
    }

    private RequestBody buildCreateProfileCall(CreateProfileRequest profileRequest) {
        profileRequest.setModule(ModuleType.WAN.getValue());
        profileRequest.setAction(2);
        profileRequest.setToken(AppConfig.getInstance().getSessionId());
        return JsonBodies.toJsonBody(profileRequest);
    }

    /**
     * Stamps the caller's configuration request with action 1 and the current token before
     * serialising it.
     */
    private RequestBody buildConfigureWanCall(WanConfigurateRequest request) {
        request.setModule(ModuleType.WAN.getValue());
        request.setAction(1);
        request.setToken(AppConfig.getInstance().getSessionId());
        return JsonBodies.toJsonBody(request);
    }
}
