/*
 * Lets the user pick one of three Wi-Fi range levels, 0, 1 or 2, held in
 * PowerSavingViewModel2.powerSavingState and seeded from the Wi-Fi config in PowerSaveRepository.
 * Leaving with a changed level asks for confirmation. Saving a changed level asks to restart, then
 * sends the level with the unchanged auto-disable time, shows a loading dialog and signals a
 * restart on AppStateStore. After 12 seconds it opens the connection page with the Wi-Fi
 * credentials. onDestroy dismisses the dialogs and drops pending handler callbacks, so the delayed
 * step cannot run after the screen is gone.
 */
package com.jaltatia.tpmifi.ui.battery;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.ActivityStack;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.ui.custom.BaseActivityWithFullScreen;
import com.jaltatia.tpmifi.ui.custom.LoadingDialog;
import com.jaltatia.tpmifi.ui.wirelesssetting.ConnectActivity;
import com.jaltatia.tpmifi.viewmodel.PowerSavingViewModel2;

import app.controller.PowerSaveController;
import app.controller.WifiConfigHelper;

import app.databinding.ToolbarStatusBinding;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.repository2.AppStateStore;
import app.repository2.PowerSaveRepository;

import app.util2.NetworkUtils;
import app.util2.DialogUtils;
import app.util2.LayoutUtils;

import accessibility.ClickBinder;

public class WifiRangeSettingsActivity extends BaseActivityWithFullScreen {

    private PowerSavingViewModel2 viewModel;

    /**
     * Both dialogs are kept as fields so onDestroy can dismiss them.
     */
    private Dialog restartDialog;
    /**
     * Captured when the restart is confirmed and read by openConnectPage 12 seconds later.
     */
    private String gatewayAddress;
    /**
     * Runs the delayed step after a restart. onDestroy sets it to null after removing its
     * callbacks.
     */
    private Handler handler = new Handler();
    private Dialog loadingDialog;


    private void confirmLeave() {
        // With no selection there is nothing to lose, so the screen closes immediately.
        if(viewModel.powerSavingState.getValue()==null){
            finish();
            return;
        }
        // The selected level is compared with the stored one. For example, stored 0 and selected 2
        // opens the dialog, while equal values just finish.
        if (viewModel.powerSavingState.getValue() != PowerSaveController.getRangeLevel(PowerSaveRepository.getInstance().getWifiConfig().getValue())) {
            //need confirm
            new MaterialAlertDialogBuilder(WifiRangeSettingsActivity.this)
                    .setMessage(R.string.device_detail_leave_confirm)
                    .setPositiveButton(R.string.common_leave, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.common_stay, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        } else {
            finish();
        }
    }


    private void openConnectPage() {
        // Without a Wi-Fi config there are no credentials to hand over, so the user goes to the
        // disconnect page.
        if (viewModel.getWifiConfig().getValue() != null) {
            String ssid = WifiConfigHelper.getSsid(viewModel.getWifiConfig().getValue());
            String password = WifiConfigHelper.getPassword(viewModel.getWifiConfig().getValue());
            Intent intent = new Intent(this, ConnectActivity.class);
            intent.putExtra("ssid", ssid);
            intent.putExtra("password", password);
            intent.putExtra("gateway", gatewayAddress);
            startActivity(intent);
            // ActivityStack is asked to finish all activities except the newly started
            // ConnectActivity.
            ActivityStack.getInstance().finishAllExcept(ConnectActivity.class);
        } else {
            returnToDisconnectPage();
        }
    }

    private void initView() {
        // viewModel is bound here, so onCreate must obtain it before calling initView.
        ToolbarStatusBinding binding = (ToolbarStatusBinding) DataBindingUtil.setContentView(this, R.layout.activity_wifi_range);
        LayoutUtils.adjustRoot(binding.getRoot());
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.wifi_range_title2);
        findViewById(R.id.title_left).setOnClickListener(this);
        findViewById(R.id.title_right).setVisibility(View.VISIBLE);
        findViewById(R.id.title_right).setOnClickListener(this);
        findViewById(R.id.title_right_text).setOnClickListener(this);

        int level = PowerSaveController.getRangeLevel(PowerSaveRepository.getInstance().getWifiConfig().getValue());
        // Seeds the selection with the stored level. This value is also the baseline that
        // confirmLeave and onSaveClicked compare against.
        viewModel.powerSavingState.setValue(level);

        ClickBinder.with(binding.includedToolbar.titleLeft).description(WifiRangeSettingsActivity.this::getBackDescription).clickable();
        ClickBinder.with(binding.includedToolbar.titleRight).description(WifiRangeSettingsActivity.this::getSaveText).clickable();

        // Each button's accessibility checked state is set from the level at setup: 0 marks the
        // first button, 1 the second and 2 the third. intValue depends on the value set just
        // above.
        ClickBinder.with(binding.buttonFirst).description(WifiRangeSettingsActivity.this::getLargeText).clickable()
                .checked(viewModel.powerSavingState.getValue().intValue() == 0);
        ClickBinder.with(binding.buttonSecond).description(WifiRangeSettingsActivity.this::getMediumText).clickable()
                .checked(viewModel.powerSavingState.getValue().intValue() == 1);
        ClickBinder.with(binding.buttonThird).description(WifiRangeSettingsActivity.this::getSmallText).clickable()
                .checked(viewModel.powerSavingState.getValue().intValue() == 2);

    }

    private String getBackDescription() {
        return getString(R.string.talkback_back);
    }

    private String getSaveText() {
        return getString(R.string.common_save);
    }

    private String getLargeText() {
        return getString(R.string.wifi_range_large);
    }

    private String getMediumText() {
        return getString(R.string.wifi_range_medium);
    }

    private String getSmallText() {
        return getString(R.string.wifi_range_small);
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same confirmation as the toolbar back button.
        confirmLeave();
    }

    private void onSaveClicked() {
        if (viewModel.powerSavingState.getValue() == null) {
            return;
        }
        // Final so the dialog callback uses the level that was selected when Save was pressed.
        final int currentLevel = viewModel.powerSavingState.getValue();
        if (currentLevel != PowerSaveController.getRangeLevel(PowerSaveRepository.getInstance().getWifiConfig().getValue())) {
            restartDialog = new MaterialAlertDialogBuilder(this)
                    .setMessage(getString(R.string.wifi_need_restart))
                    .setPositiveButton(getString(R.string.common_restart), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            gatewayAddress = NetworkUtils.getGatewayAddress(WifiRangeSettingsActivity.this);
                            // The auto-disable time is resent unchanged, so only the range level
                            // differs.
                            int autoDisableTime = PowerSaveController.getAutoDisableTime(PowerSaveRepository.getInstance().getWifiConfig().getValue());
                            viewModel.setPowerSaving(true, currentLevel, autoDisableTime);
                            loadingDialog = new LoadingDialog.Builder(WifiRangeSettingsActivity.this).setMessage(getString(R.string.wifi_restarting_new)).create();

                            loadingDialog.show();

                            // Debug mode stays on from here until the delayed runnable switches it
                            // off.
                            AppConfig.getInstance().setDebugMode(true);
                            // Emits true on AppStateStore's restart stream for its subscribers.
                            AppStateStore.getInstance().restartEvent().onNext(true);
                            // Waits a fixed 12000 ms, that is 12 seconds, then navigates. No
                            // result from the device is awaited.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AppConfig.getInstance().setDebugMode(false);
                                    closeProgressDialog();
                                    openConnectPage();
                                }
                            }, 12000);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            // An unchanged level has nothing to save, so the screen just closes.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                confirmLeave();
                break;
            case R.id.title_right:
            case R.id.title_right_text:
                onSaveClicked();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, which binds the view model and seeds its state.
        viewModel = ViewModelProviders.of(this).get(PowerSavingViewModel2.class);
        initView();
        this.viewModel.getmWifiInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.reset();
        // Dismisses whichever of the two dialogs was created.
        DialogUtils.dismissAll(restartDialog, loadingDialog);
        if (handler != null) {
            // Passing null removes every pending callback, including the delayed connect step.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
