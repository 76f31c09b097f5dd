/*
 * Keeps the main screen's link to the device up to date by polling its status on one scheduled
 * thread and acting on each result. Each PollTask run calls connectDevice, which fetches the
 * status, and then startKeepAlive, which fetches traffic data. A status result goes through
 * handleStatusInfo and dispatchStatusResult, which may load the feature list before posting the
 * status or reporting a mismatch on AppEventBus. Fields keep the previous poll's values so that
 * checkStatusNotifications only fires a notification on a change. bindLifecycle switches between
 * the 5 s foreground poll and the 30 s background poll, and setCallback must be called before
 * polling starts.
 */
package com.jaltatia.tpmifi.viewmodel.main;

import android.app.Application;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.databinding.ObservableBoolean;
import android.text.TextUtils;

import com.jaltatia.tpmifi.CurrentDeviceInfo;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.common.DisplaySettings;
import com.jaltatia.tpmifi.common.TrafficInfoParser;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.data.AppData;
import com.jaltatia.tpmifi.data.DeviceCache;
import com.jaltatia.tpmifi.data.SettingsStore;
import com.jaltatia.tpmifi.network.ApiFactory;
import com.jaltatia.tpmifi.network.ConnectType;
import com.jaltatia.tpmifi.network.repository.AppEventBus;
import app.repository2.FeatureRepository;
import com.jaltatia.tpmifi.network.repository.StatusRepository;
import com.jaltatia.tpmifi.network.repository.TrafficRepository;
import livedata.SingleLiveEvent;
import com.jaltatia.tpmifi.util.AppForegroundChecker;
import com.jaltatia.tpmifi.util.ConnectionUtils;
import com.jaltatia.tpmifi.util.Logger;
import app.util2.NotificationHelper;
import com.jaltatia.tpmifi.libnetwork.model.flowstat.TrafficInfo;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.libnetwork.model.webserver.FeatureInfo;
import com.jaltatia.tpmifi.ui.custom.NewMainActivityCallback;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.math.BigDecimal;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class NewMainViewModel extends BaseViewModel {

    /**
     * Package-visible because the nested consumer classes log under it as NewMainViewModel.TAG.
     */
    static final String TAG = NewMainViewModel.class.getSimpleName();

    public final ObservableBoolean isLoading = new ObservableBoolean(false);

    public final ObservableBoolean isConnected = new ObservableBoolean(false);
    public final ObservableBoolean isWanConnected = new ObservableBoolean(false);

    public final ObservableBoolean isDisconnectedState = new ObservableBoolean(true);

    public final ObservableBoolean isRoamingState = new ObservableBoolean(false);
    public final ObservableBoolean isSimLocked = new ObservableBoolean(false);

    /**
     * Set through setCallback and used by connectDevice and PollTask to open the disconnect
     * screen, so it must be set before polling starts.
     */
    NewMainActivityCallback callback;

    /**
     * Holds at most one live executor because startPolling always shuts down the previous one
     * first; it is null when no polling is running.
     */
    private ScheduledExecutorService pollingExecutor = null;

    /**
     * A value of -1 means no reading has been taken yet, and the battery checks only notify once
     * an earlier reading exists.
     */
    private int previousVoltage = -1;

    private int voltage = -1;

    /**
     * Holds the previous traffic limit status, so that updateTrafficStatus can spot a change; -1
     * means no traffic info has been seen since the last reset.
     */
    private int lastTrafficLimitStatus = -1;

    private int trafficLimitStatus = -1;

    private int lastConnectStatus = -1; // last Network connect status: Unknown(-1), Connected(4)

    private int connectStatus = -1;

    private int roamingStatus = -1;

    private int lastRoamingStatus = -1;

    /**
     * Unread count from the latest status; checkUnreadMessages compares it with lastUnreadMessages
     * below.
     */
    private int unreadMessages = -1;

    private int lastUnreadMessages = -1;

    /**
     * checkPinLock notifies when this value is 4.
     */
    private int simStatus = -1;

    /**
     * Keeps the PIN-lock notice to one per stretch of the SIM status being 4; it clears once the
     * status changes.
     */
    private boolean pinLockNotified = false;

    private int roamingMode = -1;

    private boolean roamingEnabled = false;

    /**
     * Keeps the roaming notice to one per stretch of roaming mode 1 with roaming disabled.
     */
    private boolean roamingNotified = false;

    /**
     * Every connectDevice call adds one status subscription here, and releaseSubscriptions clears
     * them all.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Counts status errors in a row; handleStatusInfo sets it back to 0 on any successful result.
     */
    private int statusFailureCount = 0;

    private Disposable keepAliveDisposable;
    private Disposable featureDisposable;

    /**
     * The connect type from the most recent resolution; when connectDevice gets null and the API
     * mode is unknown, this keeps its earlier value.
     */
    private ConnectType connectType;

    /**
     * Counts -4 status results in a row; handleSupportedDevice sets it back to 0 on a result of 0.
     */
    private int gdprCount = 0;

    private SettingsStore settings;

    public NewMainViewModel(Application application) {
        super(application);
        settings = SettingsStore.getInstance(application);
    }

    /**
     * @param connectType default connectType, if null it is resolved from mData
     */
    void connectDevice(ConnectType connectType) {
        // Returns early unless isPrepared() reports the view model is ready.
        if (!isPrepared()) return;

        // With no type passed in, the type comes from the stored API type. If the API mode is -1,
        // the disconnect screen is opened instead, and the request below still goes out if an
        // earlier type is stored.
        if (connectType == null) {
            if (mData.getApiMode() == -1) { // Unknown connect mode
                callback.gotoDisconnectActivity();
            } else {
                this.connectType = ApiFactory.getConnectType(mData.getApiType());
            }
        } else this.connectType = connectType;

        // For example, the first call after start with null and an unknown API mode leaves this
        // null, so no request is made.
        if (this.connectType == null) return;

        Disposable disposable = StatusRepository.getInstance().getStatus(this.connectType)
                .subscribe(new StatusResultConsumer(this), new StatusErrorConsumer(this));

        // Kept so that releaseSubscriptions can cancel a status request that is still in flight.
        compositeDisposable.add(disposable);
    }

    /**
     * Marks the device as disconnected and sets the API mode back to unknown. It stops polling and
     * posts 1 on the connect-status subject.
     */
    private void handleCgiStatusError() {
        mData.setDeviceConnected(false);
        mData.setApiMode(-1);
        stopPolling();

        AppEventBus.getInstance().getConnectStatusSubject().onNext(1);
    }

    /**
     * Reads the statusInfo field, so a status must already have arrived through handleStatusInfo.
     * The product ID falls back to the hardware version when it is empty. Only a result of 0 fills
     * the cache; any other result leaves everything as it is.
     */
    void applyFeatureInfo(FeatureInfo info) {
        String productId = TextUtils.isEmpty(statusInfo.getDeviceInfo().getProductID()) ? statusInfo.getDeviceInfo().getHardwareVer() : statusInfo.getDeviceInfo().getProductID();
        String fwVer = statusInfo.getDeviceInfo().getFirmwareVer();
        String hwVer = statusInfo.getDeviceInfo().getHardwareVer();
        if (info.getResult() == 0) {
            DeviceCache.getInstance().setFirmwareVer(fwVer);
            DeviceCache.getInstance().setProductId(productId);
            DeviceCache.getInstance().setHardwareVer(hwVer);
            DeviceCache.getInstance().setVersion(info.getVersion());
            DeviceCache.getInstance().setFeatureLoaded(true);
            // When the others section is missing, the GDPR flag keeps whatever the cache holds
            // after its earlier clear.
            if (info.getOthers() != null) {
                DeviceCache.getInstance().setSupportGdpr(info.getOthers().isSupportGDPR());
            }
            boolean isSupportDisPw = false;
            if (info.getWlan() != null) //check if the featureList support display_password setting or not
                isSupportDisPw = info.getWlan().isSupportDisplayPasswordSetting();
            DisplaySettings.setSupportDisplayPassword(isSupportDisPw);
            // The cached version string is read as a number, and compareTo ignores scale, so "0"
            // and "0.0" both count as zero and are treated as an unknown version. A string that is
            // not a number makes the BigDecimal constructor throw.
            BigDecimal statusVersion = new BigDecimal(DeviceCache.getInstance().getVersion());
            if (statusVersion.compareTo(new BigDecimal(0.0)) == 0) {
                handleFeatureMatchFailure();
            } else postStatus(statusInfo);
        }
    }

    /**
     * With the counter at 0, the first three errors raise it to 3, and the fourth error in a row
     * calls handleCgiStatusError. The counter is not reset there, so each later error triggers it
     * again until a status succeeds. While logged in, a NullPointerException skips the counter and
     * posts 3 straight away.
     */
    void handleStatusError(Throwable throwable) {
        if (statusFailureCount >= 3) handleCgiStatusError();
        else if (mData.isLoggedIn() && throwable instanceof NullPointerException) {
            mData.setDeviceConnected(false);
            AppEventBus.getInstance().getConnectStatusSubject().onNext(3);
            stopPolling();
        } else statusFailureCount++;
    }

    /**
     * A firmware version that is missing from the cache never matches.
     */
    private boolean isFirmwareMatch(String fwVer) {
        return DeviceCache.getInstance().getFirmwareVer() != null && DeviceCache.getInstance().getFirmwareVer().equals(fwVer);
    }

    /**
     * A match on either the hardware version or the product ID is enough.
     */
    private boolean isDeviceMatch(String productId, String hwVer) {
        return (DeviceCache.getInstance().getHardwareVer() != null && DeviceCache.getInstance().getHardwareVer().equals(hwVer))
                || (DeviceCache.getInstance().getProductId() != null && DeviceCache.getInstance().getProductId().equals(productId));
    }

    /**
     * @return 0 for no change, 1 when the alert limit was reached, 2 when the limit was exceeded
     */
    private int updateTrafficStatus(TrafficInfo trafficInfo) {
        // Reports only changes. With the data limit on and an earlier value known, 0→1 gives 1,
        // and any non-2 value followed by 2 gives 2, so 1→2 gives 2 while 2→2 gives 0. The first
        // reading, or any reading with the limit off, is only recorded.
        int status = 0;
        if (trafficInfo == null) return status;
        int mCurrTrafficLimitStatus = TrafficInfoParser.getTrafficLimitStatus(trafficInfo);
        trafficLimitStatus = mCurrTrafficLimitStatus;
        boolean isDataLimitEnabled = TrafficInfoParser.isDataLimitEnabled(trafficInfo);
        Logger.debug(TAG, "isDataLimitEnabled is:" + isDataLimitEnabled);
        Logger.debug(TAG, "mCurrTrafficLimitStatus is:" + mCurrTrafficLimitStatus);

        if (isDataLimitEnabled && lastTrafficLimitStatus != -1) {
            if (lastTrafficLimitStatus == 0 && mCurrTrafficLimitStatus == 1) {
                status = 1;
            } else if (lastTrafficLimitStatus != 2 && mCurrTrafficLimitStatus == 2) {
                status = 2;
            }
        } else {
            lastTrafficLimitStatus = mCurrTrafficLimitStatus;
        }
        // The current value always becomes the baseline for the next call, whichever branch ran.
        lastTrafficLimitStatus = mCurrTrafficLimitStatus;

        return status;
    }

    /**
     * Any result, including an error code, resets the failure counter. An unknown API mode is set
     * from the connect type that succeeded: 0 for web_cgi and 1 for any other type.
     */
    void handleStatusInfo(StatusInfo statusInfo) {
        statusFailureCount = 0;
        Logger.debug(TAG, "status info is:" + statusInfo.getResult());

        if (mData.getApiMode() == -1)
            mData.setApiMode(connectType == ConnectType.web_cgi ? 0 : 1);

        // Stored so that applyFeatureInfo, which runs later, and handleStatusFailure can read this
        // status.
        this.statusInfo = statusInfo;

        dispatchStatusResult(statusInfo);
    }

    private void dispatchStatusResult(StatusInfo statusInfo) {
        // Results -1 and -3 share one path, and any code not listed here counts as a general
        // failure.
        switch (statusInfo.getResult()) {
            case 0:
                Logger.debug(TAG, statusInfo.toString());
                handleSupportedDevice(statusInfo);
                break;
            case -3:
            case -1:
                handleNetworkDisconnected();
                break;
            case -2:
                handleKickedOut();
                break;
            case -4:
                handleGdprVersion();
                break;
            default:
                handleStatusFailure();
        }
    }

    /**
     * A supported device skips the feature list. The feature cache is cleared and the password
     * display setting is turned off, and then the status is posted straight away.
     */
    private void handleSupportedDevice(StatusInfo statusInfo) {
        gdprCount = 0;

        if (ConnectionUtils.isDeviceSupported(statusInfo)) {
            Logger.debug(TAG, "device supported!");
            DeviceCache.getInstance().clear();
            FeatureRepository.getInstance().reset();
            DisplaySettings.setSupportDisplayPassword(false);
            // The connected event is posted only when the flag flips, so steady polling does not
            // repeat it.
            if (!mData.isDeviceConnected()) {
                Logger.info("device is not connected.");
                mData.setDeviceConnected(true);
                AppEventBus.getInstance().getConnectStatusSubject().onNext(0);
            }
            StatusRepository.getInstance().getStatusData().postValue(statusInfo);
            return;
        }

        checkFeatureMatch(statusInfo);
    }

    /**
     * The feature list is fetched again when none is cached, when the firmware differs, or when
     * neither the hardware version nor the product ID matches. Otherwise the cached version
     * decides whether the status is posted.
     */
    private void checkFeatureMatch(StatusInfo statusInfo) {
        String productId = statusInfo.getDeviceInfo().getProductID();
        String fwVer = statusInfo.getDeviceInfo().getFirmwareVer();
        String hwVer = statusInfo.getDeviceInfo().getHardwareVer();

        if (!DeviceCache.getInstance().isFeatureLoaded() || !isFirmwareMatch(fwVer) || !isDeviceMatch(productId, hwVer)) {
            DeviceCache.getInstance().clear();
            FeatureRepository.getInstance().reset();

            // Asynchronous: the result reaches applyFeatureInfo, which then posts the status or
            // reports a mismatch.
            subscribeFeatureList();
        } else {
            BigDecimal statusVersion = new BigDecimal(DeviceCache.getInstance().getVersion());
            if (statusVersion.compareTo(new BigDecimal(0.0)) != 0)//status version number has record
                postStatus(statusInfo);//if know this version
            else handleFeatureMatchFailure();
        }
    }

    private void postStatus(StatusInfo statusInfo) {
        if (!mData.isDeviceConnected()) {
            mData.setDeviceConnected(true);
            AppEventBus.getInstance().getConnectStatusSubject().onNext(0);
        }
        StatusRepository.getInstance().getStatusData().postValue(statusInfo);
    }

    /**
     * Sets every change-tracking field back to "unseen", so the next poll only records a baseline.
     * For example, with lastConnectStatus at -1, a disconnected WAN on the first poll gives no
     * notice.
     */
    private void resetCheckStates() {
        previousVoltage = -1;
        voltage = -1;
        lastTrafficLimitStatus = -1;
        trafficLimitStatus = -1;
        lastConnectStatus = -1;
        connectStatus = -1;
        roamingStatus = -1;
        lastRoamingStatus = -1;
        unreadMessages = -1;
        lastUnreadMessages = -1;
        simStatus = -1;
        pinLockNotified = false;
        roamingMode = -1;
        roamingEnabled = false;
        roamingNotified = false;
    }

    /**
     * A charging battery returns false without updating previousVoltage. For example, with no
     * earlier reading and 15, the call only records 15; the next call at 15 returns true if the
     * low-battery flag is clear. If reading the voltage throws, the previous voltage is used
     * again.
     */
    private boolean checkLowBattery(StatusInfo status) {
        boolean shouldNotify = false;

        if (status == null || status.getBattery() == null) return false;

        if (status.getBattery().isCharging()) return false;

        try {
            voltage = status.getBattery().getVoltage();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The threshold is 20, and the shared low-battery flag stops repeats until
        // checkStatusNotifications clears it at 20 or more.
        if (previousVoltage != -1 && !AppData.getInstance().isLowBatteryNotified() && voltage < 20) {
            shouldNotify = true;
        }
        previousVoltage = voltage;

        return shouldNotify;
    }

    final void startForegroundTasks() {
        Logger.debug(TAG, "startForegroundTasks()");
        // Polls every 5000 ms, and the first run starts at once.
        startPolling(5000);
    }

    /**
     * Also fires on a drop across 20, even if the flag is already set. For example, 25 followed by
     * 18 returns true, but 18 followed by 18 returns true only while the flag is clear.
     */
    private boolean checkVoltageDrop(StatusInfo status) {
        boolean shouldNotify = false;
        if (status == null || status.getBattery() == null) return shouldNotify;

        if (status.getBattery().isCharging()) return false;

        try {
            voltage = status.getBattery().getVoltage();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (previousVoltage != -1 &&
                ((voltage < 20 && !AppData.getInstance().isLowBatteryNotified()) ||
                        (previousVoltage >= 20 && voltage < 20))) {
            shouldNotify = true;
        }
        previousVoltage = voltage;
        return shouldNotify;
    }

    final void startBackgroundTasks() {
        // If the user turned notifications off, background polling does not start and any current
        // polling is left as it is.
        if (!settings.getBoolean("notification_enabled", true)) {
            Logger.debug(TAG, "Notification is disabled. Do not startBackgroundTasks()");
            return;
        }

        // Background polling starts from fresh baselines, so values seen in the foreground cannot
        // cause an immediate notice.
        resetCheckStates();
        Logger.debug(TAG, "startBackgroundTasks()");
        startPolling(30000);
    }

    /**
     * There is no earlier-reading check here, so the first poll after a reset can already fire if
     * the SIM status is 4. If reading the status throws, the last value is kept.
     */
    private boolean checkPinLock(StatusInfo status) {
        boolean shouldNotify = false;

        if (status == null || status.getWan() == null) return false;
        try {
            simStatus = status.getWan().getSimStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (simStatus == 4) {
            if (pinLockNotified == false) {
                shouldNotify = true;
                pinLockNotified = true;
            }
        } else pinLockNotified = false;

        return shouldNotify;
    }

    /**
     * The first -4 result is ignored; the second and each one after it post 1 on the login-status
     * subject until a result of 0 resets the count.
     */
    private void handleGdprVersion() {
        Logger.debug(TAG, "handleGDPRVersion");
        gdprCount++;
        if (gdprCount >= 2)
            AppEventBus.getInstance().getLoginStatusSubject().onNext(1);
    }

    /**
     * Fires once when roaming mode is 1 and roaming is disabled, and fires again only after that
     * state has ended.
     */
    private boolean checkRoamingChange(StatusInfo status) {
        boolean shouldNotify = false;

        if (status == null || status.getWan() == null) return false;
        try {
            roamingMode = status.getWan().getRoaming();
            roamingEnabled = status.getWan().isRoamingEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (roamingMode == 1 && !roamingEnabled) {
            if (roamingNotified == false) {
                shouldNotify = true;
                roamingNotified = true;
            }
        } else roamingNotified = false;

        return shouldNotify;
    }

    /**
     * The device did answer, so it is marked connected, but the token and login are cleared and 1
     * is posted on the login-status subject.
     */
    private void handleNetworkDisconnected() {
        if (!mData.isDeviceConnected()) {
            mData.setDeviceConnected(true);
            AppEventBus.getInstance().getConnectStatusSubject().onNext(0);
        }
        mData.setToken(null);
        mData.setLoggedIn(false);
        AppEventBus.getInstance().getLoginStatusSubject().onNext(1);
    }

    /**
     * Fires only when leaving 4. For example, 4 followed by 2 returns true, while 2 followed by 2
     * returns false because the baseline is now 2.
     */
    private boolean checkNetworkDisconnect(StatusInfo status) {

        boolean shouldNotify = false;

        if (status == null || status.getWan() == null) return false;

        try {
            connectStatus = status.getWan().getConnectStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (lastConnectStatus != -1 && lastConnectStatus == 4 && connectStatus != 4) {
            shouldNotify = true;
        }
        lastConnectStatus = connectStatus;

        return shouldNotify;
    }

    /**
     * Stops polling and posts 2 on the login-status subject, so no more status requests go out
     * until polling is started again.
     */
    private void handleKickedOut() {
        Logger.info("kicked out");
        if (!mData.isDeviceConnected()) {
            mData.setDeviceConnected(true);
            AppEventBus.getInstance().getConnectStatusSubject().onNext(0);
        }
        mData.setLoggedIn(false);
        stopPolling();
        AppEventBus.getInstance().getLoginStatusSubject().onNext(2);
    }

    /**
     * Fires when a known value other than 1 changes to 1. For example, 0 followed by 1 returns
     * true, while -1 (no reading yet) followed by 1 only records 1.
     */
    private boolean checkRoamingStatus(StatusInfo status) {
        boolean shouldNotify = false;

        if (status == null || status.getWan() == null) return false;
        try {
            roamingStatus = status.getWan().getRoaming();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (lastRoamingStatus != -1 && lastRoamingStatus != 1 && roamingStatus == 1) {
            shouldNotify = true;
        }
        lastRoamingStatus = roamingStatus;

        return shouldNotify;
    }

    /**
     * Reads the statusInfo field that handleStatusInfo set just before. A logged-in user is logged
     * out and 2 is posted; otherwise 1 is posted.
     */
    private void handleStatusFailure() {
        Logger.info("StatusController.getStatus failed! The result is " + statusInfo.getResult());
        if (mData.isLoggedIn()) {
            mData.setDeviceConnected(false);
            AppEventBus.getInstance().getConnectStatusSubject().onNext(2);
            mData.setLoggedIn(false);
        } else {
            mData.setDeviceConnected(false);
            Logger.debug(TAG, "handleGetStatusResultCommonFailure:post device disconnected");
            AppEventBus.getInstance().getConnectStatusSubject().onNext(1);
        }
    }

    /**
     * Fires only when the count rises. For example, 3 followed by 5 returns true, while 5 followed
     * by 4 returns false and makes 4 the new baseline.
     */
    private boolean checkUnreadMessages(StatusInfo status) {
        boolean shouldNotify = false;

        if (status == null || status.getMessage() == null) return false;

        try {
            unreadMessages = status.getMessage().getUnreadMessages();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (lastUnreadMessages != -1 && unreadMessages > lastUnreadMessages) {
            shouldNotify = true;
        }
        lastUnreadMessages = unreadMessages;

        return shouldNotify;
    }


    private void subscribeFeatureList() {
        if (!isPrepared()) return;

        // Cancels a pending feature request, so that at most one result reaches applyFeatureInfo.
        if (featureDisposable != null && !featureDisposable.isDisposed()) {
            featureDisposable.dispose();
            featureDisposable = null;
        }

        featureDisposable = FeatureRepository.getInstance().getFeatureInfo()
                .subscribe(new FeatureResultConsumer(this), new FeatureErrorConsumer(this));
    }

    /**
     * Posts "disconnected" (1) on the connect-status subject and false on the feature-match
     * subject.
     */
    private void handleFeatureMatchFailure() {
        Logger.info("feature match failed");
        mData.setDeviceConnected(false);
        Logger.debug(TAG, "handleFeatureMatchFalse:post device disconnected");
        AppEventBus.getInstance().getConnectStatusSubject().onNext(1);
        AppEventBus.getInstance().getFeatureMatchSubject().onNext(false);
    }

    /**
     * Blocks the calling thread for at most ten checks 100 ms apart. retry is lowered before each
     * check, so a device connected on the first check leaves 9 and returns true, while one never
     * seen connected ends at 0 and returns false. An interrupt only ends the current sleep, and
     * the loop goes on.
     */
    private boolean waitForDevice() {
        int retry = 10;

        while (retry > 0) {
            retry--;
            if (mData.isDeviceConnected()) break;

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }

        return (retry != 0);
    }

    public void restartTasks() {
        // The baselines are reset first, so the restarted foreground poll does not compare against
        // stale values.
        resetCheckStates();
        startForegroundTasks();
    }

    public void startPolling(final int intervalMillis) {
        // Stopping first keeps to one executor; its single thread means runs never overlap.
        stopPolling();

        pollingExecutor = Executors.newScheduledThreadPool(1);
        // The first run starts at once. With a fixed delay, each gap is timed from the end of the
        // previous run, so a slow run pushes the next one back.
        pollingExecutor.scheduleWithFixedDelay(new PollTask(this), 0, intervalMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Background and foreground events are handled on the main thread, and the subscription is
     * disposed when the owner reaches ON_DESTROY.
     */
    public void bindLifecycle(LifecycleOwner owner) {
        AppEventBus.getInstance().getAppBackgroundSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new AppBackgroundConsumer(this));
    }

    /**
     * Only results 1 (alert reached) and 2 (limit exceeded) show a notification; 0 does nothing.
     */
    public void notifyTraffic(TrafficInfo info) {
        if (info == null) return;
        int status = updateTrafficStatus(info);
        switch (status) {
            case 1:
                NotificationHelper.showNotification(getApplication(), getApplication().getString(R.string.notification_traffic_alert));
                break;
            case 2:
                NotificationHelper.showNotification(getApplication(), getApplication().getString(R.string.notification_traffic_exceeded));
                break;
        }
    }

    public void checkStatusNotifications(StatusInfo statusInfo) {
        // A reading of 20 or more clears the shared low-battery flag, so a later drop can notify
        // again.
        if (statusInfo.getBattery() != null && statusInfo.getBattery().getVoltage() >= 20) {
            AppData.getInstance().setLowBatteryNotified(false);
        }

        // In the foreground only the voltage drop is checked, and it goes to the event bus instead
        // of a notification. The other checks do not run, so their baselines are not updated while
        // in the foreground.
        if (AppForegroundChecker.isAppForeground()) {
            Logger.debug(TAG, "App is not in background! No check!");
            if (checkVoltageDrop(statusInfo)) {
                AppEventBus.getInstance().getLowBatterySubject().onNext(true);
            }
            return;
        }

        if (!settings.getBoolean("notification_enabled", true)) {
            Logger.debug(TAG, "Notification is not enabled! No check!");
            return;
        }

        // Setting the flag stops the next background poll from repeating the low-battery notice.
        if (checkLowBattery(statusInfo)) {
            AppData.getInstance().setLowBatteryNotified(true);
            NotificationHelper.showNotification(getApplication(), getApplication().getString(R.string.low_battery_msg));
        }

        if (checkNetworkDisconnect(statusInfo)) {
            NotificationHelper.showNotification(getApplication(), getApplication().getString(R.string.notification_network_disconnected));
        }

        if (checkRoamingStatus(statusInfo)) {
            NotificationHelper.showNotification(getApplication(), getApplication().getString(R.string.notification_roaming));
        }

        if (checkUnreadMessages(statusInfo)) {
            NotificationHelper.showNotification(getApplication(), getApplication().getString(R.string.notification_unread_message));
        }

        if (checkPinLock(statusInfo)) {
            NotificationHelper.showNotification(getApplication(), getApplication().getString(R.string.notification_pin_lock));
        }

        if (checkRoamingChange(statusInfo)) {
            NotificationHelper.showNotification(getApplication(), getApplication().getString(R.string.dlg_data_roaming_msg));
        }
    }

    public SingleLiveEvent<Void> getResultSubject() {
        return resultSubject;
    }

    private SingleLiveEvent<Void> resultSubject = new SingleLiveEvent<Void>();

    /**
     * The latest status; it stays null until the first result reaches handleStatusInfo.
     */
    private StatusInfo statusInfo;

    public void setCallback(NewMainActivityCallback callback) {
        this.callback = callback;
    }

    public void stopPolling() {
        if (pollingExecutor != null) {
            // shutdownNow interrupts a run in progress, which can end the sleep in waitForDevice
            // early.
            pollingExecutor.shutdownNow();
            pollingExecutor = null;
        }
    }

    public void startKeepAlive() {
        if (!isPrepared()) return;

        // Traffic is fetched only after the device is seen connected, and any earlier keep-alive
        // subscription is handed to checkDispose first.
        if (waitForDevice()) {
            checkDispose(keepAliveDisposable);
            // Subscribes with no consumer, so the traffic result is not handled here.
            keepAliveDisposable = TrafficRepository.getInstance().getTrafficInfo().subscribe();
        }
    }

    public void releaseSubscriptions() {
        // clear disposes the held subscriptions and leaves the container usable, so later
        // connectDevice calls can still add to it.
        if (compositeDisposable != null) compositeDisposable.clear();

        if (keepAliveDisposable != null && !keepAliveDisposable.isDisposed()) {
            keepAliveDisposable.dispose();
            keepAliveDisposable = null;
        }

        if (featureDisposable != null && !featureDisposable.isDisposed()) {
            featureDisposable.dispose();
            featureDisposable = null;
        }
    }

    /**
     * One periodic poll: it skips the run while polling is globally paused, and otherwise requests
     * the status and then starts the keep-alive.
     */
    private static class PollTask implements Runnable {
        final NewMainViewModel viewModel;

        PollTask(NewMainViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public void run() {
            if (AppConfig.pollingPaused) {
                return;
            }
            CurrentDeviceInfo currentDeviceInfo = new CurrentDeviceInfo(viewModel.getApplication());
            // A lost Wi-Fi link opens the disconnect screen and clears the connected flag, but the
            // status request below still runs.
            if (!currentDeviceInfo.isWifiConnected()) {
                Logger.warn("can not get status info, wifi is disconnected.");
                viewModel.callback.gotoDisconnectActivity();
                AppConfig.getInstance().setDeviceConnected(false);
            }
            viewModel.connectDevice(null);
            viewModel.startKeepAlive();
        }
    }

    /**
     * Hands each status result to handleStatusInfo.
     */
    private static class StatusResultConsumer implements Consumer<StatusInfo> {
        final NewMainViewModel viewModel;

        StatusResultConsumer(NewMainViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public void accept(StatusInfo statusInfo) throws Exception {
            viewModel.handleStatusInfo(statusInfo);
        }
    }

    /**
     * Hands each status error to handleStatusError, which decides whether to count it or
     * disconnect.
     */
    private static class StatusErrorConsumer implements Consumer<Throwable> {
        final NewMainViewModel viewModel;

        StatusErrorConsumer(NewMainViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            viewModel.handleStatusError(throwable);
        }
    }

    /**
     * Hands each feature list to applyFeatureInfo, which caches it and then posts the status or
     * reports a mismatch.
     */
    private static class FeatureResultConsumer implements Consumer<FeatureInfo> {
        final NewMainViewModel viewModel;

        FeatureResultConsumer(NewMainViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public void accept(FeatureInfo featureInfo) throws Exception {
            Logger.debug(NewMainViewModel.TAG, "getFeature success");
            viewModel.applyFeatureInfo(featureInfo);
        }
    }

    /**
     * Only logs the error, so a failed feature fetch leaves the cache cleared and posts no status.
     */
    private static class FeatureErrorConsumer implements Consumer<Throwable> {
        final NewMainViewModel viewModel;

        FeatureErrorConsumer(NewMainViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            Logger.debug(NewMainViewModel.TAG, "get FeatureList failed! throwable is:" + throwable);
        }
    }

    /**
     * true switches to background polling and false to foreground polling; null is ignored. While
     * polling is locked, neither switch happens.
     */
    private static class AppBackgroundConsumer implements Consumer<Boolean> {
        final NewMainViewModel viewModel;

        AppBackgroundConsumer(NewMainViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public void accept(Boolean isInBackground) throws Exception {
            if (isInBackground != null) {
                if (isInBackground) {
                    if (!AppData.getInstance().isPollingLocked()) viewModel.startBackgroundTasks();
                } else {
                    if (!AppData.getInstance().isPollingLocked()) viewModel.startForegroundTasks();
                }
            }
        }
    }
}
