/*
 * Validates a PUK unlock form and sends the PUK with a replacement PIN through SimLockManager.
 * submitPukUnlock checks the PUK, the new PIN and its confirmation in that order, stops at the
 * first problem and sets that field's error text. When every check passes, unlockWithPuk starts
 * the request and finishEvent fires. The returned status becomes the shared status and the outcome
 * goes to getUnlockResult, and showRemainingAttempts builds a highlighted attempts message from
 * the same shared status.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.app.Application;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.libnetwork.model.sim.SimStatus;

import app.controller.SimLockController;
import app.repository2.SimLockManager;
import app.util2.DebugLog;

import event.SingleEvent;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class PukUnlockViewModel extends BaseViewModel {

    private static final String TAG = "w";

    /**
     * Holds a SpannableString rather than plain text so the count inside the message can carry its
     * own colour.
     */
    public final ObservableField<SpannableString> remainingAttemptsText = new ObservableField<>();
    public final ObservableField<String> pukInput = new ObservableField<>("");
    public final ObservableField<String> pukError = new ObservableField<>("");

    public final ObservableField<String> newPin = new ObservableField<>("");
    public final ObservableField<String> newPinError = new ObservableField<>("");
    public final ObservableField<String> confirmPin = new ObservableField<>("");
    public final ObservableField<String> confirmPinError = new ObservableField<>("");
    /**
     * Starts true and nothing shown in this class changes it, so the length check uses the
     * pin_length_error message.
     */
    private boolean useNewPinRules = true;

    private MutableLiveData<Boolean> unlockResultLive = new MutableLiveData<>();
    private SingleEvent<Void> finishEvent = new SingleEvent<>();
    private Disposable loadDisposable;
    private Disposable unlockDisposable;

    public PukUnlockViewModel(Application application) {
        super(application);
    }

    /**
     * Private, so submitPukUnlock is the only way in. Without isPrepared nothing is sent and no
     * result is posted.
     */
    private void unlockWithPuk(String puk, String newPin) {
        if (!isPrepared()) {
            return;
        }
        checkDispose(unlockDisposable);
        unlockDisposable = SimLockManager.getInstance().unlockWithPuk(puk, newPin)
                .subscribe(new Consumer<SimStatus>() {
                    @Override
                    public void accept(SimStatus simStatus) throws Exception {
                        // A null status posts nothing. Result 0 posts true, any other value posts
                        // false, and a failed request also posts false.
                        if (simStatus != null) {
                            SimLockManager.getInstance().getStatusData().setValue(simStatus);
                            if (simStatus.getResult() == 0) {
                                unlockResultLive.setValue(true);
                            } else {
                                unlockResultLive.setValue(false);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        DebugLog.debugLog(TAG, "puk unlock error!" + throwable);
                        unlockResultLive.setValue(false);
                    }
                });
    }

    public void submitPukUnlock() {
        // An identical message is cleared first so observers are notified again
        if (TextUtils.isEmpty(pukInput.get())) {
            if (getApplication().getString(R.string.puk_please_enter).equals(pukError.get())) {
                pukError.set("");
            }
            pukError.set(getApplication().getString(R.string.puk_please_enter));
            return;
        }
        // The PUK must be exactly 8 characters, so both 7 and 9 fail.
        if (pukInput.get().length() != 8) {
            if (getApplication().getString(R.string.puk_length_error).equals(pukError.get())) {
                pukError.set("");
            }
            pukError.set(getApplication().getString(R.string.puk_length_error));
            return;
        }

        if (TextUtils.isEmpty(newPin.get())) {
            if (getApplication().getString(R.string.pin_new_please_enter).equals(newPinError.get())) {
                newPinError.set("");
            }
            newPinError.set(getApplication().getString(R.string.pin_new_please_enter));
            return;
        }
        // The new PIN length must fall within 4 to 8: 3 characters fail and 8 pass.
        if (newPin.get().length() < 4 || newPin.get().length() > 8) {
            if (useNewPinRules) {
                if (getApplication().getString(R.string.pin_length_error).equals(newPinError.get())) {
                    newPinError.set("");
                }
                newPinError.set(getApplication().getString(R.string.pin_length_error));
            } else {
                if (getApplication().getString(R.string.pin_length_error_old).equals(newPinError.get())) {
                    newPinError.set("");
                }
                newPinError.set(getApplication().getString(R.string.pin_length_error_old));
            }
            return;
        }

        if (TextUtils.isEmpty(confirmPin.get())) {
            if (getApplication().getString(R.string.pin_confirm_please_enter).equals(confirmPinError.get())) {
                confirmPinError.set("");
            }
            confirmPinError.set(getApplication().getString(R.string.pin_confirm_please_enter));
            return;
        }
        // Exact string match between the confirmation and the new PIN.
        if (!confirmPin.get().equals(newPin.get())) {
            if (getApplication().getString(R.string.pin_mismatch).equals(confirmPinError.get())) {
                confirmPinError.set("");
            }
            confirmPinError.set(getApplication().getString(R.string.pin_mismatch));
            return;
        }

        // finishEvent fires as soon as the request starts; the outcome comes later through
        // getUnlockResult.
        unlockWithPuk(pukInput.get(), newPin.get());
        finishEvent.call();
    }

    public MutableLiveData<Boolean> getUnlockResult() {
        return unlockResultLive;
    }

    public SingleEvent<Void> getFinishEvent() {
        return finishEvent;
    }

    /**
     * The success callback ignores the status it receives, so showRemainingAttempts depends on
     * whatever getStatusData holds when it runs; a failure is only logged.
     */
    public void loadUnlockStatus() {
        checkDispose(loadDisposable);
        loadDisposable = SimLockManager.getInstance().refreshStatus()
                .subscribe(new Consumer<SimStatus>() {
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

    public boolean isUseNewPinRules() {
        return useNewPinRules;
    }

    public void showRemainingAttempts() {
        SimStatus simStatus = SimLockManager.getInstance().getStatusData().getValue();
        if (simStatus == null) {
            return;
        }
        // Unlike the PIN screen, a count of 0 is shown too. The count is turned into text once, so
        // the same string is both formatted into the message and searched for.
        String num = String.valueOf(SimLockController.getPukRemainingTimes(simStatus));
        String text = getApplication().getString(R.string.pin_remaining_attempt, num);
        SpannableString spannableString = new SpannableString(text);
        int redColor = getApplication().getResources().getColor(R.color.login_editbox_error);
        ForegroundColorSpan spanColor = new ForegroundColorSpan(redColor);
        // Highlight the remaining count inside the message
        int start = text.indexOf(num);
        // For a count of 3 the span covers the first "3" found in the message, one character long.
        // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at its start take the colour too.
        spannableString.setSpan(spanColor, start, start + num.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        remainingAttemptsText.set(spannableString);
    }

    /**
     * Disposes each live request and clears its field; null or already disposed ones are skipped.
     */
    public void reset() {
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
        if (unlockDisposable != null && !unlockDisposable.isDisposed()) {
            unlockDisposable.dispose();
            unlockDisposable = null;
        }
    }
}
