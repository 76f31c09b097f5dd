/*
 * Sends the Wi-Fi power-saving schedule through PowerSaveRepository and parses the raw string
 * reply into a CommonResult. On success it updates the repository's cached config, and failures
 * are announced as false on AppEventBus's power-saving result subject. A request starts only when
 * isPrepared() holds. Its Disposable is replaced through checkDispose on each call and can be
 * released with cancelRequest.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.app.Application;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.network.repository.AppEventBus;
import app.repository2.PowerSaveRepository;
import com.jaltatia.tpmifi.util.Crypto;
import com.jaltatia.tpmifi.util.Logger;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class WifiAutoDisableTimeViewModel extends BaseViewModel {
    final static String TAG = WifiAutoDisableTimeViewModel.class.getSimpleName();

    private Disposable requestDisposable;
    public WifiAutoDisableTimeViewModel(Application application) {
        super(application);

    }

    public void cancelRequest() {
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
            requestDisposable = null;
        }
    }

    /**
     * startTime and endTime are passed as ints, unchanged, to both setConfig and
     * updateCachedConfig. A code-0 reply updates the cache without emitting on the bus, while a
     * non-zero code or an error emits false; a null parse result does neither.
     */
    public void setPowerSaving(final boolean enable, final int startTime, final int endTime) {
        if (!isPrepared()) {
            return;
        }
        // The encryption flag is read once, when the call is made, and the mapping function below
        // uses that captured value.
        final boolean isEncrypted = mData.isEncrypted();
        checkDispose(requestDisposable);
        requestDisposable = PowerSaveRepository.getInstance().setConfig(enable, startTime, endTime)
                .map(new Function<String, CommonResult>() {
                    @Override
                    public CommonResult apply(String s) throws Exception {
                        Gson gson;
                        // With encryption on, Crypto decrypts the reply before Gson parses it as
                        // JSON; otherwise the raw string is parsed directly.
                        if (isEncrypted) {
                            gson = new Gson();
                            s = Crypto.getInstance().decrypt(s);
                        } else {
                            gson = new Gson();
                        }
                        return gson.fromJson(s, CommonResult.class);
                    }
                })
                .subscribe(new Consumer<CommonResult>() {
                    @Override
                    public void accept(CommonResult commonResult) throws Exception {
                        if (commonResult != null) {
                            if (commonResult.getResult() == 0) {
                                Logger.logTag(TAG, "set power saving success!");
                                PowerSaveRepository.updateCachedConfig(enable, startTime, endTime);
                            } else {
                                AppEventBus.getInstance().getPowerSavingResultSubject().onNext(false);
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.logTag(TAG, "set power saving info error!" + throwable);
                        AppEventBus.getInstance().getPowerSavingResultSubject().onNext(false);
                    }
                });

    }
}
