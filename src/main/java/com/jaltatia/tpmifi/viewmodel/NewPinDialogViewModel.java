/*
 * Backs a PIN entry dialog with bindable fields for the typed and confirmed PIN and a styled
 * remaining-attempts line, plus LiveData for errors, a progress message, the verification outcome
 * and the SIM status. The constructor mirrors the shared SimLockManager status LiveData into its
 * own MediatorLiveData. observeSimStatus asks the manager for a refresh only when no status is
 * cached yet. submitPin checks the confirmed PIN's length, then picks setPinLock(pin, true),
 * setPinLock(pin, false) or verifyPin from lockState and posts whether the result code is 0 to
 * verifyResult. showRemainingAttempts rebuilds the attempts text from the mirrored status.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.TPMiFiApplication;
import app.controller.SimLockController;
import com.jaltatia.tpmifi.libnetwork.model.sim.SimStatus;
import app.repository2.SimLockManager;
import com.jaltatia.tpmifi.util.Logger;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class NewPinDialogViewModel extends AndroidViewModel {

    public final ObservableField<String> pinInput;
    public final ObservableField<SpannableString> remainingAttemptText;
    public final ObservableField<String> confirmPin;

    public final ObservableBoolean inputEnabled;
    /**
     * Package-private copy of the manager's status, kept current by the source added in the
     * constructor and read by showRemainingAttempts.
     */
    MediatorLiveData<SimStatus> simStatus;
    private MutableLiveData<String> errorMessage;
    private MutableLiveData<String> verifyingMessage;
    MutableLiveData<Boolean> verifyResult;

    /**
     * disposable holds only the verifyPin request, verifyDisposable both setPinLock requests, and
     * simStatusDisposable the status refresh; each is disposed before being reassigned, so a new
     * request cancels a pending one of the same kind only.
     */
    private Disposable disposable, verifyDisposable, simStatusDisposable;

    private WeakReference<TPMiFiApplication> applicationRef;

    public NewPinDialogViewModel(Application application) {
        super(application);
        pinInput = new ObservableField<>("");

        remainingAttemptText = new ObservableField<>();
        confirmPin = new ObservableField<>("");
        inputEnabled = new ObservableBoolean(true);
        errorMessage = new MutableLiveData<>();
        verifyingMessage = new MutableLiveData<>();
        simStatus = new MediatorLiveData<>();
        verifyResult = new MutableLiveData<>();

        applicationRef = new WeakReference<>((TPMiFiApplication) application.getApplicationContext());

        // Replaces the empty string set above, so the field starts out holding the prompt text.
        pinInput.set(getApplication().getString(R.string.pin_enter_pin));
        // Formats with an empty count and no colour span, so the line shows without a number until
        // showRemainingAttempts fills it in.
        String remainingAttemptTextStr = getApplication().getString(R.string.pin_remaining_attempt, "");
        SpannableString spanString = new SpannableString(remainingAttemptTextStr);
        remainingAttemptText.set(spanString);
        // Seeds the value at once because MediatorLiveData forwards source changes only while it
        // has active observers, so getValue would otherwise stay null until the dialog observes
        // it.
        simStatus.setValue(SimLockManager.getInstance().getStatusData().getValue());
        simStatus.addSource(SimLockManager.getInstance().getStatusData(), new Observer<SimStatus>() {
            @Override
            public void onChanged(SimStatus status) {
                simStatus.setValue(status);
            }
        });
    }


    /**
     * Null-safe and skips disposables that are already disposed, so it can be called before any
     * request was made.
     */
    private void disposeQuietly(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();

    }

    public void observeSimStatus() {
        if (SimLockManager.getInstance().getStatusData().getValue() == null) {
            disposeQuietly(simStatusDisposable);
            // The success callback ignores the emitted status, so this view model sees new data
            // only if it reaches the manager's status LiveData that simStatus mirrors.
            simStatusDisposable = SimLockManager.getInstance().refreshStatus()
                    .subscribe(new Consumer<SimStatus>() {
                        @Override
                        public void accept(SimStatus status) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.logException(throwable);
                        }
                    });
        }
    }

    public void submitPin(int lockState, boolean legacyPinRule) {
        String pin = confirmPin.get();
        // Accepts 4 to 8 characters inclusive: null, "123" and "123456789" all fail here and no
        // request is sent.
        if (pin == null || pin.length() < 4 || pin.length() > 8) {
            errorMessage.setValue(legacyPinRule ? getApplication().getString(R.string.pin_length_error)
                    : getApplication().getString(R.string.pin_length_error_old));
            // Input stays disabled after a length error because nothing in this class sets it back
            // to true.
            inputEnabled.set(false);
            return;
        }
        // lockState 1 calls setPinLock with true, 2 calls it with false, and any other value falls
        // through to verifyPin.
        if (lockState == 1) {
            disposeQuietly(verifyDisposable);
            verifyDisposable = SimLockManager.getInstance().setPinLock(pin, true)
                    .subscribe(new Consumer<SimStatus>() {
                        @Override
                        public void accept(SimStatus status) throws Exception {
                            // A null status leaves verifyResult untouched; result code 0 posts
                            // true and any other code posts false, while errors below always post
                            // false.
                            if (status != null) {
                                verifyResult.setValue(status.getResult() == 0);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.logException(throwable);
                            verifyResult.setValue(false);
                        }
                    });
        } else if (lockState == 2) {
            disposeQuietly(verifyDisposable);
            verifyDisposable = SimLockManager.getInstance().setPinLock(pin, false)
                    .subscribe(new Consumer<SimStatus>() {
                        @Override
                        public void accept(SimStatus status) throws Exception {
                            if (status != null) {
                                verifyResult.setValue(status.getResult() == 0);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.logException(throwable);
                            verifyResult.setValue(false);
                        }
                    });
        } else {
            // verifyPin uses its own disposable, so it does not cancel a pending setPinLock
            // request, and vice versa.
            disposeQuietly(disposable);
            disposable = SimLockManager.getInstance().verifyPin(pin)
                    .subscribe(new Consumer<SimStatus>() {
                        @Override
                        public void accept(SimStatus status) throws Exception {
                            if (status != null) {
                                verifyResult.setValue(status.getResult() == 0);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.logException(throwable);
                            verifyResult.setValue(false);
                        }
                    });
        }
        // Set after subscribing, so if the source emits synchronously verifyResult can already
        // hold a value before this message appears.
        verifyingMessage.setValue(getApplication().getString(R.string.pin_verifying));

    }

    public void showRemainingAttempts(boolean simLockEnabled) {
        SimStatus status = simStatus.getValue();
        // With no status yet the text keeps its current value.
        if (status == null) return;
        String number = String.valueOf(SimLockController.getPinRemainingTimes(status));
        String remainingAttemptTextStr = getApplication().getString(R.string.pin_remaining_attempt, number);
        SpannableString spanString = new SpannableString(remainingAttemptTextStr);
        ForegroundColorSpan redForegroundColorSpan = new ForegroundColorSpan(getApplication().getResources().getColor(R.color.tpmifi_2_primary_color));
        // For 3 remaining tries number is "3"; indexOf finds its first occurrence and the span
        // covers [index, index + 1), with INCLUSIVE_EXCLUSIVE growing the span for text inserted
        // at its start but not its end.
        int index = remainingAttemptTextStr.indexOf(number);
        spanString.setSpan(redForegroundColorSpan, index, index + number.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        remainingAttemptText.set(spanString);
    }

    public MediatorLiveData<SimStatus> getSimStatus() {
        return simStatus;
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public MutableLiveData<Boolean> getVerifyResult() {
        return verifyResult;
    }

    public MutableLiveData<String> getVerifyingMessage() {
        return verifyingMessage;
    }
}
