/*
 * Drives the device maintenance screen: it sends reboot, power-off, restore-defaults and logout
 * requests to the device's web API and publishes each outcome as a Boolean to observers. Each
 * action builds a JSON CommonRequest carrying the current token, sends it on the relevant CGI
 * path, decrypts the string response when the session is encrypted, parses it into a CommonResult
 * and treats result code 0 as success. Each request type keeps its own Disposable, which is passed
 * to checkDispose before a new subscription replaces it. As a LifecycleObserver it fetches update,
 * upgrade and Wi-Fi data on ON_RESUME and releases subscriptions and the handler on ON_DESTROY.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.app.Application;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.data.ActivityStack;
import com.jaltatia.tpmifi.data.TPMiFiApplication;
import com.jaltatia.tpmifi.http.repository.WebServerRepository;
import com.jaltatia.tpmifi.libnetwork.model.CommonRequest;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.update.ClientConfiguration;
import com.jaltatia.tpmifi.libnetwork.model.wlan.WifiConfiguration;
import com.jaltatia.tpmifi.ui.systemtools.SystemToolsActivity;

import app.network.CgiType;
import app.network.JsonBodies;
import app.network.RetryOn404;
import app.network.SchedulerUtils;
import app.repository2.UpdateManager;
import app.repository2.WlanRepository;
import app.util2.DebugLog;
import app.util2.SecureRequestHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import okhttp3.RequestBody;
import event.SingleEvent;
import app.settings.ModuleType;

/**
 * The annotated lifecycle methods run only while an instance is registered as an observer of a
 * lifecycle; mData, isPrepared and checkDispose come from BaseViewModel.
 */
public class SystemToolsViewModel extends BaseViewModel implements LifecycleObserver {

    private static final String TAG = "SystemToolsViewModel";

    /**
     * Set to true when the reboot request returns result code 0, and to false on a non-zero code
     * or a stream error.
     */
    private MutableLiveData<Boolean> rebootResult = new MutableLiveData<>();
    private MutableLiveData<Boolean> powerOffResult = new MutableLiveData<>();
    private MutableLiveData<Boolean> restoreResult = new MutableLiveData<>();
    /**
     * Unlike the MutableLiveData results, logout outcomes go through a SingleEvent.
     */
    private SingleEvent<Boolean> logoutResult = new SingleEvent<>();

    /**
     * Fed from two places: it mirrors WlanRepository's Wi-Fi LiveData through addSource, and
     * getmWifiInfo also sets it directly.
     */
    private MediatorLiveData<WifiConfiguration> wifiConfigLiveData = new MediatorLiveData<>();

    /**
     * One handle per request kind, so starting the same action again first hands its previous
     * subscription to checkDispose.
     */
    private Disposable rebootDisposable;
    private Disposable powerOffDisposable;
    private Disposable restoreDisposable;
    private Disposable updateDisposable;
    private Disposable upgradeDisposable;
    private Disposable logoutDisposable;
    private Disposable wifiDisposable;

    /**
     * A Handler built with no Looper argument binds to the constructing thread's Looper, so the
     * view model must be created on a Looper thread such as the main thread.
     */
    private Handler handler = new Handler();

    public SystemToolsViewModel(Application application) {
        super(application);

        // MediatorLiveData observes this source only while the mediator itself has active
        // observers, so repository updates reach the UI only while someone is watching.
        wifiConfigLiveData.addSource(WlanRepository.getInstance().getWifiConfigLiveData(), new Observer<WifiConfiguration>() {
            @Override
            public void onChanged(WifiConfiguration wifiConfiguration) {
                wifiConfigLiveData.setValue(wifiConfiguration);
            }
        });
    }

    /**
     * Runs on every resume and is skipped unless isPrepared passes. A result of 0 is pushed into
     * UpdateManager's shared check LiveData. A non-zero result leaves the previous value
     * unchanged, while an error clears it to null.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void getUpdateInfo() {
        DebugLog.errorLog("update", "click update old");
        if (!isPrepared()) {
            return;
        }
        DebugLog.errorLog("update", "start update old");

        // Drops any check that is still running from an earlier resume, so two check results can't
        // race into the shared LiveData.
        checkDispose(updateDisposable);

        updateDisposable = UpdateManager.getInstance().fetchCheck().subscribe(new Consumer<ClientConfiguration>() {
            @Override
            public void accept(ClientConfiguration clientConfig) {
                // Both conditions must hold; a null config or any non-zero code, for example 1, is
                // silently ignored.
                if (clientConfig != null && clientConfig.getResult() == 0) {
                    DebugLog.errorLog(TAG, "get update info success old");
                   UpdateManager.getInstance().getCheckData().setValue(clientConfig);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                DebugLog.errorLog(TAG, "get update info error!" + throwable);
                // Setting null tells observers of the shared check data that no valid update info
                // is available.
                UpdateManager.getInstance().getCheckData().setValue(null);
            }
        });
    }

    /**
     * Subscribes with no consumers, so any values it emits are discarded here; whatever effect it
     * has happens inside fetchUpgrade's own stream.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void checkUpdate() {
        if (!isPrepared()) {
            return;
        }
        checkDispose(upgradeDisposable);
        upgradeDisposable = UpdateManager.getInstance().fetchUpgrade().subscribe();
    }

    /**
     * Serves the cached repository value when one exists, and fetches only when the cache is
     * empty. This method has no isPrepared guard. A failed fetch closes the top
     * SystemToolsActivity instead of showing an empty screen.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void getmWifiInfo() {
        if (WlanRepository.getInstance().getWifiConfigLiveData().getValue() == null) {
            checkDispose(wifiDisposable);
            wifiDisposable = WlanRepository.getInstance().fetchWifiConfig().subscribe(new Consumer<WifiConfiguration>() {
                @Override
                public void accept(WifiConfiguration wifiConfigResult) {
                    wifiConfigLiveData.setValue(wifiConfigResult);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    DebugLog.logStackTrace(e);
                    // Closes the top SystemToolsActivity through the shared ActivityStack, so the
                    // screen can't stay open without Wi-Fi data.
                    ActivityStack.getInstance().finishTopOfClass(SystemToolsActivity.class);
                }
            });
        } else {
            // Re-publishes the cached value, so observers that register after the mediator already
            // holds data still see it on resume.
            wifiConfigLiveData.setValue(WlanRepository.getInstance().getWifiConfigLiveData().getValue());
        }
    }

    public SingleEvent<Boolean> getLogoutResult() {
        return logoutResult;
    }

    public MutableLiveData<Boolean> getPowerOffResult() {return powerOffResult;}
    public MutableLiveData<Boolean> getRebootResult() {return rebootResult;}

    /**
     * Disposes the in-flight subscriptions and then clears the handler. Nulling the handler makes
     * a second call skip that block instead of failing on a null reference.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void reset() {
        checkDispose(rebootDisposable);
        checkDispose(powerOffDisposable);
        checkDispose(restoreDisposable);
        checkDispose(updateDisposable);
        checkDispose(logoutDisposable);
        checkDispose(wifiDisposable);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public MutableLiveData<Boolean> getRestoreResult() {return restoreResult;}

    public MediatorLiveData<WifiConfiguration> getWifiConfigLiveData() {
        return wifiConfigLiveData;
    }

    /**
     * Unlike the device actions, logout does not check isPrepared; it requires a logged-in state
     * and sends to the auth host rather than the device host. It returns silently if the CGI type,
     * body or API is missing, so logoutResult then never fires.
     */
    public void logout() {
        // if is not logged in, then return
        if (!mData.isLoggedIn()) {
            DebugLog.logMessage("tpMiFi is not logged in! Return!");
            return;
        }

        // Captured before sending, so the response is decoded according to the encryption mode in
        // force when the request was made.
        boolean encryptStatus = mData.isEncrypted();
        CgiType logoutCgi = JsonBodies.cgiTypeOf(mData.getAuthHost());
        RequestBody logoutRequest = authenticatorRequest();
        if (logoutCgi == null || logoutRequest == null || WebServerRepository.API_HOLDER.getApi() == null) {
            return;
        }

        checkDispose(logoutDisposable);
        // The retryWhen and scheduler steps are identical in all four actions; only the API
        // method, the body and the target LiveData differ.
        logoutDisposable = WebServerRepository.API_HOLDER.getApi().logout(logoutCgi.toString(), logoutRequest)
                .retryWhen(new RetryOn404(1, 1000))
                .compose(SchedulerUtils.applySchedulers(mData.getRequestConfig()))
                .map(new Function<String, CommonResult>() {
                    @Override
                    public CommonResult apply(String response) throws Exception {
                        if (encryptStatus) {
                            // Encrypted responses must be decrypted before Gson can parse them;
                            // parsing ciphertext directly would throw and end in the error
                            // consumer.
                            return new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(response), CommonResult.class);
                        } else {
                            return new Gson().fromJson(response, CommonResult.class);
                        }
                    }
                })
                .subscribe(new Consumer<CommonResult>() {
                    @Override
                    public void accept(CommonResult authenticatorSet) throws Exception {
                        // The session is cleared before true is emitted, so any observer reacting
                        // to the event already sees the logged-out state. If Gson returns null for
                        // an empty response, RxJava 2 rejects the null from map and the error
                        // consumer emits false instead.
                        if (authenticatorSet.getResult() == 0) {
                            // reset device session
                            clearSession();
                            logoutResult.setValue(true);
                            return;
                        }

                        logoutResult.setValue(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any network, decryption or parse failure is reported as an unsuccessful
                        // logout.
                        DebugLog.debugLog(TAG, "logout error!");
                        logoutResult.setValue(false);
                    }
                });
    }

    /**
     * Shared by both device actions: reboot passes 0 and powerOff passes 1. The body carries the
     * REBOOT module, the action and the session token.
     */
    private RequestBody rebootRequest(int action) {
        CommonRequest request = new CommonRequest();
        request.setModule(ModuleType.REBOOT.getValue());
        request.setAction(action);
        request.setToken(mData.getToken());

        return JsonBodies.toJsonBody(request);
    }

    /**
     * Uses action 0 under the RESTORE_DEFAULTS module and sends the current token along with the
     * request.
     */
    private RequestBody restoreDefaultsRequest() {
        CommonRequest request = new CommonRequest();
        request.setModule(ModuleType.RESTORE_DEFAULTS.getValue());
        request.setAction(0);
        request.setToken(mData.getToken());

        return JsonBodies.toJsonBody(request);
    }

    /**
     * Action 3 under the AUTHENTICATOR module is the request that logout sends.
     */
    private RequestBody authenticatorRequest() {
        CommonRequest request = new CommonRequest();
        request.setModule(ModuleType.AUTHENTICATOR.getValue());
        request.setAction(3);
        request.setToken(mData.getToken());

        return JsonBodies.toJsonBody(request);
    }

    /**
     * Wipes the session, the credentials held on the application object and the logged-in flag.
     * The casts require the Application to be a TPMiFiApplication, otherwise a ClassCastException
     * is thrown.
     */
    private void clearSession() {
        // clear global session
        mData.setSession(null);
        ((TPMiFiApplication) getApplication()).setUsername(null);
        ((TPMiFiApplication) getApplication()).setPassword(null);
        // set as not logged in status
        mData.setLoggedIn(false);
    }

    /**
     * Follows the same flow as reboot, but with action 1, and reports to powerOffResult.
     */
    public void powerOff() {
        if (!isPrepared()) {
            return;
        }
        CgiType powerOffCgi = JsonBodies.cgiTypeOf(mData.getHost());
        RequestBody powerOffRequest = rebootRequest(1);

        boolean isEncrypted = mData.isEncrypted();

        if (powerOffCgi == null || powerOffRequest == null || WebServerRepository.API_HOLDER.getApi() == null) {
            return;
        }

        checkDispose(powerOffDisposable);
        // Reuses the shared pattern: a 404-aware retry, schedulers taken from the request config,
        // then a parse that decrypts first when needed.
        powerOffDisposable = WebServerRepository.API_HOLDER.getApi().powerOff(powerOffCgi.toString(), powerOffRequest)
                .retryWhen(new RetryOn404(1, 1000))
                .compose(SchedulerUtils.applySchedulers(mData.getRequestConfig()))
                .map(new Function<String, CommonResult>() {
                    @Override
                    public CommonResult apply(String response) {
                        if (isEncrypted) {
                            return new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(response), CommonResult.class);
                        } else {
                            return new Gson().fromJson(response, CommonResult.class);
                        }
                    }
                })
                .subscribe(new Consumer<CommonResult>() {
                    @Override
                    public void accept(CommonResult commonResult) {
                        if (commonResult != null) {
                            // A code of 0 sets true; any other code, for example -1, sets false.
                            if (commonResult.getResult() == 0) {
                                DebugLog.debugLog(TAG, "power off success");
                                powerOffResult.setValue(true);
                            } else {
                                powerOffResult.setValue(false);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        DebugLog.debugLog(TAG, "power off error!" + throwable);
                        powerOffResult.setValue(false);
                    }
                });
    }

    /**
     * Returns silently when not prepared or when the CGI type, body or API is missing, so
     * rebootResult is left unchanged in those cases.
     */
    public void reboot() {
        if (!isPrepared()) {
            return;
        }
        CgiType rebootCgi = JsonBodies.cgiTypeOf(mData.getHost());
        RequestBody rebootRequest = rebootRequest(0);
        boolean isEncrypted = mData.isEncrypted();

        if (rebootCgi == null || rebootRequest == null || WebServerRepository.API_HOLDER.getApi() == null) {
            return;
        }

        checkDispose(rebootDisposable);
        // A previous reboot subscription was already handed to checkDispose above, so at most one
        // reboot call is tracked at a time.
        rebootDisposable = WebServerRepository.API_HOLDER.getApi().reboot(rebootCgi.toString(), rebootRequest)
                .retryWhen(new RetryOn404(1, 1000))
                .compose(SchedulerUtils.applySchedulers(mData.getRequestConfig()))
                .map(new Function<String, CommonResult>() {
                    @Override
                    public CommonResult apply(String response) {
                        if (isEncrypted) {
                            return new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(response), CommonResult.class);
                        } else {
                            return new Gson().fromJson(response, CommonResult.class);
                        }
                    }
                })
                .subscribe(new Consumer<CommonResult>() {
                    @Override
                    public void accept(CommonResult commonResult) {
                        if (commonResult != null) {
                            // Result code 0 means the device accepted the reboot; any other code
                            // is reported as false.
                            if (commonResult.getResult() == 0) {
                                DebugLog.debugLog(TAG, "reboot success");
                                rebootResult.setValue(true);
                            } else {
                                rebootResult.setValue(false);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        DebugLog.debugLog(TAG, "reboot error!" + throwable);
                        rebootResult.setValue(false);
                    }
                });
    }

    /**
     * Sends the RESTORE_DEFAULTS request and reports the outcome to restoreResult. Only the CGI
     * type and the API are checked here before sending.
     */
    public void restoreDefaults() {
        if (!isPrepared()) {
            return;
        }
        boolean isEncrypted = mData.isEncrypted();
        CgiType resetCgi = JsonBodies.cgiTypeOf(mData.getHost());
        RequestBody requestBody = restoreDefaultsRequest();

        if (resetCgi == null || WebServerRepository.API_HOLDER.getApi() == null) {
            return;
        }

        checkDispose(restoreDisposable);
        // Uses the same retry, scheduling and decrypt-then-parse chain as the other actions, but
        // the body comes from restoreDefaultsRequest.
        restoreDisposable = WebServerRepository.API_HOLDER.getApi().restoreDefaults(resetCgi.toString(), requestBody)
                .retryWhen(new RetryOn404(1, 1000))
                .compose(SchedulerUtils.applySchedulers(mData.getRequestConfig()))
                .map(new Function<String, CommonResult>() {
                    @Override
                    public CommonResult apply(String response) {
                        if (isEncrypted) {
                            return new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(response), CommonResult.class);
                        } else {
                            return new Gson().fromJson(response, CommonResult.class);
                        }
                    }
                })
                .subscribe(new Consumer<CommonResult>() {
                    @Override
                    public void accept(CommonResult commonResult) {
                        if (commonResult != null) {
                            // A code of 0 sets true; a non-zero code sets false. The error
                            // consumer also sets false, so observers must not read false as a
                            // confirmed rejection.
                            if (commonResult.getResult() == 0) {
                                DebugLog.debugLog(TAG, "restore success");
                                restoreResult.setValue(true);
                            } else {
                                restoreResult.setValue(false);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        DebugLog.debugLog(TAG, "restore error!" + throwable);
                        restoreResult.setValue(false);
                    }
                });
    }
}
