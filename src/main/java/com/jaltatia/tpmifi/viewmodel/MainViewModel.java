/*
 * Drives the connection, login and data-fetch flow between the app and the device's web interface,
 * publishing results through AppEventBus subjects and repository LiveData rather than through
 * return values. connect picks a CGI type and subscribes to a status request. The status result
 * code is routed through handleStatus to handlers for not logged in, kicked out, the GDPR version,
 * failure, or a usable device; that last path either reuses cached device features or fetches them
 * before announcing the device as connected. Network errors go through handleError, which counts
 * failures and switches between web_cgi and qcmap_web_cgi before giving up. autoLogin,
 * fetchTrafficInfo, fetchUpdateInfo and unsetFactoryDefault are separate requests that share the
 * AppData singleton, and release disposes the tracked subscriptions and nulls dataStore so that
 * the methods that check it return early.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.common.DisplaySettings;
import com.jaltatia.tpmifi.data.AppData;
import com.jaltatia.tpmifi.data.DeviceCache;
import com.jaltatia.tpmifi.data.TPMiFiApplication;
import com.jaltatia.tpmifi.network.ApiClient;
import com.jaltatia.tpmifi.network.ApiFactory;
import com.jaltatia.tpmifi.network.ConnectType;
import com.jaltatia.tpmifi.network.RequestTransformers;
import com.jaltatia.tpmifi.network.RetryPolicy;
import com.jaltatia.tpmifi.network.repository.AppEventBus;
import com.jaltatia.tpmifi.network.config.ClientConfigRepository;
import app.repository2.FeatureRepository;
import com.jaltatia.tpmifi.network.repository.LoginRepository;
import com.jaltatia.tpmifi.network.repository.StatusRepository;
import com.jaltatia.tpmifi.network.repository.TrafficRepository;
import app.settings.ModuleType;
import com.jaltatia.tpmifi.util.ConnectionUtils;
import com.jaltatia.tpmifi.util.ContextUtils;
import com.jaltatia.tpmifi.util.Crypto;
import com.jaltatia.tpmifi.util.Logger;
import com.jaltatia.tpmifi.libnetwork.model.CommonRequest;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.authenticator.LoginInfo;
import com.jaltatia.tpmifi.libnetwork.model.flowstat.TrafficInfo;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.libnetwork.model.update.ClientConfiguration;
import com.jaltatia.tpmifi.libnetwork.model.webserver.FeatureInfo;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import okhttp3.RequestBody;

import retrofit2.HttpException;

/**
 * Most state lives in singletons (AppData, DeviceCache, the repositories, AppEventBus); the
 * instance fields only track the current request type, the latest status, retry counting and live
 * subscriptions.
 */
public class MainViewModel extends AndroidViewModel {

    final static String TAG = "MainViewModel";

    // Credentials used by the pending login
    String password, username;

    WeakReference<Context> contextRef;
    private WeakReference<TPMiFiApplication> appRef;

    /**
     * Each holds at most one live request of its kind. fetchFeatureInfo and fetchTrafficInfo skip
     * a new request while theirs is still live, whereas login, unsetFactoryDefault and
     * fetchUpdateInfo dispose the old one and start over.
     */
    private Disposable featureDisposable;
    private Disposable trafficDisposable;
    private Disposable loginDisposable;
    private Disposable factoryDisposable;
    private Disposable updateDisposable;

    /**
     * Every status subscription made by connect is appended here, and the list is disposed and
     * cleared only by release, so each connect adds one entry.
     */
    private ArrayList<Disposable> disposables = new ArrayList<>();

    /**
     * Counts consecutive connect errors in handleError. It is set back to 0 by any status reply,
     * and the third counted error trips it to -1. A value of -1 also turns counting off, and
     * connect(null) sets it that way while the connect mode is still unknown.
     */
    private int retryCount = 0;

    /**
     * release sets this to null, and every method that guards on null then does nothing.
     */
    AppData dataStore = AppData.getInstance();

    /**
     * The latest status reply, stored before handleStatus runs so that handleFeatureInfo and
     * handleStatusFailed can read its device info and result code.
     */
    StatusInfo statusInfo;

    /**
     * Set once onStatus has pointed ApiClient at the device ID for a GDPR-required device, so that
     * step runs only once; handleError clears it when it falls back from qcmap_web_cgi to web_cgi,
     * letting the next status reply repeat it.
     */
    boolean needsConfigSync;

    /**
     * The CGI type of the current status request. The status handlers map web_cgi to connect state
     * 0 and any other type to 1, and handleError switches it on network errors.
     */
    ConnectType requestType;

    public MainViewModel(Application application) {
        super(application);
        appRef = new WeakReference<>(((TPMiFiApplication) application));
        contextRef = new WeakReference<>(application);
    }

    /**
     * Result 0 stores the token and credentials, and 1 reports a failed login. Any other code is
     * dropped with no event at all.
     */
    final void handleLoginResult(LoginInfo info, String username, String password) {
        switch (info.getResult()) {
            case 0:
                onLoginSuccess(info, username, password);
                break;
            case 1:
                handleLoginFailed();
                break;
            default:
                break;
        }
    }

    /**
     * LiveData.setValue must run on the main thread, so traffic results have to be delivered
     * there.
     */
    private void updateTrafficInfo(TrafficInfo info) {
        Logger.d(TAG, "get traffic info success!");
        TrafficRepository.getInstance().getTrafficLiveData().setValue(info);
    }

    /**
     * Any status reply, whatever its code, resets the error count because the device answered.
     * Codes -1 and -3 both go to the not-logged-in path, -2 to kicked out, -4 to the GDPR path and
     * 0 to a usable status; every other code is treated as a failure.
     */
    private void handleStatus(StatusInfo info) {
        retryCount = 0;
        switch (info.getResult()) {
            case -3:
            case -1:
                handleNotLoggedIn();
                break;
            case -2:
                handleKickedOut();
                break;
            case 0:
                Logger.d(TAG, info.toString());
                onDeviceSupported(info);
                break;
            case -4:
                handleGdprVersion();
                break;
            default:
                handleStatusFailed();
                break;
        }
    }

    /**
     * Result handler for connect when the connect mode was already known.
     */
    private void onStatus(StatusInfo result) {
        Logger.d(TAG, "status info is:" + result.getResult());
        // While the mode is still -1, this records which CGI answered: web_cgi gives state 0, and
        // any other type gives 1.
        if (dataStore.getConnectMode() == -1) {
            dataStore.setConnectState(requestType == ConnectType.web_cgi ? 0 : 1);
        }
        // For GDPR-required devices, switches ApiClient to the device-ID base URL on the first
        // status only, so it is not repeated on every reply.
        if (dataStore.isGdprRequired() && !needsConfigSync) {
            ApiClient.setBaseUrl(ContextUtils.getDeviceId(contextRef.get()));
            needsConfigSync = true;
        }
        // This must be stored before handleStatus, because the feature and failure handlers read
        // statusInfo.
        statusInfo = result;
        handleStatus(result);
    }

    /**
     * Only result 0 has any effect; other results leave the cache and LiveData untouched and post
     * no event.
     */
    private void handleFeatureInfo(FeatureInfo info) {
        // The model key is the product ID, or the hardware version when the product ID is empty.
        // For example, an empty product ID with hardware version V1 gives the key V1.
        String devicei = TextUtils.isEmpty(statusInfo.getDeviceInfo().getProductID()) ? statusInfo.
                getDeviceInfo().getHardwareVer() : statusInfo.getDeviceInfo().getProductID();
        String firmware = statusInfo.getDeviceInfo().getFirmwareVer();
        String hardware = statusInfo.getDeviceInfo().getHardwareVer();

        if (info.getResult() == 0) {
            // Caching the firmware, model key and hardware version, together with
            // setFeatureLoaded(true), is what lets checkDeviceCache skip the fetch on later status
            // replies from the same device.
            DeviceCache.getInstance().setFirmwareVer(firmware);
            DeviceCache.getInstance().setModelKey(devicei);
            DeviceCache.getInstance().setHardwareVer(hardware);
            FeatureRepository.getInstance().getFeatureLiveData().setValue(info);
            DeviceCache.getInstance().setVersion(info.getVersion());
            DeviceCache.getInstance().setFeatureLoaded(true);

            if (info.getOthers() != null) {
                DeviceCache.getInstance().setGdprSupported(info.getOthers().isSupportGDPR());
            }
            // Password display is on only when the reply has a wlan section that supports it; a
            // missing wlan section turns it off.
            DisplaySettings.setPasswordDisplay(info.getWlan() != null &&
                    info.getWlan().isSupportDisplayPasswordSetting());
            // BigDecimal.compareTo ignores scale, so 0, 0.0 and 0.00 all compare equal to zero. A
            // zero cached hardware version value is treated as a mismatch and reports the device
            // disconnected instead of connected.
            if (new BigDecimal(DeviceCache.getInstance().
                    getHardwareVerValue()).compareTo(new BigDecimal(0.0)) == 0) {
                handleFeatureMismatch();
            } else {
                postDeviceConnected(statusInfo);
            }
        }
    }

    private void onFeatureInfo(FeatureInfo info) {
        Logger.d(TAG, "getFeature success");
        handleFeatureInfo(info);
    }

    /**
     * Example with counting active: the first and second errors go on to the retry logic. On the
     * third, retryCount becomes -1, the device is reported disconnected with connect event 1, and
     * no retry is made. A status reply in between resets the count to 0.
     */
    private void handleError(Throwable e) {
        if (dataStore == null) {
            return;
        }
        // At -1 counting is off, so errors go straight to the retry logic with no limit from here.
        if (retryCount != -1) {
            retryCount++;
            if (retryCount == 3) {
                retryCount = -1;
                dataStore.setDeviceConnected(false);
                AppEventBus.getInstance().getConnectEvent().onNext(1);
                return;
            }
        }
        // Only HTTP errors, timeouts and unknown hosts switch the CGI type; any other error ends
        // the attempt as disconnected.
        if (e instanceof HttpException || e instanceof TimeoutException || e instanceof UnknownHostException) { // retry with the other CGI
            dataStore.setConnectState(-1);
            // Without GDPR the types alternate. web_cgi tries qcmap_web_cgi next, and
            // qcmap_web_cgi resets the base URL to the device ID and goes back to web_cgi, until
            // the third counted error ends it. Any other type stops here with no retry.
            if (!dataStore.isGdprRequired()) {
                if (requestType == ConnectType.web_cgi) {
                    requestType = ConnectType.qcmap_web_cgi;
                } else if (requestType == ConnectType.qcmap_web_cgi) {
                    dataStore.setMainUiReset(true);
                    dataStore.setDeviceKey(ContextUtils.getDeviceId(contextRef.get()));
                    needsConfigSync = false;
                    ApiClient.setBaseUrl(dataStore.getDeviceKey());
                    requestType = ConnectType.web_cgi;
                } else {
                    return;
                }
            } else {
                // With GDPR required there is a single fallback. web_cgi tries qcmap_web_cgi once;
                // a failure after that clears the device key and resets ApiClient without posting
                // any event.
                if (requestType == ConnectType.web_cgi) {
                    requestType = ConnectType.qcmap_web_cgi;
                } else {
                    dataStore.setMainUiReset(false);
                    dataStore.setDeviceKey("");
                    ApiClient.reset();
                    return;
                }
            }
            // Re-enters connect with the new type, which subscribes again and adds another entry
            // to disposables.
            connect(requestType);
        } else { // failed
            dataStore.setDeviceConnected(false);
            AppEventBus.getInstance().getConnectEvent().onNext(1);
        }
    }

    /**
     * Skips null or already-disposed entries, then empties the list so the same subscriptions are
     * never disposed twice.
     */
    private void disposeAll(ArrayList<Disposable> disposables) {
        if (disposables != null) {
            for (Disposable disposable : disposables) {
                if (disposable != null && !disposable.isDisposed())
                    disposable.dispose();
            }

            disposables.clear();
        }
    }

    /**
     * Returns false while nothing is cached, when the cached firmware is null.
     */
    private boolean isFirmwareCached(String firmware) {
        return DeviceCache.getInstance().getFirmwareVer() != null && DeviceCache.getInstance().
                getFirmwareVer().equals(firmware);
    }

    /**
     * && binds tighter than ||, so this is true when the model key equals deviceInfo, or
     * separately when the cached feature version equals the hardware version passed in. A null
     * cached field makes its half false.
     */
    private boolean isDeviceCached(String deviceInfo, String hardwareVer) {
        return DeviceCache.getInstance().getModelKey() != null &&
                DeviceCache.getInstance().getModelKey().equals(deviceInfo) ||
                DeviceCache.getInstance().getVersion() != null && DeviceCache.getInstance().
                        getVersion().equals(hardwareVer);
    }

    /**
     * Posts login event 2 when the app is active and 0 otherwise. The credentials are also stored
     * on the application object.
     */
    private void onLoginSuccess(LoginInfo info, String username, String password) {
        Logger.d(TAG, "login success");

        dataStore.setToken(info.getToken());
        appRef.get().setUsername(username);
        appRef.get().setPassword(password);

        if (dataStore.isAppActive()) {
            AppEventBus.getInstance().getLoginEvent().onNext(2);
        } else
            AppEventBus.getInstance().getLoginEvent().onNext(0);

    }

    /**
     * A transport error is handled exactly like a login that returned result 1.
     */
    private void onLoginError(Throwable e) {
        Logger.d(TAG, "login error!" + e);
        handleLoginFailed();
    }

    /**
     * Always posts login event 1; the login kick event follows only when the app is active.
     */
    final void handleLoginFailed() {
        AppEventBus.getInstance().getLoginEvent().onNext(1);
        if (dataStore.isAppActive())
            AppEventBus.getInstance().getLoginKickEvent().onNext(true);
        Logger.i("Login failed!");
    }

    /**
     * A device that ConnectionUtils reports as supported drops all cached features and is
     * announced connected straight away. Any other device goes through checkDeviceCache, which may
     * fetch features first. In both cases the four login and status flags are reset afterwards.
     */
    private void onDeviceSupported(StatusInfo statusInfo) {
        if (ConnectionUtils.isDeviceSupported(statusInfo)) {
            Logger.d(TAG, "device supported!");

            DeviceCache.getInstance().clear();
            FeatureRepository.getInstance().clearFeatures();
            DisplaySettings.setPasswordDisplay(false);
            // Connect event 0 is posted only on the change to connected, not on every status
            // reply.
            if (!dataStore.isDeviceConnected()) {
                Logger.i("device is not connected.");
                dataStore.setDeviceConnected(true);
                AppEventBus.getInstance().getConnectEvent().onNext(0);
            }
            // postValue, unlike setValue, may be called from any thread.
            StatusRepository.getInstance().getStatusLiveData().postValue(statusInfo);
        } else checkDeviceCache(statusInfo);

        // These resets run whichever branch was taken above, even while a feature fetch is still
        // pending.
        dataStore.setNeedsRelogin(false);
        dataStore.setStatusChecked(false);
        dataStore.setLoginInProgress(false);
        dataStore.setGdprChecked(false);
    }

    /**
     * Reuses cached features when they are loaded and both the firmware and the device match.
     * Otherwise it clears the cache and fetches features, and handleFeatureInfo then decides
     * between connected and mismatch.
     */
    private void checkDeviceCache(StatusInfo statusInfo) {
        String device = TextUtils.isEmpty(statusInfo.getDeviceInfo().getProductID()) ? statusInfo.
                getDeviceInfo().getHardwareVer() : statusInfo.getDeviceInfo().getProductID();
        String firmware = statusInfo.getDeviceInfo().getFirmwareVer();
        String hardware = statusInfo.getDeviceInfo().getHardwareVer();
        if (DeviceCache.getInstance().isFeatureLoaded() && isFirmwareCached(firmware)
                && isDeviceCached(device, hardware)) {
            // A zero cached hardware version value means a mismatch, the same check
            // handleFeatureInfo makes.
            if (new BigDecimal(DeviceCache.getInstance().
                    getHardwareVerValue()).compareTo(new BigDecimal(0.0)) != 0) {
                postDeviceConnected(statusInfo);
            } else handleFeatureMismatch();
        } else {
            DeviceCache.getInstance().clear();
            FeatureRepository.getInstance().clearFeatures();
            fetchFeatureInfo();
        }
    }

    /**
     * Posts the status to LiveData on every call, but connect event 0 only when the connected flag
     * flips.
     */
    private void postDeviceConnected(StatusInfo statusInfo) {
        if (!dataStore.isDeviceConnected()) {
            dataStore.setDeviceConnected(true);
            AppEventBus.getInstance().getConnectEvent().onNext(0);
        }
        StatusRepository.getInstance().getStatusLiveData().postValue(statusInfo);
    }

    // ########################## Feature Info related Operations ##########################
    private void fetchFeatureInfo() {
        // Does nothing after release, and does not start a second fetch while one is still
        // running.
        if (dataStore == null) {
            return;
        }
        if (featureDisposable != null && !featureDisposable.isDisposed()) return;
        try {
            // A success goes through onFeatureInfo to handleFeatureInfo. A failure is only logged,
            // so the device is announced neither connected nor disconnected.
            featureDisposable = FeatureRepository
                    .getInstance()
                    .fetchFeature()
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object object) throws Exception {
                            FeatureInfo result = (FeatureInfo) object;
                            onFeatureInfo(result);
                        }
                    }, new Consumer() {
                        @Override
                        public void accept(Object object) throws Exception {
                            Throwable throwable = (Throwable) object;
                            onFeatureError(throwable);
                        }
                    });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void onFeatureError(Throwable throwable) {
        Logger.d(TAG, "get FeatureList failed! throwable is:" + throwable);
    }

    // ########################## Status Info related Operations ##########################
    private void handleGdprVersion() {
        // Handles result -4 by marking GDPR as checked and showing the login UI. If no login has
        // been sent, the login page event is posted. Otherwise the token is cleared and only the
        // login state event is posted. Both paths send the main UI event unless the main-UI-reset
        // flag is set, and announce the device connected on the change.
        Logger.d(TAG, "handleGDPRVersion");
        dataStore.setGdprChecked(true);
        Logger.i("is have send to login:" + dataStore.isLoginSent());
        if (!dataStore.isLoginSent()) {
            dataStore.setNeedsRelogin(dataStore.isAppActive());
            dataStore.setOnLoginPage(true);
            dataStore.setLoginInProgress(false);
            Logger.d(TAG, "have reset main ui is:" + dataStore.isMainUiReset());
            if (!dataStore.isMainUiReset())
                AppEventBus.getInstance().getMainUiEvent().onNext(true);

            if (!dataStore.isDeviceConnected()) {
                dataStore.setDeviceConnected(true);
                AppEventBus.getInstance().getConnectEvent().onNext(0);
            }
            AppEventBus.getInstance().getLoginStateEvent().onNext(1);
            Logger.i("result is -4 and post to login");
            // While an auto login is pending, clearing loginSent makes a later -4 reply take the
            // first branch again.
            if (dataStore.isAutoLoginPending())
                dataStore.setLoginSent(false);
            AppEventBus.getInstance().getLoginPageEvent().onNext(true);
        } else {
            Logger.d(TAG, "have reset main ui is:" + dataStore.isMainUiReset());
            if (!dataStore.isMainUiReset())
                AppEventBus.getInstance().getMainUiEvent().onNext(true);

            if (!dataStore.isDeviceConnected()) {
                dataStore.setDeviceConnected(true);
                AppEventBus.getInstance().getConnectEvent().onNext(0);
            }
            // A login was already sent, so the old token is dropped and a new login is needed.
            dataStore.setToken((String) null);
            dataStore.setNeedsRelogin(dataStore.isAppActive());
            dataStore.setOnLoginPage(true);
            AppEventBus.getInstance().getLoginStateEvent().onNext(1);
            Logger.i("result is -4 and post to show login btn");
            if (dataStore.isAutoLoginPending())
                dataStore.setLoginSent(false);
        }
    }

    /**
     * Handles codes -1 and -3. The reply shows the device is reachable, so it is marked connected,
     * while the session token is dropped and kick event 1 is posted.
     */
    private void handleNotLoggedIn() {
        // We have received status info, so "device connected" could be true.
        if (!dataStore.isDeviceConnected()) {
            dataStore.setDeviceConnected(true);
            AppEventBus.getInstance().getConnectEvent().onNext(0);
        }

        dataStore.setToken((String) null);
        dataStore.setNeedsRelogin(dataStore.isAppActive());
        dataStore.setOnLoginPage(false);

        AppEventBus.getInstance().getKickEvent().onNext(1);
    }

    /**
     * Handles code -2 the same way as not logged in, except for kick event 2, which lets listeners
     * tell being kicked out from never having logged in.
     */
    private void handleKickedOut() {
        Logger.i("kicked out");
        // We have received status info, so "device connected" could be true.
        if (!dataStore.isDeviceConnected()) {
            dataStore.setDeviceConnected(true);
            AppEventBus.getInstance().getConnectEvent().onNext(0);
        }

        dataStore.setToken((String) null);
        dataStore.setNeedsRelogin(dataStore.isAppActive());
        dataStore.setOnLoginPage(false);

        AppEventBus.getInstance().getKickEvent().onNext(2);
    }

    /**
     * With the app active, this posts connect event 2 and resets the login and status flags so the
     * session starts over; otherwise it posts only connect event 1. Both cases mark the device
     * disconnected.
     */
    private void handleStatusFailed() {
        Logger.i("StatusController.getStatus failed! The result is " + statusInfo.getResult());
        if (dataStore.isAppActive()) {
            dataStore.setDeviceConnected(false);
            dataStore.setLoginInProgress(false);

            AppEventBus.getInstance().getConnectEvent().onNext(2);
            dataStore.setNeedsRelogin(dataStore.isAppActive());
            dataStore.setOnLoginPage(false);
            dataStore.setStatusChecked(false);

        } else {
            dataStore.setDeviceConnected(false);
            Logger.d(TAG, "handleGetStatusResultCommonFailure:post device disconnected");
            AppEventBus.getInstance().getConnectEvent().onNext(1);
        }
    }

    /**
     * Reports the device as unusable: disconnected with connect event 1, then feature event false.
     */
    private void handleFeatureMismatch() {
        Logger.i("feature match failed");
        dataStore.setDeviceConnected(false);
        Logger.d(TAG, "handleFeatureMatchFalse:post device disconnected");
        AppEventBus.getInstance().getConnectEvent().onNext(1);
        AppEventBus.getInstance().getFeatureEvent().onNext(false);
    }

    // ########################## Login related Operations ##########################

    private void login() {
        // With no cached user, a fresh connect that resolves the type itself starts before the
        // login request; the login does not wait for it.
        if (dataStore.getCachedUser() == null) {
            connect(null);
        }
        // Any earlier login request is disposed so that only the latest result is delivered.
        if (loginDisposable != null && !loginDisposable.isDisposed()) {
            loginDisposable.dispose();
            loginDisposable = null;
        }
        try {
            loginDisposable = LoginRepository.getInstance().login(username, password).subscribe(new Consumer<Object>() {
                @Override
                public void accept(final Object o) throws Exception {
                    // username and password are read from the fields when the result arrives, not
                    // when the request was sent.
                    handleLoginResult((LoginInfo) o, username, password);
                }
            }, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    onLoginError((Throwable) o);
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Returns true only when the device connects within the wait, no one is logged in and the
     * needed credentials exist. If ConnectionUtils.isValid accepts the connect mode, both username
     * and password are required; otherwise only the password is required, and username stays null
     * as autoLogin left it.
     */
    private boolean prepareAutoLogin() {
        if (waitForConnection() && !dataStore.isLoggedIn()) {
            if (ConnectionUtils.isValid(dataStore.getConnectMode())) {
                username = dataStore.getUsername();
                password = dataStore.getPassword();
                if (username == null || password == null) {
                    Logger.i("Username or password is not ready in auto login!");
                    // Missing credentials post the login kick event only when the app is active.
                    if (dataStore.isAppActive())
                        AppEventBus.getInstance().getLoginKickEvent().onNext(true);
                    return false;
                }
            } else { // only the password is required to log in
                password = dataStore.getPassword();
                if (password == null) {
                    Logger.i("Password is not ready in auto login!");
                    if (dataStore.isAppActive())
                        AppEventBus.getInstance().getLoginKickEvent().onNext(true);
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Polls the connected flag up to ten times, 100 ms apart, blocking the calling thread for
     * about a second at most. If the device is connected on the first poll, patienceCount is left
     * at 9 and the method returns true; if it never connects, all ten polls run, the count ends at
     * 0 and the method returns false.
     */
    private boolean waitForConnection() {
        int patienceCount = 10; // Wait up to one second for the device connection
        while (patienceCount > 0) {
            patienceCount--;
            if (dataStore.isDeviceConnected()) break;

            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
        }
        return patienceCount != 0;
    }

    /**
     * Builds a web-server module request with action 3 that carries the current token;
     * unsetFactoryDefault sends it as its body.
     */
    private RequestBody createTokenRequest() {
        CommonRequest request = new CommonRequest();
        request.setModule(ModuleType.WEB_SERVER.getValue());
        request.setAction(3);
        request.setToken(dataStore.getToken());

        return ApiFactory.buildRequest(request);
    }

    /**
     * Clearing both fields first keeps an earlier login's username from being reused when only the
     * password is loaded.
     */
    public void autoLogin() {
        username = null;
        password = null;
        if (prepareAutoLogin()) login();
    }

    /**
     * Result handler for the one-shot status request that connect uses while the connect mode is
     * -1. Unlike onStatus, it sets the device key and base URL on every GDPR-required reply, with
     * no needsConfigSync guard.
     */
    private void onConnectStatus(StatusInfo result) {
        if (dataStore == null) {
            return;
        }
        Logger.d(TAG, "status info is:" + result.getResult());
        if (dataStore.getConnectMode() == -1) {
            dataStore.setConnectState(requestType == ConnectType.web_cgi ? 0 : 1);
        }
        if (dataStore.isGdprRequired()) {
            dataStore.setDeviceKey(ContextUtils.getDeviceId(contextRef.get()));
            ApiClient.setBaseUrl(ContextUtils.getDeviceId(contextRef.get()));
        }
        statusInfo = result;
        handleStatus(result);
    }

    /**
     * A null type resolves to the default mode when the connect mode is -1, which also turns off
     * error counting, and to the stored connect type otherwise. A type that resolves to null ends
     * the call here.
     */
    public void connect(ConnectType type) {
        if (dataStore == null) {
            return;
        }

        if (type == null) {
            if (dataStore.getConnectMode() == -1) {
                requestType = ApiFactory.toConnectType(ConnectionUtils.getDefaultMode(0));
                retryCount = -1;
            } else {
                requestType = ApiFactory.toConnectType(dataStore.getConnectType());
            }
        } else {
            requestType = type;
        }

        if (requestType == null)
            return;

        int connectMode = dataStore.getConnectMode();
        try {
            // A known mode uses getStatus with onStatus. Mode -1 uses getStatusOnce with a
            // 5-second timeout, and the resulting TimeoutException drives the CGI fallback in
            // handleError.
            if (connectMode != -1) {
                Disposable disposable = StatusRepository
                        .getInstance()
                        .getStatus(requestType)
                        .subscribe(new Consumer() {
                            @Override
                            public void accept(Object object) throws Exception {
                                StatusInfo result = (StatusInfo) object;
                                onStatus(result);
                            }
                        }, new Consumer() {
                            @Override
                            public void accept(Object object) throws Exception {
                                Throwable throwable = (Throwable) object;
                                handleError(throwable);
                            }
                        });
                // Kept until release; connect never disposes earlier status subscriptions.
                disposables.add(disposable);
            } else {
                final Disposable disposable1 = StatusRepository
                        .getInstance()
                        .getStatusOnce(requestType)
                        .timeout(5000L, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer() {
                            @Override
                            public void accept(Object object) throws Exception {
                                StatusInfo result = (StatusInfo) object;
                                onConnectStatus(result);
                            }
                        }, new Consumer() {

                            @Override
                            public void accept(Object object) throws Exception {
                                Throwable throwable = (Throwable) object;
                                onConnectError(throwable);
                            }
                        });
                disposables.add(disposable1);
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Errors from both status paths end up in handleError.
     */
    private void onConnectError(Throwable error) {
        handleError(error);
    }

    /**
     * Sends the token request to the current connect type's endpoint. It returns early after
     * release or when the body or type cannot be built, and disposes any earlier request of this
     * kind.
     */
    public void unsetFactoryDefault() {
        if (dataStore == null) {
            return;
        }
        // Captured now, so the app's active state at call time decides whether the reply is
        // decrypted.
        final boolean secure = dataStore.isAppActive();
        final RequestBody requestBody = createTokenRequest();
        final ConnectType type = ApiFactory.toConnectType(dataStore.getConnectType());

        if (requestBody == null || type == null)
            return;

        if (factoryDisposable != null && !factoryDisposable.isDisposed()) {
            factoryDisposable.dispose();
            factoryDisposable = null;
        }
        // The call is retried under RetryPolicy(1, 1000) and delayed by the stored retry delay
        // before the string reply is parsed.
        factoryDisposable = ApiClient.getInstance()
                .getApi()
                .unsetFactoryDefault(type.toString(), requestBody)
                .retryWhen(new RetryPolicy(1, 1000))
                .compose(RequestTransformers.<String>withDelay(dataStore.getRetryDelay()))
                .map(new Function<String, CommonResult>() {
                    @Override
                    public CommonResult apply(String strResult) throws Exception {
                        if (TextUtils.isEmpty(strResult)) return null;

                        Gson gson = secure ? new Gson() : new Gson();
                        // When the app was active, the reply is decrypted with the shared Crypto
                        // instance before JSON parsing.
                        strResult = secure ? Crypto.getInstance().decrypt(strResult) : strResult;

                        CommonResult resBody = gson.fromJson(strResult, CommonResult.class);

                        return resBody;
                    }
                }).subscribe(new Consumer() {
                    @Override
                    public void accept(Object object) throws Exception {
                        CommonResult result = (CommonResult) object;
                        if (result == null) {
                            return;
                        }
                        // Only result 0 is logged; any other result is ignored.
                        if (result.getResult() == 0) {
                            Logger.i("UNSET_FACTORY_DEFAULT completed");
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object object) throws Exception {
                        Throwable throwable = (Throwable) object;
                        Logger.d(TAG, "set no factory default error!" + throwable);
                    }
                });

    }

    /**
     * Waits up to about a second for the device connection, then starts a traffic fetch unless one
     * is still running. Only replies with result 0 reach the LiveData, and errors are only logged.
     */
    public void fetchTrafficInfo() {
        dataStore.isAppActive();
        if (waitForConnection()) {
            if (trafficDisposable != null && !trafficDisposable.isDisposed()) return;
            trafficDisposable = TrafficRepository
                    .getInstance()
                    .fetchTraffic()
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object object) throws Exception {
                            TrafficInfo trafficInfo = (TrafficInfo) object;
                            if (trafficInfo != null && trafficInfo.getResult() == 0) {
                                updateTrafficInfo(trafficInfo);
                            }
                        }
                    }, new Consumer() {
                        @Override
                        public void accept(Object object) throws Exception {
                            Throwable throwable = (Throwable) object;
                            Logger.d(TAG, "get traffic info error!" + throwable);
                        }
                    });
        }

    }

    /**
     * Requires a login. An earlier update request is disposed and replaced, and only a
     * configuration with result 0 is published to the config LiveData.
     */
    public void fetchUpdateInfo() {
        if (dataStore == null) {
            return;
        }

        boolean loggedIn = dataStore.isLoggedIn();
        if (!loggedIn) {
            Logger.i("tpMiFi is not logged in! Return!");
            return;
        }

        if (updateDisposable != null && !updateDisposable.isDisposed()) {
            updateDisposable.dispose();
            updateDisposable = null;
        }
        try {
            updateDisposable = ClientConfigRepository
                    .getInstance()
                    .fetchConfig()
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object object) throws Exception {
                            ClientConfiguration configuration = (ClientConfiguration) object;
                            if (configuration != null && configuration.getResult() == 0) {
                                Logger.d(TAG, "get update info success");
                                ClientConfigRepository.getInstance().getConfigLiveData().setValue(configuration);
                            }
                        }
                    }, new Consumer() {
                        @Override
                        public void accept(Object object) throws Exception {
                            Throwable throwable = (Throwable) object;
                            Logger.d(TAG, "get update info error!" + throwable);
                        }
                    });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Nulling dataStore first makes the guarded methods, such as handleError and onConnectStatus,
     * return early if a callback still arrives; every tracked subscription is then disposed.
     */
    public void release() {
        // Clear persistent references
        dataStore = null;
        // Disposes the status subscriptions from connect and empties the list.
        disposeAll(disposables);
        if (featureDisposable != null && !featureDisposable.isDisposed()) {
            featureDisposable.dispose();
            featureDisposable = null;
        }

        if (trafficDisposable != null && !trafficDisposable.isDisposed()) {
            trafficDisposable.dispose();
            trafficDisposable = null;
        }

        if (loginDisposable != null && !loginDisposable.isDisposed()) {
            loginDisposable.dispose();
            loginDisposable = null;
        }

        if (factoryDisposable != null && !factoryDisposable.isDisposed()) {
            factoryDisposable.dispose();
            factoryDisposable = null;
        }

        if (updateDisposable != null && !updateDisposable.isDisposed()) {
            updateDisposable.dispose();
            updateDisposable = null;
        }
    }

    // Names the older main screen calls. After a login it runs the logged-in task: the update check.
    public void handleLogin() {
        fetchUpdateInfo();
    }

    public void requestStatus(ConnectType type) {
        // A null type leaves the choice of CGI to connect's own resolution.
        connect(type);
    }

    public void requestTraffic() {
        fetchTrafficInfo();
    }

    public void onFactoryDefaultHandled() {
        unsetFactoryDefault();
    }

}
