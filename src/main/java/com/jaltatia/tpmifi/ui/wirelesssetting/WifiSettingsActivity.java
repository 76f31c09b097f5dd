/*
 * Lets the user edit the device's Wi-Fi settings and save them: name, password, band and two
 * switches bound to ssidBroadcast and apIsolationEnabled. The ViewModel loads the current
 * WifiConfiguration, and observers copy it into the inputs and switches. Edits come from the
 * switches, the band dialog and SsidOrPswModifyActivity results, and each one re-checks hasChanges
 * to enable the save menu item. Saving goes through the ViewModel's WifiApplyListener, then a
 * confirmation dialog, then the apply call. A 12-second delayed hand-off to ConnectActivity
 * follows, which a failed apply result cancels.
 */
package com.jaltatia.tpmifi.ui.wirelesssetting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import accessibility.ClickBinder;

import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.ActivityStack;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.libnetwork.model.wlan.WifiConfiguration;
import com.jaltatia.tpmifi.ui.custom.BaseActivityWithFullScreen;

import app.controller.WifiConfigHelper;

import app.databinding.TwoLineItemsBinding;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import app.repository2.AppStateStore;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;

import io.reactivex.schedulers.Schedulers;

import switchmaterial.CheckedChangeCallback;

import app.util2.AccessibilityTextHelper;
import app.util2.DebugLog;
import app.util2.DialogUtils;
import app.util2.LayoutUtils;
import app.util2.MifiUtils;
import app.util2.NetworkUtils;

import wifi.settings.WifiSettingsViewModel;

import app.wifi.WifiConnector;

import java.util.ArrayList;

public class WifiSettingsActivity extends BaseActivityWithFullScreen {
    private static final String TAG = WifiSettingsActivity.class.getSimpleName();
    private WifiSettingsViewModel viewModel;

    /**
     * Request code shared by the SSID and password edit screens; onActivityResult tells the two
     * apart by result code (19 for SSID, 20 for password), not by this value.
     */
    private static int requestCode = 15;

    /**
     * Starts true so that the first onResume which finds a config already loaded copies it into
     * the inputs. It is then cleared, so later resumes, such as returning from the edit screens,
     * keep the user's pending edits.
     */
    private boolean pendingRefresh = true;

    private MenuItem saveMenuItem;
    private AlertDialog leaveConfirmDialog;
    private AlertDialog saveConfirmDialog;
    private AlertDialog bandDialog;

    /**
     * Band chosen in the open band dialog: 0 is the 2.4 GHz item and 1 is the 5 GHz item.
     * Confirming the dialog commits it to the ViewModel.
     */
    private int selectedBand;

    /**
     * Runs the delayed redirect to ConnectActivity; onSaveFailed and onDestroy clear its queue,
     * which cancels that redirect.
     */
    private Handler handler = new Handler();
    /**
     * Passed to ConnectActivity; stays true unless the background credential check reports false
     * before the redirect runs.
     */
    private boolean canAutoConnect = true;
    /**
     * Gateway address captured when the user confirms saving, before the Wi-Fi change, and handed
     * to ConnectActivity.
     */
    private String gateway;

    /**
     * Checks in the background whether the entered SSID and password can connect, using the shared
     * executor. The result is stored on the main thread. A null result leaves canAutoConnect
     * unchanged, and null inputs are checked as empty strings.
     */
    private void doVerifyWifiCredentials() {
        String ssid = viewModel.ssidInput.get();
        String password = viewModel.passwordInput.get();
        String newSsid = ssid == null ? "" : ssid;
        String newPassword = password == null ? "" : password;
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> emitter.onNext(WifiConnector.Companion.getInstance().checkConnection(newSsid, newPassword))).subscribeOn(Schedulers.from(mData.getExecutor())).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean != null) {
                    WifiSettingsActivity.this.canAutoConnect = aBoolean;
                }
                DebugLog.debugLog(WifiSettingsActivity.TAG, "aBoolean is:" + aBoolean);
            }
        }).subscribe();
    }

    /**
     * Passes the entered credentials, the auto-connect flag and the saved gateway to
     * ConnectActivity. It then finishes every stacked activity except ConnectActivity, this one
     * included, so back navigation cannot return to the old settings.
     */
    private void openConnectActivity() {
        Intent intent = new Intent(this, ConnectActivity.class);
        String ssid = viewModel.ssidInput.get();
        String password = viewModel.passwordInput.get();
        String newPassword = password == null ? "" : password;
        intent.putExtra("ssid", ssid == null ? "" : ssid);
        intent.putExtra("password", newPassword);
        intent.putExtra("can_auto_connect", this.canAutoConnect);
        intent.putExtra("gateway", this.gateway);
        startActivity(intent);
        ActivityStack.getInstance().finishAllExcept(ConnectActivity.class);
    }

    /**
     * Called for every emitted configuration. Once the ViewModel has loaded it, the two switches
     * are synced by code; their listeners ignore non-user changes, so this sync does not write
     * back into the ViewModel. Closing the progress dialog here ends the loading started in
     * onResume. A null config leaves that dialog open.
     */
    private void applyConfiguration(WifiConfiguration config) {
        if (config != null) {
            this.viewModel.loadWifiConfig(config);
            ((TPTwoLineItemView) findViewById(R.id.wifi_settings_hide_ssid_lv)).getSwitchButton().setChecked(this.viewModel.ssidBroadcast.get());
            ((TPTwoLineItemView) findViewById(R.id.wifi_settings_show_pwd_lv)).getSwitchButton().setChecked(this.viewModel.apIsolationEnabled.get());
            closeProgressDialog();
        }
    }

    /**
     * Driven by the OLED result LiveData; only true closes progress and leaves the screen, and
     * false is ignored.
     */
    private void onSaveSuccess(boolean success) {
        if (success) {
            closeProgressDialog();
            showSuccessToast(R.string.common_succeeded);
            finish();
        }
    }

    /**
     * Driven by the apply result LiveData; only false counts as failure. It undoes the state set
     * when saving was confirmed: it cancels the pending ConnectActivity redirect, turns debug mode
     * off and reports that Wi-Fi is no longer changing.
     */
    private void onSaveFailed(boolean failure) {
        if (!failure) {
            showAlarmToast(R.string.common_save_failed);
            closeProgressDialog();
            this.handler.removeCallbacksAndMessages(null);
            AppConfig.getInstance().setDebugMode(false);
            AppStateStore.getInstance().getWifiChangingSubject().onNext(false);
        }
    }

    /**
     * Builds the TalkBack text for the band row on demand: the band title, then the current band
     * label converted by AccessibilityTextHelper.
     */
    private String getBandSummary() {
        ArrayList<String> contents = new ArrayList<>();
        contents.add(getString(R.string.wifi_settings_band));
        contents.add(AccessibilityTextHelper.INSTANCE.toTalkbackBandText(this, this.viewModel.bandLabel.get()));
        return ClickBinder.joinDescriptions((String[]) contents.toArray(new String[0]));
    }

    /**
     * Only updates the dialog's radio buttons and the pending choice; nothing reaches the
     * ViewModel until Done is pressed.
     */
    private void selectBand24G(TPSingleLineItemView view24G, TPSingleLineItemView view5G, View v) {
        this.selectedBand = 0;
        view24G.getRadioButton().setChecked(true);
        view5G.getRadioButton().setChecked(false);
    }

    private void selectBand5G(TPSingleLineItemView view24G, TPSingleLineItemView view5G, View v) {
        this.selectedBand = 1;
        view24G.getRadioButton().setChecked(false);
        view5G.getRadioButton().setChecked(true);
    }

    /**
     * currentBand is the band shown when the dialog opened; when the choice is unchanged the
     * dialog only dismisses. Switching to 5 GHz first checks the region. When the config has no
     * region list or no region, it falls back to the device country code. Otherwise the region
     * must appear in the list. If the region is not supported, the band is restored and the SSID
     * is left untouched.
     */
    private void onBandDialogConfirm(int currentBand, DialogInterface dialog, int which) {
        if (this.selectedBand != currentBand) {
            String ssid = this.viewModel.ssidInput.get();
            if (this.selectedBand == 1) {
                String region = WifiConfigHelper.getRegion(this.viewModel.getWifiConfig().getValue());
                ArrayList<WifiConfiguration.RegionInfo> regionInfoList = WifiConfigHelper.getRegionInfoList(this.viewModel.getWifiConfig().getValue());
                boolean isCountrySupport = (regionInfoList == null || regionInfoList.isEmpty() || region == null) ? MifiUtils.isCountryAllowed(this.mData.getCountryCode(), region) : MifiUtils.hasCountryCode(region, regionInfoList);
                if (!isCountrySupport) {
                    showAlarmToast(R.string.wifi_settings_not_support_5G);
                    this.viewModel.setBandType(currentBand);
                    return;
                }
                // Add the "_5G" suffix to the SSID when it still fits in 32 bytes
                if (ssid != null && ssid.getBytes().length + "_5G".length() <= 32 && !ssid.endsWith("_5G")) {
                    StringBuilder sb = new StringBuilder(ssid);
                    this.viewModel.ssidInput.set(sb.append("_5G").toString());
                }
            } else if (ssid != null && ssid.endsWith("_5G")) {
                this.viewModel.ssidInput.set(ssid.substring(0, ssid.length() - "_5G".length()));
            }
            this.viewModel.setBandType(this.selectedBand);
            setSaveMenuEnabled(this.viewModel.hasChanges());
        }
        dialog.dismiss();
    }

    /**
     * Null-guarded because property callbacks and activity results can fire before
     * onCreateOptionsMenu has created the item.
     */
    private void setSaveMenuEnabled(boolean enabled) {
        MenuItem menuItem = this.saveMenuItem;
        if (menuItem != null) {
            menuItem.setEnabled(enabled);
        }
    }

    /**
     * Rebuilt on every open, so the radio buttons and the band captured for the confirm callback
     * reflect the ViewModel's current band. Cancel just dismisses; the stale selectedBand is
     * overwritten on the next open.
     */
    private void showBandDialog() {
        if (this.bandDialog != null) {
            this.bandDialog.dismiss();
            this.bandDialog = null;
        }
        int initialBand = this.viewModel.getBandType();
        this.selectedBand = initialBand;
        View dialogView = getLayoutInflater().inflate(R.layout.layout_single_choice_dialog, null);
        TPSingleLineItemView itemView24G = (TPSingleLineItemView) dialogView.findViewById(R.id.first_item);
        TPSingleLineItemView itemView5G = (TPSingleLineItemView) dialogView.findViewById(R.id.second_item);
        // If the layout lacks either item, the dialog still opens, but no band can be picked and
        // Done changes nothing.
        if (!(itemView24G == null || itemView5G == null)) {
            itemView24G.setTextRes(R.string.wireless_settings_band_24g);
            itemView24G.setContentDescription(getString(R.string.common_gigahertz_with_placeholder, "2.4"));
            itemView24G.getRadioButton().setChecked(this.selectedBand == 0);
            itemView5G.setTextRes(R.string.wireless_settings_band_5g);
            itemView5G.setContentDescription(getString(R.string.common_gigahertz_with_placeholder, "5"));
            itemView5G.getRadioButton().setChecked(this.selectedBand == 1);
            itemView24G.setOnClickListener(view -> selectBand24G(itemView24G, itemView5G, view));
            itemView5G.setOnClickListener(view -> selectBand5G(itemView24G, itemView5G, view));
        }
        this.bandDialog = new MaterialAlertDialogBuilder(this, R.style.client_duration_dialog_style).setView(dialogView).setPositiveButton(R.string.common_done, (dialogInterface, i) -> onBandDialogConfirm(initialBand, dialogInterface, i)).setNegativeButton(R.string.common_cancel, null).create();
        this.bandDialog.show();
    }

    /**
     * Built once and reused; Stay dismisses it, and Leave finishes without saving.
     */
    private void showLeaveConfirmDialog() {
        if (this.leaveConfirmDialog == null) {
            this.leaveConfirmDialog = new MaterialAlertDialogBuilder(this)
                    .setMessage(R.string.device_detail_leave_confirm)
                    .setPositiveButton(R.string.common_leave, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            WifiSettingsActivity.this.finish();
                        }
                    })
                    .setNegativeButton(R.string.common_stay, null)
                    .create();
        }
        this.leaveConfirmDialog.show();
    }

    private void init() {
        // applyChanges (from the save menu) reports through this listener: unchanged finishes the
        // screen, and onApply receives the values to write.
        this.viewModel.setListener(new WifiSettingsViewModel.WifiApplyListener() {
            @Override
            public void onUnchanged() {
                WifiSettingsActivity.this.finish();
            }

            @Override
            public void onLoading(String message) {
                WifiSettingsActivity.this.showProgressDialog(message);
            }

            @Override
            public void onApply(final String ssid, final String password, int bandType, final boolean ssidBroadcast, final boolean wifiAp, final boolean oledPassword, final boolean oledSwitch) {
                if (WifiSettingsActivity.this.saveConfirmDialog != null) {
                    WifiSettingsActivity.this.saveConfirmDialog.dismiss();
                    WifiSettingsActivity.this.saveConfirmDialog = null;
                }
                // Any earlier confirmation dialog is replaced so only one is ever showing. Nothing
                // is applied until OK is pressed.
                WifiSettingsActivity.this.saveConfirmDialog = new MaterialAlertDialogBuilder(WifiSettingsActivity.this).setMessage(WifiSettingsActivity.this.getString(R.string.wireless_setting_save_confirm)).setPositiveButton(WifiSettingsActivity.this.getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WifiSettingsActivity.this.gateway = NetworkUtils.getGatewayAddress(WifiSettingsActivity.this);
                        // Debug mode and the Wi-Fi-changing flag stay set until a failed apply
                        // result resets them in onSaveFailed.
                        AppConfig.getInstance().setDebugMode(true);
                        AppStateStore.getInstance().getWifiChangingSubject().onNext(true);
                        // With WifiConfigHelper enabled, the OLED-aware apply is used and every
                        // field is sent. Otherwise the plain save is used, which sends neither
                        // wifiAp nor oledPassword.
                        if (WifiConfigHelper.isEnabled()) {
                            WifiSettingsActivity.this.viewModel.applyConfigWithOled(ssid, password, bandType, ssidBroadcast, wifiAp, oledPassword, oledSwitch);
                        } else {
                            WifiSettingsActivity.this.viewModel.saveWifiConfig(ssid, password, bandType, ssidBroadcast, oledSwitch);
                        }
                        WifiSettingsActivity.this.showProgressDialog(R.string.common_loading_2_0);
                        // The credential check is skipped when nothing changed, leaving
                        // canAutoConnect at its last value.
                        if (!WifiSettingsActivity.this.viewModel.isUnchanged()) {
                            WifiSettingsActivity.this.doVerifyWifiCredentials();
                        }
                        // After 12 s the screen moves to ConnectActivity, unless onSaveFailed has
                        // cleared the handler queue first.
                        WifiSettingsActivity.this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                WifiSettingsActivity.this.closeProgressDialog();
                                WifiSettingsActivity.this.openConnectActivity();
                            }
                        }, 12000L);
                    }
                }).setNegativeButton(WifiSettingsActivity.this.getString(R.string.common_cancel), null).create();
                WifiSettingsActivity.this.saveConfirmDialog.show();
            }
        });
        // Default switch states until the loaded config overwrites them in applyConfiguration. The
        // listeners write to the ViewModel only for user taps.
        TPTwoLineItemView hideSsidLv = (TPTwoLineItemView) findViewById(R.id.wifi_settings_hide_ssid_lv);
        hideSsidLv.getSwitchButton().setChecked(false);
        hideSsidLv.getSwitchButton().setSwitchListener(new CheckedChangeCallback() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked, boolean fromUser) {
                if (fromUser) {
                    WifiSettingsActivity.this.viewModel.ssidBroadcast.set(checked);
                }
            }
        });
        TPTwoLineItemView showPsdLv = (TPTwoLineItemView) findViewById(R.id.wifi_settings_show_pwd_lv);
        showPsdLv.getSwitchButton().setChecked(true);
        showPsdLv.getSwitchButton().setSwitchListener(new CheckedChangeCallback() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked, boolean fromUser) {
                if (fromUser) {
                    WifiSettingsActivity.this.viewModel.apIsolationEnabled.set(checked);
                }
            }
        });
        // The band row's accessibility description is supplied lazily, so it follows the current
        // band label.
        ClickBinder.of(findViewById(R.id.wifi_settings_band_lv)).clickable().setDescriptionProvider(() -> getBandSummary());
    }

    /**
     * Connects ViewModel outputs to the screen. Config emissions fill the form, the OLED result
     * can end the screen on success, and the apply result reports failure. Each switch-backed
     * property re-evaluates whether the save menu should be enabled.
     */
    private void subscribe() {
        this.viewModel.getWifiConfig().observe(this, new Observer<WifiConfiguration>() {

            @Override
            public void onChanged(WifiConfiguration config) {
                WifiSettingsActivity.this.applyConfiguration(config);
            }
        });
        this.viewModel.getOledResult().observe(this, new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean != null) {
                    WifiSettingsActivity.this.onSaveSuccess(aBoolean.booleanValue());
                }
            }
        });
        this.viewModel.getApplyResult().observe(this, new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean != null) {
                    WifiSettingsActivity.this.onSaveFailed(aBoolean.booleanValue());
                }
            }
        });
        this.viewModel.ssidBroadcast.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(androidx.databinding.Observable observable, int i) {
                WifiSettingsActivity.this.setSaveMenuEnabled(WifiSettingsActivity.this.viewModel.hasChanges());
            }
        });
        this.viewModel.apIsolationEnabled.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(androidx.databinding.Observable observable, int i) {
                WifiSettingsActivity.this.setSaveMenuEnabled(WifiSettingsActivity.this.viewModel.hasChanges());
            }
        });
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // The ssid or password extra is read only for these result codes; any other result, such
        // as a cancelled edit, leaves the inputs unchanged.
        if (resultCode == 19 && reqCode == requestCode) {
            this.viewModel.setSsid(data.getStringExtra("ssid"));
            setSaveMenuEnabled(this.viewModel.hasChanges());
        } else if (resultCode == 20 && reqCode == requestCode) {
            this.viewModel.setPassword(data.getStringExtra("password"));
            setSaveMenuEnabled(this.viewModel.hasChanges());
        }
    }

    @Override
    public void onBackPressed() {
        // With unsaved changes, back asks for confirmation instead of leaving.
        if (this.viewModel.hasChanges()) {
            showLeaveConfirmDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both rows open the same edit screen; isSsidOrPassword 1 selects password editing and 0
        // selects SSID editing, each seeded with the current value.
        if (id == R.id.password_lv) {
            Intent intent = new Intent(this, SsidOrPswModifyActivity.class);
            intent.putExtra("isSsidOrPassword", 1);
            intent.putExtra("password", this.viewModel.passwordInput.get());
            startActivityForResultWithAnimate(intent, requestCode);
        } else if (id == R.id.ssid_lv) {
            Intent intent = new Intent(this, SsidOrPswModifyActivity.class);
            intent.putExtra("isSsidOrPassword", 0);
            intent.putExtra("ssid", this.viewModel.ssidInput.get());
            startActivityForResultWithAnimate(intent, requestCode);
        } else if (id == R.id.wifi_settings_band_lv) {
            showBandDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TwoLineItemsBinding dataBinding = (TwoLineItemsBinding) DataBindingUtil.setContentView(this, R.layout.activity_wifi_settings_new);
        LayoutUtils.applyBottomInsets(dataBinding.getRoot());
        this.viewModel = ViewModelProviders.of(this).get(WifiSettingsViewModel.class);
        dataBinding.setViewModel(this.viewModel);
        dataBinding.setClickListener(this);
        setToolbarTitle(R.string.wireless_settings);
        // init must run before subscribe so the switch defaults are in place before any loaded
        // config updates them.
        this.viewModel.updateVisibility();
        init();
        subscribe();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_save, menu);
        this.saveMenuItem = menu.findItem(R.id.common_save);
        // Save starts disabled and is enabled only when hasChanges reports an edit.
        setSaveMenuEnabled(false);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets ViewModel state and dismisses every dialog. Removing the handler's callbacks
        // drops a pending ConnectActivity redirect if the screen is destroyed first.
        this.viewModel.reset();
        DialogUtils.dismissAll(this.leaveConfirmDialog, this.saveConfirmDialog, this.bandDialog);
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home with unsaved changes is consumed to show the leave dialog. Save hides the keyboard
        // and starts the apply flow, then both fall through to super.
        if (id != android.R.id.home) {
            if (id == R.id.common_save) {
                hideInputMethod();
                this.viewModel.applyChanges();
            }
        } else if (this.viewModel.hasChanges()) {
            showLeaveConfirmDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loses the screen whenever the device is disconnected or the session is no longer logged
        // in.
        if (!this.mData.isConnected() || !this.mData.isLoggedIn()) {
            showAlarmToast(R.string.device_disconnected_toast);
            returnToDisconnectPage();
            return;
        }
        // The first load shows progress and starts observing; applyConfiguration closes the
        // progress when a config arrives. A config retained from before is reloaded only once,
        // controlled by pendingRefresh.
        if (this.viewModel.getWifiConfig().getValue() == null) {
            showProgressDialog(R.string.common_loading);
            this.viewModel.observeWifiConfig();
            this.pendingRefresh = false;
        } else if (this.pendingRefresh) {
            this.viewModel.loadWifiConfig(this.viewModel.getWifiConfig().getValue());
            ((TPTwoLineItemView) findViewById(R.id.wifi_settings_hide_ssid_lv)).getSwitchButton().setChecked(this.viewModel.ssidBroadcast.get());
            ((TPTwoLineItemView) findViewById(R.id.wifi_settings_show_pwd_lv)).getSwitchButton().setChecked(this.viewModel.apIsolationEnabled.get());
            this.pendingRefresh = false;
        }
    }
}
