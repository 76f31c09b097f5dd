/*
 * Unlocks a SIM with its PUK and sets a new PIN, with the entered values and error texts held in
 * the view model's observable fields. As the user types, text watchers copy each field into the
 * model and clear that field's error. Tapping done asks the model to submit, then shows whatever
 * error texts it left. LiveData observers drive the rest: SIM status changes refresh the
 * remaining-attempts display, the unlock result closes the progress dialog and finishes or
 * retries, and the finish event opens the progress dialog. The view model is reset in onDestroy,
 * and unlock status is loaded in onResume only when none is cached.
 */
package com.jaltatia.tpmifi.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.libnetwork.model.sim.SimStatus;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.ui.custom.ValidTextFilter;
import com.jaltatia.tpmifi.viewmodel.PukUnlockViewModel;

import java.util.Objects;

import app.controller.SimLockController;
import app.controller.StatusController;
import app.databinding.PinFormBinding;
import app.repository2.SimLockManager;
import app.repository2.StatusManager;
import app.util2.AcceptedDigits;
import app.util2.ScreenUtils;

/**
 * Screen for unlocking a SIM with its PUK and choosing a new PIN. pukField feeds pukInput/pukError
 * and confirmPinField feeds confirmPin/confirmPinError; keep each pair together when editing.
 */
public class PukUnlockActivity extends BaseActivity {

    private PinFormBinding binding;
    private PukUnlockViewModel viewModel;

    /**
     * Shared by all three edit texts, so whichever field gains focus raises the soft keyboard.
     */
    private final View.OnFocusChangeListener focusListener = (view, hasFocus) -> {
        if (hasFocus) {
            showInputMethod(view);
        }
    };

    // Empty error text means "no error"
    private String valueOrNull(ObservableField<String> value) {
        // Maps both null and "" to null, so passing the result to setError clears the shown error;
        // a non-empty text such as "Too short" passes through unchanged.
        if (value.get() == null) {
            return null;
        }
        return Objects.equals(value.get(), "") ? null : value.get();
    }

    /**
     * Each field is wired only when its layout has an EditText; otherwise that field gets no
     * filter, watcher or focus listener.
     */
    private void setupInputs() {
        ScreenUtils.prepareInputWindow(this);
        if (binding.confirmPinField.getEditText() != null) {
            binding.confirmPinField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Skips the set when the model already holds this text, so a value that came
                    // from the model is not written back to it.
                    if (!s.toString().equals(viewModel.confirmPin.get())) {
                        viewModel.confirmPin.set(s.toString());
                    }
                    // Clearing both the model error and the layout error on every edit makes an
                    // error shown after done vanish at the first keystroke.
                    viewModel.confirmPinError.set("");
                    binding.confirmPinField.setError(null);
                }
            });
            binding.confirmPinField.getEditText().setOnFocusChangeListener(focusListener);
        }
        if (binding.newPinField.getEditText() != null) {
            // The new PIN is limited to digits, at most 8 under the new rules and at most 4
            // otherwise; typing a fifth digit under the old rules is rejected by the length
            // filter.
            if (viewModel.isUseNewPinRules()) {
                binding.newPinField.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8),
                        new ValidTextFilter("0123456789")});
                binding.newPinField.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!s.toString().equals(viewModel.newPin.get())) {
                            viewModel.newPin.set(s.toString());
                        }
                        viewModel.newPinError.set("");
                        binding.newPinField.setError(null);
                    }
                });
            } else {
                binding.newPinField.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(4),
                        new ValidTextFilter("0123456789")});
                binding.newPinField.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!s.toString().equals(viewModel.newPin.get())) {
                            viewModel.newPin.set(s.toString());
                        }
                        viewModel.newPinError.set("");
                        binding.newPinField.setError(null);
                    }
                });
            }
            binding.newPinField.getEditText().setOnFocusChangeListener(focusListener);
        }
        if (binding.pukField.getEditText() != null) {
            // The PUK field restricts keys to AcceptedDigits.CHARS with a numeric keyboard; no
            // length filter is applied to it here.
            binding.pukField.getEditText().setKeyListener(new NumberKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    return AcceptedDigits.CHARS;
                }

                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_NUMBER;
                }
            });
            binding.pukField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!s.toString().equals(viewModel.pukInput.get())) {
                        viewModel.pukInput.set(s.toString());
                    }
                    viewModel.pukError.set("");
                    binding.pukField.setError(null);
                }
            });
            binding.pukField.getEditText().setOnFocusChangeListener(focusListener);
        }
    }

    private void subscribe() {
        // Any change in SIM status, for example a new attempt count after a failed unlock,
        // refreshes the remaining-attempts display.
        SimLockManager.getInstance().getStatusData().observe(this, new Observer<SimStatus>() {
            @Override
            public void onChanged(SimStatus simStatus) {
                viewModel.showRemainingAttempts();
            }
        });
        viewModel.getUnlockResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean status) {
                // The dialog is closed before the null check, so a null result still dismisses it.
                closeProgressDialog();

                if (status == null) {
                    return;
                }
                if (status) {
                    // Marks the SIM as unlocked in the current status info before closing the
                    // screen.
                    StatusController.markSimUnlocked(StatusManager.getInstance().getStatusInfoData().getValue());
                    showSuccessToast(R.string.common_succeeded);
                    finish();
                } else {
                    showAlarmToast(R.string.common_failed);
                    // When the failed unlock used up the last PUK attempt (remaining count 0), the
                    // screen closes; otherwise the new count is shown and the user can retry.
                    if (SimLockController.getPukRemainingTimes(SimLockManager.getInstance().getStatusData().getValue()) == 0) {
                        finish();
                    } else {
                        viewModel.showRemainingAttempts();
                    }
                }
            }
        });
        viewModel.getFinishEvent().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                // The finish event marks a submission in progress, so the verifying dialog is
                // shown and the keyboard hidden until the unlock result arrives.
                showProgressDialog(R.string.pin_verifying);
                hideInputMethod();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.done_btn) {
            // Submitting comes first because it may set the error fields that the next three lines
            // read and display.
            viewModel.submitPukUnlock();
            binding.confirmPinField.setError(valueOrNull(viewModel.confirmPinError));
            binding.newPinField.setError(valueOrNull(viewModel.newPinError));
            binding.pukField.setError(valueOrNull(viewModel.pukError));
            hideInputMethod();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_puk_unlock_new);
        // The view model is scoped to this activity, so it survives configuration changes;
        // onDestroy resets it.
        viewModel = ViewModelProviders.of(this).get(PukUnlockViewModel.class);
        binding.setViewModel(viewModel);
        binding.setClickListener(this);
        setupInputs();
        // Shows the attempts count from any cached status before the observers are attached.
        viewModel.showRemainingAttempts();
        subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the entered values and state held in the view model when the screen is destroyed.
        viewModel.reset();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests unlock status only when none is cached, so returning to the screen does not
        // reload it needlessly.
        if (SimLockManager.getInstance().getStatusData().getValue() == null) {
            viewModel.loadUnlockStatus();
        }
    }
}
