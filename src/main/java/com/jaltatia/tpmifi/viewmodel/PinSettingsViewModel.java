/*
 * Backs a PIN settings screen with four bindable switches for the SIM lock state and pinResult for
 * the outcome of changing auto-unlock. refreshState copies the cached SimLockManager status into
 * the switches, and startStatusListening asks the manager to refresh that status. setPinEnabled
 * sends setAutoUnlock and writes the returned status back into the shared status LiveData that
 * other screens read. setAutoUnlock only stores a flag that applyAutoUnlock later copies into
 * pinLockEnabled, and disposeRequests cancels both pending requests.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.app.Application;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.ObservableBoolean;

import app.controller.SimLockController;
import com.jaltatia.tpmifi.libnetwork.model.sim.SimStatus;
import app.repository2.SimLockManager;
import app.util2.DialogUtils;
import com.jaltatia.tpmifi.util.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class PinSettingsViewModel extends BaseViewModel {

    static final String TAG = PinSettingsViewModel.class.getSimpleName();

    public final ObservableBoolean pinEnabled;
    public final ObservableBoolean pinRequired;
    public final ObservableBoolean pinLockEnabled;
    public final ObservableBoolean autoUnlockSwitch;

    MutableLiveData<Boolean> pinResult;

    private Disposable disableDisposable;
    private Disposable enableDisposable;

    /**
     * Pending value recorded by setAutoUnlock and applied only when applyAutoUnlock runs; defaults
     * to false.
     */
    private boolean autoUnlockEnabled;

    public PinSettingsViewModel(Application application) {
        super(application);
        pinEnabled = new ObservableBoolean(false);
        pinRequired = new ObservableBoolean(false);
        pinLockEnabled = new ObservableBoolean(false);
        autoUnlockSwitch = new ObservableBoolean(false);


        pinResult = new MutableLiveData<>();
    }

    public void refreshState() {
        SimStatus simStatus = SimLockManager.getInstance().getStatusData().getValue();
        // Without a cached status all four switches keep their previous values.
        if (simStatus == null) return;

        boolean pinEnabled = SimLockController.isSimLocked(simStatus);
        boolean autoUnlockEnabled = SimLockController.isAutoUnlock(simStatus);

        // pinLockEnabled, pinEnabled and pinRequired all take the isSimLocked value, while only
        // autoUnlockSwitch reflects isAutoUnlock.
        pinLockEnabled.set(pinEnabled);
        autoUnlockSwitch.set(autoUnlockEnabled);
        this.pinEnabled.set(pinEnabled);
        this.pinRequired.set(pinEnabled);
    }


    public void setPinEnabled(boolean enabled) {
        // Returns without sending any request when isPrepared is false.
        if (!isPrepared()) return;
        checkDispose(disableDisposable);
        disableDisposable = SimLockManager.getInstance().setAutoUnlock(enabled).subscribe(new Consumer<SimStatus>() {
            @Override
            public void accept(SimStatus status) throws Exception {
                if (status != null) {
                    // Pushing the status into the shared LiveData lets its observers, including
                    // mirrors like the PIN dialog's simStatus, see the new state; a null status
                    // updates neither it nor pinResult.
                    SimLockManager.getInstance().getStatusData().setValue(status);
                    pinResult.setValue(status.getResult() == 0);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Failures report false and leave the shared status unchanged.
                pinResult.setValue(false);

                Logger.log(TAG, "pin enable auto unlock error!" + throwable);
            }
        });
    }

    public void startStatusListening() {
        checkDispose(enableDisposable);

        // The emitted status is discarded; callers read it through the manager's status LiveData,
        // for example via refreshState.
        enableDisposable = SimLockManager.getInstance().refreshStatus().subscribe(new Consumer<SimStatus>() {
            @Override
            public void accept(SimStatus status) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.log(TAG, "refresh sim status error!" + throwable);
            }
        });
    }

    public void setAutoUnlock(boolean enabled) {
        this.autoUnlockEnabled = enabled;
    }

    public void applyAutoUnlock() {
        // Writes to pinLockEnabled, not autoUnlockSwitch, and sends nothing to the device.
        pinLockEnabled.set(autoUnlockEnabled);
    }

    public MutableLiveData<Boolean> getPinResult() {
        return pinResult;
    }

    public void disposeRequests() {
        DialogUtils.dispose(enableDisposable, disableDisposable);
    }
}
