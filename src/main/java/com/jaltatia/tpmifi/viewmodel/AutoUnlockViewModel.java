/*
 * Drives a SIM auto-unlock screen from the status cached in SimLockManager. loadAutoUnlockStatus
 * asks for a fresh status, and refreshAutoUnlockStatus copies the cached one into the observable
 * fields. enableAutoUnlock sends the switch change and reports success through getEnableResult.
 * Each request keeps its own Disposable, and reset hands both to DialogUtils.disposeAll.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.jaltatia.tpmifi.libnetwork.model.sim.SimStatus;

import app.controller.SimLockController;
import app.repository2.SimLockManager;
import app.util2.DebugLog;
import app.util2.DialogUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class AutoUnlockViewModel extends BaseViewModel {

    private static final String TAG = "v";

    /**
     * Set to the SIM-locked value in refreshAutoUnlockStatus, together with autoUnlockEnabledLive,
     * so the data-binding copy and the LiveData copy stay in step.
     */
    public final ObservableBoolean autoUnlockEnabled = new ObservableBoolean(false);

    public final MutableLiveData<Boolean> autoUnlockEnabledLive = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> autoUnlockStateLive = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> autoUnlockFlagLive = new MutableLiveData<>(false);
    private MutableLiveData<Boolean> enableResultLive = new MutableLiveData<>();
    private Disposable loadDisposable;
    private Disposable enableDisposable;
    /**
     * Held only until applyPendingAutoUnlock pushes it into autoUnlockStateLive; setting it alone
     * notifies nobody, so the two calls must come in that order.
     */
    private boolean pendingAutoUnlock;

    public AutoUnlockViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getEnableResult() {
        return enableResultLive;
    }

    public void loadAutoUnlockStatus() {
        checkDispose(loadDisposable);
        // The refreshed status reaches the shared status data inside SimLockManager; a failure is
        // only logged.
        loadDisposable = SimLockManager.getInstance().refreshStatus().subscribe(new Consumer<SimStatus>() {
            @Override
            public void accept(SimStatus status) {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                DebugLog.debugLog(TAG, "refresh sim status error!" + throwable);
            }
        });
    }

    /**
     * Does nothing until isPrepared allows it. A status with result 0 reports true and any other
     * result reports false. A failed request also reports false, and a null status leaves the
     * result untouched.
     */
    public void enableAutoUnlock(boolean enable) {
        if (!isPrepared()) {
            return;
        }
        // The earlier request's Disposable goes through checkDispose before this one replaces it.
        checkDispose(enableDisposable);
        enableDisposable = SimLockManager.getInstance().setAutoUnlock(enable)
                .subscribe(new Consumer<SimStatus>() {
                    @Override
                    public void accept(SimStatus simStatus) {
                        if (simStatus != null) {
                            // Stores the returned status as the shared value first, so later reads
                            // of getStatusData see the new switch state.
                            SimLockManager.getInstance().getStatusData().setValue(simStatus);
                            enableResultLive.setValue(simStatus.getResult() == 0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        enableResultLive.setValue(false);
                        DebugLog.debugLog(TAG, "pin enable auto unlock error!" + throwable);
                    }
                });
    }

    public void setPendingAutoUnlock(boolean pendingAutoUnlock) {
        this.pendingAutoUnlock = pendingAutoUnlock;
    }

    public void applyPendingAutoUnlock() {
        autoUnlockStateLive.setValue(pendingAutoUnlock);
    }

    /**
     * Reads only the cached status, so it shows nothing new until a status has arrived. With none
     * cached it returns and leaves every field as it was.
     */
    public void refreshAutoUnlockStatus() {
        SimStatus simStatus = SimLockManager.getInstance().getStatusData().getValue();
        if (simStatus == null) {
            return;
        }
        boolean simLocked = SimLockController.isSimLocked(simStatus);
        boolean autoUnlock = SimLockController.isAutoUnlock(simStatus);

        autoUnlockStateLive.setValue(simLocked);
        autoUnlockFlagLive.setValue(autoUnlock);
        autoUnlockEnabled.set(simLocked);
        autoUnlockEnabledLive.setValue(simLocked);
    }

    public void reset() {
        DialogUtils.disposeAll(loadDisposable, enableDisposable);
    }
}
