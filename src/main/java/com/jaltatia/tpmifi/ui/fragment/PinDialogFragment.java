/*
 * Asks for the SIM PIN. The requested action comes from the fragment's arguments. The allowed PIN
 * length depends on the hardware and firmware versions read in onCreate. SimPinViewModel holds the
 * typed code, checks it, and reports the SIM status, messages and the verify result. onPinVerified
 * decides whether to close, hand over to PUK entry, or ask again. On dismissal, a host activity
 * that implements PinDialogListener is told the outcome.
 */
package com.jaltatia.tpmifi.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.ui.PukUnlockActivity;
import com.jaltatia.tpmifi.ui.custom.ValidTextFilter;
import com.jaltatia.tpmifi.viewmodel.SimPinViewModel;

import app.controller.SimLockController;
import app.controller.StatusController;
import app.databinding.TextFieldFormBinding;
import app.repository2.StatusManager;
import app.util2.MifiUtils;
import app.util2.ScreenUtils;

/**
 * Asks for the SIM PIN. Action 0 unlocks the SIM, 1 turns the PIN lock on and 2 turns it off; a
 * wrong PIN shows the tries left, and with none left the PUK screen takes over.
 */
public class PinDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Argument key under which newInstance stores the action.
     */
    private static final String PIN_ACTION = "pin_action";

    private TextFieldFormBinding binding;
    private SimPinViewModel viewModel;
    private int pinAction;
    /**
     * Newer firmware takes 4 to 8 digits, older firmware exactly 4.
     */
    private boolean longPinEnabled;
    /**
     * Set only when the PIN is verified. It is read in onDismiss to report the outcome.
     */
    private boolean pinAccepted;

    public static PinDialogFragment newInstance(int pinAction) {
        PinDialogFragment fragment = new PinDialogFragment();
        Bundle args = new Bundle();
        args.putInt(PIN_ACTION, pinAction);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.PinDialog);
        if (getArguments() != null) {
            // With no argument the action stays 0.
            pinAction = getArguments().getInt(PIN_ACTION, 0);
        }
        AppConfig data = AppConfig.getInstance();
        longPinEnabled = MifiUtils.isSupportedVersion(data.getHardwareVersion(), data.getFirmwareVersion());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pin_dialog, container, false);
        viewModel = ViewModelProviders.of(this).get(SimPinViewModel.class);
        binding.setViewModel(viewModel);
        binding.setClickListener(this);
        // Reset each time the view is built, so a recreated dialog does not report an earlier
        // success.
        pinAccepted = false;
        EditText editText = binding.inputField.getEditText();
        if (editText != null) {
            // The length is capped at 8 or 4 digits to match the firmware, and only the digits 0
            // to 9 can be typed.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(longPinEnabled ? 8 : 4),
                    new ValidTextFilter("0123456789")});
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit copies the text to the view model, enables input again and clears
                    // any earlier error.
                    viewModel.pinCode.set(s.toString());
                    viewModel.inputEnabled.set(true);
                    binding.inputField.setError(null);
                }
            });
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog's own context carries the colour for the remaining tries (PinDialog style).
        viewModel.getSimStatus().observe(getViewLifecycleOwner(),
                status -> viewModel.updateRemainingAttempts(longPinEnabled, view.getContext()));
        viewModel.getErrorMessage().observe(getViewLifecycleOwner(), message -> binding.inputField.setError(message));
        viewModel.getStatusMessage().observe(getViewLifecycleOwner(), message -> binding.inputField.setHelperText(message));
        viewModel.getPinVerified().observe(getViewLifecycleOwner(), this::onPinVerified);
        // Queried after the observers are attached, so the status that comes back updates the
        // remaining-tries text.
        viewModel.querySimStatus();
    }

    private void onPinVerified(Boolean verified) {
        // A null result is ignored and changes nothing.
        if (verified == null) {
            return;
        }
        binding.inputField.setHelperText(null);
        if (verified) {
            StatusController.markSimUnlocked(StatusManager.getInstance().getStatusInfoData().getValue());
            pinAccepted = true;
            dismiss();
        } else if (SimLockController.getPinRemainingTimes(viewModel.getSimStatus().getValue()) == 0) {
            ScreenUtils.showToast(getActivity(), R.string.pin_locked_puk);
            if (getActivity() instanceof PinDialogListener) {
                ((PinDialogListener) getActivity()).onPukRequested();
            } else {
                startActivity(new Intent(getActivity(), PukUnlockActivity.class));
            }
            dismiss();
        } else {
            // With tries left, the field is cleared and an error is shown so the user can try
            // again.
            binding.inputField.setText("");
            binding.inputField.setError(getString(R.string.pin_incorrect));
        }
    }

    @Override
    public void onClick(View v) {
        // The hintText view submits the PIN and the errorText view closes the dialog.
        if (v == binding.hintText) {
            viewModel.verifyPin(pinAction, longPinEnabled);
        } else if (v == binding.errorText) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Passes true when the PIN was not accepted, whether the dialog was closed or handed over
        // to PUK entry.
        if (getActivity() instanceof PinDialogListener) {
            ((PinDialogListener) getActivity()).onPinConfirmed(!pinAccepted);
        }
    }
}
