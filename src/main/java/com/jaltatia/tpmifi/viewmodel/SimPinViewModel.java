/*
 * Backs a SIM PIN screen: it holds the typed PIN, hint text and a coloured remaining-attempts
 * label for data binding, and reports results through LiveData. verifyPin checks that the PIN is 4
 * to 8 characters long, then either turns the PIN lock on, turns it off, or just verifies the PIN
 * through SimLockManager, reporting the outcome as true or false in pinVerified. simStatus mirrors
 * SimLockManager's status LiveData; querySimStatus asks the manager to refresh only when it has no
 * status yet. updateRemainingAttempts reads simStatus, so it shows a count only once a status
 * exists.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.TPMiFiApplication;
import com.jaltatia.tpmifi.libnetwork.model.sim.SimStatus;

import app.android.utils.AndroidUtilsKt;
import app.controller.SimLockController;
import app.repository2.SimLockManager;
import app.util2.AppLogger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class SimPinViewModel extends AndroidViewModel {
    /**
     * Holds hint text, set in the constructor to the "enter PIN" string; the digits that are
     * checked come from pinCode.
     */
    public final ObservableField<String> pinInput = new ObservableField<>("");
    public final ObservableField<SpannableString> remainingAttempts = new ObservableField<>();
    /**
     * pin code实际数据，ui对应数据
     */
    public final ObservableField<String> pinCode = new ObservableField<>("");

    /**
     * Set to false whenever verifyPin rejects the length; nothing in this class sets it back to
     * true.
     */
    public final ObservableBoolean inputEnabled = new ObservableBoolean(true);
    private WeakReference<TPMiFiApplication> appRef;

    private MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private MutableLiveData<String> statusMessage = new MutableLiveData<>();
    /**
     * Seeded in the constructor and then fed from SimLockManager's status LiveData.
     */
    private MediatorLiveData<SimStatus> simStatus = new MediatorLiveData<>();
    private MutableLiveData<Boolean> pinVerified = new MutableLiveData<>();

    private Disposable verifyDisposable;
    private Disposable simStatusDisposable;
    private Disposable changeDisposable;

    public SimPinViewModel(Application application) {
        super(application);
        appRef = new WeakReference<TPMiFiApplication>((TPMiFiApplication) application.getApplicationContext());
        String pinHint = getApplication().getString(R.string.pin_enter_pin);
        pinInput.set(pinHint);
        String remain = getApplication().getString(R.string.pin_remaining_attempt, "");
        remainingAttempts.set(new SpannableString(remain));

        // Seeding matters because MediatorLiveData observes its source only while it has active
        // observers; without it, getValue could stay null until the UI observes, and
        // updateRemainingAttempts would return early.
        simStatus.setValue(SimLockManager.getInstance().getStatusData().getValue());
        simStatus.addSource(SimLockManager.getInstance().getStatusData(), new Observer<SimStatus>() {
            @Override
            public void onChanged(SimStatus simStatusInfo) {
                simStatus.setValue(simStatusInfo);
            }
        });
    }


    /**
     * Safe to call with null or with an already disposed Disposable; either case is a no-op.
     */
    private void disposeIfNeeded(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * action 1 calls setPinLock(pin, true), action 2 calls setPinLock(pin, false), and any other
     * value only verifies the PIN; all three report to pinVerified. isReadyState only chooses
     * which length-error message is shown.
     */
    public void verifyPin(int action, boolean isReadyState) {
        String pin = pinCode.get();
        // Inclusive range 4 to 8: "123" and "123456789" are rejected, while "1234" and "12345678"
        // pass. A null pinCode is rejected too.
        if(pin==null||pin.length()<4||pin.length()>8){
            if(isReadyState){
                errorMessage.setValue(getApplication().getString(R.string.pin_length_error));
                inputEnabled.set(false);
            }else {
                errorMessage.setValue(getApplication().getString(R.string.pin_length_error_old));
                inputEnabled.set(false);
            }
        }else {
            if (action == 1) {
                // Actions 1 and 2 share verifyDisposable, so starting either cancels a pending
                // request of the other; the plain verify path uses changeDisposable.
                disposeIfNeeded(verifyDisposable);
                verifyDisposable = SimLockManager.getInstance().setPinLock(pin, true)
                        .subscribe(new Consumer<SimStatus>() {
                            @Override
                            public void accept(SimStatus s) throws Exception {
                                // A null status leaves pinVerified unchanged; result 0 maps to
                                // true and any other result to false.
                                if (s != null) {
                                    if (s.getResult() == 0) {
                                        pinVerified.setValue(true);
                                    } else {
                                        pinVerified.setValue(false);
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A thrown error is reported the same way as a non-zero result, as
                                // false.
                                AppLogger.logStackTrace(throwable);
                                // failed
                                pinVerified.setValue(false);
                            }
                        });
            } else if (action == 2) {
                disposeIfNeeded(verifyDisposable);
                verifyDisposable = SimLockManager.getInstance().setPinLock(pin, false)
                        .subscribe(new Consumer<SimStatus>() {
                            @Override
                            public void accept(SimStatus s) throws Exception {
                                if (s != null) {
                                    if (s.getResult() == 0) {
                                        pinVerified.setValue(true);
                                    } else {
                                        pinVerified.setValue(false);
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                AppLogger.logStackTrace(throwable);
                                // failed
                                pinVerified.setValue(false);
                            }
                        });

            } else {
                disposeIfNeeded(changeDisposable);
                changeDisposable = SimLockManager.getInstance()
                        .verifyPin(pin)
                        .subscribe(new Consumer<SimStatus>() {
                            @Override
                            public void accept(SimStatus s) throws Exception {
                                if (s != null) {
                                    if (s.getResult() == 0) {
                                        pinVerified.setValue(true);
                                    } else {
                                        pinVerified.setValue(false);
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                AppLogger.logStackTrace(throwable);
                                // failed
                                pinVerified.setValue(false);
                            }
                        });

            }
            // Set for all three actions once the request is subscribed, and only when the length
            // check passed.
            statusMessage.setValue(getApplication().getString(R.string.pin_verifying));
        }
    }

    public MutableLiveData<Boolean> getPinVerified() {
        return pinVerified;
    }

    public MutableLiveData<String> getStatusMessage() {
        return statusMessage;
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public void querySimStatus() {
        // Refreshes only when the manager has no status yet. The emitted status is ignored here;
        // simStatus changes only through its LiveData source.
        if (SimLockManager.getInstance().getStatusData().getValue() == null) {
            disposeIfNeeded(simStatusDisposable);
            simStatusDisposable = SimLockManager.getInstance().refreshStatus().subscribe(new Consumer<SimStatus>() {
                @Override
                public void accept(SimStatus status) throws Exception {
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    AppLogger.logStackTrace(throwable);
                }
            });
        }
    }

    public MediatorLiveData<SimStatus> getSimStatus() {
        return simStatus;
    }


    /**
     * context must carry the theme, because the highlight colour is resolved from its
     * tabBackground attribute.
     */
    public void updateRemainingAttempts(boolean isReadyState, Context context) {
        SimStatus simStatusInfo = simStatus.getValue();
        // With no status yet, the label keeps its earlier text, which at first is the template
        // filled with an empty count.
        if (simStatusInfo == null) {
            return;
        }
        // SimLockController derives the remaining count from the status; this method only formats
        // and colours it.
        int remain = SimLockController.getPinRemainingTimes(simStatusInfo);
        String remainText = String.valueOf(remain);
        String input = getApplication().getString(R.string.pin_remaining_attempt, remainText);
        SpannableString spannable = new SpannableString(input);
        ForegroundColorSpan span = new ForegroundColorSpan(getApplication().getResources().getColor(AndroidUtilsKt.resolveThemeAttr(context, R.attr.tabBackground)));
        // indexOf finds the first occurrence of the count, so with a count of 3 the span covers
        // the first "3" in the formatted string.
        int index = input.indexOf(remainText);
        // The span covers exactly the digits of the count; with INCLUSIVE_EXCLUSIVE, text inserted
        // at its start would take the colour but text at its end would not.
        spannable.setSpan(span, index, index + remainText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        remainingAttempts.set(spannable);

    }
}
