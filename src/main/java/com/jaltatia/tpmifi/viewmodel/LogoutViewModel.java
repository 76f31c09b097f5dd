/*
 * Sends the logout request to the device and reports the outcome on the loggingOut stream of
 * AppStateStore. logout builds an authenticator action-3 request carrying the session token and
 * posts it to the auth CGI endpoint wrapped in RetryOn404(1, 1000). It decrypts the reply when
 * auto login was on at call time, then parses it as a CommonResult. On code 0 it clears the
 * session id, the stored credentials and auto login, then emits true; any other code or an error
 * emits false.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.app.Application;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.data.TPMiFiApplication;
import com.jaltatia.tpmifi.http.repository.WebServerRepository;
import com.jaltatia.tpmifi.libnetwork.model.CommonRequest;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import okhttp3.RequestBody;

import app.settings.ModuleType;
import app.network.CgiType;
import app.network.JsonBodies;
import app.network.RetryOn404;
import app.network.SchedulerUtils;
import app.repository2.AppStateStore;
import app.util2.DebugLog;
import app.util2.SecureRequestHelper;

public class LogoutViewModel extends BaseViewModel {

    /**
     * Holds the simple name of AndroidViewModel, not of this class.
     */
    private static final String TAG = androidx.lifecycle.AndroidViewModel.class.getSimpleName();

    private Disposable logoutSubscription;
    private WeakReference<TPMiFiApplication> applicationRef;

    public LogoutViewModel(Application application) {
        super(application);
        // The cast requires the Application to be a TPMiFiApplication, otherwise construction
        // throws ClassCastException; clearLocalData later reads the application back through
        // get().
        applicationRef = new WeakReference<>((TPMiFiApplication) application);
    }

    private RequestBody buildLogoutRequest() {
        CommonRequest request = new CommonRequest();
        request.setModule(ModuleType.AUTHENTICATOR.getValue());
        request.setAction(3);
        request.setToken(mData.getSessionId());
        return JsonBodies.toJsonBody(request);
    }

    /**
     * Runs only after a logout succeeds, and clears the session and credentials before the true
     * value is emitted.
     */
    private void clearLocalData() {
        mData.setSessionId(null);
        applicationRef.get().setUsername(null);
        applicationRef.get().setPassword(null);
        mData.setAutoLogin(false);
    }

    public void logout() {
        if (!mData.isCgiReady()) {
            DebugLog.logMessage("tpMiFi is not logged in! Return!");
            return;
        }
        // Read once here, so the map step decides on decryption from the mode at call time rather
        // than from later changes to the config.
        final boolean autoLogin = mData.isAutoLogin();
        CgiType cgiType = JsonBodies.cgiTypeOf(mData.getAuthCgiUrl());
        RequestBody data = buildLogoutRequest();
        // These early returns emit nothing on loggingOut, so observers get no result in this case.
        if (cgiType == null || data == null) {
            return;
        }

        // createApi is called again below to build the request that is actually sent.
        if (WebServerRepository.Companion.createApi() == null) {
           return;
        }

        checkDispose(logoutSubscription);
        logoutSubscription = WebServerRepository.Companion.createApi()
            .postRequest(cgiType.toString(), data)
            .retryWhen(new RetryOn404(1, 1000))
            .compose(SchedulerUtils.applySchedulers(mData.getExecutor()))
            .map(new Function<String, CommonResult>() {
                @Override
                public CommonResult apply(String jsonResponse) throws Exception {
                    if (autoLogin) {
                        return new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(jsonResponse),
                            CommonResult.class);
                    }
                    return new Gson().fromJson(jsonResponse, CommonResult.class);
                }
            })
            .subscribe(new Consumer<CommonResult>() {
                @Override
                public void accept(CommonResult result) throws Exception {
                    if (result.getResult() == COMMON_SUCCESS) {
                        clearLocalData();
                        AppStateStore.getInstance().getLoggingOut().onNext(Boolean.TRUE);
                    } else {
                        AppStateStore.getInstance().getLoggingOut().onNext(Boolean.FALSE);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    DebugLog.debugLog(TAG, "logout error!");
                    AppStateStore.getInstance().getLoggingOut().onNext(Boolean.FALSE);
                }
            });
    }

    public void reset() {
        // Also nulls the field, so calling it twice is harmless: the second call returns early.
        if (logoutSubscription == null || logoutSubscription.isDisposed()) {
            return;
        }
        logoutSubscription.dispose();
        logoutSubscription = null;
    }

}
