/*
 * Shows the device's battery level and a power-saving switch, driven by a BatteryViewModel through
 * data binding and LiveData. onCreate gets the view model, starts its status observation, inflates
 * the layout and sets accessibility descriptions, then wires listeners and subscribes to the view
 * model's streams. Those observers turn loading, failure and success messages into dialogs and
 * toasts, and they push view-model state into the switch. They close the screen when a restart
 * finishes, and on a refresh event they reopen the connection page with the current Wi-Fi
 * credentials. onResume checks the device link and either watches the power-saving result or
 * leaves for the disconnect page.
 */
package com.jaltatia.tpmifi.ui.battery;

import accessibility.ClickBinder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.ActivityStack;
import com.jaltatia.tpmifi.ui.custom.BaseActivityWithFullScreen;
import com.jaltatia.tpmifi.ui.wirelesssetting.ConnectActivity;
import com.jaltatia.tpmifi.viewmodel.BatteryViewModel;

import java.util.ArrayList;
import java.util.List;

import app.controller.WifiConfigHelper;

import app.databinding.BatteryStatusBinding;

import app.repository2.PowerSaveRepository;

import app.util2.LiveDataUtils;
import app.util2.LayoutUtils;

public class BatteryActivity extends BaseActivityWithFullScreen {

    /**
     * Assigned in onCreate by setContentView, and every other method reads it, so nothing may
     * touch it before that assignment.
     */
    private BatteryStatusBinding binding;
    private BatteryViewModel viewModel;

    /**
     * Needs both binding and viewModel to exist. Making this activity the lifecycle owner lets
     * bound LiveData update the views. The view model itself serves as the back view's click
     * listener.
     */
    private void bindListeners() {
        binding.setBatteryViewModel(viewModel);
        binding.setLifecycleOwner(BatteryActivity.this);
        View back = findViewById(R.id.battery_back);
        back.setOnClickListener(viewModel);
        ClickBinder.with(back).description(BatteryActivity.this::getBackDescription).clickable();

        // The descriptions are method references, so the text is built each time it is requested
        // and reflects the battery level at that moment.
        ClickBinder.with(binding.overlayFrame).description(BatteryActivity.this::getBatteryStatusText);
        ClickBinder.with(binding.actionContainer).description(BatteryActivity.this::getBatteryStatusDescription);
        binding.itemView.getSwitchButton().setSwitchListener(BatteryActivity.this::onSwitchChanged);
    }

    private String getBackDescription(){
        return getString(R.string.talkback_back);
    }

    private String getBatteryStatusText(){
        List<String> texts=new ArrayList<>();
        texts.add(getString(R.string.common_battery_power));
        // If the battery level holds no value yet, String.valueOf puts the text "null" into the
        // percent placeholder.
        texts.add(getString(R.string.common_percent_with_placeholder,String.valueOf(viewModel.batteryLevel.getValue())));
        return ClickBinder.join(texts.toArray(new String[0]));
    }

    private String getBatteryStatusDescription(){
        List<String> texts=new ArrayList<>();
        texts.add(getString(R.string.common_battery_power));
        texts.add(getString(R.string.common_percent_with_placeholder,String.valueOf(viewModel.batteryLevel.getValue())));
        return ClickBinder.join(texts.toArray(new String[0]));
    }

    /**
     * Only changes flagged fromUser are forwarded to the view model. Others are dropped, which
     * keeps state pushed into the switch by setButtonChecked from being sent back as a new
     * request.
     */
    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked, boolean fromUser){
        if(fromUser){
            viewModel.onCheckedChanged(buttonView, isChecked);
        }
    }

    /**
     * Backs the detail container's description set in onCreate, pairing the range title with the
     * view model's current level text.
     */
    private String getWifiRangeText(){
        List<String> texts=new ArrayList<>();
        texts.add(getString(R.string.wifi_range_title2));
        texts.add(viewModel.powerLevelText.getValue());
        return ClickBinder.join(texts.toArray(new String[0]));
    }

    private String getAutoDisableText(){
        List<String> texts=new ArrayList<>();
        texts.add(getString(R.string.wifi_auto_disable_time_title));
        texts.add(viewModel.autoDisableTimeText.getValue());
        return ClickBinder.join(texts.toArray(new String[0]));
    }

    /**
     * Observer target for switchChecked, which controls whether the item can be used, not whether
     * it is checked.
     */
    private void setButtonEnabled(Boolean isEnabled){
        binding.itemView.setEnabled(isEnabled);
    }

    /**
     * Observer target for powerSavingEnabled, which sets the switch's checked state.
     */
    private void setButtonChecked(Boolean isChecked){
        binding.itemView.setChecked(isChecked);
    }

    /**
     * Every observer here is tied to this activity's lifecycle, so updates arrive only while it is
     * started and the observers are removed on destroy.
     */
    private void subscribe() {
        viewModel.loadingMessage.observe(BatteryActivity.this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                // A non-null message opens a progress dialog with that text, and null is the
                // signal to close it.
                if (message != null) {
                    showProgressDialog(message);
                } else {
                    closeProgressDialog();
                }
            }
        });

        viewModel.failureMessage.observe(BatteryActivity.this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                // Null failure messages are skipped, so clearing the value never raises an empty
                // toast.
                if (message != null) {
                    showAlarmToast(message);
                }
            }
        });

        viewModel.getRefreshEvent().observe(BatteryActivity.this, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                // Any loading dialog is closed before navigating, because openConnectPage may
                // finish this activity.
                closeProgressDialog();
                openConnectPage();
            }
        });
        viewModel.successMessage.observe(BatteryActivity.this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                // isEmpty rejects both null and an empty string.
                if (!TextUtils.isEmpty(message)) {
                    showSuccessToast(message);
                }
            }
        });
        viewModel.restartFinished.observe(BatteryActivity.this, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                finish();
            }
        });
        viewModel.switchChecked.observe(BatteryActivity.this,BatteryActivity.this::setButtonEnabled);
        viewModel.powerSavingEnabled.observe(BatteryActivity.this,BatteryActivity.this::setButtonChecked);
    }

    /**
     * 打开连接页面
     */
    private void openConnectPage() {
        // Without a Wi-Fi config there are no credentials to pass on, so the user goes to the
        // disconnect page instead.
        if (viewModel.getWifiConfigLiveData().getValue() != null) {
            String ssid = WifiConfigHelper.getSsid(viewModel.getWifiConfigLiveData().getValue());
            String password = WifiConfigHelper.getPassword(viewModel.getWifiConfigLiveData().getValue());
            Intent intent = new Intent(this, ConnectActivity.class);
            intent.putExtra("ssid", ssid);
            intent.putExtra("password", password);
            intent.putExtra("gateway", viewModel.getWifiKey());
            startActivity(intent);
            // ConnectActivity is started first, then ActivityStack is asked to finish all
            // activities except ConnectActivity, so back navigation cannot return here.
            ActivityStack.getInstance().finishAllExcept(ConnectActivity.class);
        } else {
            returnToDisconnectPage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(BatteryViewModel.class);
        // Status observation starts before the layout is inflated, with this activity as the
        // lifecycle owner.
        viewModel.observeStatus(BatteryActivity.this);
        binding = (BatteryStatusBinding) DataBindingUtil.setContentView(this, R.layout.activity_battery);
        LayoutUtils.adjustRoot(binding.getRoot());
        // These descriptions read binding, so they must come after setContentView. The same holds
        // for bindListeners and subscribe below.
        ClickBinder.with(binding.detailContainer).description(BatteryActivity.this::getWifiRangeText).clickable();
        ClickBinder.with(binding.statusContainer).description(BatteryActivity.this::getAutoDisableText).clickable();

        bindListeners();
        subscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mData comes from the base activity. Both flags must be true before the power-saving
        // result is observed.
        if (mData.isCgiEnabled() && mData.isCgiReady()) {
            viewModel.observePowerSavingResult(this);
            // The loading dialog appears only when there is neither a power-saving status nor a
            // cached Wi-Fi config, that is, when nothing is available to display yet.
            if (LiveDataUtils.isValueNull(viewModel.powerSavingStatus)
                    && PowerSaveRepository.getInstance().getWifiConfig().getValue() == null) {
                showProgressDialog(R.string.common_loading);
            }
        } else {
            // Either flag being false sends the user to the disconnect page after a toast.
            showAlarmToast(R.string.device_disconnected_toast);
            //quit
            returnToDisconnectPage();
        }
    }

}
