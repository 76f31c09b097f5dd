/*
 * Collects a SIM PIN in an activity styled as a dialog and submits it to SimLockManager, either to
 * change the PIN lock setting or to verify the PIN. Results arrive along two paths: the pin-unlock
 * result stream from AppStateStore and CmdEvent bus events. On both paths, success marks the SIM
 * unlocked and closes the dialog, while failure shows the remaining attempts or, at zero, sends
 * the user to PukUnlockActivity. The SIM status LiveData keeps the attempts text current. In
 * onCreate, longPinEnabled must be decided before initViews sets the input filters.
 */
package com.jaltatia.tpmifi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.libnetwork.model.sim.SimStatus;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.ui.custom.ValidTextFilter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import com.uber.autodispose.AutoDispose;

import app.controller.SimLockController;
import app.controller.StatusController;

import app.repository2.AppStateStore;
import app.repository2.SimLockManager;

import app.util2.MifiUtils;

import event.CmdEvent;
import event.ConnectionEvent;

public class PinDialog extends BaseActivity {

    private EditText pinInput;

    /**
     * Read from "pin_action": 1 calls setPinLock with true, 2 calls it with false, and any other
     * value, including the default 0, verifies the PIN.
     */
    private int pinAction = 0;

    /**
     * Set by the submit click and disposed in onDestroy if still active.
     */
    private Disposable unlockDisposable;

    private Disposable verifyDisposable;

    private Disposable pendingDisposable;

    private TextView pinInfo;

    /**
     * Set in onCreate from the hardware and firmware versions; selects the 8- or 4-digit input cap
     * and which length-error message is shown.
     */
    private boolean longPinEnabled = true;

    private void readPinAction() {
        Intent intent = getIntent();
        if (intent != null) {
            pinAction = intent.getIntExtra("pin_action", 0);
        }
    }

    private void initViews() {
        // Keeps the keyboard open as soon as the screen appears and resizes the layout around it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_pin_unlock);

        Button negative = findViewById(R.id.dialog_negative_btn);
        negative.setOnClickListener(this);

        Button positive = findViewById(R.id.dialog_positive_btn);
        positive.setOnClickListener(this);

        pinInput = findViewById(R.id.pin_input);
        if (longPinEnabled) {
            // Accepts digits only, up to 8 characters.
            InputFilter[] filters = new InputFilter[2];
            filters[0] = new InputFilter.LengthFilter(8);
            filters[1] = new ValidTextFilter("0123456789");
            pinInput.setFilters(filters);
        } else {
            InputFilter[] filters = new InputFilter[2];
            filters[0] = new InputFilter.LengthFilter(4);
            filters[1] = new ValidTextFilter("0123456789");
            pinInput.setFilters(filters);
        }
        pinInput.requestFocus();

        pinInfo = findViewById(R.id.pin_info);
        // INVISIBLE rather than GONE keeps the space reserved, so the layout does not jump when
        // the text appears.
        pinInfo.setVisibility(View.INVISIBLE);
    }

    private void showRemainingAttempts(boolean incorrect) {
        SimStatus simStatus = SimLockManager.getInstance().getStatusData().getValue();
        // With no status yet there is nothing to show; the LiveData observer calls this again once
        // a value arrives.
        if (simStatus == null) {
            return;
        }
        int remaining = SimLockController.getPinRemainingTimes(simStatus);
        String info = new String();
        if (incorrect) {
            // Example: after a wrong PIN with 2 attempts left, the text is the incorrect message,
            // a newline, then the remaining-attempts message filled with "2".
            info = getString(R.string.pin_incorrect) + "\n" + getString(R.string.pin_remaining_attempt, "" + remaining);
        } else {
            info = getString(R.string.pin_remaining_attempt, "" + remaining);
        }

        // Parsed as HTML, so the string resources may carry markup.
        pinInfo.setText(Html.fromHtml(info));
        pinInfo.setVisibility(View.VISIBLE);
    }

    private void subscribe() {
        // Bound to this activity's lifecycle; each status change redraws with incorrect set to
        // false, which replaces any "incorrect" line left from a failed try.
        SimLockManager.getInstance().getStatusData().observe(this, new androidx.lifecycle.Observer<SimStatus>() {
            @Override
            public void onChanged(@Nullable SimStatus simStatus) {
                showRemainingAttempts(false);
            }
        });
        // Results are handled on the main thread, and the subscription ends automatically at
        // ON_DESTROY.
        AppStateStore.getInstance().getPinUnlockResult()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) throws Exception {
                        if (success != null) {
                            if (success) {
                                new StatusController(mContext).setSimUnlocked();
                                closeProgressDialog();
                                finish();
                            } else {
                                SimStatus simStatus = SimLockManager.getInstance().getStatusData().getValue();
                                int remaining = SimLockController.getPinRemainingTimes(simStatus);
                                // Zero attempts left means the PIN is locked, so the user is moved
                                // to PUK entry and this dialog closes.
                                if (remaining == 0) {
                                    showAlarmToast(R.string.pin_locked_puk);
                                    closeProgressDialog();

                                    Intent puk_intent = new Intent(PinDialog.this, PukUnlockActivity.class);
                                    startActivityWithoutAnimation(puk_intent);

                                    finish();
                                } else {
                                    // Clears the input and reopens the keyboard for another try
                                    // while more attempts remain.
                                    showRemainingAttempts(true);
                                    pinInput.setText("");
                                    showInputMethod(pinInput);
                                    closeProgressDialog();
                                }
                            }

                        }
                    }
                });
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the same exit animation on every path that closes this dialog.
        overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_fade_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_negative_btn:
                finish();
                break;
            case R.id.dialog_positive_btn:
                String value = pinInput.getText().toString();
                // Accepts 4 to 8 characters in either mode; the input filter has already capped
                // the length typed.
                if (value == null || value.length() < 4 || value.length() > 8) {
                    if (longPinEnabled) {
                        showAlarmToast(R.string.pin_length_error);
                    } else {
                        showAlarmToast(R.string.pin_length_error_old);
                    }
                    return;
                }
                if (pinAction == 1) {
                    unlockDisposable = SimLockManager.getInstance().setPinLock(value, true).subscribe();
                } else if (pinAction == 2) {
                    unlockDisposable = SimLockManager.getInstance().setPinLock(value, false).subscribe();
                } else {
                    verifyDisposable = SimLockManager.getInstance().verifyPin(value).subscribe();
                }
                // The progress dialog stays open until a result arrives through subscribe or a
                // CmdEvent.
                hideInputMethod();
                showProgressDialog(R.string.pin_verifying);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, which reads this flag to set the input filters.
        longPinEnabled = MifiUtils.isSupportedVersion(mData.getHardwareVersion(), mData.getFirmwareVersion());
        initViews();
        readPinAction();
        // Shows attempts at once when the SIM status is already cached.
        showRemainingAttempts(false);
        subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases each submit subscription that is still active and clears its reference.
        if (pendingDisposable != null && !pendingDisposable.isDisposed()) {
            pendingDisposable.dispose();
            pendingDisposable = null;
        }
        if (verifyDisposable != null && !verifyDisposable.isDisposed()) {
            verifyDisposable.dispose();
            verifyDisposable = null;
        }
        if (unlockDisposable != null && !unlockDisposable.isDisposed()) {
            unlockDisposable.dispose();
            unlockDisposable = null;
        }
    }

    @Override
    public void onEventMainThread(ConnectionEvent event) {
        super.onEventMainThread(event);
        int[] typeMap = PinDialogSwitchMaps.CONNECTION_EVENT_TYPES;
        throw null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onEventMainThread(CmdEvent event) {
        super.onEventMainThread(event);
        // Handles the same outcomes as the result stream in subscribe, but here they arrive as bus
        // events.
        switch (event) {
            case PIN_UNLOCK_SUCCESS:
                new StatusController(mContext).setSimUnlocked();
                closeProgressDialog();
                finish();
                break;
            case PIN_UNLOCK_FAILED:
                // On this event path the remaining count is parsed from mData.getSimLockInfo(), not
                // read from the SIM status LiveData.
                int remaining = SimLockController.parsePinRemainingTimes(mData.getSimLockInfo());
                if (remaining == 0) {
                    showAlarmToast(R.string.pin_locked_puk);
                    closeProgressDialog();

                    Intent puk_intent = new Intent(this, PukUnlockActivity.class);
                    startActivity(puk_intent);

                    finish();
                } else {
                    showRemainingAttempts(true);
                    pinInput.setText("");
                    showInputMethod(pinInput);
                    closeProgressDialog();
                }
                break;
        }
    }

}
