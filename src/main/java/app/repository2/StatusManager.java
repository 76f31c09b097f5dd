/*
 * Fetches the device status block from the web server and turns the HTTP reply into a StatusInfo.
 * Both fetch methods post the same status body, accept only HTTP 200 and pass the reply to
 * parseStatusResponse. That method parses the reply directly, decrypting first when auto-login and
 * CGI readiness are both set. When the server advertises HTTPS support and no CGI session is
 * stored, it instead fetches a session token, stores it and repeats the request through
 * fetchStatusAsync. fetchStatus runs on the configured executor; fetchStatusAsync subscribes on a
 * new thread and observes on the Android main thread.
 */
package app.repository2;

import androidx.lifecycle.MutableLiveData;

import app.network.CgiType;
import app.network.JsonBodies;
import app.network.SchedulerUtils;
import app.repository.RepositoryFactory;
import app.util2.DebugLog;
import app.util2.SecureRequestHelper;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.http.repository.WebServerRepository;
import com.jaltatia.tpmifi.libnetwork.model.CommonRequest;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.webserver.bean.WebServerContext;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

public class StatusManager {

    private static StatusManager instance = null;

    private MutableLiveData<StatusInfo> statusInfoData = new MutableLiveData<>();

    /**
     * The token is attached only when a session id exists, so a status call before login goes out
     * without one. The last option passed to toJsonBodyWithOptions is the same
     * auto-login-and-CGI-ready condition that later decides whether the reply is decrypted.
     */
    private RequestBody buildStatusRequest() {
        CommonRequest request = new CommonRequest();
        request.setModule("status");
        request.setAction(0);
        AppConfig appConfig = AppConfig.getInstance();
        if (appConfig.getSessionId() != null) {
            request.setToken(appConfig.getSessionId());
        }
        return JsonBodies.toJsonBodyWithOptions(
                request,
                false,
                appConfig.isAutoLogin() && appConfig.isCgiReady()
        );
    }

    public static StatusManager getInstance() {
        if (instance == null) {
            synchronized (StatusManager.class) {
                if (instance == null) {
                    instance = new StatusManager();
                }
            }
        }
        return instance;
    }

    private static final String TAG = "m";

    /**
     * The decrypt decision is captured here, before the request is sent. The log line prints only
     * isAutoLogin, not the combined flag that is actually used.
     */
    public Observable<StatusInfo> fetchStatus(CgiType cgiType) {
        RequestBody requestBody = buildStatusRequest();
        if (requestBody == null) {
            return Observable.empty();
        }
        DebugLog.debugLog(TAG, "need encrypt is:" + AppConfig.getInstance().isAutoLogin());
        boolean autoLogin = AppConfig.getInstance().isAutoLogin() && AppConfig.getInstance().isCgiReady();
        // A Retrofit Response wrapper emits replies of any HTTP code, so the status code is
        // checked in handleResponse rather than being turned into an error by Retrofit.
        return WebServerRepository.Companion.createApi().postStatus(cgiType.toString(), requestBody)
                .compose(SchedulerUtils.applySchedulers(AppConfig.getInstance().getExecutor()))
                .flatMap(response -> handleResponse(autoLogin, cgiType, response));

    }

    /**
     * Only code 200 counts as success. A 204 or 302, for example, is thrown as an HttpException,
     * which flatMap delivers to the subscriber as onError.
     */
    private ObservableSource<StatusInfo> handleResponse(boolean autoLogin, CgiType cgiType,
            Response<ResponseBody> response) throws Exception {
        if (response.code() == 200) {
            return parseStatusResponse(response, autoLogin, cgiType);
        } else {
            throw new HttpException(response);
        }
    }

    private ObservableSource<StatusInfo> parseStatusResponse(Response<ResponseBody> response, Boolean autoLogin, CgiType cgiType)
            throws Exception {
        // The header match is exact: only the string true sets the flag, so TRUE or a missing
        // header both read as false.
        boolean supportHttps = Objects.equals(response.headers().get("Support-Https"), "true");

        ResponseBody body = response.body();
        // The body is read to a string before the branch, which consumes the one-shot ResponseBody
        // even on the login path.
        String data = "";
        if (body != null) {
            data = body.string();
        }
        // HTTPS-capable device without a stored session: obtain one first, then request again
        if (supportHttps && AppConfig.getInstance().getCgiSession() == null) {
            return loginThenRequest(cgiType);
        } else {
            if (autoLogin) {
                String decrypt = SecureRequestHelper.getInstance().decrypt(data);
                return Observable.just(
                        new Gson().fromJson(decrypt,
                                StatusInfo.class));
            } else {
                return Observable.just(
                        new Gson().fromJson(data,
                                StatusInfo.class));
            }
        }

    }

    /**
     * Gets a session token from WebServerRepository.fetchContent through RepositoryFactory, then
     * stores it and repeats the status request. The repeat goes through parseStatusResponse again.
     * Because the session is now stored, that pass parses the reply instead of logging in again,
     * provided getCgiSession returns the stored value.
     */
    private Observable<StatusInfo> loginThenRequest(CgiType cgiType) {
        return RepositoryFactory.instance
                .getRepository(new WebServerContext(null, null), WebServerRepository.class)
                .fetchContent()
                .flatMap(token -> saveTokenAndRequest(cgiType, token));
    }

    private ObservableSource<StatusInfo> saveTokenAndRequest(CgiType cgiType,
            String token) throws Exception {
        AppConfig.getInstance().setCgiSession(token);
        return fetchStatusAsync(cgiType);
    }

    /**
     * Request building and response handling match fetchStatus, but the schedulers are fixed: the
     * post runs on a fresh thread and the parsed StatusInfo arrives on the main thread.
     */
    public Observable<StatusInfo> fetchStatusAsync(CgiType cgiType) {
        RequestBody requestBody = buildStatusRequest();
        if (requestBody == null) {
            return Observable.empty();
        }
        DebugLog.debugLog(TAG, "need encrypt is:" + AppConfig.getInstance().isAutoLogin());
        boolean autoLogin = AppConfig.getInstance().isAutoLogin() && AppConfig.getInstance().isCgiReady();
        return WebServerRepository.Companion.createApi().postStatus(cgiType.toString(), requestBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap(new Function<Response<ResponseBody>, ObservableSource<StatusInfo>>() {
                    @Override
                    public ObservableSource<StatusInfo> apply(
                            Response<ResponseBody> response) throws Exception {
                        if (response.code() == 200) {
                            return parseStatusResponse(response, autoLogin, cgiType);
                        } else {
                            throw new HttpException(response);
                        }
                    }
                });
    }


    /**
     * The same as getStatusInfoData.
     */
    public MutableLiveData<StatusInfo> getStatusInfo() {
        return getStatusInfoData();
    }

    /**
     * Neither fetch method writes to this LiveData; within this class only clear changes it.
     */
    public MutableLiveData<StatusInfo> getStatusInfoData() {
        return statusInfoData;
    }

    /**
     * setValue is main-thread only, so this must be called on the main thread.
     */
    public void clear() {
        statusInfoData.setValue(null);
    }
}
