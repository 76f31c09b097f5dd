/*
 * Drives the SIM lock module of the device web server. Each public operation builds a JSON body
 * with the SIM_LOCK module name, an action number and the current session token, then hands it to
 * requestSimStatus. That method posts the body, retries according to RetryOn404, parses the reply
 * into a SimStatus and pushes it into the shared statusData LiveData. One lazily created instance
 * holds that LiveData, so every observer of getStatusData sees the latest reply from any
 * operation. Each public method returns an empty Observable, which completes without emitting,
 * when the CGI type cannot be derived, the body builder returns null or no API client exists.
 */
package app.repository2;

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
import com.jaltatia.tpmifi.libnetwork.model.sim.ModifyAutoUnlockRequest;
import com.jaltatia.tpmifi.libnetwork.model.sim.ModifyPinRequest;
import com.jaltatia.tpmifi.libnetwork.model.sim.PinRequest;
import com.jaltatia.tpmifi.libnetwork.model.sim.PukInputRequest;
import com.jaltatia.tpmifi.libnetwork.model.sim.SimStatus;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.ExecutorService;

import okhttp3.RequestBody;

public class SimLockManager {

    /**
     * Holds the latest SimStatus from any request and is reset to null by clear. It is written
     * with setValue, which LiveData allows only on the main thread, so the schedulers from
     * SchedulerUtils must deliver results there.
     */
    private MutableLiveData<SimStatus> statusData = new MutableLiveData<>();

    /**
     * The session id is read when the body is built, so a call made before login sends whatever
     * getSessionId returns at that moment.
     */
    private RequestBody buildStatusRequest() {
        CommonRequest request = new CommonRequest();
        request.setModule(ModuleType.SIM_LOCK.getModuleName());
        request.setAction(0);
        AppConfig appConfig = AppConfig.getInstance();
        request.setToken(appConfig.getSessionId());
        return JsonBodies.toJsonBody(request);
    }

    private RequestBody buildAutoUnlockRequest(boolean autoUnlock) {
        ModifyAutoUnlockRequest request = new ModifyAutoUnlockRequest();
        request.setModule(ModuleType.SIM_LOCK.getModuleName());
        request.setAction(6);
        request.setToken(AppConfig.getInstance().getSessionId());
        request.setAutoUnlock(autoUnlock);
        return JsonBodies.toJsonBody(request);
    }

    /**
     * Enabling and disabling share PinRequest and differ only in the action: enable=true gives
     * action 1 and enable=false gives action 2. The PIN is sent in both cases.
     */
    private RequestBody buildSetPinLockRequest(String pin, boolean enable) {

        PinRequest request = new PinRequest();
        request.setModule(ModuleType.SIM_LOCK.getModuleName());
        request.setToken(AppConfig.getInstance().getSessionId());
        if (enable) {
            request.setAction(1);
        } else {
            request.setAction(2);
        }

        request.setPin(pin);
        return JsonBodies.toJsonBody(request);
    }

    /**
     * Sends both the current PIN and the replacement under action 3. Neither is checked here, so
     * both strings go to the server as given.
     */
    private RequestBody buildChangePinRequest(String pin, String newPin) {
        ModifyPinRequest request = new ModifyPinRequest();
        request.setModule(ModuleType.SIM_LOCK.getModuleName());
        request.setAction(3);
        request.setToken(AppConfig.getInstance().getSessionId());
        request.setPin(pin);
        request.setNewPin(newPin);
        return JsonBodies.toJsonBody(request);
    }

    private RequestBody buildVerifyPinRequest(String pin) {
        PinRequest request = new PinRequest();
        request.setModule(ModuleType.SIM_LOCK.getModuleName());
        request.setAction(4);
        request.setToken(AppConfig.getInstance().getSessionId());
        request.setPin(pin);
        return JsonBodies.toJsonBody(request);
    }

    /**
     * Unlocking by PUK uses action 5 and sends the new PIN in the same request, so the caller must
     * gather both values before calling.
     */
    private RequestBody buildPukUnlockRequest(String puk, String newPin) {
        PukInputRequest request = new PukInputRequest();
        request.setModule(ModuleType.SIM_LOCK.getModuleName());
        request.setAction(5);
        request.setToken(AppConfig.getInstance().getSessionId());
        request.setPuk(puk);
        request.setNewPin(newPin);
        return JsonBodies.toJsonBody(request);
    }

    /**
     * Uses the holder idiom: the instance is created once, when SimLockHolder is first loaded by
     * this call, under the JVM's class-initialization lock.
     */
    public static SimLockManager getInstance() {
        return SimLockHolder.getInstance();
    }

    private static class SimLockHolder {
        private static final SimLockManager instance = new SimLockManager();

        static SimLockManager getInstance() {
            return instance;
        }
    }

    /**
     * Shared pipeline for every operation. The encrypted flag decides whether the raw reply text
     * goes through SecureRequestHelper.decrypt before Gson parses it. Callers pass isAutoLogin as
     * read at call time, so toggling auto-login after subscribing does not change how an in-flight
     * reply is read.
     */
    private Observable<SimStatus> requestSimStatus(String cgi, RequestBody request, boolean encrypted,
            ExecutorService executor) {
        WebServerRepository.Companion companion = WebServerRepository.Companion;
        // Without an API client there is nothing to post to. The empty Observable completes at
        // once, so subscribers get onComplete and no status.
        if (companion.createApi() == null) {
            return Observable.empty();
        }
        // retryWhen sits before compose and map, so a retry resubscribes to the raw post, and
        // parsing runs only on the reply that finally gets through. A decrypt or parse failure
        // becomes onError and is not retried.
        return companion.createApi().postSimLock(cgi, request)
                .retryWhen(new RetryOn404(1, 1000))
                .compose(SchedulerUtils.applySchedulers(executor))
                .map(new Function<String, SimStatus>() {
                    @Override
                    public SimStatus apply(String s) throws Exception {
                        if (encrypted) {
                            String decrypt = SecureRequestHelper.getInstance().decrypt(s);
                            return new Gson().fromJson(decrypt,
                                    SimStatus.class);
                        } else {
                            return new Gson().fromJson(s,
                                    SimStatus.class);
                        }
                    }
                })
                .doOnNext(new Consumer<SimStatus>() {
                    @Override
                    public void accept(SimStatus sim) throws Exception {
                        // Every parsed status, from whichever operation, replaces the LiveData
                        // value, so the last reply to arrive wins.
                        statusData.setValue(sim);
                    }
                });
    }

    /**
     * cgiTypeOf can yield null for the stored URL; the check below turns that case into an empty
     * Observable before any body is posted.
     */
    public Observable<SimStatus> refreshStatus() {
        CgiType cgiType = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
        RequestBody requestBody = buildStatusRequest();
        boolean autoLogin = AppConfig.getInstance().isAutoLogin();
        if (cgiType != null && requestBody != null) {
            return requestSimStatus(cgiType.toString(), requestBody, autoLogin,
                    AppConfig.getInstance().getExecutor()).doOnNext(new Consumer<SimStatus>() {
                        @Override
                        public void accept(SimStatus simStatus) {
                            statusData.setValue(simStatus);
                        }
                    });
        }
        return Observable.empty();
    }

    /**
     * Returns the mutable holder itself, so callers can also write to it. Because the manager is a
     * single instance, this is the same object on every call.
     */
    public MutableLiveData<SimStatus> getStatusData() {
        return statusData;
    }

    public Observable<SimStatus> setPinLock(String pin, boolean enable) {
        boolean autoLogin = AppConfig.getInstance().isAutoLogin();
        CgiType cgi = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
        RequestBody request = buildSetPinLockRequest(pin, enable);
        if (cgi != null && request != null) {
            return requestSimStatus(cgi.toString(), request, autoLogin,
                    AppConfig.getInstance().getExecutor()).doOnNext(new Consumer<SimStatus>() {
                        @Override
                        public void accept(SimStatus simStatus) throws Exception {
                            statusData.setValue(simStatus);
                        }
                    });
        }
        return Observable.empty();

    }

    /**
     * The auto-unlock change goes out as action 6 with the allow flag. The resulting status
     * reaches statusData only through requestSimStatus.
     */
    public Observable<SimStatus> setAutoUnlock(boolean allow) {
        boolean autoLogin = AppConfig.getInstance().isAutoLogin();
        CgiType cgi = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
        RequestBody request = buildAutoUnlockRequest(allow);
        if (cgi != null && request != null) {
            return requestSimStatus(cgi.toString(), request, autoLogin,
                    AppConfig.getInstance().getExecutor());
        }
        return Observable.empty();
    }

    public Observable<SimStatus> changePin(String pin, String newPin) {
        boolean autoLogin = AppConfig.getInstance().isAutoLogin();
        CgiType cgi = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
        RequestBody request = buildChangePinRequest(pin, newPin);
        if (cgi != null && request != null) {
            return requestSimStatus(cgi.toString(), request, autoLogin,
                    AppConfig.getInstance().getExecutor());
        }
        return Observable.empty();
    }

    /**
     * PIN verification uses action 4. The returned Observable is cold: nothing is posted until it
     * is subscribed, and each subscription posts again.
     */
    public Observable<SimStatus> verifyPin(String pin) {
        boolean autoLogin = AppConfig.getInstance().isAutoLogin();
        CgiType cgi = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
        RequestBody request = buildVerifyPinRequest(pin);
        if (cgi != null && request != null) {
            return requestSimStatus(cgi.toString(), request, autoLogin,
                    AppConfig.getInstance().getExecutor()).doOnNext(new Consumer<SimStatus>() {
                        @Override
                        public void accept(SimStatus simStatus) throws Exception {
                            statusData.setValue(simStatus);
                        }
                    });
        }
        return Observable.empty();

    }

    /**
     * Resets the shared status to null, so observers must accept a null value. Like the other
     * writes here it uses setValue, so it must run on the main thread.
     */
    public void clear() {
        if (statusData != null) {
            statusData.setValue(null);
        }
    }

    public Observable<SimStatus> unlockWithPuk(String puk, String newPin) {
        boolean autoLogin = AppConfig.getInstance().isAutoLogin();
        CgiType cgi = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
        RequestBody request = buildPukUnlockRequest(puk, newPin);
        if (cgi != null && request != null) {
            return requestSimStatus(cgi.toString(), request, autoLogin,
                    AppConfig.getInstance().getExecutor());
        }
        return Observable.empty();
    }
}
