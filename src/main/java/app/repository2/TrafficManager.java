/*
 * Fetches traffic statistics from the web server's flow-stat module and posts caller-built
 * flow-stat setting requests. fetchTraffic builds its own body, posts it with RetryOn404 retries
 * on the configured executor, decrypts when auto-login is on and parses a TrafficInfo. It keeps
 * that TrafficInfo in trafficData only when the result code is 0. sendRequest posts whatever body
 * the caller supplies to the setting endpoint and returns the parsed CommonResult without touching
 * trafficData. Both return an empty Observable when the CGI type, the body or the API client is
 * missing.
 */
package app.repository2;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.settings.ModuleType;
import app.network.CgiType;
import app.network.JsonBodies;
import app.network.RetryOn404;
import app.network.SchedulerUtils;
import app.util2.SecureRequestHelper;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.http.repository.WebServerRepository;
import com.jaltatia.tpmifi.libnetwork.model.CommonRequest;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.flowstat.TrafficInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import okhttp3.RequestBody;

public class TrafficManager {

    /**
     * Created lazily, under double-checked locking, in getInstance.
     */
    private static TrafficManager instance = null;

    private MutableLiveData<TrafficInfo> trafficData = new MutableLiveData<>();

    private RequestBody buildTrafficRequest() {
        CommonRequest request = new CommonRequest();
        request.setModule(ModuleType.FLOWSTAT.getModuleName());
        request.setAction(0);
        AppConfig appConfig = AppConfig.getInstance();
        // TextUtils.isEmpty treats null and an empty string alike, so the token is set only when a
        // non-empty session id exists.
        if (!TextUtils.isEmpty(appConfig.getSessionId())) {
            request.setToken(appConfig.getSessionId());
        }
        return JsonBodies.toJsonBody(request);
    }

    public static TrafficManager getInstance() {
        if (instance == null) {
            synchronized (TrafficManager.class) {
                if (instance == null) {
                    instance = new TrafficManager();
                }
            }
        }
        return instance;
    }

    public Observable<TrafficInfo> fetchTraffic() {
        final CgiType cgiType = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
        RequestBody requestBody = buildTrafficRequest();
        if (cgiType != null && requestBody != null) {
            WebServerRepository.Companion companion = WebServerRepository.Companion;
            if (companion.createApi() != null) {
                // retryWhen comes before compose and map, so retries repeat only the post, and a
                // decrypt or parse failure reaches the subscriber as onError.
                return companion.createApi()
                        .postFlowStat(cgiType.toString(), requestBody)
                        .retryWhen(new RetryOn404(1, 1000))
                        .compose(
                                SchedulerUtils.applySchedulers(
                                        AppConfig.getInstance().getExecutor()))
                        .map(new Function<String, TrafficInfo>() {
                            @Override
                            public TrafficInfo apply(String data) {
                                // Unlike in sendRequest, the auto-login flag is read inside the
                                // mapper when the reply arrives rather than at call time, so a
                                // change in between alters how this reply is decoded.
                                if (AppConfig.getInstance().isAutoLogin()) {
                                    String decrypt = SecureRequestHelper.getInstance().decrypt(
                                            data);
                                    return new Gson().fromJson(decrypt,
                                            TrafficInfo.class);
                                } else {
                                    return new Gson().fromJson(data,
                                            TrafficInfo.class);
                                }
                            }
                        })
                        .doOnNext(new Consumer<TrafficInfo>() {
                            @Override
                            public void accept(TrafficInfo trafficInfo) {
                                // A reply with result 0 replaces trafficData. Any other result,
                                // such as 1, is still emitted to the subscriber but leaves the
                                // previous value for observers.
                                if (trafficInfo != null && trafficInfo.getResult() == 0) {
                                    trafficData.setValue(trafficInfo);
                                }
                            }
                        });
            }
        }
        return Observable.empty();
    }

    public MutableLiveData<TrafficInfo> getTrafficData() {
        return trafficData;
    }

    public void clear() {
        trafficData.setValue(null);
    }

    /**
     * The caller supplies the body's module, action and token; this method chooses only the
     * endpoint and the decoding. A null body returns an empty Observable before any network
     * access.
     */
    public Observable<CommonResult> sendRequest(RequestBody requestBody) {
        final CgiType cgiType = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
        // Captured before posting, so the reply is decoded according to the auto-login setting at
        // call time.
        final boolean autoLogin = AppConfig.getInstance().isAutoLogin();
        if (cgiType != null && requestBody != null) {
            WebServerRepository.Companion companion = WebServerRepository.Companion;
            if (companion.createApi() != null) {
                return companion.createApi().postFlowStatSetting(cgiType.toString(), requestBody)
                        .retryWhen(new RetryOn404(1, 1000))
                        .compose(
                                SchedulerUtils.applySchedulers(
                                        AppConfig.getInstance().getExecutor()))
                        .map(new Function<String, CommonResult>() {
                            @Override
                            public CommonResult apply(String data) {
                                if (autoLogin) {
                                    String decrypt = SecureRequestHelper.getInstance().decrypt(
                                            data);
                                    return new Gson().fromJson(decrypt,
                                            CommonResult.class);
                                } else {
                                    return new Gson().fromJson(data,
                                            CommonResult.class);
                                }
                            }
                        });
            }
        }
        return Observable.empty();

    }


}
