/*
 * Drives the battery screen by turning device status and the power-saving configuration into
 * LiveData values and one-shot events that the screen observes. Nothing runs on lifecycle events
 * until observeStatus registers the view model as an observer. After that, ON_RESUME triggers
 * getPowerSavingInfo, getmWifiInfo and updateBatteryUi, and ON_DESTROY triggers reset. Toggling
 * the switch sends a request through setPowerSaving, directly for power level 0 or after a restart
 * dialog for other levels. Failures come back through the AppStateStore power-saving result
 * stream, which observePowerSavingResult turns into messages and restart bookkeeping that share
 * the restarting flag and the handler.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.ActivityStack;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.powersave.WifiConfigurationInfo;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.libnetwork.model.webserver.FeatureInfo;
import com.jaltatia.tpmifi.libnetwork.model.wlan.WifiConfiguration;
import com.jaltatia.tpmifi.ui.battery.BatteryActivity;
import com.jaltatia.tpmifi.ui.battery.WifiAutoDisableTimeActivity;
import com.jaltatia.tpmifi.ui.battery.WifiRangeSettingsActivity;

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.uber.autodispose.AutoDispose;

import app.controller.StatusController;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import event.SingleEvent;

import app.repository2.AppStateStore;
import app.repository2.FeatureRepository;
import app.repository2.PowerSaveRepository;
import app.repository2.StatusManager;
import app.repository2.WlanRepository;

import app.util2.AppUtils;
import app.util2.DialogUtils;
import app.util2.DebugLog;
import app.util2.LiveDataUtils;
import app.util2.NetworkUtils;
import app.util2.SecureRequestHelper;

public class BatteryViewModel extends BaseViewModel implements View.OnClickListener, LifecycleObserver,
        CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "BatteryViewModel";

    /**
     * Set to the gateway address when a restart is confirmed, so it stays null until the first
     * confirmed restart.
     */
    private String wifiKey;

    /**
     * This initializer can call getApplication() because field initializers run after the
     * superclass constructor has stored the application.
     */
    private Resources resources = getApplication().getResources();

    private Disposable wifiInfoDisposable;

    /**
     * Whether a Wi-Fi restart was triggered while power saving is being set
     */
    private boolean restarting = false;
    /**
     * Kept so that reset can dismiss the dialog if the owner is destroyed while it is showing.
     */
    private AlertDialog restartDialog;

    /**
     * Fired 12 seconds after a restart is confirmed; any call to
     * handler.removeCallbacksAndMessages(null) before then cancels it.
     */
    private SingleEvent<Void> refreshEvent = new SingleEvent<>();

    /**
     * Bound to the looper of the thread that builds the view model, and shared by every delayed
     * task that reset and the failure paths clear.
     */
    private Handler handler = new Handler();

    /**
     * Filled either by mirroring the WlanRepository source or by direct setValue calls in
     * getmWifiInfo.
     */
    private MediatorLiveData<WifiConfiguration> wifiConfigLiveData = new MediatorLiveData<>();

    // Wi-Fi range labels indexed by power level
    private int[] wifiRangeLabels =
            new int[]{R.string.wifi_range_large, R.string.wifi_range_medium, R.string.wifi_range_small};

    public final MutableLiveData<Integer> batteryLevel = new MutableLiveData<>();
    public final MutableLiveData<Boolean> supportRemainingTime = new MutableLiveData<>();
    public final MutableLiveData<Boolean> supportStandbyTime = new MutableLiveData<>();
    public final MutableLiveData<Integer> remainingTime = new MutableLiveData<>();

    // Power Saving
    public final MutableLiveData<Boolean> switchChecked = new MutableLiveData<>();
    /**
     * Whether power saving is enabled.
     */
    public final MutableLiveData<Boolean> powerSavingEnabled = new MutableLiveData<>();

    // 状态更新
    public final MutableLiveData<Boolean> powerSavingToggleState = new MutableLiveData<>();
    public final MutableLiveData<String> powerLevelText = new MutableLiveData<>();
    public final MutableLiveData<String> autoDisableTimeText = new MutableLiveData<>();

    /**
     * Each field holds only the latest request of its kind, because checkDispose cancels the
     * previous one before a new one is stored.
     */
    private Disposable powerSavingDisposable, setPowerSavingDisposable;
    /**
     * True only when the last fetched result code fell in the supported range; updatePowerSavingUi
     * treats anything else as unsupported.
     */
    public final MutableLiveData<Boolean> powerSavingStatus = new MutableLiveData<>();

    // Charging state
    public final MutableLiveData<Boolean> batteryCharging = new MutableLiveData<>();

    // 请求提示
    public final SingleEvent<String> loadingMessage = new SingleEvent<>();
    /**
     * Holds the power-saving failure text; it is set by both failure paths of
     * observePowerSavingResult.
     */
    public final SingleEvent<String> failureMessage = new SingleEvent<>();
    public final SingleEvent<String> successMessage = new SingleEvent<>();
    /**
     * Fired one second after a successful change that leaves power saving disabled.
     */
    public final SingleEvent<Void> restartFinished = new SingleEvent<>();

    public BatteryViewModel(Application application) {
        super(application);
        // Feature support is read once here; if feature info has not loaded yet, both support
        // flags stay unset for the life of this instance.
        FeatureInfo featureInfo = FeatureRepository.getInstance().getFeatureInfoLiveData().getValue();
        if (featureInfo != null && featureInfo.getBattery() != null) {
            supportRemainingTime.setValue(featureInfo.getBattery().isSupportRemainingTime());
            supportStandbyTime.setValue(featureInfo.getBattery().isSupportStandbyTime());
        }
        // 先使用wifi的配置
        wifiConfigLiveData.addSource(WlanRepository.getInstance().getWifiConfigLiveData(), new Observer<WifiConfiguration>() {
            // MediatorLiveData only follows this source while it has active observers, which is
            // why getmWifiInfo also copies the value by hand.
            @Override
            public void onChanged(WifiConfiguration wifiConfiguration) {
                wifiConfigLiveData.setValue(wifiConfiguration);
            }
        });
    }

    private void setPowerSaving(final boolean powerSavingEnable, final int powerLevel, final int autoDisableTime) {
        if (!isPrepared()) {
            return;
        }
        // Read before the request because the response format depends on it: with auto login the
        // reply is decrypted before Gson parses it.
        final boolean autoLogin = mData.isAutoLogin();
        checkDispose(setPowerSavingDisposable);
        setPowerSavingDisposable = PowerSaveRepository.getInstance().setConfig(powerSavingEnable, powerLevel, autoDisableTime)
                .map(new Function<String, CommonResult>() {
                    @Override
                    public CommonResult apply(String s) {
                        if (autoLogin) {
                            return new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(s), CommonResult.class);
                        } else {
                            return new Gson().fromJson(s, CommonResult.class);
                        }

                    }
                })
                .subscribe(new Consumer<CommonResult>() {
                    @Override
                    public void accept(CommonResult commonResult) {
                        if (commonResult != null) {
                            // A result of 0 means success and only refreshes the cached config;
                            // any other code publishes false to the shared result stream and
                            // cancels the pending 12-second refresh. A null result is ignored.
                            if (commonResult.getResult() == 0) {
                                DebugLog.debugLog(TAG, "set power saving success!");
                                // 更新缓存
                                PowerSaveRepository.updateCachedConfig(powerSavingEnable, powerLevel, autoDisableTime);
                            } else {
                                AppStateStore.getInstance().getPowerSavingResult().onNext(false);
                                handler.removeCallbacksAndMessages(null);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        DebugLog.debugLog(TAG, "set power saving info error!" + throwable);
                        // Network errors publish false but leave the handler alone;
                        // observePowerSavingResult cancels the pending refresh when a restart is
                        // in progress.
                        AppStateStore.getInstance().getPowerSavingResult().onNext(false);
                    }
                });
    }

    /**
     * 在节能设置完成或获取到新数据时更新UI
     */
    private void updatePowerSavingUi() {
        // 获取到新的数据
        WifiConfigurationInfo wifiConfigurationInfo = PowerSaveRepository.getInstance().getWifiConfig().getValue();
        // The UI is always built from the repository cache, not from the fetched object, and
        // without support or cached data all three flags fall back to false.
        if (!LiveDataUtils.isTrue(powerSavingStatus) || wifiConfigurationInfo == null) {
            // 节能信息获取有误，保持默认界面状态
            powerSavingEnabled.setValue(false);
            powerSavingToggleState.setValue(false);
            switchChecked.setValue(false);
            return;
        }

        int enable = wifiConfigurationInfo.getEnable();
        final int powerLevel = wifiConfigurationInfo.getPowerLevel();
        final int autoDisableTime = wifiConfigurationInfo.getAutoDisableTime();

        // The device reports enable as an integer, and only 1 counts as on.
        final boolean powerSavingState = enable == 1;
        switchChecked.setValue(true);
        powerSavingEnabled.setValue(powerSavingState);
        powerSavingToggleState.setValue(powerSavingState);
        // Labels are refreshed only while power saving is on, so the previous texts stay in place
        // when it is off.
        if (powerSavingState) {
            powerLevelText.setValue(resources.getString(wifiRangeLabels[powerLevel]));
            // The stored time is taken as seconds and divided with integer division, so 600 shows
            // 10 and 90 shows 1 before the minute suffix.
            autoDisableTimeText.setValue(autoDisableTime / 60 + resources.getString(R.string.common_minute));
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void getPowerSavingInfo() {
        if (!isPrepared()) {
            return;
        }
        checkDispose(powerSavingDisposable);
        powerSavingDisposable = PowerSaveRepository.getInstance().fetchConfig()
                .subscribe(new Consumer<WifiConfigurationInfo>() {
                    @Override
                    public void accept(WifiConfigurationInfo information) {
                        // Supported only for result codes -3 to 0
                        Integer result = information.getResult();
                        // Result codes -3 through 0 count as supported: -2 gives true, while 1, -4
                        // or a missing code give false.
                        boolean support = result != null && (result > -4 && result < 1);

                        // 与缓存值一致时不再通知UI刷新
                        if (!LiveDataUtils.isValueEqual(powerSavingStatus, support))
                            powerSavingStatus.setValue(support);
                        // Runs even when the status did not change, so the UI follows whatever the
                        // repository cache now holds.
                        updatePowerSavingUi();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        DebugLog.logStackTrace(throwable);
                    }
                });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void getmWifiInfo() {
        // The network is queried only when the WlanRepository has no config yet. If that fetch
        // fails, the topmost BatteryActivity is closed, because the screen cannot work without
        // Wi-Fi config.
        if (WlanRepository.getInstance().getWifiConfigLiveData().getValue() == null) {
            checkDispose(wifiInfoDisposable);
            wifiInfoDisposable = WlanRepository.getInstance().fetchWifiConfig().subscribe(new Consumer<WifiConfiguration>() {
                @Override
                public void accept(WifiConfiguration wifiConfiguration) {
                    wifiConfigLiveData.setValue(wifiConfiguration);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    DebugLog.logStackTrace(throwable);
                    ActivityStack.getInstance().finishTopOfClass(BatteryActivity.class);
                }
            });
        } else if (wifiConfigLiveData.getValue() == null) {
            // 使用Wlan模块的设置
            wifiConfigLiveData.setValue(WlanRepository.getInstance().getWifiConfigLiveData().getValue());
        }
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        final Context context = buttonView.getContext();
        final WifiConfigurationInfo wifiConfigurationInfo =
                PowerSaveRepository.getInstance().getWifiConfig().getValue();

        // 无数据状态下设置节能无效
        if (wifiConfigurationInfo == null) {
            return;
        }
        // Only the enable flag changes; the current level and auto-disable time are sent back as
        // they are.
        final int powerLevel = wifiConfigurationInfo.getPowerLevel();
        final int autoDisableTime = wifiConfigurationInfo.getAutoDisableTime();

        // 保持对于开关状态的跟踪
        switchChecked.setValue(false);
        // Level 0 is applied at once behind a loading message. Any other level needs a Wi-Fi
        // restart, so the request waits for the user to confirm it.
        if (powerLevel == 0) {
            // power level 0 is applied without restart
            loadingMessage.setValue(getString(R.string.common_loading_2_0));
            setPowerSaving(isChecked, powerLevel, autoDisableTime);
        } else {
            // other power levels need a Wi-Fi restart
            restartDialog = new MaterialAlertDialogBuilder(context)
                    .setMessage(context.getString(R.string.wifi_need_restart))
                    .setPositiveButton(context.getString(R.string.common_restart), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The gateway address is captured before the restart so the screen can
                            // use it afterwards through getWifiKey.
                            wifiKey = NetworkUtils.getGatewayAddress(getApplication());

                            setPowerSaving(isChecked, powerLevel, autoDisableTime);
                            // These steps mark a restart as in progress: the restarting flag, the
                            // AppConfig debug mode and the AppStateStore restarting stream.
                            // observePowerSavingResult undoes all three if the setting fails.
                            restarting = true;
                            AppConfig.getInstance().setDebugMode(true);
                            AppStateStore.getInstance().getRestarting().onNext(true);
                            // refreshEvent fires after 12 seconds unless a failure or reset clears
                            // the handler first.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    refreshEvent.call();
                                }
                            }, 12000);
                        }
                    })
                    .setNegativeButton(resources.getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 更新UI至节能设置前的状态
                            updatePowerSavingUi();
                            // Cancelling sends no request; re-rendering from the cache puts the
                            // switch back to the device's state before the loading message is
                            // cleared.
                            loadingMessage.setValue(null);
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id; the range screen is opened for a result with request code 0,
        // while the auto-disable time screen is opened without one.
        switch (v.getId()) {
            case R.id.battery_back:
                ((Activity) v.getContext()).finish();
                break;
            case R.id.battery_wifi_range_entry:
                Intent wifiRangeIntent = new Intent(v.getContext(), WifiRangeSettingsActivity.class);
                AppUtils.startActivityForResultWithAnim(v.getContext(), wifiRangeIntent, 0);
                break;
            case R.id.battery_wifi_auto_disable_time_entry:
                Intent disableTimeIntent = new Intent(v.getContext(), WifiAutoDisableTimeActivity.class);
                AppUtils.startActivityWithAnim(v.getContext(), disableTimeIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Returns null until a restart has been confirmed in onCheckedChanged.
     */
    public String getWifiKey() {
        return wifiKey;
    }

    public SingleEvent<Void> getRefreshEvent() {
        return refreshEvent;
    }

    public MediatorLiveData<WifiConfiguration> getWifiConfigLiveData() {
        return wifiConfigLiveData;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void reset() {
        // Clearing the handler here keeps refreshEvent from firing after the owner is destroyed.
        DialogUtils.disposeAll(powerSavingDisposable, setPowerSavingDisposable);
        DialogUtils.dismiss(restartDialog);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 观察状态的改变
     */
    public void observeStatus(LifecycleOwner owner) {
        // Registering here enables the ON_RESUME and ON_DESTROY methods, so callers must invoke
        // this before relying on them.
        owner.getLifecycle().addObserver(this);
        StatusManager.getInstance().getStatusInfoData().observe(owner, new Observer<StatusInfo>() {
            @Override
            public void onChanged(StatusInfo statusInfo) {
                // Null status snapshots are skipped, but updateBatteryUi still reads the
                // repository directly on resume.
                if (statusInfo == null) {
                    return;
                }

                DebugLog.debugLog("BatteryActivity", "status info onchanged");
                updateBatteryUi();
            }
        });
        PowerSaveRepository.getInstance().getWifiConfig().observe(owner, new Observer<WifiConfigurationInfo>() {
            @Override
            public void onChanged(WifiConfigurationInfo wifiConfigurationInfo) {
                // Any change to the cached config re-renders the power-saving UI and ends a
                // pending loading message, which covers the success path of the level-0 toggle.
                updatePowerSavingUi();
                loadingMessage.setValue(null);
            }
        });
    }

    /**
     * 观察设备重启或节能结果
     */
    public void observePowerSavingResult(LifecycleOwner owner) {
        // Results are handled on the main thread, and the subscription is disposed when the owner
        // reaches ON_STOP.
        AppStateStore.getInstance().getPowerSavingResult().observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_STOP)))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean status) {
                        if (status != null) {
                            // The UI is re-rendered first so the check of powerSavingEnabled below
                            // sees the current cached state.
                            updatePowerSavingUi();
                            if (status) {
                                // During a restart, success keeps a loading message up with the
                                // restarting text instead of reporting completion.
                                if (restarting) {
                                    loadingMessage.setValue(resources.getString(R.string.wifi_restarting_new));
                                } else {
                                    loadingMessage.setValue(null);
                                    successMessage.setValue(getString(R.string.common_succeeded));
                                    // 成功时延迟刷新节能设置
                                    if (powerSavingEnabled.getValue() != null && !powerSavingEnabled.getValue()) {
                                        // A new Handler is used rather than the shared field, so
                                        // clearing the field's callbacks does not cancel this
                                        // one-second restartFinished call.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                restartFinished.call();
                                            }
                                        }, 1000);
                                    }
                                }
                            } else if (restarting) {
                                // 节能设置失败后终止重启流程
                                restarting = false;
                                failureMessage.setValue(resources.getString(R.string.power_saving_set_failed));
                                handler.removeCallbacksAndMessages(null);
                                AppConfig.getInstance().setDebugMode(false);
                                AppStateStore.getInstance().getRestarting().onNext(false);
                            } else {
                                // A failed setting without a restart ends the loading shown by the switch
                                loadingMessage.setValue(null);
                                failureMessage.setValue(resources.getString(R.string.power_saving_set_failed));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        DebugLog.logStackTrace(throwable);
                        // Stream errors only need handling during a restart; otherwise the error
                        // is just logged.
                        if (restarting) {
                            // 节能设置失败后终止重启流程
                            restarting = false;
                            failureMessage.setValue(resources.getString(R.string.power_saving_set_failed));
                            handler.removeCallbacksAndMessages(null);
                            AppConfig.getInstance().setDebugMode(false);
                            AppStateStore.getInstance().getRestarting().onNext(false);
                        }
                    }
                });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void updateBatteryUi() {
        final StatusInfo statusInfo = StatusManager.getInstance().getStatusInfoData().getValue();
        // Status is read straight from the repository, so on resume it may be a snapshot the
        // observer has not yet delivered.
        final int battery = StatusController.getBatteryVoltage(statusInfo);
        batteryCharging.setValue(StatusController.isBatteryCharging(statusInfo));
        // The battery level is pushed only when it differs, which keeps observers from redrawing
        // for the same level.
        if (!LiveDataUtils.isValueEqual(batteryLevel, battery)) {
            batteryLevel.setValue(battery);
        }
        // Remaining time is published only when the device supports both remaining and standby
        // time.
        if (LiveDataUtils.isTrue(supportRemainingTime) && LiveDataUtils.isTrue(supportStandbyTime)) {
            remainingTime.setValue(StatusController.getBatteryRemainingTime(statusInfo));
        }
    }

}
