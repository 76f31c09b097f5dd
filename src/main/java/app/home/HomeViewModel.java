/*
 * Drives the home dashboard screen through data-binding observables built from the device status
 * and traffic data that the repositories hold. updateHomeStatus copies a StatusInfo into private
 * fields through updateStatus, then derives the visible texts, icons and flags from those fields.
 * updateTrafficStatus does the same for the data-limit meter, and loadCachedData runs both on the
 * repositories' latest cached values. SIM lock, roaming, app update and notice prompts are queued
 * as DialogStateHolder entries, and checkPendingDialogs releases them one at a time. setCallback
 * must be called before any path that reaches the PIN, PUK, disconnect or account-modify
 * callbacks.
 */
package app.home;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;

import accessibility.AccessibilityConfig;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.data.PreferenceHelper;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.flowstat.TrafficInfo;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.libnetwork.model.wlan.WifiConfiguration;
import com.jaltatia.tpmifi.ui.custom.MainHomeCallback;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import app.controller.StatusController;
import app.controller.TrafficSettings;
import app.controller.WifiConfigHelper;

import app.ui.model.DialogStateHolder;

import event.SingleEvent;

import io.reactivex.disposables.Disposable;

import java.util.Objects;

import io.reactivex.functions.Consumer;

import app.repository2.FeatureRepository;
import app.repository2.SimLockManager;
import app.repository2.StatusManager;
import app.repository2.TrafficManager;
import app.repository2.WlanRepository;

import app.util2.AppUtils;
import app.util2.DataFormatter;
import app.util2.DebugLog;

public class HomeViewModel extends BaseViewModel {
    /**
     * Log tag shared by the debugLog calls in the error handlers below.
     */
    private static final String TAG = "a";
    public final ObservableField<String> sdCardText = new ObservableField("");
    public final ObservableBoolean sdCardVisible = new ObservableBoolean(false);
    public final ObservableBoolean legacyModelFlag = new ObservableBoolean(false);
    public final ObservableField<String> deviceTitle = new ObservableField("");
    public final ObservableBoolean trafficMeterVisible = new ObservableBoolean(false);
    public final ObservableBoolean trafficProgressVisible = new ObservableBoolean(false);
    public final ObservableField<Integer> progressColor = new ObservableField();
    public final ObservableField<Float> progressValue = new ObservableField();
    public final ObservableBoolean batteryRowVisible = new ObservableBoolean(true);
    public final ObservableField<Drawable> deviceIcon = new ObservableField();
    public final ObservableField<String> connectedUsersCount = new ObservableField();
    public final ObservableBoolean pinPukVisible = new ObservableBoolean(false);
    public final ObservableBoolean lowBatteryVisible = new ObservableBoolean(false);
    public final ObservableBoolean chargingFlag = new ObservableBoolean(false);
    /**
     * Starts at 2.0 until the first battery update; updateBatteryLevelBar then writes multiples of
     * 2.4 from 2.4 up to 24.0.
     */
    public final ObservableFloat batteryLevelBar = new ObservableFloat(2.0F);
    public final ObservableField<String> wifiSsid = new ObservableField("");
    public final ObservableField<String> wifiKeyText = new ObservableField("");
    /**
     * One-shot events the view observes; each call() is delivered once to the observer.
     */
    private SingleEvent<Void> networkSearchEvent = new SingleEvent();
    private SingleEvent<Void> simLockEvent = new SingleEvent();
    private SingleEvent<Void> appUpdateEvent = new SingleEvent();
    private SingleEvent<Void> pinLockEvent = new SingleEvent();
    private SingleEvent<Void> pukLockEvent = new SingleEvent();
    /**
     * Holds the pending-dialog entries (PIN, PUK, roaming, app update, notice) that
     * checkPendingDialogs walks in priority order.
     */
    private DialogStateHolder dialogState = new DialogStateHolder();
    /**
     * Set once checkPendingDialogs shows a dialog, so each pass shows at most one; only
     * recheckDialogs clears it.
     */
    private boolean dialogShownOnce = false;
    /**
     * Counts no-service readings seen while the network type differs from lastNetworkType; at 3
     * the network search event fires.
     */
    private int noServiceRetryCount = 0;
    /**
     * Set by handlePinLock when no SIM lock status is cached yet; it is public for the screen to
     * read.
     */
    public boolean startupDone = false;
    /**
     * Indexed directly by signalStrength, so a strength outside 0 to 4 has no icon.
     */
    private int[] signalIcons = new int[]{R.drawable.icon_signal1, R.drawable.icon_signal2, R.drawable.icon_signal3, R.drawable.icon_signal4, R.drawable.icon_signal5};
    private String deviceDisplayName = "";
    private String deviceModel;
    private String operatorName = "";
    private int signalStrength = 0;
    private int roamingStatus = 0;
    private boolean roamingEnabled = false;
    private int networkType = 0;
    private int connectStatus = 0;
    private int simStatus = 0;
    private String hardwareVersion;
    private int batteryLevel = 0;
    private boolean charging = false;
    private boolean batteryConnected = false;
    private int connectedDeviceCount = 0;
    private int unreadMessageCount = 0;
    private int sdcardStatus = 0;
    private boolean sdcardEnabled = true;
    private int sdcardMode = 0;
    private String sdcardLeftText = null;
    private boolean trafficAvailable = false;
    private double trafficLimit = 0.0D;
    /**
     * Percent of the data limit at which the progress bar turns from green to yellow;
     * parseTrafficInfo replaces the default of 90.
     */
    private int trafficWarningPercent = 90;
    private int paymentDay = 0;
    /**
     * Written both by updateStatus (total statistics) and by parseTrafficInfo (adjustment), so
     * whichever update ran last decides the value shown.
     */
    private double trafficUsed = 0.0D;
    private boolean factoryDefault;
    private boolean invalidPassword;
    /**
     * Lets handleSimLock act only once per session; resetStatus clears it.
     */
    private boolean pinCheckPending = false;
    private boolean accountModifyRequested = false;
    /**
     * True when refreshSimStatus ran before any StatusInfo was cached, so the next
     * updateHomeStatus repeats the SIM and account checks.
     */
    private boolean statusAwaited = false;
    private MainHomeCallback callback;
    /**
     * Guards against queueing or showing the PIN/PUK prompt more than once; resetStatus clears it.
     */
    private boolean lockDialogShown;
    private double downloadRate = 0.0D;
    private double uploadRate = 0.0D;
    private String uploadSpeedValue = "";
    private String downloadSpeedValue = "";
    /**
     * -1 after a reset; the screen sets it through setLastNetworkType, and updateHomeStatus
     * compares it with the current type to decide whether a no-service reading counts.
     */
    private int lastNetworkType = -1;
    private boolean appUpdateChecked;
    public final ObservableField<String> batteryText = new ObservableField("");
    private String batteryTalkback = "";
    public final ObservableBoolean batteryVisible = new ObservableBoolean(false);
    public final ObservableField<String> wifiUsersText = new ObservableField("");
    public final ObservableBoolean wifiUsersVisible = new ObservableBoolean(false);
    public final ObservableBoolean smsVisible = new ObservableBoolean(false);
    public final ObservableField<String> smsText = new ObservableField("");
    public final ObservableField<String> unreadSmsCount = new ObservableField("0");
    public final ObservableBoolean smsRowVisible = new ObservableBoolean(false);
    public final ObservableField<String> trafficPlanText = new ObservableField("");
    public final ObservableBoolean trafficVisibleFlag = new ObservableBoolean(false);
    public final ObservableBoolean trafficDetailsVisible = new ObservableBoolean(false);
    public final ObservableField<String> uploadSpeedText = new ObservableField("0 B/s");
    public final ObservableField<String> downloadSpeedText = new ObservableField("0 B/s");
    public final ObservableField<String> simStatusText = new ObservableField("");
    public final ObservableBoolean simLockVisible = new ObservableBoolean(false);
    public final ObservableField<String> networkOperatorName = new ObservableField("");
    public final ObservableBoolean networkInfoVisible = new ObservableBoolean(false);
    public final ObservableBoolean operatorVisible = new ObservableBoolean(false);
    public final ObservableField<Drawable> signalIcon = new ObservableField();
    public final ObservableField<String> networkTypeText = new ObservableField("");
    public final ObservableBoolean networkStatusVisible = new ObservableBoolean(false);
    public final ObservableField<Drawable> networkStatusIcon = new ObservableField();
    public final ObservableBoolean networkTypeVisible = new ObservableBoolean(false);
    public final ObservableBoolean roamingVisible = new ObservableBoolean(false);
    public final ObservableBoolean loadingVisible = new ObservableBoolean(false);
    public final ObservableBoolean showPlaceholder = new ObservableBoolean(true);
    public final ObservableBoolean trafficVisible = new ObservableBoolean(false);
    public final ObservableField<String> trafficUsedValue = new ObservableField("");
    public final ObservableField<String> trafficUnit = new ObservableField("");
    public final ObservableField<String> trafficLabel = new ObservableField("");
    private String trafficUsedText = "";
    private String trafficUsageText = "";
    public final ObservableBoolean trafficWarning = new ObservableBoolean(false);
    private Disposable homeDisposable;
    private Disposable wifiConfigDisposable;
    private Disposable factoryDefaultDisposable;

    public HomeViewModel(Application application) {
        super(application);
    }

    /**
     * A null TrafficInfo leaves all traffic fields at their previous values.
     */
    private void parseTrafficInfo(TrafficInfo trafficInfo) {
        if (trafficInfo != null) {
            this.trafficAvailable = TrafficSettings.isDataLimitEnabled(trafficInfo);
            this.trafficLimit = TrafficSettings.getLimitValue(trafficInfo);
            this.trafficWarningPercent = TrafficSettings.getWarningPercent2(trafficInfo);
            this.paymentDay = TrafficSettings.getDataLimit2(trafficInfo);
            this.trafficUsed = TrafficSettings.getAdjustment(trafficInfo);
        }

    }

    // true if the app update dialog was shown within the last week
    private boolean isAppUpdateDialogShownRecently() {
        PreferenceHelper preferences = PreferenceHelper.getInstance();
        long lastShown = preferences.getLong("LAST_TIME_SHOW_APP_UPDATE_DIALOG");
        // A stored -1 means never shown and returns false. 604800000 ms is 7 days, so a value
        // stored 6 days earlier returns true and one stored 8 days earlier returns false.
        return lastShown == -1L ? false : System.currentTimeMillis() - lastShown < 604800000L;
    }

    private void unsetFactoryDefault() {
        // The subscription is kept in factoryDefaultDisposable so that disposeSubscriptions can
        // cancel it; a result code of 0 is only logged.
        this.factoryDefaultDisposable = FeatureRepository.getInstance().fetchWebServerInfo().subscribe(new Consumer<CommonResult>() {
            @Override
            public void accept(CommonResult result) throws Exception {
                if (result == null) {
                    return;
                }

                if (result.getResult() == 0) {
                    DebugLog.logMessage("UNSET_FACTORY_DEFAULT completed");
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) throws Exception {
                DebugLog.debugLog(TAG, "set no factory default error!" + error);
            }
        });
    }

    private void updateTrafficUsed() {
        // formatBytesInMb returns {value, unit}; the value and unit go to separate bound fields,
        // and formatValueWithUnit joins them into one string for the talkback getter.
        String[] formatted = DataFormatter.formatBytesInMb(this.trafficUsed);
        this.trafficUsedValue.set(formatted[0]);
        this.trafficUnit.set(formatted[1]);
        this.trafficLabel.set(this.getApplication().getString(R.string.traffic_used));
        this.trafficUsedText = this.formatValueWithUnit(formatted);
    }

    // maps the battery level to one of ten bar steps
    private void updateBatteryLevelBar() {
        int step;
        // Sets zero for an empty or negative level, but the loop still runs; no step matches such
        // a level, so the zero stays.
        if (this.batteryLevel <= 0) {
            this.batteryLevelBar.set(0.0F);
        }

        for(step = 0; step < 10; ++step) {
            int level = this.batteryLevel;
            // Each step covers a ten-point band. For example, level 45 falls in step 4 (40 < 45 <=
            // 50), so the bar becomes 5 * 2.4 = 12.0; level 100 gives step 9 and 24.0. A level
            // above 100 matches no band and leaves the bar unchanged.
            if (level > step * 10 && level <= step * 10 + 10 && this.batteryLevelBar.get() != (float)(step + 1) * 2.4F) {
                this.batteryLevelBar.set((float)(step + 1) * 2.4F);
            }
        }

    }

    private void checkAccountModify() {
        // Runs once per accountModifyRequested cycle; loadCachedData clears the flag so the prompt
        // can come back. callback must already be set.
        if ((this.factoryDefault || this.invalidPassword) && !this.accountModifyRequested) {
            this.accountModifyRequested = true;
            this.unsetFactoryDefault();
            this.callback.gotoAccountModify(true);
        }
    }

    private Drawable getDeviceIcon() {
        // deviceModel must be non-null here; updateHomeStatus calls this only when it is
        // non-empty. The checks run in order and the first substring match wins. "7450" is tested
        // first: with a hardware version containing "V3.0" in any case it gets the 7750 icon,
        // otherwise the 7650/7450 icon.
        if (this.deviceModel.contains("7450")) {
            return !TextUtils.isEmpty(this.hardwareVersion) && this.hardwareVersion.toUpperCase().contains("V3.0") ? ResourcesCompat.getDrawable(this.getApplication().getResources(), R.drawable.device_icon_dashboard_m7750, null) : ResourcesCompat.getDrawable(this.getApplication().getResources(), R.drawable.device_icon_m7650_m7450, null);
        } else if (this.deviceModel.contains("7400")) {
            return ResourcesCompat.getDrawable(this.getApplication().getResources(), R.drawable.device_icon_m7400, null);
        } else if (this.deviceModel.contains("7005")) {
            return ResourcesCompat.getDrawable(this.getApplication().getResources(), R.drawable.device_icon_m7005, null);
        } else if (!this.deviceModel.contains("7200") && !this.deviceModel.contains("7010") && !this.deviceModel.contains("7000") && !this.deviceModel.contains("3560") && !this.deviceModel.contains("5350") && !this.deviceModel.contains("5250")) {
            if (!this.deviceModel.contains("7350") && !this.deviceModel.contains("7352")) {
                if (this.deviceModel.contains("7750")) {
                    return ResourcesCompat.getDrawable(this.getApplication().getResources(), R.drawable.device_icon_dashboard_m7750, null);
                } else if (this.deviceModel.contains("7650")) {
                    return ResourcesCompat.getDrawable(this.getApplication().getResources(), R.drawable.device_icon_m7650_m7450, null);
                } else if (this.deviceModel.contains("7310")) {
                    return ResourcesCompat.getDrawable(this.getApplication().getResources(), R.drawable.device_icon_m7310, null);
                } else {
                    // "7300" is tested only after "7310", so a name containing 7310 gets its own
                    // icon. For example, "M7300" gets the 7300 icon and "M9999" falls back to the
                    // 7200 icon.
                    return this.deviceModel.contains("7300") ? ResourcesCompat.getDrawable(this.getApplication().getResources(), R.drawable.device_icon_m7300, null) : ResourcesCompat.getDrawable(this.getApplication().getResources(), R.drawable.device_icon_m7200, null);
                }
            } else {
                return ResourcesCompat.getDrawable(this.getApplication().getResources(), R.drawable.device_icon_m7350, null);
            }
        } else {
            return ResourcesCompat.getDrawable(this.getApplication().getResources(), R.drawable.device_icon_m7200, null);
        }
    }

    private void refreshSimLockStatusIfNeeded() {
        // Fetches only when nothing is cached. The success value is dropped here; handlePinLock
        // later reads SimLockManager's status data to decide between showing the PIN dialog and
        // marking startup done.
        if (SimLockManager.getInstance().getStatusData().getValue() == null) {
            SimLockManager.getInstance().refreshStatus().subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object status) throws Exception {
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable error) throws Exception {
                    DebugLog.debugLog(TAG, "refresh sim status error!" + error);
                }
            });
        }

    }

    /**
     * Copies only the sections present in the StatusInfo. A missing wan, battery, device, message
     * or sdcard section leaves those fields at their previous values. Traffic totals, speeds and
     * the factory-default flag are overwritten on every non-null call.
     */
    private void updateStatus(StatusInfo statusInfo) {
        if (statusInfo != null) {
            this.deviceDisplayName = StatusController.getModelName(statusInfo);
            if (statusInfo.getDeviceInfo() != null) {
                this.deviceModel = statusInfo.getDeviceInfo().getModel();
                this.hardwareVersion = statusInfo.getDeviceInfo().getHardwareVer();
                if (this.hardwareVersion != null) {
                    // The hardware version is stored with spaces removed and upper-cased, so "v
                    // 3.0" becomes "V3.0".
                    AppConfig.getInstance().setStok(this.hardwareVersion.replaceAll(" ", "").toUpperCase());
                }
            }

            // Writes to AppConfig only when the value changed; loadCachedData reads the same value
            // back for the model check.
            if (!Objects.equals(this.deviceDisplayName, AppConfig.getInstance().getRouterPasswordHash())) {
                AppConfig.getInstance().setRouterPasswordHash(this.deviceDisplayName);
            }

            if (statusInfo.getWan() != null) {
                this.connectStatus = statusInfo.getWan().getConnectStatus();
                this.simStatus = statusInfo.getWan().getSimStatus();
                this.operatorName = statusInfo.getWan().getOperatorName();
                this.networkType = statusInfo.getWan().getNetworkType();
                this.signalStrength = statusInfo.getWan().getSignalStrength();
                this.roamingStatus = statusInfo.getWan().getRoaming();
                this.roamingEnabled = statusInfo.getWan().isRoamingEnabled();
            }

            if (statusInfo.getBattery() != null) {
                this.batteryLevel = StatusController.getBatteryVoltage(statusInfo);
                this.charging = statusInfo.getBattery().isCharging();
                this.batteryConnected = statusInfo.getBattery().isConnected();
            }

            if (statusInfo.getConnectedDevices() != null) {
                this.connectedDeviceCount = statusInfo.getConnectedDevices().getNumber();
            }

            if (statusInfo.getMessage() != null) {
                this.unreadMessageCount = statusInfo.getMessage().getUnreadMessages();
            }

            if (statusInfo.getSdcard() != null) {
                this.sdcardStatus = statusInfo.getSdcard().getStatus();
                this.sdcardEnabled = statusInfo.getSdcard().isEnable();
                this.sdcardMode = statusInfo.getSdcard().getMode();
                // The space text is refreshed only in mode 1; in other modes the last value stays
                // until resetStatus sets it to null.
                if (this.sdcardMode == 1) {
                    this.sdcardLeftText = StatusController.getSdcardSpace(statusInfo);
                }
            }

            this.trafficUsed = StatusController.getTotalStatistics2(statusInfo);
            this.uploadRate = StatusController.getTxSpeed2(statusInfo);
            this.downloadRate = StatusController.getRxSpeed2(statusInfo);
            this.factoryDefault = statusInfo.isFactoryDefault();
        }
    }

    private String formatValueWithUnit(String[] valueAndUnit) {
        // valueAndUnit is {value, unit}. A unit of "NA" returns the bare value; otherwise the
        // unit's string resource formats the value, such as {"12", unit} into that resource's
        // template with "12".
        return !Objects.equals(valueAndUnit[1], "NA") ? this.getApplication().getString(DataFormatter.getUnitStringRes(valueAndUnit[1]), new Object[]{valueAndUnit[0]}) : valueAndUnit[0];
    }

    public String getTrafficUsedText() {
        return this.trafficUsedText;
    }

    public String getTrafficUsageText() {
        return this.trafficUsageText;
    }

    public String getUploadSpeedValue() {
        return this.uploadSpeedValue;
    }

    public void subscribeWifiConfig() {
        // Does nothing until isPrepared reports true. Any earlier wifi-config subscription is
        // disposed first, so only one fetch is live at a time.
        if (this.isPrepared()) {
            this.checkDispose(this.wifiConfigDisposable);
            this.wifiConfigDisposable = WlanRepository.getInstance().fetchWifiConfig().subscribe(new Consumer<WifiConfiguration>() {
                @Override
                public void accept(WifiConfiguration configuration) throws Exception {
                    if (configuration != null) {
                        HomeViewModel.this.wifiSsid.set(WifiConfigHelper.getSsid(configuration));
                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable error) throws Exception {
                    DebugLog.debugLog(TAG, "get wifi config error!" + error);
                }
            });
        }

    }

    public int getNetworkType() {
        return this.networkType;
    }

    public int getSdcardStatus() {
        return this.sdcardStatus;
    }

    public int getSimStatus() {
        return this.simStatus;
    }

    public void clearTrafficDisplay() {
        // Clears the status fields first, then puts zero-MB placeholders, the app name and a green
        // progress color in the bound fields.
        this.resetStatus();
        this.trafficUsedValue.set(this.getApplication().getString(R.string.common_zero));
        this.trafficUnit.set(this.getApplication().getString(R.string.common_mb));
        this.trafficLabel.set(this.getApplication().getString(R.string.traffic_used));
        this.trafficUsedText = this.getApplication().getString(R.string.common_complete_unit_mb, new Object[]{String.valueOf(0)});
        this.trafficPlanText.set("");
        this.batteryText.set("");
        this.batteryTalkback = "";
        this.wifiUsersText.set("");
        this.smsText.set("");
        this.sdCardText.set("");
        this.deviceTitle.set(this.getApplication().getString(R.string.app_name));
        this.progressColor.set(this.getApplication().getResources().getColor(R.color.traffic_status_green));
    }

    /**
     * Returns the status fields to their defaults. dialogState, dialogShownOnce,
     * accountModifyRequested, roamingEnabled and trafficWarningPercent are left as they are.
     */
    public void resetStatus() {
        this.deviceDisplayName = null;
        this.connectStatus = 0;
        this.simStatus = 0;
        // operatorName becomes the literal text "null", not a null reference.
        this.operatorName = "null";
        this.networkType = 0;
        this.signalStrength = 0;
        this.roamingStatus = 0;
        this.batteryLevel = 0;
        this.charging = false;
        this.batteryConnected = false;
        this.connectedDeviceCount = 0;
        this.unreadMessageCount = 0;
        this.sdcardStatus = 0;
        this.sdcardMode = 0;
        this.sdcardLeftText = null;
        this.sdcardEnabled = true;
        this.trafficAvailable = false;
        this.trafficLimit = 0.0D;
        this.paymentDay = 0;
        this.trafficUsed = 0.0D;
        this.pinCheckPending = false;
        this.lockDialogShown = false;
        this.appUpdateChecked = false;
        this.lastNetworkType = -1;
        // deviceModel becomes empty, and the icon is skipped because of the isEmpty check in
        // updateHomeStatus.
        this.deviceModel = "";
        this.noServiceRetryCount = 0;
    }

    public void loadCachedData() {
        // Clearing this lets checkAccountModify prompt again for the newly loaded status.
        this.accountModifyRequested = false;
        StatusInfo statusInfo = (StatusInfo)StatusManager.getInstance().getStatusInfoData().getValue();
        // Both update methods return early on null, so an empty repository leaves the screen as it
        // is.
        this.updateHomeStatus(statusInfo);
        TrafficInfo trafficInfo = (TrafficInfo)TrafficManager.getInstance().getTrafficData().getValue();
        this.updateTrafficStatus(trafficInfo);
        String model = AppConfig.getInstance().getRouterPasswordHash();
        if (model != null) {
            boolean isNewModel;
            // Names containing M7000, M7005, M7010 or M7200 set the flag to false, and any other
            // name sets it to true; a null name leaves the flag unchanged.
            if (model.contains("M7000") || model.contains("M7005") || model.contains("M7010") || model.contains("M7200")) {
                isNewModel = false;
            } else {
                isNewModel = true;
            }

            this.legacyModelFlag.set(isNewModel);
        }

    }

    public boolean isAccountModifyRequested() {
        return this.accountModifyRequested;
    }

    public void setNoServiceRetryCount(int count) {
        this.noServiceRetryCount = count;
    }

    public void setLastNetworkType(int type) {
        this.lastNetworkType = type;
    }

    public void showLoading() {
        this.loadingVisible.set(true);
    }

    public void setCallback(MainHomeCallback callback) {
        this.callback = callback;
    }

    public synchronized void showPinDialogIfNeeded() {
        // mData comes from BaseViewModel. The PIN dialog opens only when logged in and simStatus
        // is 4; synchronized because checkPendingDialogs, also synchronized, reaches it through
        // handlePinLock.
        if (this.mData.isLoggedIn() && this.simStatus == 4) {
            this.callback.showPinDialog();
        }

    }

    public void handlePinLock() {
        // With a cached SIM lock status the PIN dialog may open now; otherwise only startupDone is
        // set and no dialog opens on this pass.
        if (SimLockManager.getInstance().getStatusData().getValue() != null) {
            this.showPinDialogIfNeeded();
        } else {
            this.startupDone = true;
        }

    }

    public void showPukDialogIfNeeded() {
        // Status 6 is the PUK-locked state that updateHomeStatus labels as such.
        if (this.mData.isLoggedIn() && this.simStatus == 6) {
            this.callback.showPukDialog();
        }

    }

    public void handleSimLockOrDisconnect() {
        // When not connected, the screen returns to the disconnect page instead of checking the
        // SIM.
        if (this.mData.isConnected()) {
            this.handleSimLock();
        } else {
            this.callback.returnToDisconnectPage();
        }

    }

    public void handleSimLock() {
        // pinCheckPending makes this a one-time check per session. A PIN lock (4) only queues a
        // PIN entry, once, for checkPendingDialogs, while a PUK lock (6) opens the PUK dialog at
        // once.
        if (this.mData.isLoggedIn() && !this.pinCheckPending) {
            this.pinCheckPending = true;
            if (this.simStatus == 4 && !this.lockDialogShown) {
                if (this.dialogState.getPinState() == null) {
                    DialogStateHolder.DialogState pinState = new DialogStateHolder.DialogState();
                    this.refreshSimLockStatusIfNeeded();
                    pinState.setNeedShow(true);
                    pinState.setShown(false);
                    this.dialogState.setPinState(pinState);
                }
            } else if (this.simStatus == 6 && !this.lockDialogShown) {
                this.showPukDialogIfNeeded();
                this.lockDialogShown = true;
            }
        }

    }

    public void updateHomeStatus(StatusInfo statusInfo) {
        if (statusInfo == null) {
            return;
        }

        // A pending check from refreshSimStatus runs before the new status is copied, so it reads
        // the simStatus from the repository's cached value.
        if (this.statusAwaited) {
            this.refreshSimStatus();
        }
        this.updateStatus(statusInfo);
        if (!TextUtils.isEmpty(this.deviceDisplayName)) {
            this.deviceTitle.set(this.deviceDisplayName);
        } else {
            this.deviceTitle.set(this.getApplication().getString(R.string.app_name));
        }

        // An empty or null deviceModel, such as after resetStatus, skips getDeviceIcon, and the
        // previous icon stays.
        Drawable icon = TextUtils.isEmpty(this.deviceModel) ? null : this.getDeviceIcon();
        if (!TextUtils.isEmpty(this.deviceModel) && icon != null) {
            this.deviceIcon.set(icon);
        }

        // SIM status 3 or 5 counts as a usable SIM and shows network details. Every other status
        // hides them and shows a SIM text instead: 4 PIN, 6 PUK, 7 forever locked, anything else
        // no SIM card.
        if (this.simStatus != 3 && this.simStatus != 5) {
            this.networkInfoVisible.set(false);
            this.operatorVisible.set(false);
            this.networkStatusVisible.set(false);
            this.roamingVisible.set(false);
            this.simLockVisible.set(true);
            this.networkTypeVisible.set(false);
            if (this.simStatus == 4) {
                this.simStatusText.set(this.getApplication().getString(R.string.sim_status_pin_locked));
                this.pinPukVisible.set(true);
            } else if (this.simStatus == 6) {
                this.simStatusText.set(this.getApplication().getString(R.string.sim_status_puk_locked));
                this.pinPukVisible.set(true);
            } else if (this.simStatus == 7) {
                this.simStatusText.set(this.getApplication().getString(R.string.sim_status_forever_locked));
            } else {
                this.simStatusText.set(this.getApplication().getString(R.string.sim_status_no_sim_card));
            }
        } else {
            this.pinPukVisible.set(false);
            // Network type 0 means no service. For example, after a reset lastNetworkType is -1,
            // so each no-service update counts, and the third one fires networkSearchEvent,
            // because this method never updates lastNetworkType itself.
            if (this.networkType == 0) {
                this.simLockVisible.set(true);
                this.simStatusText.set(this.getApplication().getString(R.string.network_no_service));
                if (this.lastNetworkType != this.networkType) {
                    ++this.noServiceRetryCount;
                    if (this.noServiceRetryCount >= 3) {
                        this.networkSearchEvent.call();
                    }
                }

                this.networkInfoVisible.set(false);
                this.operatorVisible.set(false);
                this.networkStatusVisible.set(false);
                this.networkTypeVisible.set(false);
                this.roamingVisible.set(false);
            } else {
                String networkTypeName = "";
                this.simLockVisible.set(false);
                this.networkInfoVisible.set(true);
                this.networkOperatorName.set(this.operatorName);
                this.operatorVisible.set(true);
                this.signalIcon.set(this.getApplication().getResources().getDrawable(this.signalIcons[this.signalStrength]));
                // Types 2, 4 and 6 show 3G, 3 shows 4G, 7 shows 4G+, and any other nonzero type
                // falls to 2G.
                switch(this.networkType) {
                case 2:
                case 4:
                case 6:
                    networkTypeName = "3G";
                    break;
                case 3:
                    networkTypeName = "4G";
                    break;
                case 7:
                    networkTypeName = "4G+";
                    break;
                default:
                    networkTypeName = "2G";
                }

                this.networkTypeVisible.set(true);
                // Connect status 4 selects the connected icon; the type text is set the same way
                // in both branches.
                if (this.connectStatus == 4) {
                    this.networkStatusVisible.set(true);
                    this.networkTypeText.set(networkTypeName);
                    this.networkStatusIcon.set(this.getApplication().getResources().getDrawable(R.drawable.home_network_connect));
                } else {
                    this.networkStatusVisible.set(true);
                    this.networkTypeText.set(networkTypeName);
                    this.networkStatusIcon.set(this.getApplication().getResources().getDrawable(R.drawable.home_network_disconnect));
                }

                if (this.roamingStatus == 1) {
                    this.roamingVisible.set(true);
                } else {
                    this.roamingVisible.set(false);
                }
            }

            // Roaming while roaming is disabled queues a roaming dialog entry, but only if none
            // exists yet, so an entry already shown is not replaced.
            if (this.roamingStatus == 1 && !this.roamingEnabled) {
                DialogStateHolder.DialogState roamingState = new DialogStateHolder.DialogState();
                roamingState.setNeedShow(true);
                roamingState.setShown(false);
                if (this.dialogState.getRoamingState() == null) {
                    this.dialogState.setRoamingState(roamingState);
                }
            }
        }

        boolean chargingShown;
        // Without a connected battery the row stays visible with a no-battery text, a zero bar and
        // no charging or low-battery marks.
        if (this.batteryConnected) {
            this.batteryVisible.set(true);
            this.batteryText.set(this.getApplication().getString(R.string.battery_hint, new Object[]{this.batteryLevel + "%"}));
            this.batteryTalkback = this.getApplication().getString(R.string.main_battery_status_talkback, new Object[]{String.valueOf(this.batteryLevel)});
            // Below 20 percent shows the low-battery mark, so 19 shows it and 20 does not.
            if (this.batteryLevel < 20) {
                this.lowBatteryVisible.set(true);
            } else {
                this.lowBatteryVisible.set(false);
            }

            chargingShown = this.chargingFlag.get();
            if (chargingShown != this.charging) {
                this.chargingFlag.set(this.charging);
            }

            this.updateBatteryLevelBar();
        } else {
            this.batteryVisible.set(true);
            this.batteryText.set(this.getApplication().getString(R.string.battery_no_battery));
            this.batteryTalkback = this.getApplication().getString(R.string.battery_no_battery);
            this.lowBatteryVisible.set(false);
            this.chargingFlag.set(false);
            this.batteryLevelBar.set(0.0F);
        }

        this.wifiUsersVisible.set(true);
        // The same formatted count feeds the hint text and the badge; formatBadgeCount also
        // formats the SMS counts below.
        this.wifiUsersText.set(this.getApplication().getString(R.string.wifi_users_hint, new Object[]{AppUtils.formatBadgeCount(this.connectedDeviceCount)}));
        this.connectedUsersCount.set(AppUtils.formatBadgeCount(this.connectedDeviceCount));
        if (this.unreadMessageCount > 0) {
            this.smsVisible.set(true);
            this.unreadSmsCount.set(AppUtils.formatBadgeCount(this.unreadMessageCount));
        } else {
            this.smsVisible.set(false);
        }

        this.smsRowVisible.set(true);
        this.smsText.set(this.getApplication().getString(R.string.sms_hint, new Object[]{AppUtils.formatBadgeCount(this.unreadMessageCount)}));
        this.sdCardVisible.set(true);
        // An sdcard status of 1 means a card is present. If the card is enabled but its mode is
        // neither 0 nor 1, the previous text stays.
        if (this.sdcardStatus == 1) {
            if (!this.sdcardEnabled) {
                this.sdCardText.set(this.getApplication().getString(R.string.common_off));
            } else if (this.sdcardMode == 0) {
                this.sdCardText.set(this.getApplication().getString(R.string.sd_usb_mode));
            } else if (this.sdcardMode == 1) {
                this.sdCardText.set(this.getApplication().getString(R.string.home_sd_card_left, new Object[]{this.sdcardLeftText}));
            }
        } else {
            this.sdCardText.set(this.getApplication().getString(R.string.sd_no_sdcard));
        }

        this.trafficVisible.set(true);
        this.updateTrafficUsed();
        this.trafficDetailsVisible.set(true);
        // formatBytesAuto returns {value, unit}. The bound text joins them with a space and the
        // per-second suffix, and the kept string is the unit-resource form used by the speed
        // getters.
        String[] speed = DataFormatter.formatBytesAuto(this.uploadRate);
        this.uploadSpeedValue = this.formatValueWithUnit(speed);
        this.uploadSpeedText.set(speed[0] + " " + speed[1] + this.getApplication().getString(R.string.common_of_second));
        speed = DataFormatter.formatBytesAuto(this.downloadRate);
        this.downloadSpeedValue = this.formatValueWithUnit(speed);
        this.downloadSpeedText.set(speed[0] + " " + speed[1] + this.getApplication().getString(R.string.common_of_second));
    }

    public void updateTrafficStatus(TrafficInfo trafficInfo) {
        if (trafficInfo != null) {
            this.parseTrafficInfo(trafficInfo);
            this.trafficVisible.set(true);
            if (this.trafficAvailable) {
                this.trafficMeterVisible.set(true);
                this.trafficProgressVisible.set(true);
                this.trafficVisibleFlag.set(true);
                float ratio;
                // Below the limit, the ratio sets the bar. For example, 500 used of 1000 gives
                // 0.5, which is 50 percent and under the 90 percent warning, so the bar is green.
                // At or above the limit, including a zero limit with zero usage, the bar is full
                // and red and the warning shows.
                if (Double.compare(this.trafficUsed, this.trafficLimit) < 0) {
                    ratio = (float)(this.trafficUsed / this.trafficLimit);
                    if (100.0F * ratio < this.trafficWarningPercent) {
                        this.progressColor.set(this.getApplication().getResources().getColor(R.color.traffic_status_green));
                    } else {
                        this.progressColor.set(this.getApplication().getResources().getColor(R.color.traffic_status_yellow));
                    }

                    // keep a minimal visible progress for very small usage
                    if (Double.compare(ratio, 0.0D) > 0 && Double.compare(ratio, 0.02D) <= 0) {
                        ratio = 0.02F;
                    }

                    this.progressValue.set(ratio);
                    this.updateTrafficUsed();
                    this.trafficProgressVisible.set(true);
                    this.trafficWarning.set(false);
                } else {
                    // With high contrast enabled, a separate red that suits that setting is used.
                    if (AccessibilityConfig.INSTANCE.isHighContrastEnabled()) {
                        this.progressColor.set(this.getApplication().getResources().getColor(R.color.traffic_waring_red_high_contrast));
                    } else {
                        this.progressColor.set(this.getApplication().getResources().getColor(R.color.traffic_status_red));
                    }

                    this.progressValue.set(1.0F);
                    this.updateTrafficUsed();
                    this.trafficProgressVisible.set(true);
                    this.trafficWarning.set(true);
                }

                String[] limit = DataFormatter.formatBytesAuto(this.trafficLimit);
                // When the payment day is enabled the plan texts use the monthly strings,
                // otherwise the total strings; the limit is formatted through the same {value,
                // unit} pair both times.
                if (trafficInfo.getSettings() != null && trafficInfo.getSettings().isEnablePaymentDay()) {
                    this.trafficPlanText.set(this.getApplication().getString(R.string.traffic_monthly, new Object[]{limit[0] + limit[1]}));
                    this.trafficUsageText = this.getApplication().getString(R.string.traffic_usage_monthly, new Object[]{this.formatValueWithUnit(limit)});
                } else {
                    this.trafficPlanText.set(this.getApplication().getString(R.string.traffic_total, new Object[]{limit[0] + limit[1]}));
                    this.trafficUsageText = this.getApplication().getString(R.string.traffic_usage_total, new Object[]{this.formatValueWithUnit(limit)});
                }
            } else {
                // With no data limit the progress view stays visible but the meter and warning
                // hide, and only the used amount is refreshed.
                this.trafficMeterVisible.set(false);
                this.trafficProgressVisible.set(true);
                this.trafficVisibleFlag.set(false);
                this.trafficWarning.set(false);
                this.updateTrafficUsed();
            }

        }
    }

    public synchronized void checkPendingDialogs() {
        // Entries are checked in a fixed priority: app update, PIN, PUK, roaming, notice. An entry
        // fires only if its needShow is true, its shown is false and no dialog has opened since
        // the last recheckDialogs. The app update entry also needs no showing in the past week,
        // and its time is stored so the next one waits.
        if (this.dialogState.getAppUpdateState() != null && this.dialogState.getAppUpdateState().getNeedShow() != null && this.dialogState.getAppUpdateState().getNeedShow() && this.dialogState.getAppUpdateState().getShown() != null && !this.dialogState.getAppUpdateState().getShown() && !this.isAppUpdateDialogShownRecently() && !this.dialogShownOnce) {
            this.appUpdateEvent.call();
            PreferenceHelper.getInstance().putLong("LAST_TIME_SHOW_APP_UPDATE_DIALOG", System.currentTimeMillis());
            this.dialogState.getAppUpdateState().setShown(true);
            this.dialogShownOnce = true;
        } else if (this.dialogState.getPinState() != null && this.dialogState.getPinState().getNeedShow() != null && this.dialogState.getPinState().getNeedShow() && this.dialogState.getPinState().getShown() != null && !this.dialogState.getPinState().getShown() && !this.dialogShownOnce) {
            // PIN and PUK entries also set lockDialogShown so that refreshSimStatus and
            // handleSimLock do not queue the same lock again.
            this.handlePinLock();
            this.dialogState.getPinState().setShown(true);
            this.dialogShownOnce = true;
            this.lockDialogShown = true;
        } else if (this.dialogState.getPukState() != null && this.dialogState.getPukState().getNeedShow() != null && this.dialogState.getPukState().getNeedShow() && this.dialogState.getPukState().getShown() != null && !this.dialogState.getPukState().getShown() && !this.dialogShownOnce) {
            this.showPukDialogIfNeeded();
            this.dialogState.getPukState().setShown(true);
            this.dialogShownOnce = true;
            this.lockDialogShown = true;
        } else if (this.dialogState.getRoamingState() != null && this.dialogState.getRoamingState().getNeedShow() != null && this.dialogState.getRoamingState().getNeedShow() && this.dialogState.getRoamingState().getShown() != null && !this.dialogState.getRoamingState().getShown() && !this.dialogShownOnce) {
            this.pukLockEvent.call();
            this.dialogState.getRoamingState().setShown(true);
            this.dialogShownOnce = true;
        } else if (this.dialogState.getNoticeState() != null && this.dialogState.getNoticeState().getNeedShow() != null && this.dialogState.getNoticeState().getNeedShow() && this.dialogState.getNoticeState().getShown() != null && !this.dialogState.getNoticeState().getShown() && !this.dialogShownOnce) {
            this.pinLockEvent.call();
            this.dialogState.getNoticeState().setShown(true);
            this.dialogShownOnce = true;
        }

    }

    public void recheckDialogs() {
        // Clearing the once-per-pass guard lets the next pending entry show.
        this.dialogShownOnce = false;
        this.checkPendingDialogs();
    }

    public void refreshSimStatus() {
        if (this.mData.isLoggedIn()) {
            StatusInfo statusInfo = (StatusInfo)StatusManager.getInstance().getStatusInfoData().getValue();
            // Right after a login the first status may not have come yet; updateHomeStatus then
            // runs these checks again once it arrives.
            this.statusAwaited = statusInfo == null;
            if (statusInfo != null && statusInfo.getWan() != null) {
                this.simStatus = statusInfo.getWan().getSimStatus();
            }

            // Queues a PIN entry for checkPendingDialogs on a PIN lock, or opens the PUK dialog
            // right away on a PUK lock. In both cases lockDialogShown then blocks repeats.
            if (this.simStatus == 4 && !this.lockDialogShown) {
                this.refreshSimLockStatusIfNeeded();
                DialogStateHolder.DialogState pinState = new DialogStateHolder.DialogState();
                pinState.setNeedShow(true);
                pinState.setShown(false);
                this.dialogState.setPinState(pinState);
                this.lockDialogShown = true;
            } else if (this.simStatus == 6 && !this.lockDialogShown) {
                this.showPukDialogIfNeeded();
                this.lockDialogShown = true;
            }

            // The factory-default and invalid-password flags from the latest status decide whether
            // checkAccountModify sends the user to change the account.
            if (statusInfo != null) {
                this.factoryDefault = statusInfo.isFactoryDefault();
                if (statusInfo.getLoginMode() != null) {
                    this.invalidPassword = statusInfo.getLoginMode().isInvalidPassword();
                }
            }

            this.checkAccountModify();
        }
    }

    public void disposeSubscriptions() {
        // Each subscription is disposed only if live, then dropped, so repeated calls do nothing.
        if (this.homeDisposable != null && !this.homeDisposable.isDisposed()) {
            this.homeDisposable.dispose();
            this.homeDisposable = null;
        }

        if (this.factoryDefaultDisposable != null && !this.factoryDefaultDisposable.isDisposed()) {
            this.factoryDefaultDisposable.dispose();
            this.factoryDefaultDisposable = null;
        }

    }

    public String getBatteryTalkback() {
        return this.batteryTalkback;
    }

    public int getConnectStatusLabel() {
        // Connect status 4 maps to the connected label; any other value maps to the disconnected
        // label.
        return this.connectStatus == 4 ? R.string.common_connect : R.string.deivce_disconnect;
    }

    public String getDownloadSpeedValue() {
        return this.downloadSpeedValue;
    }

    public DialogStateHolder getDialogState() {
        return this.dialogState;
    }

    public SingleEvent<Void> getNetworkSearchEvent() {
        return this.networkSearchEvent;
    }

    public SingleEvent<Void> getSimLockEvent() {
        return this.simLockEvent;
    }

    public SingleEvent<Void> getPinLockEvent() {
        return this.pinLockEvent;
    }

    public SingleEvent<Void> getPukLockEvent() {
        return this.pukLockEvent;
    }

    public SingleEvent<Void> getAppUpdateEvent() {
        return this.appUpdateEvent;
    }

    public int getSignalStrength2() {
        return this.signalStrength;
    }

    public int getUnreadMessageCount() {
        return this.unreadMessageCount;
    }
}
