/*
 * Exposes the device's Wi-Fi configuration to observers and sends a power-saving setting to the
 * device. The constructor links the repository's shared configuration LiveData into a local
 * MediatorLiveData, so later repository updates reach observers. loadConfiguration fetches over
 * the network when the repository holds nothing, and otherwise copies the cached value once.
 * setPowerSaving sends enable, range and channel, parses the reply into a CommonResult, and on a
 * rejection or an error reports false on two event-bus subjects and clears the stored power-saving
 * flag. dispose releases both subscriptions.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.app.Application;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.network.repository.AppEventBus;
import app.repository2.PowerSaveRepository;
import app.repository2.WlanRepository;
import com.jaltatia.tpmifi.data.AppData;
import com.jaltatia.tpmifi.util.Crypto;
import app.util2.DialogUtils;
import com.jaltatia.tpmifi.util.Logger;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.wlan.WifiConfiguration;

public class WifiRangeSettingsViewModel extends BaseViewModel {

    static final String TAG = "WifiRangeSettingsViewModel";
    /**
     * Receives values from two paths: the repository source added in the constructor, and the
     * fetch callbacks in loadConfiguration.
     */
    MediatorLiveData<WifiConfiguration> configuration = new MediatorLiveData<>();
    /**
     * Only written through setSignalRange; nothing in this class reads it.
     */
    public final MutableLiveData<Integer> signalRange = new MutableLiveData<>();
    /**
     * Passed to checkDispose before each new subscription replaces it, so repeated calls do not
     * leave older requests delivering results.
     */
    private Disposable configDisposable;
    private Disposable powerSavingDisposable;

    public WifiRangeSettingsViewModel(Application application) {
        super(application);

        configuration.addSource(WlanRepository.getInstance().getWifiConfigLiveData(), new Observer<WifiConfiguration>() {
            @Override
            public void onChanged(WifiConfiguration wifiConfiguration) {
                configuration.setValue(wifiConfiguration);
            }
        });
    }

    public MediatorLiveData<WifiConfiguration> getConfiguration() {
        return configuration;
    }

    public void loadConfiguration() {
        // The network is used only when the repository cache is empty; otherwise the cached value
        // is reused.
        if (WlanRepository.getInstance().getWifiConfigLiveData().getValue() == null) {
            checkDispose(configDisposable);
            configDisposable = WlanRepository.getInstance().fetchWifiConfig().subscribe(new Consumer<WifiConfiguration>() {
                @Override
                public void accept(WifiConfiguration wifiConfiguration) {
                    configuration.setValue(wifiConfiguration);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    Logger.logThrowable(throwable);
                    // On failure observers receive null, so they must handle a missing
                    // configuration.
                    configuration.setValue(null);
                }
            });
        } else {
            // The guard skips re-emitting when the mediator already holds a value, for example one
            // delivered through the repository source.
            if (configuration.getValue() == null) {
                configuration.setValue(WlanRepository.getInstance().getWifiConfigLiveData().getValue());
            }
        }
    }

    public void setSignalRange(int range) {
        signalRange.setValue(range);
    }

    public void setPowerSaving(final boolean enable, final int range, final int channel) {
        // When isPrepared returns false, no request is sent and no events are published.
        if (!isPrepared()) {
            return;
        }

        // Read once before subscribing, so the reply is parsed with the encryption mode in effect
        // when the request was made.
        final boolean isEncryptEnabled = mData.isEncryptEnabled();
        checkDispose(powerSavingDisposable);
        powerSavingDisposable = PowerSaveRepository.getInstance().setConfig(enable, range, channel).map(new Function<String, CommonResult>() {
            @Override
            public CommonResult apply(String response) {
                // Encrypted sessions return a ciphered body that must be decrypted before parsing
                if (isEncryptEnabled) {
                    return new Gson().fromJson(Crypto.getInstance().decrypt(response), CommonResult.class);
                } else {
                    return new Gson().fromJson(response, CommonResult.class);
                }
            }
        }).subscribe(new Consumer<CommonResult>() {
            @Override
            public void accept(CommonResult commonResult) {
                if (commonResult != null) {
                    // A result of 0 is success, and only then is the cached config updated with
                    // the same three arguments.
                    if (commonResult.getResult() == 0) {
                        Logger.log(TAG, "set power saving success!");
                        PowerSaveRepository.updateCachedConfig(enable, range, channel);
                    } else {
                        // Any nonzero result triggers the same three steps as the error path, so a
                        // rejection and a failure look alike to listeners. A null result triggers
                        // nothing.
                        AppEventBus.getInstance().getPowerSavingEnabledSubject().onNext(false);
                        AppData.getInstance().setPowerSavingEnabled(false);
                        AppEventBus.getInstance().getPowerSavingResultSubject().onNext(false);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Logger.log(TAG, "set power saving info error!" + throwable);
                AppEventBus.getInstance().getPowerSavingEnabledSubject().onNext(false);
                AppData.getInstance().setPowerSavingEnabled(false);
                AppEventBus.getInstance().getPowerSavingResultSubject().onNext(false);
            }
        });
    }

    public void dispose() {
        // Both disposables are passed even if a request was never started, in which case that
        // field is still null.
        DialogUtils.disposeAll(powerSavingDisposable, configDisposable);
    }

}
