/*
 * Validates a PIN change form and sends it through SimLockManager. submitPinChange checks the
 * current, new and confirmation fields in that order and stops at the first problem, posting its
 * message to that field's error LiveData. Only when every check passes does it call modifyPin and
 * fire finishEvent. modifyPin stores the returned status as the shared status and reports success
 * on getModifyResult, and showRemainingAttempts reads that same shared status to fill the attempts
 * text.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.libnetwork.model.sim.SimStatus;

import app.controller.SimLockController;
import app.repository2.SimLockManager;
import app.util2.DebugLog;
import app.util2.MifiUtils;

import event.SingleEvent;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class PinModifyViewModel extends BaseViewModel {

    private static final String TAG = "u";

    public final ObservableField<String> currentPin = new ObservableField<>();
    public final ObservableField<String> newPin = new ObservableField<>();
    public final ObservableField<String> confirmPin = new ObservableField<>();

    public final MutableLiveData<String> currentPinError = new MutableLiveData<>();
    public final MutableLiveData<String> newPinError = new MutableLiveData<>();
    public final MutableLiveData<String> confirmPinError = new MutableLiveData<>();

    /**
     * Starts as the attempts string fetched without a count argument; showRemainingAttempts
     * replaces it only when a positive count is known.
     */
    public final ObservableField<String> remainingAttemptsText =
            new ObservableField<>(getApplication().getString(R.string.pin_remaining_attempt));

    private MutableLiveData<Boolean> modifyResult = new MutableLiveData<>();
    private SingleEvent<Void> finishEvent = new SingleEvent<>();
    private Disposable modifyDisposable;
    /**
     * Instance field initializers run after the super constructor returns, so mData must already
     * be set by then. The flag only picks which length message is shown; the allowed range is the
     * same either way.
     */
    private boolean useNewPinRules = MifiUtils.isSupportedVersion(mData.getHardwareVersion(), mData.getFirmwareVersion());

    public PinModifyViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getModifyResult() {
        return modifyResult;
    }

    public SingleEvent<Void> getFinishEvent() {
        return finishEvent;
    }

    /**
     * Returns at the first failing check, so each call changes at most one error message and sends
     * nothing until every field passes.
     */
    public void submitPinChange() {
        // An identical message is cleared first so observers are notified again
        String oldPin = currentPin.get();
        if (TextUtils.isEmpty(oldPin)) {
            if (getApplication().getString(R.string.pin_current_please_enter).equals(currentPinError.getValue())) {
                currentPinError.setValue("");
            }
            currentPinError.setValue(getApplication().getString(R.string.pin_current_please_enter));
            return;
        }
        // Accepts 4 to 8 characters: "123" (3) and "123456789" (9) fail, while "1234" and
        // "12345678" pass.
        if (oldPin.length() < 4 || oldPin.length() > 8) {
            if (useNewPinRules) {
                if (getApplication().getString(R.string.pin_length_error).equals(currentPinError.getValue())) {
                    currentPinError.setValue("");
                }
                currentPinError.setValue(getApplication().getString(R.string.pin_length_error));
            } else {
                if (getApplication().getString(R.string.pin_length_error_old).equals(currentPinError.getValue())) {
                    currentPinError.setValue("");
                }
                currentPinError.setValue(getApplication().getString(R.string.pin_length_error_old));
            }
            return;
        }

        String newPinVal = newPin.get();
        if (TextUtils.isEmpty(newPinVal)) {
            if (getApplication().getString(R.string.pin_new_please_enter).equals(newPinError.getValue())) {
                newPinError.setValue("");
            }
            newPinError.setValue(getApplication().getString(R.string.pin_new_please_enter));
            return;
        }
        // Same 4 to 8 rule as the current PIN, with the message again chosen by useNewPinRules.
        if (newPinVal.length() < 4 || newPinVal.length() > 8) {
            if (useNewPinRules) {
                if (getApplication().getString(R.string.pin_length_error).equals(newPinError.getValue())) {
                    newPinError.setValue("");
                }
                newPinError.setValue(getApplication().getString(R.string.pin_length_error));
            } else {
                if (getApplication().getString(R.string.pin_length_error_old).equals(newPinError.getValue())) {
                    newPinError.setValue("");
                }
                newPinError.setValue(getApplication().getString(R.string.pin_length_error_old));
            }
            return;
        }

        String confirmPinVal = confirmPin.get();
        if (TextUtils.isEmpty(confirmPinVal)) {
            if (getApplication().getString(R.string.pin_confirm_please_enter).equals(confirmPinError.getValue())) {
                confirmPinError.setValue("");
            }
            confirmPinError.setValue(getApplication().getString(R.string.pin_confirm_please_enter));
            return;
        }
        // Exact, case-sensitive match, so "1234" against "1234 " fails because of the trailing
        // space.
        if (!newPinVal.equals(confirmPin.get())) {
            if (getApplication().getString(R.string.pin_mismatch).equals(confirmPinError.getValue())) {
                confirmPinError.setValue("");
            }
            confirmPinError.setValue(getApplication().getString(R.string.pin_mismatch));
            return;
        }

        // finishEvent fires right after the request starts, without waiting for its result, which
        // arrives later on getModifyResult.
        modifyPin(oldPin, newPinVal);
        finishEvent.call();
    }

    public boolean isUseNewPinRules() {
        return useNewPinRules;
    }

    public void modifyPin(String oldPin, String newPin) {
        // When isPrepared is false no request is sent and no result is posted.
        if (!isPrepared()) {
            return;
        }
        checkDispose(modifyDisposable);
        modifyDisposable = SimLockManager.getInstance().changePin(oldPin, newPin)
                .subscribe(new Consumer<SimStatus>() {
                    @Override
                    public void accept(SimStatus simStatus) throws Exception {
                        // A null status posts nothing. Result 0 means success, so a result of 1,
                        // for example, posts false.
                        if (simStatus != null) {
                            SimLockManager.getInstance().getStatusData().setValue(simStatus);
                            if (simStatus.getResult() == 0) {
                                modifyResult.setValue(true);
                            } else {
                                modifyResult.setValue(false);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        DebugLog.debugLog(TAG, "pin modify error!" + throwable);
                        modifyResult.setValue(false);
                    }
                });
    }

    public void showRemainingAttempts() {
        SimStatus simStatus = SimLockManager.getInstance().getStatusData().getValue();
        if (simStatus == null) {
            return;
        }
        // A count of 0 or less leaves the previous text in place, such as the default from field
        // setup; a count of 3 fills the string with "3".
        int times = SimLockController.getPinRemainingTimes(simStatus);
        if (times > 0) {
            remainingAttemptsText.set(getApplication().getString(R.string.pin_remaining_attempt, String.valueOf(times)));
        }
    }

    /**
     * Disposes only a live request and drops the reference, so a second call finds null and does
     * nothing.
     */
    public void reset() {
        if (modifyDisposable != null && !modifyDisposable.isDisposed()) {
            modifyDisposable.dispose();
            modifyDisposable = null;
        }
    }
}
