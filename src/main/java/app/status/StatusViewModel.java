/*
 * Polls the device's status on a scheduler thread, every 5 s in the foreground and every 30 s in
 * the background, and routes each reply by its result code to connect, login, GDPR, feature-match
 * or failure handling, which publishes events on AppStateStore streams. A result of 0 either goes
 * straight to StatusManager's LiveData or first passes a feature check that may fetch FeatureInfo
 * again and cache device identity in ConnectionState. The notification checks compare each poll
 * with the previous one through paired last/current fields. resetStatusCache clears those fields
 * before a new polling run, so most change alerts stay silent on the first sample after it. Fetch
 * errors are counted across polls, and the fourth consecutive error stops polling.
 */
package app.status;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.data.ConnectionState;
import com.jaltatia.tpmifi.data.PreferenceHelper;
import com.jaltatia.tpmifi.libnetwork.model.flowstat.TrafficInfo;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.libnetwork.model.webserver.FeatureInfo;
import com.jaltatia.tpmifi.ui.battery.BatteryActivity;
import com.jaltatia.tpmifi.ui.custom.NewMainActivityCallback;
import com.jaltatia.tpmifi.ui.internetsetting.NetworkSettingsActivity;
import com.jaltatia.tpmifi.ui.sms.SmsSelectBoxActivity;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.controller.TrafficSettings;
import app.controller.UpdateConfig;
import app.controller.WifiConfigHelper;
import event.SingleEvent;
import app.network.CgiType;
import app.network.JsonBodies;
import app.repository2.AppStateStore;
import app.repository2.FeatureRepository;
import app.repository2.StatusManager;
import app.repository2.TrafficManager;
import app.repository2.UpdateManager;
import app.resources.attrs.LocalDeviceProvider;
import com.uber.autodispose.AutoDispose;
import app.util2.BackgroundJobScheduler;
import app.util2.DebugLog;
import app.util2.MifiUtils;
import app.util2.NotificationHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StatusViewModel extends BaseViewModel {
    private static final String TAG = "e";

    public final ObservableBoolean isLoading = new ObservableBoolean(false);
    public final ObservableBoolean isRefreshing = new ObservableBoolean(false);
    public final ObservableBoolean isConnected = new ObservableBoolean(false);
    public final ObservableBoolean isVisible = new ObservableBoolean(true);
    public final ObservableBoolean isExpanded = new ObservableBoolean(false);
    public final ObservableBoolean isEnabled = new ObservableBoolean(false);

    /**
     * Called from the poll thread by startPolling and fetchStatus to open the disconnect screen,
     * so setCallback must run before polling starts.
     */
    private NewMainActivityCallback callback;
    /**
     * Null while no polling runs; startPolling replaces it with a fresh one-thread pool, and
     * stopPolling shuts it down with shutdownNow, which interrupts a poll in progress.
     */
    private ScheduledExecutorService scheduler = null;
    /**
     * Kept between polls; fetchStatus recomputes it from the cgi URL once a cgi version is known,
     * and otherwise keeps the old value.
     */
    private CgiType cgiType;

    /**
     * Each last/current pair holds the previous and latest sample for a change check, and -1 means
     * no sample yet, so those checks only record the value on the first poll after
     * resetStatusCache. For example, checkWanDisconnected with last -1 and current 2 stores 2 and
     * returns false.
     */
    private int lastBatteryVoltage = -1;
    private int batteryVoltage = -1;

    private int lastTrafficLimitStatus = -1;
    private int trafficLimitStatus = -1;

    private int lastWanConnectStatus = -1;
    private int wanConnectStatus = -1;
    private int roamingStatus = -1;
    private int lastRoamingStatus = -1;
    private int unreadMessageCount = -1;
    private int lastUnreadMessageCount = -1;
    private int simStatus = -1;
    /**
     * Latch flags, this one and roamingAlerted: an alert sets them and they clear only when the
     * watched condition ends, so each stretch of that condition gives one alert.
     */
    private boolean simLockAlerted = false;

    private int roamingState = -1;
    private boolean roamingEnabled = false;
    private boolean roamingAlerted = false;

    private PreferenceHelper settings;

    /**
     * Holds the status fetch subscriptions from fetchStatus; dispose clears them, while
     * pollDisposable and featureDisposable are each replaced when they are subscribed again.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private Disposable pollDisposable;
    private Disposable featureDisposable;
    /**
     * Latest status reply from updateStatus; applyFeatureInfo and handleGetStatusFailure read it,
     * so they rely on a reply having arrived first.
     */
    private StatusInfo statusInfo;

    /**
     * Consecutive fetch errors; any reply that reaches updateStatus resets it to 0.
     */
    private int errorCount = 0;
    /**
     * Count of result -4 replies since the last result 0; other result codes do not reset it.
     */
    private int gdprCount = 0;

    private SingleEvent<Void> refreshSubject = new SingleEvent<>();

    public StatusViewModel(Application application) {
        super(application);
        this.settings = PreferenceHelper.getInstance(application);
    }

    /**
     * In the foreground only the low-battery check runs and no notification is shown; every other
     * check needs the app in the background with notifications enabled. A voltage of 20 or more
     * clears the low-battery-notified flag, so a later drop below 20 can alert again.
     */
    public void checkStatusNotifications(StatusInfo status) {
        //reset flag
        if (status.getBattery() != null && status.getBattery().getVoltage() >= 20) {
            AppConfig.getInstance().setLowBatteryNotified(false);
        }

        if (BackgroundJobScheduler.isForeground()) {    //isForeground
            DebugLog.debugLog(TAG, "App is not in background! No check!");
            if (checkLowBatteryInForeground(status)) {
                // Foreground alerts reach the UI through this stream rather than a system
                // notification, and the notified flag is not set on this path.
                AppStateStore.getInstance().lowBatteryNotification().onNext(true);
            }
            return;
        }

        if (!this.settings.getBoolean("notification_enabled", true)) {
            DebugLog.debugLog(TAG, "Notification is not enabled! No check!");
            return;
        }

        // Setting the low-battery-notified flag after an alert stops checkLowBattery from repeating it on
        // every poll until the voltage is back at 20 or higher.
        if (checkLowBattery(status)) {
            AppConfig.getInstance().setLowBatteryNotified(true);
            Intent intent = new Intent(getApplication(), BatteryActivity.class);
            NotificationHelper.showNotificationWithIntent(getApplication(), getApplication().getString(R.string.low_battery_msg), intent);
        }

        // Every check below runs on each call even if an earlier one fired, since each one also
        // stores the current sample for the next comparison.
        if (checkWanDisconnected(status)) {
            NotificationHelper.showNotification(getApplication(), getApplication().getString(R.string.notification_network_disconnected));
        }

        if (checkRoaming(status)) {
            Intent intent = new Intent(getApplication(), NetworkSettingsActivity.class);
            NotificationHelper.showNotificationWithIntent(getApplication(), getApplication().getString(R.string.notification_roaming), intent);
        }

        if (checkNewUnreadMessages(status)) {
            Intent intent = new Intent(getApplication(), SmsSelectBoxActivity.class);
            NotificationHelper.showNotificationWithIntent(getApplication(), getApplication().getString(R.string.notification_unread_message), intent);
        }

        if (checkSimLocked(status)) {
            NotificationHelper.showNotification(getApplication(), getApplication().getString(R.string.notification_pin_lock));
        }

        // Reads the same roaming value as checkRoaming but alerts only while data roaming is
        // disabled, so both roaming notifications can appear for one change.
        if (checkDataRoaming(status)) {
            Intent intent = new Intent(getApplication(), NetworkSettingsActivity.class);
            NotificationHelper.showNotificationWithIntent(getApplication(), getApplication().getString(R.string.dlg_data_roaming_msg), intent);
        }
    }

    /**
     * Clears every cached sample so the first poll after resuming cannot alert from a stale
     * comparison, then polls every 5 s; the value emitted by the upgrade fetch is ignored here.
     */
    public void resume() {
        resetStatusCache();
        startForegroundTasks();
        UpdateManager.getInstance().fetchUpgrade().subscribe();
    }

    public void setCallback(NewMainActivityCallback callback) {
        this.callback = callback;
    }


    /**
     * Blocks the calling thread for up to about a second in waitForConnected; the traffic fetch
     * starts only once the cgi flag is set, and it replaces any earlier traffic subscription.
     */
    public void subscribeDeviceCheck() {
        if (!isPrepared()) {
            return;
        }
        if (!waitForConnected()) {
            return;
        }
        checkDispose(pollDisposable);
        pollDisposable = TrafficManager.getInstance().fetchTraffic().subscribe();
    }

    /**
     * Each call discards the old scheduler first, so only one poll loop runs. The first poll runs
     * at once, and each later one starts pollInterval ms after the previous run method returns, on
     * the pool thread rather than the main thread.
     */
    public void startPolling(final int pollInterval) {
        stopPolling();
        scheduler = Executors.newScheduledThreadPool(1);
        scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // While UpdateConfig.updateChecked is true each tick does nothing, but the loop
                // keeps running, so polling resumes once the flag is false.
                if (UpdateConfig.updateChecked) {
                    return;
                }
                // Without a valid BSSID the disconnect screen is opened and the cgi flag is
                // cleared.
                if (!new LocalDeviceProvider(getApplication()).hasValidBssid(getApplication())) {
                    DebugLog.logError("can not get status info, wifi is disconnected.");
                    callback.gotoDisconnectActivity();
                    mData.setCgiEnabled(false);
                }
                // Null makes fetchStatus derive the type from the stored cgi URL.
                fetchStatus(null);
            }
        }, 0, pollInterval, TimeUnit.MILLISECONDS);
    }

    public void stopPolling() {
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    /**
     * Checks the cgi flag up to ten times, 100 ms apart. Because timeout is decremented before
     * each check, true means the flag was seen on one of the first nine checks. An interrupt only
     * ends the current sleep early.
     */
    private boolean waitForConnected() {
        int timeout = 10;
        while (timeout > 0) {
            timeout--;
            if (mData.isCgiEnabled()) {
                break;
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                //ignore
            }
        }
        return timeout != 0;
    }

    /**
     * A true value switches to 30 s background polling and false to 5 s foreground polling, unless
     * AppConfig reports polling locked. Each value is handled on the main thread, and the
     * subscription ends at the owner's ON_DESTROY.
     */
    public void observeConnection(LifecycleOwner lifecycleOwner) {
        AppStateStore.getInstance().getBackgroundState()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean connected) {
                        if (null != connected) {
                            if (connected) {
                                if (!AppConfig.getInstance().isPollingLocked()) {
                                    startBackgroundTasks();
                                }
                            }
                            else {
                                if (!AppConfig.getInstance().isPollingLocked()) {
                                    startForegroundTasks();
                                }
                            }
                        }
                    }
                });

    }

    /**
     * checkTrafficLimit returns 1 when the limit state goes from 0 to 1 and 2 when it newly
     * reaches 2; 0 means no notification.
     */
    public void checkTrafficAlert(final TrafficInfo trafficInfo) {
        if (null == trafficInfo) {
            return;
        }
        int trafficAlertStatus = checkTrafficLimit(trafficInfo);
        if (trafficAlertStatus == 1) {
            NotificationHelper.showNotification(getApplication(), getApplication().getString(R.string.notification_traffic_alert));
        } else if (trafficAlertStatus == 2) {
            NotificationHelper.showNotification(getApplication(), getApplication().getString(R.string.notification_traffic_exceeded));
        }
    }


    /**
     * Ends the pending fetch subscriptions but leaves the scheduler running; stopPolling ends the
     * poll loop.
     */
    public void dispose() {
        if (null != disposables) {
            disposables.clear();
        }
        if (null != pollDisposable && !pollDisposable.isDisposed()) {
            pollDisposable.dispose();
            pollDisposable = null;
        }
        if (null != featureDisposable && !featureDisposable.isDisposed()) {
            featureDisposable.dispose();
            featureDisposable = null;
        }
    }

    public SingleEvent<Void> getRefreshEvent() {
        return refreshSubject;
    }

    private void startForegroundTasks() {
        DebugLog.debugLog(TAG, "startForegroundTasks()");
        startPolling(5 * 1000);
    }

    /**
     * With notifications disabled this returns before touching the scheduler, so any foreground
     * polling already running continues at 5 s.
     */
    private void startBackgroundTasks() {
        if (!this.settings.getBoolean("notification_enabled", true)) {
            DebugLog.debugLog(TAG, "Notification is disabled. Do not startBackgroundTasks()");
            return;
        }

        resetStatusCache();
        DebugLog.debugLog(TAG, "startBackgroundTasks()");

        startPolling(30 * 1000);
    }

   //复位 status cache
    private void resetStatusCache() {
        // Also clears the latch flags, so a SIM lock or data roaming still in effect alerts again
        // on the next check.
        lastBatteryVoltage = -1;
        batteryVoltage = -1;
        lastTrafficLimitStatus = -1;
        trafficLimitStatus = -1;
        lastWanConnectStatus = -1;
        wanConnectStatus = -1;
        roamingStatus = -1;
        lastRoamingStatus = -1;
        unreadMessageCount = -1;
        lastUnreadMessageCount = -1;
        simStatus = -1;
        simLockAlerted = false;
        roamingState = -1;
        roamingEnabled = false;
        roamingAlerted = false;
    }

    private void subscribeFeatureInfo() {
        if (!isPrepared()) {
            return;
        }
        // Disposes an earlier feature fetch still in flight, so its reply can no longer reach
        // applyFeatureInfo.
        if (null != featureDisposable && !featureDisposable.isDisposed()) {
            featureDisposable.dispose();
            featureDisposable = null;
        }
        featureDisposable = FeatureRepository.getInstance().fetchFeatureInfo().subscribe(new Consumer<FeatureInfo>() {
            @Override
            public void accept(FeatureInfo featureInfo) throws Exception {
                DebugLog.debugLog(TAG, "getFeature success");
                applyFeatureInfo(featureInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Failures are only logged; nothing is marked connected or mismatched.
                DebugLog.debugLog(TAG, "get FeatureList failed! throwable is:" + throwable);
            }
        });
    }

    private void applyFeatureInfo(FeatureInfo featureInfo) {
        // host falls back to the hardware version when the product ID is empty; statusInfo here is
        // the field from the last reply, not a parameter.
        final String host;
        if (TextUtils.isEmpty(statusInfo.getDeviceInfo().getProductID())) {
            host = statusInfo.getDeviceInfo().getHardwareVer();
        } else {
            host = statusInfo.getDeviceInfo().getProductID();
        }
        final String deviceName = statusInfo.getDeviceInfo().getFirmwareVer();
        final String ssid = statusInfo.getDeviceInfo().getHardwareVer();

        // Only a result of 0 updates ConnectionState; any other result leaves it and the
        // connection state untouched.
        if (featureInfo.getResult() == 0) {
            ConnectionState.getInstance().setDeviceName(deviceName);
            ConnectionState.getInstance().setHost(host);
            ConnectionState.getInstance().setSsid(ssid);

            ConnectionState.getInstance().setProgress(featureInfo.getVersion());
            ConnectionState.getInstance().setLoggedIn(true);
            if (null != featureInfo.getOthers()) {
                boolean isSupportGDPR = featureInfo.getOthers().isSupportGDPR();
                ConnectionState.getInstance().setPending(isSupportGDPR);
            }
            if (null != featureInfo.getSdcard()) {
                boolean mIsSupportSdcard = featureInfo.getSdcard().isSupportSdcardSwitch();
                ConnectionState.getInstance().setReady(mIsSupportSdcard);
            }
            boolean isSupportDisplayWifi = false;
            if (null != featureInfo.getWlan()) {
                isSupportDisplayWifi = featureInfo.getWlan().isSupportDisplayPasswordSetting();
            }
            // Defaults to false when the reply has no wlan section.
            WifiConfigHelper.setEnabled(isSupportDisplayWifi);

            // The version stored just above decides: a value numerically equal to zero counts as a
            // feature mismatch, anything else marks the device connected.
            if (!(new BigDecimal(ConnectionState.getInstance().getProgress()).compareTo(new BigDecimal(0)) == 0)) {
                markConnected(statusInfo);
            } else {
                handleFeatureMismatch();
            }
        }
    }

    //查看feature匹配
    private void checkFeatureMatch(final StatusInfo statusInfo) {
        // Here host is the product ID alone, while applyFeatureInfo stores the hardware version
        // when that is empty; such a device can still match through ssid, which is the hardware
        // version in both places.
        final String host = statusInfo.getDeviceInfo().getProductID();
        final String deviceName = statusInfo.getDeviceInfo().getFirmwareVer();
        final String ssid = statusInfo.getDeviceInfo().getHardwareVer();


        // Cached identity is reused only when logged in, when the firmware version equals the
        // cached device name, and when the ssid or host matches. Otherwise the cache is dropped
        // and features are fetched again, and the check continues asynchronously in
        // applyFeatureInfo.
        if (ConnectionState.getInstance().isLoggedIn()) {
            if (isFirmwareVersionSame(deviceName) && isDeviceMatch(host, ssid)) {
                if (!(new BigDecimal(ConnectionState.getInstance().getProgress()).compareTo(new BigDecimal(0)) == 0)) {
                    markConnected(statusInfo);
                } else {
                    handleFeatureMismatch();
                }
            } else {
                ConnectionState.getInstance().reset();
                FeatureRepository.getInstance().clear();
                subscribeFeatureInfo();
            }
        } else {
            ConnectionState.getInstance().reset();
            FeatureRepository.getInstance().clear();
            subscribeFeatureInfo();
        }
    }

    //标记已经连接
    private void markConnected(StatusInfo statusInfo) {
        // Connected event 0 is emitted only on the change from disabled to enabled, but the status
        // is posted every time; postValue lets this run off the main thread.
        if (!this.mData.isCgiEnabled()) {
            this.mData.setCgiEnabled(true);
            AppStateStore.getInstance().getConnectionState().onNext(0);
        }
        StatusManager.getInstance().getStatusInfoData().postValue(statusInfo);
    }

    private boolean isDeviceMatch(String host, String ssid) {
        // Either field matching is enough, and a null cached value never matches.
        return (ConnectionState.getInstance().getSsid() != null
                        && ConnectionState.getInstance().getSsid().equals(ssid))
                    || (ConnectionState.getInstance().getHost() != null
                        && ConnectionState.getInstance().getHost().equals(host));
    }

    private boolean isFirmwareVersionSame(String deviceName) {
        return ConnectionState.getInstance().getDeviceName() != null
                    &&ConnectionState.getInstance().getDeviceName().equals(deviceName);
    }

    // Get StatusInfo
    private void fetchStatus(CgiType typeNew) {
        if (!isPrepared()) {
            return;
        }
        // When typeNew is null and no cgi version is known yet, the disconnect screen is opened
        // and cgiType keeps its earlier value; only a null cgiType stops the fetch.
        if (null == typeNew) {
            if (this.mData.getCgiVersion() != -1) {
                cgiType = JsonBodies.cgiTypeOf(this.mData.getCgiUrl());
            } else {
                callback.gotoDisconnectActivity();
            }
        } else {
            this.cgiType = typeNew;
        }
        if (null == cgiType) {
            return;
        }

        // Success and error both go to the handlers below, and the subscription stays in
        // disposables until dispose clears it.
        Disposable disposable = StatusManager.getInstance().fetchStatus(cgiType).subscribe(new Consumer<StatusInfo>() {
            @Override
            public void accept(StatusInfo status) throws Exception {
                updateStatus(status);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleGetStatusError(throwable);
            }
        });
        disposables.add(disposable);
    }

    private void updateStatus(StatusInfo statusInfo) {
        // A reply with any result code counts as a success for the error counter.
        errorCount = 0;
        DebugLog.debugLog(TAG, "status info is:" + statusInfo.getResult());
        // The cgi version is fixed once, from the type that first got a reply: web_cgi gives 0 and
        // any other type gives 1.
        if (mData.getCgiVersion() == -1) {
            mData.setCgiVersion(cgiType == CgiType.web_cgi ? 0 : 1);
        }
        this.statusInfo = statusInfo;
        handleStatusResult(statusInfo);
    }

    private void handleStatusResult(StatusInfo statusInfo) {
        // Result 0 goes to the support check, -1 and -3 share the logged-out path, -2 goes to
        // kicked-out, -4 to the GDPR counter, and every other value to the failure path.
        switch (statusInfo.getResult()) {
            case 0:
                DebugLog.debugLog(TAG, statusInfo.toString());
                handleDeviceSupported(statusInfo);
                break;
            case -3:
            case -1:
                handleLoggedOut();
                break;
            case -2:
                handleKickedOut();
                break;
            case -4:
                handleGdprVersion();
                break;
            default:
                handleGetStatusFailure();
                break;
        }
    }

    private void handleDeviceSupported(StatusInfo statusInfo) {
        // A result of 0 ends any run of -4 replies.
        gdprCount = 0;
        // When MifiUtils accepts the status, feature data is cleared and the device is marked
        // connected without any feature check; otherwise checkFeatureMatch decides.
        if (MifiUtils.isStatusSupported(statusInfo)) {
            DebugLog.debugLog(TAG, "device supported!");
            ConnectionState.getInstance().reset();
            FeatureRepository.getInstance().clear();
            WifiConfigHelper.setEnabled(false);
            if (!this.mData.isCgiEnabled()) {
                DebugLog.logMessage("device is not connected.");
                this.mData.setCgiEnabled(true);
                AppStateStore.getInstance().getConnectionState().onNext(0);
            }
            StatusManager.getInstance().getStatusInfoData().postValue(statusInfo);
        } else {
            checkFeatureMatch(statusInfo);
        }
    }

    private void handleGetStatusFailure() {
        // Logs the result from the statusInfo field that updateStatus set just before.
        DebugLog.logMessage("StatusController.getStatus failed! The result is " + statusInfo.getResult());

        // Both paths clear the cgi flag. With auto-login the event is 2 and auto-login is turned
        // off, so a second failure in a row emits 1.
        if (!this.mData.isAutoLogin()) {
            this.mData.setCgiEnabled(false);
            DebugLog.debugLog(TAG, "handleGetStatusResultCommonFailure:post device disconnected");
            AppStateStore.getInstance().getConnectionState().onNext(1);
        } else {
            this.mData.setCgiEnabled(false);
            AppStateStore.getInstance().getConnectionState().onNext(2);
            this.mData.setAutoLogin(false);
        }
    }

    //处理 status Error
    private void handleGetStatusError(Throwable throwable) {
        // The first three consecutive errors raise errorCount to 3. The fourth clears the cgi flag
        // and the cgi version, stops polling and emits 1.
        if (errorCount >= 3) {
            this.mData.setCgiEnabled(false);
            this.mData.setCgiVersion(-1);
            stopPolling();
            AppStateStore.getInstance().getConnectionState().onNext(1);
        } else if (this.mData.isAutoLogin() && throwable instanceof NullPointerException) {
            this.mData.setCgiEnabled(false);
            AppStateStore.getInstance().getConnectionState().onNext(3);
            stopPolling();
        } else {
            errorCount++;
        }
    }

    private void handleGdprVersion() {
        DebugLog.debugLog(TAG, "handleGDPRVersion");
        gdprCount++;
        // Emits login status 1 on the second -4 reply and again on each further one until a result
        // 0 resets the count; -4, -1, -4 also reaches 2.
        if (gdprCount >= 2) {
            AppStateStore.getInstance().getLoginStatus().onNext(1);
        }
    }

    private void handleLoggedOut() {
        // A logged-out reply still marks the device connected, emitting event 0 on the first
        // change, before the session ID and auto-login are cleared and login status 1 is emitted.
        if (!this.mData.isCgiEnabled()) {
            this.mData.setCgiEnabled(true);
            AppStateStore.getInstance().getConnectionState().onNext(0);
        }
        this.mData.setSessionId(null);
        this.mData.setAutoLogin(false);
        AppStateStore.getInstance().getLoginStatus().onNext(1);
    }

    private void handleKickedOut() {
        DebugLog.logMessage("kicked out");
        // Unlike the logged-out path, this keeps the session ID, stops polling and emits login
        // status 2.
        if (!this.mData.isCgiEnabled()) {
            this.mData.setCgiEnabled(true);
            AppStateStore.getInstance().getConnectionState().onNext(0);
        }
        this.mData.setAutoLogin(false);
        stopPolling();
        AppStateStore.getInstance().getLoginStatus().onNext(2);
    }

    private void handleFeatureMismatch() {
        DebugLog.logMessage("feature match failed");
        // Reached from applyFeatureInfo or checkFeatureMatch when the stored version is
        // numerically zero.
        this.mData.setCgiEnabled(false);
        DebugLog.debugLog(TAG, "handleFeatureMatchFalse:post device disconnected");
        AppStateStore.getInstance().getConnectionState().onNext(1);

        AppStateStore.getInstance().getFeatureMatch().onNext(false);
    }


    /**
     * Charging or a missing battery returns before any sample is stored, so lastBatteryVoltage
     * keeps its value from before charging. If getVoltage throws, batteryVoltage keeps its
     * previous reading. lastBatteryVoltage is shared with checkLowBatteryInForeground.
     */
    private boolean checkLowBattery(StatusInfo statusInfo) {
        if (statusInfo == null) {
            return false;
        }
        if (statusInfo.getBattery() == null) {
            return false;
        }
        if (statusInfo.getBattery().isCharging()) {
            return false;
        }

        try {
            batteryVoltage = statusInfo.getBattery().getVoltage();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        boolean lowBattery = false;
        // Trace: last -1 only seeds. A next reading of 15 with the notified flag clear returns
        // true, checkStatusNotifications then sets the flag, and a later 12 returns false.
        if (lastBatteryVoltage == -1) {
            // first sample, nothing to compare with
        } else if (!AppConfig.getInstance().isLowBatteryNotified() &&
                20 > batteryVoltage) {
            lowBattery = true;
        }

        lastBatteryVoltage = batteryVoltage;
        return lowBattery;
    }

    /**
     * Also fires on the poll where the voltage first crosses from 20 or above to below 20, even
     * when the low-battery-notified flag is already set.
     */
    private boolean checkLowBatteryInForeground(StatusInfo statusInfo) {
        if (null == statusInfo) {
            return false;
        }
        if (null == statusInfo.getBattery()) {
            return false;
        }
        if (statusInfo.getBattery().isCharging()) {
            return false;
        }
        try {
            batteryVoltage = statusInfo.getBattery().getVoltage();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        boolean lowBattery = false;
        // Nothing on the foreground path sets the notified flag, so while it is clear every
        // reading below 20 returns true; readings 25, 18, 15 return false, true, true.
        if (lastBatteryVoltage != -1 &&
                ((20 > batteryVoltage && !AppConfig.getInstance().isLowBatteryNotified()) ||
                        (lastBatteryVoltage >= 20 && 20 > batteryVoltage)
                )
                ) {
            lowBattery = true;
        }

        lastBatteryVoltage = batteryVoltage;
        return lowBattery;
    }

    private int checkTrafficLimit(TrafficInfo trafficInfo) {
        if (trafficInfo == null) {
            return 0;
        }
        // Alert 1 needs the state to go exactly from 0 to 1, while alert 2 fires on any move into
        // 2 from another known state. With the limit disabled no alert is raised, but the state is
        // still recorded. States 0, 1, 2, 2 give 0, 1, 2, 0.
        trafficLimitStatus = TrafficSettings.getDataLimit2(trafficInfo);
        boolean isDataLimitEnabled = TrafficSettings.isDataLimitEnabled(trafficInfo);
        DebugLog.debugLog(TAG, "isDataLimitEnabled is:" + isDataLimitEnabled);
        DebugLog.debugLog(TAG, "mCurrTrafficLimitStatus is:" + trafficLimitStatus);
        int trafficAlertStatus = 0;
        if (lastTrafficLimitStatus != -1 && isDataLimitEnabled) {
            if (lastTrafficLimitStatus == 0
                    && trafficLimitStatus == 1) {
                trafficAlertStatus = 1;
            } else if (lastTrafficLimitStatus != 2
                    && trafficLimitStatus == 2) {
                trafficAlertStatus = 2;
            } else {
                trafficAlertStatus = 0;
            }
        } else {
            lastTrafficLimitStatus = trafficLimitStatus;
        }

        lastTrafficLimitStatus = trafficLimitStatus;
        return trafficAlertStatus;
    }


    /**
     * check whether wan network is disconnected
     *
     * @param statusInfo status information
     * @return network disconnected status
     */
    private boolean checkWanDisconnected(StatusInfo statusInfo) {
        if (statusInfo == null) {
            return false;
        }
        if (null == statusInfo.getWan()) {
            return false;
        }
        try {
            wanConnectStatus = statusInfo.getWan().getConnectStatus();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        boolean wanDisconnected = false;
        // Fires only when the previous status was 4 and the new one is not; 4 then 2 returns true,
        // and 2 then 2 returns false.
        if (lastWanConnectStatus != -1) {
            if (lastWanConnectStatus == 4
                    && wanConnectStatus != 4) {
                wanDisconnected = true;
            }
        }

        lastWanConnectStatus = wanConnectStatus;
        return wanDisconnected;
    }

    /**
     * check whether roaming has just started
     *
     * @param statusInfo status information
     * @return roaming started
     */
    private boolean checkRoaming(StatusInfo statusInfo) {
        if (statusInfo == null) {
            return false;
        }
        if (null == statusInfo.getWan()) {
            return false;
        }

        try {
            roamingStatus = statusInfo.getWan().getRoaming();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        boolean roaming = false;

        // As with the other change checks, a first reading of 1 after a reset does not alert.
        if (lastRoamingStatus != -1) {
            // notify only when the state changes to roaming
            if (lastRoamingStatus != 1
                    && roamingStatus == 1) {
                roaming = true;
            }
        }

        lastRoamingStatus = roamingStatus;
        return roaming;
    }

    /**
     * check new unread messages
     *
     * @param statusInfo status information
     * @return count of unread messages is greater than last one
     */
    private boolean checkNewUnreadMessages(StatusInfo statusInfo) {
        if (statusInfo == null) {
            return false;
        }
        if (null == statusInfo.getMessage()) {
            return false;
        }
        boolean unreadGreater = false;
        // Only a NullPointerException is caught, and the previous count is then kept.
        try {
            unreadMessageCount = statusInfo.getMessage().getUnreadMessages();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Fires on any rise; counts 3, 5, 4, 5 return false, true, false, true, because a drop
        // lowers the baseline.
        if (lastUnreadMessageCount != -1 && unreadMessageCount > lastUnreadMessageCount) {
            unreadGreater = true;
        }

        lastUnreadMessageCount = unreadMessageCount;
        return unreadGreater;
    }

    /**
     * 检查 SIM locked 方法
     * @param statusInfo status information
     * @return sim locked alert
     */
    private boolean checkSimLocked(StatusInfo statusInfo) {
        if (statusInfo == null) {
            return false;
        }
        if (null == statusInfo.getWan()) {
            return false;
        }
        try {
            simStatus = statusInfo.getWan().getSimStatus();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        boolean notify = false;
        // There is no seeding here: a SIM status of 4 on the first check after a reset alerts at
        // once, then stays silent until the status leaves 4.
        if (4 == simStatus) {
            if (!simLockAlerted) {
                notify = true;
                simLockAlerted = true;
            }
        } else {
            simLockAlerted = false;
        }
        return notify;
    }

    /**
     * 核查 data roaming
     * @param statusInfo status information
     * @return data roaming alert
     */
    private boolean checkDataRoaming(StatusInfo statusInfo) {
        if (null == statusInfo) {
            return false;
        }
        if (null == statusInfo.getWan()) {
            return false;
        }
        try {
            roamingState = statusInfo.getWan().getRoaming();
            roamingEnabled = statusInfo.getWan().isRoamingEnabled();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        boolean notify = false;
        // Alerts once per stretch of roaming 1 with roaming disabled, and it can fire on the first
        // check after a reset. If a getter throws, each field not yet read keeps its previous
        // value.
        if (1 == roamingState && !roamingEnabled) {
            if (!roamingAlerted) {
                notify = true;
                roamingAlerted = true;
            }
        } else {
            roamingAlerted = false;
        }
        return notify;
    }


}
