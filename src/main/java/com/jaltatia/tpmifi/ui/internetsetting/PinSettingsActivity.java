/*
 * Manages SIM PIN settings through three items: a PIN-enable switch, an auto-unlock switch and a
 * change-PIN entry. Flipping the PIN switch stores the opposite value as a pending auto-unlock and
 * opens PinDialogFragment. When the dialog confirms with autoUnlock true, the pending value is
 * applied. The auto-unlock switch saves directly behind a saving dialog, and the enable-result
 * LiveData closes that dialog and shows a success or failure toast. SimLockManager status updates
 * and onResume both refresh the auto-unlock state, and onResume first sends the user to the
 * disconnect page unless the device is connected and logged in.
 */
package com.jaltatia.tpmifi.ui.internetsetting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.libnetwork.model.sim.SimStatus;
import com.jaltatia.tpmifi.ui.PinModifyActivity;
import com.jaltatia.tpmifi.ui.PukUnlockActivity;
import com.jaltatia.tpmifi.ui.custom.BaseActivityWithFullScreen;
import com.jaltatia.tpmifi.ui.fragment.PinDialogFragment;
import com.jaltatia.tpmifi.ui.fragment.PinDialogListener;
import com.jaltatia.tpmifi.viewmodel.AutoUnlockViewModel;

import app.databinding.TwoLineItemsBinding2;
import app.repository2.SimLockManager;
import app.util2.LayoutUtils;

public class PinSettingsActivity extends BaseActivityWithFullScreen implements PinDialogListener {

    private TwoLineItemsBinding2 binding;
    private AutoUnlockViewModel viewModel;
    /**
     * This handler only delays the success toast after a PIN change; onDestroy drops its callbacks
     * and clears it.
     */
    private Handler handler = new Handler();

    private CompoundButton.OnCheckedChangeListener toggleListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only touches count, so setChecked calls from the observers do not open the dialog or
            // start a save.
            if (!buttonView.isPressed()) {
                return;
            }
            switch (buttonView.getId()) {
                case R.id.pin_enable_toggle:
                    // The pending value is the inverse of the new switch state. Switching on
                    // stores false and opens the dialog with 1, while switching off stores true
                    // and opens it with 2.
                    viewModel.setPendingAutoUnlock(!isChecked);
                    PinDialogFragment pinDialogFragment = PinDialogFragment.newInstance(isChecked ? 1 : 2);
                    pinDialogFragment.show(getSupportFragmentManager(), PinDialogFragment.class.getSimpleName());
                    break;
                case R.id.pin_auto_unlock_toggle:
                    viewModel.enableAutoUnlock(isChecked);
                    showProgressDialog(R.string.common_saving);
                    break;
            }
        }
    };

    private void onPinEnableChanged(CompoundButton view, boolean isChecked, boolean isByUser) {
        if (!isByUser) {
            return;
        }
        viewModel.setPendingAutoUnlock(!isChecked);
        PinDialogFragment pinDialogFragment = PinDialogFragment.newInstance(isChecked ? 1 : 2);
        pinDialogFragment.show(getSupportFragmentManager(), PinDialogFragment.class.getSimpleName());
    }

    private void onAutoUnlockChanged(CompoundButton view, boolean isChecked, boolean isByUser) {
        if (!isByUser) {
            return;
        }
        viewModel.enableAutoUnlock(isChecked);
        showProgressDialog(R.string.common_saving);
    }

    private void openPinModify(View v) {
        Intent intent = new Intent(this, PinModifyActivity.class);
        // Request code 19 is the value that onActivityResult checks for.
        startActivityForResultWithAnimate(intent, 19);
    }

    private void updatePinEnable(Boolean isChecked) {
        binding.pinEnableItem.setChecked(isChecked);
    }

    private void updateAutoUnlock(Boolean isChecked) {
        binding.pinAutoUnlockItem.setChecked(isChecked);
    }

    private void updatePinVisibility(Boolean isVisible) {
        // GONE removes the change-PIN row from the layout entirely, and the auto-unlock divider
        // follows the same flag.
        binding.pinModifyItem.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.pinAutoUnlockItem.setDividerVisible(isVisible);
    }

    private void subscribe() {
        SimLockManager.getInstance().getStatusData().observe(this, new Observer<SimStatus>() {
            @Override
            public void onChanged(SimStatus simStatus) {
                // Any SIM status update refreshes the auto-unlock state and closes the loading
                // dialog opened in onResume.
                viewModel.refreshAutoUnlockStatus();
                closeProgressDialog();
            }
        });
        viewModel.autoUnlockStateLive.observe(this, enable -> updatePinEnable(enable));
        viewModel.autoUnlockFlagLive.observe(this, enable -> updateAutoUnlock(enable));
        viewModel.autoUnlockEnabledLive.observe(this, enable -> updatePinVisibility(enable));
        viewModel.getEnableResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A null result is skipped and leaves the saving dialog open.
                if (aBoolean == null) {
                    return;
                }
                viewModel.refreshAutoUnlockStatus();
                closeProgressDialog();
                if (aBoolean) {
                    showSuccessToast(R.string.common_succeeded);
                } else {
                    showAlarmToast(getString(R.string.common_failed));
                }
            }
        });
    }

    @Override
    public void onPukRequested() {
        Intent intent = new Intent(this, PukUnlockActivity.class);
        startActivity(intent);
    }

    @Override
    public void onPinConfirmed(boolean autoUnlock) {
        // A confirmation with autoUnlock false leaves the pending value unapplied.
        if (autoUnlock) {
            viewModel.applyPendingAutoUnlock();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from request 19 shows the toast, after a 300 ms delay.
        if (requestCode == 19 && resultCode == RESULT_OK) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSuccessToast(R.string.common_succeeded);
                }
            }, 300);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_pin_mgmt_new);
        LayoutUtils.applyBottomInsets(binding.getRoot());
        viewModel = ViewModelProviders.of(this).get(AutoUnlockViewModel.class);
        binding.setViewModel(viewModel);
        binding.setCheckedListener(toggleListener);
        // Initial states come from the current LiveData values, with null treated as false.
        binding.pinEnableItem.setChecked(Boolean.TRUE.equals(viewModel.autoUnlockStateLive.getValue()));
        binding.pinEnableItem.getSwitchButton().setSwitchListener((view, checked, isByUser) -> onPinEnableChanged(view, checked, isByUser));
        binding.pinAutoUnlockItem.setChecked(Boolean.TRUE.equals(viewModel.autoUnlockFlagLive.getValue()));
        binding.pinAutoUnlockItem.getSwitchButton().setSwitchListener((view, checked, isByUser) -> onAutoUnlockChanged(view, checked, isByUser));
        binding.pinAutoUnlockItem.setDividerVisible(Boolean.TRUE.equals(viewModel.autoUnlockEnabledLive.getValue()));
        binding.pinModifyItem.setOnClickListener(view -> openPinModify(view));

        setToolbarTitle(R.string.pin_mgmt_title);
        subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.reset();
        // Pending callbacks are removed so the delayed toast cannot run after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If mData shows the device is not connected or not logged in, the screen leaves at once
        // and skips loading.
        if (!(mData.isDeviceConnected() && mData.isLoggedIn())) {
            showAlarmToast(getString(R.string.device_disconnected_toast));
            returnToDisconnectPage();
            return;
        }
        viewModel.loadAutoUnlockStatus();
        // A loading dialog is shown while there is no SIM status yet, and the SimLockManager
        // observer closes it when status arrives.
        if (SimLockManager.getInstance().getStatusData().getValue() == null) {
            showProgressDialog(R.string.common_loading);
        } else {
            viewModel.refreshAutoUnlockStatus();
        }
    }
}
