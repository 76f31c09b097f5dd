/*
 * Keeps the device's Wi-Fi configuration and a power-saving state for the UI, and sends
 * power-saving settings to the device. wifiConfig mirrors the WlanRepository configuration
 * LiveData, and getmWifiInfo fills it by fetching when the repository has no value yet.
 * setPowerSaving sends enabled/on/off to PowerSaveRepository, decrypts the reply if the session is
 * encrypted, and parses it as a CommonResult. On success the repository's cached config is
 * updated; on a non-zero result or an error, shared AppStateStore flags are pushed back to false.
 * Each request keeps its own Disposable, which is replaced on a new call and cancelled by reset.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.wlan.WifiConfiguration;

import app.repository2.AppStateStore;
import app.repository2.PowerSaveRepository;
import app.repository2.WlanRepository;
import app.util2.AppLogger;
import app.util2.DialogUtils;
import app.util2.SecureRequestHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class PowerSavingViewModel2 extends BaseViewModel {
    /**
     * Written both by the repository source and directly by getmWifiInfo, so it can briefly hold a
     * fetched value or null that differs from the repository's own value.
     */
    private MediatorLiveData<WifiConfiguration> wifiConfig = new MediatorLiveData<>();
    public final MutableLiveData<Integer> powerSavingState = new MutableLiveData<>();

    private Disposable wifiDisposable;
    private Disposable saveDisposable;

    public PowerSavingViewModel2(Application application) {
        super(application);

        // MediatorLiveData only observes its sources while it has active observers, so changes
        // made with no active observer are not copied in.
        wifiConfig.addSource(WlanRepository.getInstance().getWifiConfigLiveData(), new Observer<WifiConfiguration>() {
            @Override
            public void onChanged(WifiConfiguration wifiConfiguration) {
                wifiConfig.setValue(wifiConfiguration);
            }
        });
    }

    /**
     * Takes one of three paths: fetch when the repository holds nothing, copy the cached value
     * when only this mediator is empty, and otherwise do nothing.
     */
    public void getmWifiInfo() {
        if (WlanRepository.getInstance().getWifiConfigLiveData().getValue() == null) {
            // Cancels any earlier fetch so only the latest request can write wifiConfig.
            checkDispose(wifiDisposable);

            wifiDisposable = WlanRepository.getInstance().fetchWifiConfig().subscribe(new Consumer<WifiConfiguration>() {
                @Override
                public void accept(WifiConfiguration t) throws Exception {
                    wifiConfig.setValue(t);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    AppLogger.logStackTrace(throwable);
                    // A failed fetch publishes null, so observers must treat null as "no
                    // configuration".
                    wifiConfig.setValue(null);
                }
            });
        } else if (wifiConfig.getValue() == null) {
            // The repository already has a value but the mediator has not received it yet, for
            // example when it had no active observer.
            wifiConfig.setValue(WlanRepository.getInstance().getWifiConfigLiveData().getValue());
        }
    }

    public MediatorLiveData<WifiConfiguration> getWifiConfig() {
        return wifiConfig;
    }


    public void setPowerSaving(final boolean enabled, final int on, final int off) {
        if (!isPrepared()) {
            return;
        }
        // Read once before the request so the reply is decoded with the mode in effect when the
        // call was made.
        final boolean encrypted = mData.isEncrypted();
        checkDispose(saveDisposable);

        saveDisposable = PowerSaveRepository.getInstance()
                .setConfig(enabled, on, off)
                .map(new Function<String, CommonResult>() {
                    @Override
                    public CommonResult apply(String s) {
                        if (encrypted) {
                            // Encrypted replies are decrypted before Gson parses them; a parse
                            // failure reaches the error consumer below.
                            return new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(s), CommonResult.class);
                        }
                        return new Gson().fromJson(s, CommonResult.class);
                    }
                }).subscribe(new Consumer<CommonResult>() {
                    @Override
                    public void accept(CommonResult commonResult) {
                        // A null result changes no state, not even the failure flags.
                        if (commonResult != null) {
                            if (commonResult.getResult() == 0) {
                                AppLogger.debugLog(TAG, "set power saving success!");
                                // Result 0 counts as success, and only then is the cached
                                // enabled/on/off triple updated to match what was sent.
                                PowerSaveRepository.updateCachedConfig(enabled, on, off);
                            } else {
                                // Any non-zero result resets the same three values as the error
                                // path: both AppStateStore subjects get false and AppConfig debug
                                // mode is turned off.
                                AppStateStore.getInstance().getPowerSavingEnabled().onNext(false);
                                AppConfig.getInstance().setDebugMode(false);
                                AppStateStore.getInstance().getPowerSavingStatus().onNext(false);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppLogger.debugLog(TAG, "set power saving info error!" + throwable);
                        AppStateStore.getInstance().getPowerSavingEnabled().onNext(false);
                        AppConfig.getInstance().setDebugMode(false);
                        AppStateStore.getInstance().getPowerSavingStatus().onNext(false);
                    }
                });
    }

    public void setPowerSavingState(int state) {
        // LiveData.setValue must run on the main thread; use postValue from background threads.
        powerSavingState.setValue(state);
    }


    public void reset() {
        // Cancels both in-flight requests, so neither callback runs afterwards.
        DialogUtils.disposeAll(saveDisposable, wifiDisposable);
    }

    private static final String TAG = "t0";
}
