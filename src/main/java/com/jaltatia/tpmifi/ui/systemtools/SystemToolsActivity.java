/*
 * Drives the device's system tools screen. onClick routes each tapped row: it asks for
 * confirmation where needed, then calls SystemToolsViewModel to reboot, power off, restore
 * defaults, log out or check firmware. The results come back through the LiveData observers that
 * subscribe registers. Those observers close the progress dialogs, show toasts, and move on to the
 * next screen through ActivityStack. The firmware row's second line and the checkingUpdate flag
 * carry update state between the observers and the click handler. Reboot completion is timed
 * locally by a delayed Runnable, whose wait depends on the device model.
 */
package com.jaltatia.tpmifi.ui.systemtools;

import accessibility.ClickBinder;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.controller.WifiConfigHelper;

import app.repository2.AppStateStore;
import app.repository2.StatusManager;
import app.repository2.UpdateManager;

import app.util2.DebugLog;
import app.util2.LayoutUtils;
import app.util2.NetworkUtils;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.ActivityStack;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.libnetwork.model.update.ClientConfiguration;
import com.jaltatia.tpmifi.ui.custom.BaseActivityWithFullScreen;
import com.jaltatia.tpmifi.ui.custom.LoadingDialog;
import com.jaltatia.tpmifi.ui.main.ConnectionFailedActivity;
import com.jaltatia.tpmifi.ui.main.ConnectionFailedHelpActivity;
import com.jaltatia.tpmifi.ui.wirelesssetting.ConnectActivity;
import com.jaltatia.tpmifi.viewmodel.SystemToolsViewModel;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * showProgressDialog, closeProgressDialog, the toasts, getActivityHandler, returnToDisconnectPage
 * and mData come from the base activity. The LoadingDialog kept here is a second, separate dialog
 * used only while rebooting.
 */
public class SystemToolsActivity extends BaseActivityWithFullScreen {

    /**
     * Its second line doubles as state: non-empty means a newer firmware was reported, and onClick
     * then opens the update screen instead of checking again.
     */
    private TPTwoLineItemView firmwareUpdateItem;

    private SystemToolsViewModel viewModel;
    /**
     * Set only when the user taps the firmware row, so the update observers show the up-to-date
     * dialog for user-started checks and stay silent for other deliveries.
     */
    private boolean checkingUpdate;
    /**
     * Captured when the reboot is confirmed, before the request is sent, and later forwarded to
     * the connect screen as the "gateway" extra.
     */
    private String gateway;
    private LoadingDialog loadingDialog;
    /**
     * Pending end-of-reboot step; kept so a failed reboot result can remove it from the handler
     * before it fires.
     */
    private Runnable rebootRunnable;
    private ActivityResultLauncher<Intent> languageSettingLauncher = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered first because the Activity Result API requires registerForActivityResult to
        // be called before the activity reaches the started state.
        registerLanguageSettingLauncher();
        viewModel = ViewModelProviders.of(this).get(SystemToolsViewModel.class);
        // Adding the view model as a lifecycle observer lets it receive this activity's lifecycle
        // events.
        getLifecycle().addObserver(viewModel);
        initViews();
        // subscribe must follow initViews because the update observers write to
        // firmwareUpdateItem, which initViews assigns.
        subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog if a reboot wait is still in progress, so it is not left
        // attached to a destroyed window.
        dismissLoadingDialog();
    }

    private void dismissLoadingDialog() {
        // The reference is cleared only when the dialog was showing. A created but hidden dialog
        // stays referenced until showLoadingDialog replaces it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private int getRebootWaitTime() {
        // 机型M7450，M7650，M7200硬件版本2，等待时间55s
        // 机型M7350硬件版本6，等待时间55s
        // 机型M7352，等待时间55s
        String model = mData.getDeviceModel();

        // Without status info or device info the hardware version is unknown, so the shorter 30 s
        // wait is used.
        if (StatusManager.getInstance().getStatusInfoData().getValue() == null || StatusManager.getInstance().getStatusInfoData().getValue().getDeviceInfo() == null) {
            return 30000;
        }

        String version = StatusManager.getInstance().getStatusInfoData().getValue().getDeviceInfo().getHardwareVer();
        if (version == null || model == null) {
            return 30000;
        }

        DebugLog.logMessage("Reboot,Model:" + model + ",Version:" + version);

        // Both checks match substrings. For example, model "M7450" with version "2.0" gives 55000,
        // model "M7350" with version "5.0" gives 30000, and "M7352" gives 55000 with any version.
        if ((version.contains("2.0") && (model.contains("M7450") || model.contains("M7650") || model.contains("M7200")))
                || (version.contains("6.0") && model.contains("M7350")) || model.contains("M7352")) {
            DebugLog.logMessage("Reboot wait time: 55s");
            return 55000;
        }

        DebugLog.logMessage("Reboot wait time: 30s");
        return 30000;
    }

    private void startConnectActivity() {
        // Without the Wi-Fi config there is no SSID or key to reconnect with, so the user is sent
        // to the disconnect page instead.
        if (viewModel.getWifiConfigLiveData().getValue() != null) {
            String ssid = WifiConfigHelper.getSsid(viewModel.getWifiConfigLiveData().getValue());
            String password = WifiConfigHelper.getMixedKey(viewModel.getWifiConfigLiveData().getValue());
            Intent intent = new Intent(SystemToolsActivity.this, ConnectActivity.class);
            intent.putExtra("ssid", ssid);
            intent.putExtra("password", password);
            intent.putExtra("gateway", gateway);
            startActivity(intent);
            // After ConnectActivity starts, every other stacked screen, this one included, is
            // asked to finish, so Back cannot return into the rebooted session.
            ActivityStack.getInstance().finishAllExcept(ConnectActivity.class);
        } else {
            returnToDisconnectPage();
        }
    }

    private void startConnectionFailedHelpActivity() {
        startActivity(new Intent(this, ConnectionFailedHelpActivity.class));
        // Keeps ConnectionFailedActivity beneath the help screen while the rest of the stack is
        // finished.
        ActivityStack.getInstance().finishAllExcept(ConnectionFailedActivity.class);
    }

    private void initViews() {
        setContentView(R.layout.activity_system_tools);
        LayoutUtils.applyBottomInsets(findViewById(R.id.main));
        TextView titleNameTv = findViewById(R.id.title_name);
        titleNameTv.setText(R.string.system_tools_title);
        // Only the back row and the accessibility row get listeners here. onClick still handles
        // the other row ids it compares.
        ClickBinder.with(findViewById(R.id.title_left_icon)).bind();
        findViewById(R.id.title_left).setOnClickListener(this);
        firmwareUpdateItem = (TPTwoLineItemView) findViewById(R.id.system_tools_firmware_update_item);
        findViewById(R.id.accessibility_item).setOnClickListener(this);
    }

    private static void onLanguageSettingResult(ActivityResult result) {
        // Only an OK result triggers recreateAll. A cancelled or null result leaves the stacked
        // screens as they are.
        if (result != null && result.getResultCode() == RESULT_OK) {
            ActivityStack.getInstance().recreateAll();
        }
    }

    private void registerLanguageSettingLauncher() {
        languageSettingLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onLanguageSettingResult(result));
    }

    private void showLoadingDialog(String message) {
        // Any earlier loading dialog is dismissed first, so at most one is held in the field and
        // none is orphaned on screen.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        // The dialog is non-cancelable, so the user cannot dismiss it during the reboot wait. Only
        // the delayed step, a failure result or onDestroy closes it.
        loadingDialog = new LoadingDialog.Builder(SystemToolsActivity.this)
                .setCancelable(false)
                .setMessage(message)
                .create();
        loadingDialog.show();
    }

    private void subscribe() {
        UpdateManager.getInstance().getCheckData().observe(SystemToolsActivity.this, new Observer<ClientConfiguration>() {
            @Override
            public void onChanged(ClientConfiguration clientConfiguration) {
                closeProgressDialog();
                // A value of 1 marks a newer firmware. Any other value, or a null configuration,
                // is treated as up to date.
                if (clientConfiguration != null && clientConfiguration.getHasNewVersion() == 1) {
                    firmwareUpdateItem.getSecondLineView().setText(R.string.common_new);
                } else {
                    firmwareUpdateItem.getSecondLineView().setText(null);
                    if (checkingUpdate) {
                        checkingUpdate = false;
                        String message = null;
                        // The message stays null, giving a title-only dialog, when the
                        // configuration is null or carries an empty firmware version.
                        if (clientConfiguration != null && !clientConfiguration.getFirmwareVersion().isEmpty()) {
                            message = getString(R.string.device_fw_version) + ": "
                                    + clientConfiguration.getFirmwareVersion();
                        }
                        new MaterialAlertDialogBuilder(SystemToolsActivity.this)
                                .setTitle(R.string.the_firmware_is_up_to_date)
                                .setMessage(message)
                                .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create().show();
                    }
                }
            }
        });
        // Follows the same flow as the check observer. The only difference is the message, which
        // starts with the up-to-date text and then adds the version on a new line.
        UpdateManager.getInstance().getUpgradeData().observe(SystemToolsActivity.this, new Observer<ClientConfiguration>() {
            @Override
            public void onChanged(ClientConfiguration clientConfiguration) {
                closeProgressDialog();
                if (clientConfiguration != null && clientConfiguration.getHasNewVersion() == 1) {
                    firmwareUpdateItem.getSecondLineView().setText(R.string.common_new);
                } else {
                    firmwareUpdateItem.getSecondLineView().setText(null);
                    if (checkingUpdate) {
                        checkingUpdate = false;
                        String message = null;
                        if (clientConfiguration != null && !clientConfiguration.getFirmwareVersion().isEmpty()) {
                            message = getString(R.string.the_firmware_is_up_to_date) + "\n" + getString(R.string.device_fw_version) + ": "
                                    + clientConfiguration.getFirmwareVersion();
                        }
                        new MaterialAlertDialogBuilder(SystemToolsActivity.this)
                                .setTitle(R.string.the_firmware_is_up_to_date)
                                .setMessage(message)
                                .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create().show();
                    }
                }
            }
        });
        viewModel.getRebootResult().observe(SystemToolsActivity.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean resetting) {
                // Only an explicit false is handled here, so a success or an unset value lets the
                // delayed step open the connect screen after the wait.
                if (resetting != null && !resetting) {
                    if (rebootRunnable != null) {
                        // The pending step is cancelled first so the connect screen does not open
                        // after a failed reboot. Debug mode and the restarting flag, both switched
                        // on at confirmation, are then turned back off.
                        getActivityHandler().removeCallbacks(rebootRunnable);
                        rebootRunnable = null;
                    }
                    dismissLoadingDialog();
                    showAlarmToast(R.string.reboot_failed);
                    AppConfig.getInstance().setDebugMode(false);
                    AppStateStore.getInstance().getRestarting().onNext(false);
                }
            }
        });
        viewModel.getPowerOffResult().observe(SystemToolsActivity.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean powerOff) {
                // A null value means no result yet, so the progress dialog is left open.
                if (powerOff == null) {
                    return;
                }
                closeProgressDialog();
                if (powerOff) {
                    returnToDisconnectPage();
                } else {
                    showAlarmToast(R.string.power_off_failed);
                }
            }
        });
        viewModel.getRestoreResult().observe(SystemToolsActivity.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean resetting) {
                if (resetting == null) {
                    return;
                }
                // On success the progress dialog is not closed here. The flow continues straight
                // to the help screen, with ConnectionFailedActivity kept below it.
                if (resetting) {
                    showSuccessToast(R.string.common_succeeded);
                    startConnectionFailedHelpActivity();
                } else {
                    closeProgressDialog();
                    showAlarmToast(R.string.reset_failed);
                }
            }
        });
        viewModel.getLogoutResult().observe(SystemToolsActivity.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loggingOut) {
                if (loggingOut != null) {
                    closeProgressDialog();
                    if (loggingOut) {
                        // CGI access is switched off before changing screens. LogoutBufferActivity
                        // then becomes the only screen kept in the stack.
                        AppConfig.getInstance().setCgiEnabled(false);
                        startActivity(new Intent(SystemToolsActivity.this, LogoutBufferActivity.class));
                        ActivityStack.getInstance().finishAllExcept(LogoutBufferActivity.class);
                    } else {
                        showAlarmToast(R.string.logout_failed);
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        final int viewId = view.getId();
        if (viewId == R.id.title_left) {
            finish();
        } else if (viewId == R.id.system_tool_manage_password_item) {
            startActivity(new Intent(SystemToolsActivity.this, AccountModifyActivity.class));
        } else if (viewId == R.id.system_tools_language_setting_item) {
            languageSettingLauncher.launch(new Intent(this, LanguageSettingActivity.class));
        } else if (viewId == R.id.system_tools_firmware_update_item) {

            // 4: WAN connected
            if (StatusManager.getInstance().getStatusInfoData().getValue() == null
                    || StatusManager.getInstance().getStatusInfoData().getValue().getWan() != null
                    && StatusManager.getInstance().getStatusInfoData().getValue().getWan().getConnectStatus() != 4) {
                showAlarmToast(R.string.internet_unavailable);
                return;

            }

            // An empty second line means no newer firmware is known yet, so a check is started.
            // Text such as the "new" label means an update was reported, so the update screen
            // opens directly.
            if (firmwareUpdateItem.getSecondLineView().getText() == null || firmwareUpdateItem.getSecondLineView().getText().length() == 0) {
                checkingUpdate = true;
                showProgressDialog(R.string.checking);
                // The result arrives asynchronously through one of the update observers, which
                // closes the progress dialog.
                viewModel.getUpdateInfo();
            } else {
                startActivity(new Intent(SystemToolsActivity.this, FirmwareUpdateActivity.class));
            }
        } else if (viewId == R.id.system_tools_reset_item) {
            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The request is sent before the progress dialog appears. The restore observer
                    // closes that dialog only on failure.
                    viewModel.restoreDefaults();
                    showProgressDialog(getString(R.string.reset_ing));
                }
            };
            MaterialAlertDialogBuilder builder = (MaterialAlertDialogBuilder) new MaterialAlertDialogBuilder(this)
                    .setMessage(getString(R.string.restore_alert))
                    .setPositiveButton(R.string.reset, clickListener)
                    .setNegativeButton(getString(R.string.common_cancel), null);

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // The positive button is recolored after show() because AlertDialog creates its
            // buttons only once it is shown. getButton returns null before then.
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(getResources().getColor(R.color.system_tools_red));
        } else if (viewId == R.id.system_tools_reboot_item) {
            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Debug mode and the restarting flag are set before the request and reset only
                    // by the failure observer.
                    gateway = NetworkUtils.getGatewayAddress(SystemToolsActivity.this);
                    AppConfig.getInstance().setDebugMode(true);
                    AppStateStore.getInstance().getRestarting().onNext(true);
                    viewModel.reboot();
                    showLoadingDialog(getString(R.string.reboot_ing_new));
                    // The delayed step runs whether or not the device answered, so the connect
                    // screen opens after the wait unless a failure result cancels this step
                    // first.
                    rebootRunnable = new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            startConnectActivity();
                        }
                    };
                    // The delay comes from getRebootWaitTime and is 30000 or 55000 ms depending on
                    // model and hardware version.
                    getActivityHandler().postDelayed(rebootRunnable, getRebootWaitTime());
                }
            };
            // Unlike reset, power off and logout, the reboot dialog is shown directly and its
            // positive button keeps the default color.
            new MaterialAlertDialogBuilder(this)
                    .setMessage(getString(R.string.reboot_alert))
                    .setPositiveButton(getString(R.string.reboot), clickListener)
                    .setNegativeButton(getString(R.string.common_cancel), null)
                    .show();
        } else if (viewId == R.id.system_tools_poweroff_item) {
            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The progress dialog stays up until the power-off observer receives a
                    // non-null result.
                    viewModel.powerOff();
                    showProgressDialog(R.string.power_off_ing);
                }
            };
            MaterialAlertDialogBuilder builder = (MaterialAlertDialogBuilder) new MaterialAlertDialogBuilder(this)
                    .setMessage(getString(R.string.power_off_alert))
                    .setPositiveButton(R.string.power_off, clickListener)
                    .setNegativeButton(getString(R.string.common_cancel), null);

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(getResources().getColor(R.color.system_tools_red));
        } else if (viewId == R.id.account_logout_btn) {
            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    viewModel.logout();
                    showProgressDialog(R.string.logout_ing);
                }
            };
            MaterialAlertDialogBuilder builder = (MaterialAlertDialogBuilder) new MaterialAlertDialogBuilder(this)
                    .setMessage(getString(R.string.logout_alert))
                    .setPositiveButton(R.string.logout_v, clickListener)
                    .setNegativeButton(getString(R.string.common_cancel), null);

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(getResources().getColor(R.color.system_tools_red));
        } else if (viewId == R.id.accessibility_item) {
            // Opens the accessibility feature through the base activity's route-based navigation,
            // not through an Intent built here.
            navigateModularActivity("tplink://modular.platform/feature/account/accessibility");
        }
    }

}
