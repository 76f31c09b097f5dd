package com.jaltatia.tpmifi.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.libnetwork.model.sim.SimStatus;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.ui.custom.BaseActivityWithFullScreen;
import com.jaltatia.tpmifi.viewmodel.PinModifyViewModel;

import java.util.Objects;

import app.controller.SimLockController;
import app.controller.StatusController;

import app.databinding.ApnFieldsBinding;

import app.repository2.SimLockManager;
import app.repository2.StatusManager;

import app.util2.LayoutUtils;

/**
 * Changes the SIM PIN through three data-bound text fields backed by PinModifyViewModel. Each
 * field's text watcher caps the length at 4, or 8 under the new PIN rules, and copies the text
 * into the matching view model property. The view model's error LiveData is shown on the fields.
 * The Done menu item submits the change, the finish event opens a progress dialog, and the
 * modify-result observer either closes with RESULT_OK or handles the failure, going to PUK entry
 * when no attempts remain. onDestroy resets the view model.
 */
public class PinModifyActivity extends BaseActivityWithFullScreen {
    private ApnFieldsBinding binding;
    private PinModifyViewModel viewModel;
    /**
     * Handed to the layout through data binding; any bound field that gains focus opens the
     * keyboard.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                showInputMethod(view);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pin_modify_new);
        LayoutUtils.applyBottomInsets(binding.getRoot());

        // Scoped to this activity, so the same instance survives configuration changes until the
        // activity finishes.
        viewModel = ViewModelProviders.of(this).get(PinModifyViewModel.class);
        binding.setViewModel(viewModel);
        binding.setFocusListener(focusListener);

        setupInputFields();
        subscribe();
    }

    private void setupInputFields() {
        setToolbarTitle(R.string.pin_modify);
        int maxLength = 4;
        if (viewModel.isUseNewPinRules()) {
            maxLength = 8;
        }
        // A final copy so the anonymous watchers can capture the limit.
        final int limit = maxLength;

        Objects.requireNonNull(binding.passwordField.getEditText()).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Example: with a limit of 4 and "12345" typed or pasted, the text is reset to
                // "1234" and the cursor moved to the end; setText fires the watcher again, but the
                // new length passes the check.
                if (charSequence.length() > limit){
                    binding.passwordField.setText(charSequence.subSequence(0,limit).toString());
                    binding.passwordField.getEditText().setSelection(limit);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // passwordField feeds newPin, so the field names do not match their roles; the
                // view model property is what counts.
                viewModel.newPin.set(editable.toString());
            }
        });

        Objects.requireNonNull(binding.profileField.getEditText()).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > limit){
                    binding.profileField.setText(charSequence.subSequence(0,limit).toString());
                    binding.profileField.getEditText().setSelection(limit);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // profileField feeds confirmPin.
                viewModel.confirmPin.set(editable.toString());
            }
        });

        Objects.requireNonNull(binding.usernameField.getEditText()).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > limit){
                    binding.usernameField.setText(charSequence.subSequence(0,limit).toString());
                    binding.usernameField.getEditText().setSelection(limit);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // usernameField feeds currentPin.
                viewModel.currentPin.set(editable.toString());
            }
        });

        // Shows the attempt count before the user types anything.
        viewModel.showRemainingAttempts();

        // Posted so the focus request runs after the current layout pass, and only on API 28 and
        // above.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= 28) {
                    binding.usernameField.requestFocus();
                }
            }
        });
    }

    private void showNewPinError(String message) {
        binding.usernameField.setError(message);
    }

    private void showRepeatPinError(String message) {
        binding.passwordField.setError(message);
    }

    private void showCurrentPinError(String message) {
        binding.profileField.setError(message);
    }

    private void subscribe() {
        // Each error is shown on the field that feeds the same property: currentPinError on
        // usernameField, newPinError on passwordField and confirmPinError on profileField,
        // whatever the helper names say.
        viewModel.currentPinError.observe(this, errorString -> showNewPinError(errorString));
        viewModel.newPinError.observe(this, errorString -> showRepeatPinError(errorString));
        viewModel.confirmPinError.observe(this, errorString -> showCurrentPinError(errorString));
        viewModel.getModifyResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean success) {
                if (success != null) {
                    if (success) {
                        // Uses the cached status info to mark the SIM unlocked.
                        StatusInfo statusInfo = StatusManager.getInstance().getStatusInfoData().getValue();
                        StatusController.markSimUnlocked(statusInfo);

                        closeProgressDialog();
                        // RESULT_OK lets the calling screen know the PIN was changed.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        SimStatus simStatus = SimLockManager.getInstance().getStatusData().getValue();
                        int remaining = SimLockController.getPinRemainingTimes(simStatus);
                        // With no attempts left, the user goes to PUK entry and this screen closes
                        // without a result.
                        if (remaining == 0) {
                            showAlarmToast(R.string.pin_locked_puk);
                            closeProgressDialog();

                            Intent puk_intent = new Intent(PinModifyActivity.this, PukUnlockActivity.class);
                            startActivity(puk_intent);

                            finishNormal();
                        } else {
                            // Refreshes the attempt count, then reports the failure; the fields
                            // keep their text.
                            viewModel.showRemainingAttempts();
                            showAlarmToast(R.string.pin_modify_failed);
                            closeProgressDialog();
                        }
                    }
                }
            }
        });

        // Opens the progress dialog that the result observer above closes.
        viewModel.getFinishEvent().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                showProgressDialog(R.string.common_saving);
                hideInputMethod();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.common_done, menu);

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.reset();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.common_done) {
            // Submission goes through the view model, and its outcome comes back through the
            // observers set up in subscribe.
            viewModel.submitPinChange();
            hideInputMethod();
        }

        return super.onOptionsItemSelected(item);
    }
}
