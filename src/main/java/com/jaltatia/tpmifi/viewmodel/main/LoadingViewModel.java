/*
 * Drives the connect-and-login sequence run while the app loads, reporting the outcome through
 * LiveData that a screen observes. start() probes the device status over a ConnectType protocol,
 * switching protocols and then using the gateway address when network errors occur. Each status
 * result code routes to device handling, a session reset, GDPR handling or an unknown-status exit.
 * Supported devices go straight to auto-login; others first load a feature list whose version must
 * be non-zero. Mode, fallback, token, GDPR and connected flags live in the shared mData, and the
 * RxJava subscriptions are kept so that dispose() can cancel them.
 */
package com.jaltatia.tpmifi.viewmodel.main;

import android.app.Application;
import androidx.lifecycle.MutableLiveData;
import android.text.TextUtils;

import livedata.SingleLiveEvent;
import com.jaltatia.tpmifi.data.AppData;
import com.jaltatia.tpmifi.data.DeviceCache;
import com.jaltatia.tpmifi.data.TPMiFiApplication;
import com.jaltatia.tpmifi.network.ApiClient;
import com.jaltatia.tpmifi.network.ApiFactory;
import com.jaltatia.tpmifi.network.ConnectType;
import app.network.RetryWithDelay;
import app.repository2.FeatureRepository;
import com.jaltatia.tpmifi.network.repository.LoginRepository;
import com.jaltatia.tpmifi.network.repository.StatusRepository;
import com.jaltatia.tpmifi.common.DisplaySettings;
import com.jaltatia.tpmifi.util.ConnectionUtils;
import com.jaltatia.tpmifi.util.ContextUtils;
import com.jaltatia.tpmifi.util.Logger;
import com.jaltatia.tpmifi.libnetwork.model.authenticator.LoginInfo;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.libnetwork.model.webserver.FeatureInfo;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import retrofit2.HttpException;

public class LoadingViewModel extends BaseViewModel {

    private final static String TAG = "LoadingViewModel";
    /**
     * Read only in onLoginSuccess, to store the credentials that logged in on the application.
     */
    private WeakReference<TPMiFiApplication> appRef;

    /**
     * Protocol of the current or last status request; handleError reads it to pick the next
     * protocol to try.
     */
    ConnectType connectionMode;
    String username;
    String password;
    /**
     * Last status received, kept for handleFeature, which takes the device identifiers from it,
     * and for getStatusInfo.
     */
    StatusInfo statusInfo;
    /**
     * True while requests go through the gateway address; handleError sets it after both protocols
     * fail, and the next successful status persists it and resets it.
     */
    boolean usedFallback;

    /**
     * Login and feature subscriptions are held apart from the composite, so the clear() calls on
     * status requests do not cancel them; only dispose() does.
     */
    private Disposable loginDisposable;
    private Disposable featureDisposable;

    /**
     * Holds the status subscriptions; clear() disposes them but leaves the composite usable for
     * the next request.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * resultLiveData gets true when the flow ends ready to continue and false on a session or
     * status problem. failLiveData gets true for a failed or impossible login and false for an
     * unknown status in GDPR mode. unknownErrorLiveData reports network and feature errors.
     */
    private MutableLiveData<Boolean> resultLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> failLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> unknownErrorLiveData = new MutableLiveData<>();
    private SingleLiveEvent<Void> featureMismatchEvent = new SingleLiveEvent<>();

    // 出现NullPointerException时的重试次数
    private int nullRetryCount = 0;

    /**
     * Marks the device disconnected up front, so only a status or GDPR response sets the flag
     * again.
     */
    public LoadingViewModel(Application app) {
        super(app);
        appRef = new WeakReference<>((TPMiFiApplication) app);
        ApiClient.init();
        AppData.getInstance().setDeviceConnected(false);
    }

    /**
     * Chooses the protocol and sends one status request with a 5-second timeout. With a null type,
     * a recorded mode of -1 means none is known yet, so ConnectionUtils picks one; otherwise the
     * saved mode is used. A mode that maps to no ConnectType ends here with no LiveData set.
     */
    private void connect(ConnectType type) {
        if (type != null) {
            connectionMode = type;
        } else {
            int preConnectionMode = mData.getConnectionMode();
            if (preConnectionMode == -1) {
                preConnectionMode = ConnectionUtils.getConnectionMode(0);
            } else {
                preConnectionMode = mData.getSavedConnectionMode();
            }
            connectionMode = ApiFactory.getConnectType(preConnectionMode);
        }
        if (connectionMode == null) {
            return;
        }
        // In fallback, the client is pointed at the device's gateway address before the request.
        if (usedFallback) ApiClient.setGatewayAddress(ContextUtils.getGatewayAddress(getApplication()));
        // Cancels any earlier status request so that only one is in flight.
        disposables.clear();
        Disposable d = StatusRepository.getInstance().getStatus(connectionMode)
                .timeout(5000, TimeUnit.MILLISECONDS).subscribe(new Consumer<StatusInfo>() {
                    @Override
                    public void accept(StatusInfo statusInfo) {
                        // The first success records the protocol that worked: 0 for web_cgi, 1 for
                        // any other type.
                        if (mData.getConnectionMode() == -1) {
                            mData.setConnectionMode(connectionMode == ConnectType.web_cgi ? 0 : 1);
                        }
                        mData.setUsedFallback(usedFallback);
                        // A fallback success persists the gateway address and resets the flag, so
                        // a later network error restarts the protocol switching from the start.
                        if (usedFallback) {
                            usedFallback = false;
                            mData.setGatewayAddress(ContextUtils.getGatewayAddress(getApplication()));
                            ApiClient.setGatewayAddress(ContextUtils.getGatewayAddress(getApplication()));
                        }
                        LoadingViewModel.this.statusInfo = statusInfo;
                        handleStatus(statusInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Drops the failed subscription before handleError may start a new one.
                        disposables.clear();
                        handleError(throwable);
                    }
                });
        disposables.add(d);
    }

    /**
     * Result 0 is success and 1 is failure; any other code is ignored, leaving no LiveData set.
     */
    final void onLoginResult(LoginInfo info, String inputUsername, String inputPwd) {
        switch (info.getResult()) {
            case 0:
                onLoginSuccess(info, inputUsername, inputPwd);
                break;
            case 1:
                notifyLoginFailed();
                break;
            default:
                break;
        }
    }

    /**
     * Routes a status by its result code. Codes 0 and -4 also drop the status subscription before
     * moving on, while the others leave it in the composite.
     */
    private void handleStatus(StatusInfo statusInfo) {
        if (statusInfo == null) return;
        switch (statusInfo.getResult()) {
            case 0:
                disposables.clear();
                handleDeviceStatus(statusInfo);
                break;
            case -1:
            case -3:
                handleNoSession();
                break;
            case -2:
                handleSessionInvalid();
                break;
            case -4:
                disposables.clear();
                handleGdpr();
                break;
            default:
                handleUnknownStatus();
                break;
        }
    }

    /**
     * Runs after a feature fetch for a device that ConnectionUtils did not accept, and does
     * nothing unless a status with device info was stored. A feature result of 0 caches the device
     * versions and flags; any other result skips the caching but still goes on to login.
     */
    private void handleFeature(FeatureInfo feature) {
        if (statusInfo != null && statusInfo.getDeviceInfo() != null) {
            String model = statusInfo.getDeviceInfo().getProductID();
            String sw_version = statusInfo.getDeviceInfo().getFirmwareVer();
            String hw_version = statusInfo.getDeviceInfo().getHardwareVer();

            if (feature.getResult() == 0) {
                DeviceCache.getInstance().setFirmwareVersion(sw_version);
                DeviceCache.getInstance().setProductId(model);
                DeviceCache.getInstance().setHardwareVersion(hw_version);
                DeviceCache.getInstance().setFeatureVersion(feature.getVersion());
                DeviceCache.getInstance().setFeatureLoaded(true);
                if (feature.getOthers() != null) {
                    DeviceCache.getInstance().setSupportGdpr(feature.getOthers().isSupportGDPR());
                }
                DisplaySettings.setSupportDisplayPassword(feature.getWlan() != null && feature.getWlan().isSupportDisplayPasswordSetting());
                // compareTo ignores scale, so versions such as 0 and 0.00 both count as zero and
                // end the flow in onFeatureMismatch without a login.
                if (new BigDecimal(DeviceCache.getInstance().getFeatureVersion()).compareTo(new BigDecimal(0.0)) == 0) {
                    onFeatureMismatch();
                    return;
                } else {
                    saveStatus(statusInfo);
                }
            }

            // No login is started in GDPR mode, because handleGdpr and onLoginSuccess run the
            // login before the follow-up status that leads here.
            if (!mData.isGdprMode()) {
                startLogin();
            } else {
                resultLiveData.setValue(true);
            }
        }
    }

    /**
     * Network errors step through the protocols. If web_cgi fails, qcmap_web_cgi is tried; if that
     * fails, usedFallback is set and web_cgi is tried via the gateway; if that fails,
     * qcmap_web_cgi is tried again. Only when that last attempt fails is unknownErrorLiveData set.
     * Each network error also resets the recorded mode to -1.
     */
    private void handleError(Throwable error) {
        if (error instanceof HttpException ||
                error instanceof TimeoutException ||
                error instanceof UnknownHostException) {
            mData.setConnectionMode(-1);
            if (!usedFallback) {
                if (connectionMode == ConnectType.web_cgi) {
                    connect(ConnectType.qcmap_web_cgi);
                } else if (connectionMode == ConnectType.qcmap_web_cgi) {
                    usedFallback = true;
                    connect(ConnectType.web_cgi);
                }
                return;
            } else {
                if (connectionMode == ConnectType.web_cgi) {
                    connect(ConnectType.qcmap_web_cgi);
                    return;
                }
            }
        } else {
            // A NullPointerException is retried with connect(null) while the count is 0, 1 or 2,
            // giving three retries; the fourth resets the count and reports the device as
            // disconnected.
            if (error instanceof NullPointerException) {
                if (nullRetryCount <= 2) {
                    connect(null);
                    nullRetryCount++;

                    return;
                } else {
                    nullRetryCount = 0;
                }
            }
            mData.setDeviceConnected(false);
        }
        unknownErrorLiveData.setValue(true);
    }

    /**
     * Stores the token and the credentials that worked. In GDPR mode the status is fetched again
     * with the new session before anything is reported; otherwise success is reported at once.
     */
    private void onLoginSuccess(LoginInfo info, String inputUsername, String inputPwd) {
        Logger.debug(TAG, "login success");
        mData.setToken(info.getToken());
        appRef.get().setUsername(inputUsername);
        appRef.get().setPassword(inputPwd);
        if (mData.isGdprMode()) {
            fetchStatus();
        } else {
            resultLiveData.setValue(true);
        }
    }

    /**
     * A supported device resets the cached device and feature data and the display-password flag,
     * publishes the status and goes on to login. An unsupported device has its feature list
     * fetched first.
     */
    private void handleDeviceStatus(StatusInfo statusInfo) {
        if (ConnectionUtils.isDeviceSupported(statusInfo)) {
            Logger.debug(TAG, "device supported!");
            DeviceCache.getInstance().clear();
            FeatureRepository.getInstance().clear();
            DisplaySettings.setSupportDisplayPassword(false);
            if (!mData.isDeviceConnected()) {
                Logger.log("device is not connected.");
                mData.setDeviceConnected(true);
            }
            StatusRepository.getInstance().getStatusLiveData().setValue(statusInfo);
            if (!mData.isGdprMode()) {
                startLogin();
            } else {
                resultLiveData.setValue(true);
            }
        } else {
            Logger.debug(TAG, "get feature");
            fallbackToFeature();
        }
    }

    private void saveStatus(StatusInfo statusInfo) {
        if (!mData.isDeviceConnected()) {
            mData.setDeviceConnected(true);
        }
        StatusRepository.getInstance().getStatusLiveData().setValue(statusInfo);
    }

    private void startLogin() {
        if (prepareCredentials()) {
            login();
        } else {
            notifyLoginFailed();
        }
    }

    /**
     * Re-reads the status after login using the saved mode, retried through RetryWithDelay. A
     * missing mode or a final error restarts the whole flow from connect(null).
     */
    private void fetchStatus() {
        connectionMode = ApiFactory.getConnectType(mData.getSavedConnectionMode());
        if (connectionMode == null) {
            connect(null);
        } else {
            disposables.clear();
            Disposable d = StatusRepository.getInstance().getStatusAfterLogin(connectionMode)
                    .retryWhen(new RetryWithDelay(3, 1000))
                    .subscribe(new Consumer<StatusInfo>() {
                        @Override
                        public void accept(StatusInfo statusInfo) throws Exception {
                            Logger.debug(TAG, "status info is:" + statusInfo.getResult());
                            LoadingViewModel.this.statusInfo = statusInfo;
                            handleStatus(statusInfo);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            connect(null);
                        }
                    });
            disposables.add(d);
        }
    }

    /**
     * Uses the username and password set by prepareCredentials; an error from the request counts
     * as a failed login.
     */
    private void login() {
        loginDisposable = LoginRepository.getInstance().login(username, password).subscribe(new Consumer<LoginInfo>() {
            @Override
            public void accept(LoginInfo loginInfo) throws Exception {
                onLoginResult(loginInfo, username, password);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.debug(TAG, "login error!" + throwable);
                notifyLoginFailed();
            }
        });
    }

    final void notifyLoginFailed() {
        failLiveData.setValue(true);
    }


    /**
     * Returns false when auto-login is disabled, or when the mode needs a username and either
     * stored credential is null. Other modes use only the password, which falls back to a fixed
     * default when null or empty; username keeps its previous value.
     */
    private boolean prepareCredentials() {
        if (mData.isAutoLoginDisabled()) {
            return false;
        }

        if (ConnectionUtils.requiresUsername(mData.getConnectionMode())) {
            username = mData.getUsername();
            password = mData.getPassword();
            if (username == null || password == null) {
                Logger.log("Username or password is not ready in auto login!");
                return false;
            }
        } else {
            password = mData.getPassword();
            if (TextUtils.isEmpty(password)) {
                password = "admin";
            }
        }
        return true;
    }

    /**
     * Clears cached device and feature data so that handleFeature fills them from the new feature
     * list.
     */
    private void fallbackToFeature() {
        DeviceCache.getInstance().clear();
        FeatureRepository.getInstance().clear();
        fetchFeature();
    }

    private void fetchFeature() {
        // Without mData nothing is fetched and no LiveData is set.
        if (mData == null) return;
        featureDisposable = FeatureRepository.getInstance().getFeature().subscribe(new Consumer<FeatureInfo>() {
            @Override
            public void accept(FeatureInfo featureInfo) throws Exception {
                Logger.debug(TAG, "getFeature success");
                handleFeature(featureInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Feature failures are logged and reported as an unknown error.
                Logger.debug(TAG, "get FeatureList failed! throwable is:" + throwable);
                unknownErrorLiveData.setValue(true);
            }
        });
    }

    /**
     * A zero feature version counts as a mismatch: the device is marked disconnected and
     * featureMismatchEvent fires once.
     */
    private void onFeatureMismatch() {
        Logger.log("feature match failed");
        mData.setDeviceConnected(false);
        featureMismatchEvent.call();
    }

    /**
     * Result -4 switches to GDPR mode and logs in; onLoginSuccess then fetches the status again,
     * and that result decides the outcome.
     */
    private void handleGdpr() {
        Logger.debug(TAG, "handleGDPRVersion");
        mData.setGdprMode(true);
        if (!mData.isDeviceConnected()) {
            mData.setDeviceConnected(true);
        }
        startLogin();
    }

    /**
     * Results -1 and -3 mean the device answered, so it counts as connected, but the token is
     * dropped, GDPR mode is left and false goes to resultLiveData.
     */
    private void handleNoSession() {
        if (!mData.isDeviceConnected()) {
            mData.setDeviceConnected(true);
        }
        mData.setToken((String) null);
        mData.setGdprMode(false);
        resultLiveData.setValue(false);
    }

    /**
     * Result -2 is handled the same way as -1 and -3.
     */
    private void handleSessionInvalid() {
        if (!mData.isDeviceConnected()) {
            mData.setDeviceConnected(true);
        }
        mData.setToken((String) null);
        mData.setGdprMode(false);
        resultLiveData.setValue(false);
    }

    /**
     * Any other result code marks the device disconnected. In GDPR mode it also leaves that mode
     * and reports false through failLiveData; otherwise it reports false through resultLiveData.
     */
    private void handleUnknownStatus() {
        if (mData.isGdprMode()) {
            mData.setDeviceConnected(false);
            mData.setGdprMode(false);
            failLiveData.setValue(false);
        } else {
            mData.setDeviceConnected(false);
            resultLiveData.setValue(false);
        }
    }

    /**
     * The saved or detected protocol decides the first request.
     */
    public void start() {
        connect(null);
    }

    public StatusInfo getStatusInfo() {
        return statusInfo;
    }

    public MutableLiveData<Boolean> getResultLiveData() {
        return resultLiveData;
    }

    public MutableLiveData<Boolean> getFailLiveData() {
        return failLiveData;
    }

    public SingleLiveEvent<Void> getFeatureMismatchEvent() {
        return featureMismatchEvent;
    }

    public MutableLiveData<Boolean> getUnknownErrorLiveData() {
        return unknownErrorLiveData;
    }

    /**
     * Cancels status, login and feature requests; the composite is cleared rather than disposed,
     * so start() can run again afterwards.
     */
    public void dispose() {
        if (disposables != null) {
            disposables.clear();
        }

        if (loginDisposable != null && !loginDisposable.isDisposed()) {
            loginDisposable.dispose();
            loginDisposable = null;
        }

        if (featureDisposable != null && !featureDisposable.isDisposed()) {
            featureDisposable.dispose();
            featureDisposable = null;
        }
    }
}
