/*
 * Drives the internet settings screen, which has data and roaming switches, network mode and
 * carrier texts, and entries that open the mode, band, PIN, APN and carrier screens. A user change
 * to a switch shows a saving dialog and goes to InternetSettingViewModel. The view model reports
 * back through ToastCallback to show toasts or close the dialog. The WAN configuration LiveData in
 * WanRepository sets hasWanStatus, and on each resume that flag decides between a cached refresh
 * and a full fetch behind a loading dialog.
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
import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurationAndStatus;
import com.jaltatia.tpmifi.ui.custom.BaseActivityWithFullScreen;
import com.jaltatia.tpmifi.viewmodel.internetsetting.InternetSettingViewModel;

import app.databinding.InternetSettingBinding3;
import app.repository2.SimLockManager;
import app.repository2.WanRepository;
import app.util2.LayoutUtils;

public class NetworkSettingsActivity extends BaseActivityWithFullScreen {

    private InternetSettingBinding3 binding;
    private InternetSettingViewModel viewModel;
    /**
     * This flag is set to true by the first non-null WAN configuration the observer receives, and
     * no code here sets it back to false.
     */
    private boolean hasWanStatus;

    private CompoundButton.OnCheckedChangeListener toggleListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // isPressed is true only while the user is touching the switch, so setChecked calls
            // from the observers do not trigger a save.
            if (!buttonView.isPressed()) {
                return;
            }

            switch (buttonView.getId()) {
                case R.id.network_data_toggle:
                    showProgressDialog(R.string.common_saving);
                    viewModel.setDataEnabled(isChecked);
                    break;
                case R.id.network_roaming_toggle:
                    showProgressDialog(R.string.common_saving);
                    viewModel.setRoamingEnabled(isChecked);
                    break;

            }
        }
    };

    private void refreshNetworkState() {
        // A cached refresh needs both a stored configuration and an observed update. Otherwise a
        // loading dialog is shown, and the WAN observer closes it once a non-null configuration
        // arrives.
        if (WanRepository.getInstance().getWanConfigLiveData().getValue() != null && hasWanStatus) {
            viewModel.refreshWanStatus();
        } else {
            showProgressDialog(R.string.common_loading);
            viewModel.fetchWanStatus();
        }
        viewModel.fetchDisconnectReason();
        // While the SIM lock status is still null, subscribeFeatures runs after a 500 ms delay.
        if (SimLockManager.getInstance().getStatusData().getValue() == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewModel.subscribeFeatures();
                }
            }, 500);
        }
    }

    private void bindViews() {
        // Initial switch states come from the current LiveData values, and Boolean.TRUE.equals
        // treats null as off.
        binding.networkDataItem.setChecked(Boolean.TRUE.equals(viewModel.getDataEnabledLive().getValue()));
        binding.networkDataItem.getSwitchButton().setSwitchListener((view, checked, isByUser) -> onDataToggleChanged(view, checked, isByUser));
        binding.networkRoamingItem.setChecked(Boolean.TRUE.equals(viewModel.getRoamingEnabledLive().getValue()));
        binding.networkRoamingItem.getSwitchButton().setSwitchListener((view, checked, isByUser) -> onRoamingToggleChanged(view, checked, isByUser));
        // The mode and carrier texts are read once here, when the views are bound.
        binding.networkModeItem.setSecondLineText(viewModel.getPreferredModeText().get());
        binding.networkModeItem.setOnClickListener(view -> openNetworkModeSettings(view));
        binding.networkBandItem.setOnClickListener(view -> openBandSettings(view));
        binding.pinSettingsItem.setOnClickListener(view -> openPinSettings(view));
        binding.apnSettingsItem.setOnClickListener(view -> openApnSettings(view));
        binding.carrierItem.setSecondLineText(viewModel.getCarrierSelectionText().get());
        binding.carrierItem.setOnClickListener(view -> openCarrierSettings(view));
    }

    private void onDataToggleChanged(CompoundButton view, boolean checked, boolean isByUser) {
        // Changes the app makes itself (isByUser false) are ignored, so only user actions start a
        // save.
        if (!isByUser) {
            return;
        }
        showProgressDialog(R.string.common_saving);
        viewModel.setDataEnabled(checked);
    }

    private void onRoamingToggleChanged(CompoundButton view, boolean checked, boolean isByUser) {
        if (!isByUser) {
            return;
        }
        showProgressDialog(R.string.common_saving);
        viewModel.setRoamingEnabled(checked);
    }

    private void openNetworkModeSettings(View v) {
        Intent intent = new Intent(this, NetworkModeSettingsActivity.class);
        startActivity(intent);
    }

    private void openBandSettings(View v) {
        Intent intent = new Intent(this, NetworkBandActivity.class);
        startActivity(intent);
    }

    private void openPinSettings(View v) {
        Intent intent = new Intent(this, PinSettingsActivity.class);
        startActivity(intent);
    }

    private void openApnSettings(View v) {
        Intent intent = new Intent(this, ApnSettingsActivity.class);
        startActivity(intent);
    }

    private void openCarrierSettings(View v) {
        Intent intent = new Intent(this, CarrierActivity.class);
        startActivity(intent);
    }

    private void updateDataToggle(Boolean isChecked) {
        binding.networkDataItem.setChecked(isChecked);
    }

    private void updateRoamingToggle(Boolean isChecked) {
        binding.networkRoamingItem.setChecked(isChecked);
    }

    private void subscribe() {
        WanRepository.getInstance().getWanConfigLiveData().observe(this, new Observer<WanConfigurationAndStatus>() {
            @Override
            public void onChanged(WanConfigurationAndStatus wanConfigurationAndStatus) {
                // A null configuration is ignored and leaves the progress dialog open.
                if (wanConfigurationAndStatus != null) {
                    hasWanStatus = true;
                    viewModel.refreshWanStatus();
                    closeProgressDialog();
                }
            }
        });
        // These observers push view-model state back into the switches, for example after a save
        // finishes or fails.
        viewModel.getDataEnabledLive().observe(this, enable -> updateDataToggle(enable));
        viewModel.getRoamingEnabledLive().observe(this, enable -> updateRoamingToggle(enable));
    }

    private InternetSettingViewModel.ToastCallback viewModelCallback = new InternetSettingViewModel.ToastCallback() {
        @Override
        public void showFailure(String msg) {
            showAlarmToast(msg);
        }

        @Override
        public void showSuccess(String msg) {
            showSuccessToast(msg);
        }

        @Override
        public void closeProgressDialog() {
            NetworkSettingsActivity.this.closeProgressDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_network_new);
        LayoutUtils.applyBottomInsets(binding.getRoot());
        viewModel = ViewModelProviders.of(this).get(InternetSettingViewModel.class);
        binding.setViewModel(viewModel);
        binding.setCheckedListener(toggleListener);
        bindViews();
        setToolbarTitle(R.string.internet_settings);
        // The callback is set before onRefresh, so results from the first refresh can reach the
        // toasts and the dialog.
        viewModel.setCallback(viewModelCallback);
        viewModel.onRefresh();
        subscribe();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view model is reset when the activity is destroyed.
        viewModel.reset();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On a return to this screen onRestart runs before onStart and onResume, so this fetch is
        // followed by refreshNetworkState.
        viewModel.fetchWanStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshNetworkState();
    }
}
