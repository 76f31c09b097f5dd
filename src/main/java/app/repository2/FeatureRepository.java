/*
 * Fetches the device's feature information and web-server information from a CGI endpoint as
 * RxJava Observables, and keeps the last successful feature result in a LiveData that UI code can
 * observe. Each fetch resolves the CGI type from AppConfig's URL, builds a JSON request body and
 * posts it through the API from WebServerRepository. It then parses the string reply with Gson,
 * decoding it first when the request was made in encrypted mode. For feature info, encrypted mode
 * needs both auto-login and CGI readiness, and a plain request made while auto-login is set
 * switches auto-login off, which changes how later calls decode their replies. clear() drops the
 * cached features and marks the connection as logged out.
 */
package app.repository2;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.data.ConnectionState;
import com.jaltatia.tpmifi.http.repository.WebServerRepository;
import com.jaltatia.tpmifi.libnetwork.model.CommonRequest;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.webserver.FeatureInfo;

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

public class FeatureRepository {
    /**
     * Shared instance, created on the first getInstance call; the public constructor can still
     * make separate instances, each with its own LiveData.
     */
    private static FeatureRepository instance;
    /**
     * Holds the last feature info whose result code was 0; clear() sets it back to null.
     */
    private MutableLiveData<FeatureInfo> featureInfoLiveData;
    /**
     * AppConfig is looked up once, at construction; fetchWebServerInfo reads auto-login, CGI URL,
     * executor and session id from it, while fetchFeatureInfo calls AppConfig.getInstance() each
     * time.
     */
    private AppConfig dataStore;

    public FeatureRepository() {
        featureInfoLiveData = new MutableLiveData<>();
        dataStore = AppConfig.getInstance();
    }

    public static FeatureRepository getInstance() {
        if (instance == null) {
            synchronized (FeatureRepository.class) {
                if (instance == null) {
                    instance = new FeatureRepository();
                }
            }
        }
        return instance;
    }

    public MutableLiveData<FeatureInfo> getFeatureInfoLiveData() {
        return featureInfoLiveData;
    }

    /**
     * Returns the same LiveData object as getFeatureInfoLiveData.
     */
    public MutableLiveData<FeatureInfo> getFeatureLiveData() {
        return featureInfoLiveData;
    }

    /**
     * Same request as fetchFeatureInfo.
     */
    public Observable<FeatureInfo> getFeature() {
        return fetchFeatureInfo();
    }

    /**
     * Same request as fetchFeatureInfo; fetchFeature delegates there too.
     */
    public Observable<FeatureInfo> getFeatureInfo() {
        return fetchFeatureInfo();
    }

    public Observable<FeatureInfo> fetchFeature() {
        return fetchFeatureInfo();
    }

    /**
     * Emits the parsed FeatureInfo for the reply. It completes empty, without sending anything,
     * when the body cannot be built, the CGI URL maps to no type, or no API is available.
     */
    public Observable<FeatureInfo> fetchFeatureInfo() {
        boolean isEncrypt;
        // Encryption is used only when both flags hold; for example, auto-login on with the CGI
        // not ready gives a plain request.
        if (AppConfig.getInstance().isAutoLogin() && AppConfig.getInstance().isCgiReady()) {
            isEncrypt = true;
        } else {
            isEncrypt = false;
        }

        RequestBody jsonBody = buildFeatureCall(isEncrypt);
        if (jsonBody == null) {
            return Observable.empty();
        }
        // A plain request made while auto-login is set turns auto-login off. Because the flag is
        // cleared only after the body is built, this call's body still follows isEncrypt, but
        // later calls in WanRepository, WlanRepository and fetchWebServerInfo read the cleared
        // flag and parse their replies as plain JSON.
        if (!isEncrypt &&  AppConfig.getInstance().isAutoLogin()) {
            AppConfig.getInstance().setAutoLogin(false);
        }
        CgiType type = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
        if (type != null && WebServerRepository.companion.createApi() != null) {
            return WebServerRepository.companion.createApi().getFeatureInfo(type.toString(), jsonBody)
                    .retryWhen(new RetryOn404(1, 1000))
                    .compose(SchedulerUtils.applySchedulers(AppConfig.getInstance().getExecutor()))
                    .map(new Function<String, FeatureInfo>() {
                        @Override
                        public FeatureInfo apply(String s) throws Exception {
                            // Encrypted mode returns the JSON Base64-encoded
                            if (isEncrypt) {
                                // Encrypted feature replies are Base64 text decoded into UTF-8
                                // JSON, rather than being passed to SecureRequestHelper.decrypt as
                                // the other repositories' replies are.
                                return new Gson().fromJson(new String(Base64.decode(s, Base64.NO_WRAP), "UTF-8"), FeatureInfo.class);
                            }

                            return new Gson().fromJson(s, FeatureInfo.class);
                        }
                    })
                    .doOnNext(new Consumer<FeatureInfo>() {
                        @Override
                        public void accept(FeatureInfo featureInfo) throws Exception {
                            // Only result code 0 updates the LiveData; a reply with a non-zero
                            // result still reaches subscribers but leaves the cached value
                            // unchanged. LiveData.setValue must run on the main thread, so this
                            // depends on the thread that applySchedulers delivers on.
                            if (featureInfo != null && featureInfo.getResult() == 0) {
                                featureInfoLiveData.setValue(featureInfo);
                            }
                        }
                    });
        }
        return Observable.empty();
    }

    public Observable<CommonResult> fetchWebServerInfo() {
        // Unlike fetchFeatureInfo, decryption here depends on auto-login alone, and the flag is
        // read once, when the Observable is built.
        boolean isEncrypt = dataStore.isAutoLogin();
        RequestBody jsonBody = buildWebServerCall();
        CgiType type = JsonBodies.cgiTypeOf(dataStore.getCgiUrl());
        if (jsonBody != null && type != null && WebServerRepository.companion.createApi() != null) {
            return WebServerRepository.companion.createApi().getWebServerInfo(type.toString(), jsonBody)
                    .retryWhen(new RetryOn404(1, 1000))
                    .compose(SchedulerUtils.applySchedulers(dataStore.getExecutor()))
                    .map(new Function<String, CommonResult>() {
                        @Override
                        public CommonResult apply(String value) throws Exception {
                            if (TextUtils.isEmpty(value)) {
                                return null;
                            } else if (isEncrypt) {
                                String jsonString = SecureRequestHelper.getInstance().decrypt(value);
                                return new Gson().fromJson(jsonString, CommonResult.class);
                            } else {
                                return new Gson().fromJson(value, CommonResult.class);
                            }
                        }
                    });
        }
        return Observable.empty();
    }

    public void clear() {
        featureInfoLiveData.setValue(null);
        // Besides clearing the cached features, this marks the shared connection state as logged
        // out; reset and clearFeatures do the same.
        ConnectionState.getInstance().setLoggedIn(false);
    }

    public void reset() {
        clear();
    }

    public void clearFeatures() {
        clear();
    }

    /**
     * The feature request carries no session token, and the encryption flag is handed to
     * JsonBodies.toJsonBodyConditional instead of toJsonBody.
     */
    private RequestBody buildFeatureCall(boolean isAuthEnable) {
        CommonRequest request = new CommonRequest();
        request.setModule("webServer");
        request.setAction(5);
        return JsonBodies.toJsonBodyConditional(request, isAuthEnable);
    }

    /**
     * This request includes the current session id as its token and uses toJsonBody, even when its
     * reply is decrypted.
     */
    private RequestBody buildWebServerCall() {
        CommonRequest request = new CommonRequest();
        request.setModule(ModuleType.WEB_SERVER.getValue());
        request.setAction(3);
        request.setToken(dataStore.getSessionId());
        return JsonBodies.toJsonBody(request);
    }
}
