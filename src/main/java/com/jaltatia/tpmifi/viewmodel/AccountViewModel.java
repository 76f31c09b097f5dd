/*
 * Sends a logout request to the device's authenticator module and, when the device reports
 * success, clears the stored token, session key, cookie and logged-in flag. logout() builds the
 * body from the shared mData token, sends it through the web service with RetryPolicy(1, 1000) and
 * the configured request transformer, decrypts the reply when encryption was on, and parses it
 * into a CommonResult. The outcome is published on AppEventBus's logout subject: true on success,
 * false on a failed result or an error. Only one logout subscription is held, and cancelLogout()
 * drops it without publishing anything.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.data.TPMiFiApplication;
import com.jaltatia.tpmifi.libnetwork.model.CommonRequest;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.network.ApiClient;
import com.jaltatia.tpmifi.network.ApiFactory;
import com.jaltatia.tpmifi.network.ConnectType;
import com.jaltatia.tpmifi.network.RequestTransformers;
import com.jaltatia.tpmifi.network.RetryPolicy;
import com.jaltatia.tpmifi.network.manager.AppEventBus;
import app.settings.ModuleType;
import com.jaltatia.tpmifi.util.Crypto;
import com.jaltatia.tpmifi.util.Logger;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import okhttp3.RequestBody;

public class AccountViewModel extends BaseViewModel {
    /**
     * Resolves to the simple name of AndroidViewModel, not of this class, and tags the logout
     * error log.
     */
    final static String TAG = AndroidViewModel.class.getSimpleName();

    private Disposable logoutDisposable;
    /**
     * Held weakly and dereferenced without a null check in clearLoginState().
     */
    private WeakReference<TPMiFiApplication> applicationRef;

    public AccountViewModel(Application application) {
        super(application);
        // The cast throws ClassCastException unless the application is a TPMiFiApplication.
        applicationRef = new WeakReference<>((TPMiFiApplication) application);
    }

    private RequestBody buildLogoutRequest() {
        CommonRequest commonRequest = new CommonRequest();
        commonRequest.setModule(ModuleType.AUTHENTICATOR.getName());
        // The body uses the AUTHENTICATOR module, action 3 and the current token.
        commonRequest.setAction(3);
        commonRequest.setToken(mData.getToken());

       return ApiFactory.createCommonRequestBody(commonRequest);
    }


    /**
     * Resets the token, session key, cookie and logged-in flag, so a later logout() returns at its
     * first guard.
     */
    final void clearLoginState() {

        mData.setToken(null);
        applicationRef.get().setSessionKey(null);
        applicationRef.get().setCookie(null);
        mData.setLoggedIn(false);
    }

    public void logout() {
        if (!mData.isLoggedIn()) {
            Logger.info("tpMiFi is not logged in! Return!");
            return;
        }
        // The flag is read now, so the reply is decoded with the setting in force when the request
        // was sent, even if mData changes meanwhile.
        final boolean isEncrypt = this.mData.isEncrypted();

        ConnectType urlType = ApiFactory.toConnectType(mData.getServerAddress());
        RequestBody body = buildLogoutRequest();
        // Returns silently here, so no event reaches the logout subject.
        if (urlType == null || body == null) {
            return;
        }



            // The previous subscription is passed to checkDispose before being replaced, so only
            // the newest request's result is handled.
            checkDispose(logoutDisposable);
            logoutDisposable = ApiClient.getInstance().getWebService().logout(urlType.toString(), body)
                    .retryWhen(new RetryPolicy(1, 1000))
                    .compose(RequestTransformers.getTransformer(mData.getRequestConfig()))
                    .map(new Function<String, CommonResult>() {
                        @Override
                        public CommonResult apply(String s) throws Exception {
                            Gson gson;
                            if(isEncrypt){
                                gson = new Gson();
                                s = Crypto.getInstance().decrypt(s);
                            }else{
                                gson = new Gson();
                            }
                            return gson.fromJson(s, CommonResult.class);
                        }
                    })
                    .subscribe(new Consumer<CommonResult>() {
                        @Override
                        public void accept(CommonResult commonResult) throws Exception {

                            // Login state is cleared before true is published, so subscribers
                            // already see the logged-out state.
                            if (commonResult.getResult() == COMMON_SUCCESS) {
                                clearLoginState();
                                AppEventBus.getInstance().getLogoutSubject().onNext(true);
                            } else {
                                AppEventBus.getInstance().getLogoutSubject().onNext(false);
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.debug(TAG, "logout error!");
                            // On error the login state is kept and only false is published.
                            AppEventBus.getInstance().getLogoutSubject().onNext(false);
                        }
                    });
    }

    public void cancelLogout() {
        if (logoutDisposable != null && !logoutDisposable.isDisposed()) {
            logoutDisposable.dispose();
            logoutDisposable = null;
        }
    }
}
