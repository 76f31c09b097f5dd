/*
 * Sends the power-saving setting (an enable flag and two slider values) through
 * PowerSaveRepository, then decrypts and parses the reply. On success it updates the repository's
 * cached config; on failure it emits false on AppStateStore's power-saving result stream. One
 * Disposable is replaced on every call and cleared by reset.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.app.Application;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import app.repository2.PowerSaveRepository;
import app.repository2.AppStateStore;

import app.util2.DebugLog;
import app.util2.SecureRequestHelper;

public class PowerSavingViewModel extends BaseViewModel {
    private static final String TAG = "s0";
    private Disposable saveDisposable;

    public PowerSavingViewModel(Application application) {
        super(application);
    }

    /**
     * The parameters are final so the success callback caches exactly the values that were sent.
     * Success emits nothing on the result stream, only failure emits false, and a null result
     * emits nothing at all.
     */
    public void setPowerSaving(final boolean isEnable, final int tempVolSliderValue, final int volSliderValue) {
        if (!isPrepared()) return;

        // Captured at send time, so a later change to auto-login does not affect how this reply is
        // parsed.
        final boolean isEncrypt = mData.isAutoLogin();
        checkDispose(saveDisposable);
        saveDisposable = PowerSaveRepository.getInstance().setConfig(isEnable, tempVolSliderValue, volSliderValue)
                .map(new Function<String, CommonResult>() {
                    @Override
                    public CommonResult apply(String s) throws Exception {
                        return isEncrypt ? new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(s), CommonResult.class) : new Gson().fromJson(s, CommonResult.class);
                    }
                })
                .subscribe(new Consumer<CommonResult>() {
                    @Override
                    public void accept(CommonResult result) throws Exception {
                        if (result != null) {
                            if (result.getResult() == 0) {
                                DebugLog.debugLog(TAG, "set power saving success!");
                                PowerSaveRepository.updateCachedConfig(isEnable, tempVolSliderValue, volSliderValue);
                            } else {
                                AppStateStore.getInstance().getPowerSavingResult().onNext(false);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DebugLog.debugLog(TAG, "set power saving info error!" + throwable);
                        AppStateStore.getInstance().getPowerSavingResult().onNext(false);
                    }
                });
    }

    /**
     * Disposes and clears the handle only while it is still active; an already-disposed handle is
     * left in place.
     */
    public void reset() {
        if (saveDisposable != null && !saveDisposable.isDisposed()) {
            saveDisposable.dispose();
            saveDisposable = null;
        }
    }
}
