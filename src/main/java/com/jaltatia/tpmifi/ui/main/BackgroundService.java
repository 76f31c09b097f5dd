/*
 * Watches the device in the background as a scheduled job while a CGI session is ready. Each run
 * fetches device status and traffic side by side and posts a notification when a reading changes:
 * low battery, WAN status leaving 4, roaming starting, more unread messages, SIM status 4, roaming
 * while disallowed, or a data-limit alert or overrun. Readings move from one run to the next
 * through job extras: scheduleJob writes this run's curr values, and restoreState reads them back
 * as pre values. onStartJob sets a reply counter to 2, and the last reply to arrive schedules the
 * next run and finishes the job.
 */
package com.jaltatia.tpmifi.ui.main;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.os.PersistableBundle;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.data.PreferenceHelper;
import com.jaltatia.tpmifi.libnetwork.model.flowstat.TrafficInfo;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.controller.TrafficSettings;
import app.network.CgiType;
import app.network.JsonBodies;
import app.repository2.StatusManager;
import app.repository2.TrafficManager;

import app.util2.DebugLog;
import app.util2.NotificationHelper;

public class BackgroundService extends JobService {

    private static final String TAG = "BackgroundService";

    /**
     * Supplies the CGI version, URL and readiness checked before each request; when isCgiReady is
     * false, both fetches end the job without sending anything.
     */
    private AppConfig dataManager = AppConfig.getInstance();

    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set in onCreate; checkStatusNotifications reads notification_enabled from it and treats an
     * unset key as true.
     */
    private PreferenceHelper settings;

    /**
     * Kept apart from disposables so fetchTrafficInfo can drop a still-running traffic request
     * before starting another; onDestroy disposes it separately.
     */
    private Disposable trafficSubscription;

    /**
     * Status and traffic are fetched side by side; the run ends only once both replies are in, so
     * the next run gets this run's status values and neither request is dropped by an early end.
     */
    private int pendingReplies;
    /**
     * Becomes true only when the traffic reply has result 0. onReplyIn schedules the next run only
     * when it is true, so a failed or non-zero traffic reply ends the chain of runs even if the
     * status reply succeeded.
     */
    private boolean trafficReplyOk;

    /**
     * Each pre/curr pair holds one reading. curr is this run's value and pre is the value carried
     * in from the last run. A value of -1 means there is no reading yet, so the first comparison
     * only records the value and does not notify.
     */
    private int preBatteryPercent = -1;
    private int currBatteryPercent = -1;
    private int preNetworkStatus = -1;
    private int currNetworkStatus = -1;
    private int currRoamingStatus = -1;
    private int preRoamingStatus = -1;
    private int currUnreadMsgNum = -1;
    private int preUnreadMsgNum = -1;
    private int simStatus = -1;
    /**
     * These sent flags are carried across runs in the job extras and keep a lasting condition from
     * notifying on every run.
     */
    private boolean pinNotificationSent = false;
    private int roamingNotifyStatus = -1;
    private boolean roamingEnabled = false;
    private boolean roamingNotificationSent = false;

    /**
     * resetState does not touch these two fields; only restoreState and evaluateTrafficLimit set
     * them.
     */
    private int preTrafficLimitStatus = -1;
    private int currTrafficLimitStatus = -1;

    /**
     * Chooses the request type from the stored CGI URL, but only when a CGI version other than -1
     * is stored; a null type ends the job without a request. The subscription goes into the
     * composite so onDestroy can drop it. Both its success path, through onStatusReceived, and its
     * error path end in onReplyIn.
     */
    private void fetchStatus(JobParameters params) {
        if (!isUserLoggedIn()) {
            jobFinished(params, false);
            return;
        }

        CgiType cgiType;
        if (dataManager.getCgiVersion() != -1) {
            cgiType = JsonBodies.cgiTypeOf(dataManager.getCgiUrl());
        } else {
            cgiType = null;
            jobFinished(params, false);
        }

        if (cgiType == null) {
            jobFinished(params, false);
            return;
        }

        Disposable disposable = StatusManager.getInstance()
                .fetchStatus(cgiType)
                .subscribe(new Consumer<StatusInfo>() {
                    @Override
                    public void accept(StatusInfo statusInfo) throws Exception {
                        BackgroundService.this.onStatusReceived(statusInfo, params);
                        DebugLog.debugLog(TAG, "get status result");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BackgroundService.this.onReplyIn(params);
                    }
                });

        disposables.add(disposable);
    }

    /**
     * Computes which traffic notification to send, based on how the traffic
     * limit status changed since the previous check.
     *
     * @param info the latest {@code TrafficInfo} object
     * @return 1 to alert about the data limit, 2 when the data limit is exceeded,
     *         otherwise 0
     */
    private int evaluateTrafficLimit(TrafficInfo info) {
        // This 0 is also what a null info returns, and that return leaves the stored previous
        // status unchanged.
        int limitStatus = 0;
        if (info == null) {
            return limitStatus;
        }

        int currDataLimit = TrafficSettings.getDataLimit2(info);
        // The current status is stored before the enabled check, so it is carried to the next run
        // even while the limit is disabled.
        currTrafficLimitStatus = currDataLimit;

        boolean limitEnabled = TrafficSettings.isDataLimitEnabled(info);
        DebugLog.debugLog(TAG, "mPreTrafficLimitStatus is:" + preTrafficLimitStatus);
        DebugLog.debugLog(TAG, "isDataLimitEnabled is:" + limitEnabled);
        DebugLog.debugLog(TAG, "mCurrTrafficLimitStatus is:" + currTrafficLimitStatus);
        if (preTrafficLimitStatus == -1 || !limitEnabled) {
            // First check or data limit disabled: only record the current limit status.
            preTrafficLimitStatus = currDataLimit;
        } else {
            // Notification logic:
            // - status changed from 0 to 1: alert about the imminent data limit
            // - status changed to 2 from any other status: data limit exceeded
            // - otherwise do not send
            if (preTrafficLimitStatus == 0
                    && currTrafficLimitStatus == 1) {
                limitStatus = 1;
            } else if (preTrafficLimitStatus != 2
                    && currTrafficLimitStatus == 2) {
                // For example, pre 0 and curr 2 gives 2 rather than 1, pre 1 and curr 2 gives 2,
                // and pre 2 and curr 2 gives 0, so the exceeded notice goes out once each time the
                // status moves to 2.
                limitStatus = 2;
            }
        }

        // This runs on every path, so the next call compares against this call's status whichever
        // branch ran.
        preTrafficLimitStatus = currTrafficLimitStatus;
        return limitStatus;
    }

    private void onStatusReceived(StatusInfo status, JobParameters params) {
        // Only a result of 0 runs the checks; either way the status reply is in.
        if (status.getResult() == 0) {
            DebugLog.debugLog(TAG, "get status result success");
            checkStatusNotifications(status);
        }
        onReplyIn(params);
    }

    /**
     * Counts down pendingReplies, which onStartJob sets to 2, and the order of the replies does
     * not matter. The first reply leaves 1 and returns. The second reaches 0, schedules the next
     * run under this job's id plus one if the traffic reply succeeded, and tells the scheduler the
     * job is done without asking for a retry.
     */
    private void onReplyIn(JobParameters params) {
        if (--pendingReplies > 0) {
            return;
        }
        if (trafficReplyOk) {
            scheduleJob(params.getJobId() + 1);
        }
        jobFinished(params, false);
    }

    /**
     * Runs from onCreate; restoreState later overwrites the pre values and both sent flags from
     * the job extras.
     */
    private void resetState() {
        preBatteryPercent = -1;
        currBatteryPercent = -1;
        preNetworkStatus = -1;
        currNetworkStatus = -1;
        currRoamingStatus = -1;
        preRoamingStatus = -1;
        currUnreadMsgNum = -1;
        preUnreadMsgNum = -1;
        simStatus = -1;
        pinNotificationSent = false;
        roamingNotifyStatus = -1;
        roamingEnabled = false;
        roamingNotificationSent = false;
    }

    /**
     * A charging device returns false before anything is read, so the stored battery readings stay
     * unchanged while it charges.
     */
    private boolean isBatteryLow(StatusInfo status) {
        boolean isLow = false;
        if (status != null && status.getBattery() != null) {
            if (status.getBattery().isCharging()) {
                return false;
            }

            try {
                // This reading is compared with 20 as a percentage, both below and in
                // checkStatusNotifications.
                currBatteryPercent = status.getBattery().getVoltage();
            } catch (Exception e) {
                e.printStackTrace();
            }
            DebugLog.debugLog(TAG, "mPreBatteryPercent is:" + preBatteryPercent);
            // Low battery notifies only below 20 percent, after a previous reading exists and
            // while the low-battery-notified flag is false. checkStatusNotifications sets that flag after
            // notifying and clears it at 20 or above, so each low spell alerts once.
            if (preBatteryPercent != -1
                    && !AppConfig.getInstance().isLowBatteryNotified()
                    && currBatteryPercent < 20) {
                // For example, pre 25 and curr 18 with the flag false gives true. A next run at 15
                // gives false, because checkStatusNotifications set the flag after the first
                // notice.
                isLow = true;
            }
            preBatteryPercent = currBatteryPercent;
        }
        return isLow;
    }

    /**
     * Returns true only on the run where the WAN connect status leaves 4. For example, pre 4 then
     * curr 2 gives true, while pre 2 then curr 2, or any first reading, gives false.
     */
    private boolean isNetworkDisconnected(StatusInfo status) {
        boolean isDisconnected = false;
        if (status != null && status.getWan() != null) {
            try {
                currNetworkStatus = status.getWan().getConnectStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }
            DebugLog.debugLog(TAG, "mPreNetworkStatus is:" + preNetworkStatus);
            if (preNetworkStatus != -1
                    && preNetworkStatus == 4
                    && currNetworkStatus != 4) {
                isDisconnected = true;
            }
            preNetworkStatus = currNetworkStatus;
        }
        return isDisconnected;
    }

    /**
     * Returns true only when roaming turns to 1 from a known value other than 1, such as pre 0
     * then curr 1. Later runs that stay at 1 give false.
     */
    private boolean isRoamingStarted(StatusInfo status) {
        boolean isStarted = false;
        if (status != null && status.getWan() != null) {
            try {
                currRoamingStatus = status.getWan().getRoaming();
            } catch (Exception e) {
                e.printStackTrace();
            }
            DebugLog.debugLog(TAG, "mPreNetworkRoamingStatus is:" + preRoamingStatus);
            if (preRoamingStatus != -1
                    && preRoamingStatus != 1
                    && currRoamingStatus == 1) {
                isStarted = true;
            }
            preRoamingStatus = currRoamingStatus;
        }
        return isStarted;
    }

    /**
     * Only a rise counts. Pre 3 and curr 5 gives true, while 5 then 2 gives false but lowers the
     * baseline, so a later rise to 3 notifies again.
     */
    private boolean hasNewUnreadMessages(StatusInfo status) {
        boolean hasNew = false;
        if (status != null && status.getMessage() != null) {
            try {
                currUnreadMsgNum = status.getMessage().getUnreadMessages();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            DebugLog.debugLog(TAG, "mPreUnreadMsgNum is:" + preUnreadMsgNum);
            DebugLog.debugLog(TAG, "mCurrUnreadMsgNum is:" + currUnreadMsgNum);
            if (preUnreadMsgNum != -1 && currUnreadMsgNum > preUnreadMsgNum) {
                hasNew = true;
            }
            preUnreadMsgNum = currUnreadMsgNum;
        }
        return hasNew;
    }

    /**
     * Notifies once per stretch of SIM status 4. The first run at 4 sets pinNotificationSent,
     * later runs at 4 return false, and any other status clears the flag so the next 4 notifies
     * again. No earlier reading is needed.
     */
    private boolean shouldNotifyPinLock(StatusInfo status) {
        boolean shouldNotify = false;
        if (status != null && status.getWan() != null) {
            try {
                simStatus = status.getWan().getSimStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }
            DebugLog.debugLog(TAG, "isPinNotificationSend is:" + pinNotificationSent);
            if (simStatus == 4) {
                // Pin is locked
                if (!pinNotificationSent) {
                    // Notification has not been sent
                    shouldNotify = true;
                    pinNotificationSent = true;
                }
            } else {
                // Pin is not locked
                pinNotificationSent = false;
            }
        }
        return shouldNotify;
    }

    /**
     * Unlike isRoamingStarted, this needs no earlier reading. The first run with roaming at 1
     * while roaming is not enabled notifies, and the flag then holds back further notices until
     * roaming changes from 1 or is enabled.
     */
    private boolean shouldNotifyRoaming(StatusInfo status) {
        boolean shouldNotify = false;
        if (status != null && status.getWan() != null) {
            try {
                roamingNotifyStatus = status.getWan().getRoaming();
                roamingEnabled = status.getWan().isRoamingEnabled();
            } catch (Exception e) {
                e.printStackTrace();
            }
            DebugLog.debugLog(TAG, "roamingNotificationSend is:" + roamingNotificationSent);
            if (roamingNotifyStatus == 1 && !roamingEnabled) {
                // If roaming is disallowed and roaming has been started
                if (!roamingNotificationSent) {
                    // Notification has not been sent
                    roamingNotificationSent = true;
                    shouldNotify = true;
                }
            } else {
                // Roaming is allowed or roaming has not been started
                roamingNotificationSent = false;
            }
        }
        return shouldNotify;
    }

    /**
     * The next run starts no sooner than 30000 ms and no later than 35000 ms, on any network type.
     * This run's curr readings are stored under the pre_ keys that restoreState reads in the next
     * run. If the JobScheduler service is null, nothing is scheduled and the chain stops.
     */
    private void scheduleJob(int jobId) {
        int batteryCheckInterval = 30000;

        JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(this, BackgroundService.class));
        builder.setMinimumLatency(batteryCheckInterval);
        builder.setOverrideDeadline(batteryCheckInterval + 5000);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

        PersistableBundle extras = new PersistableBundle();
        extras.putInt("pre_battery_percent", currBatteryPercent);
        extras.putInt("pre_network_status", currNetworkStatus);
        extras.putInt("pre_network_roaming_status", currRoamingStatus);
        extras.putInt("pre_unread_msg_num", currUnreadMsgNum);
        extras.putBoolean("is_pin_notification_send", pinNotificationSent);
        extras.putBoolean("roaming_notification_send", roamingNotificationSent);
        extras.putInt("pre_traffic_limit_status", currTrafficLimitStatus);
        builder.setExtras(extras);

        JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            jobScheduler.schedule(builder.build());
        }
    }

    /**
     * Reads the keys written by scheduleJob. A key absent from the extras reads as 0 or false, the
     * bundle defaults, not -1.
     */
    private void restoreState(JobParameters params) {
        preBatteryPercent = params.getExtras().getInt("pre_battery_percent");
        preNetworkStatus = params.getExtras().getInt("pre_network_status");
        preRoamingStatus = params.getExtras().getInt("pre_network_roaming_status");
        preUnreadMsgNum = params.getExtras().getInt("pre_unread_msg_num");
        pinNotificationSent = params.getExtras().getBoolean("is_pin_notification_send");
        roamingNotificationSent = params.getExtras().getBoolean("roaming_notification_send");
        preTrafficLimitStatus = params.getExtras().getInt("pre_traffic_limit_status");
    }

    /**
     * Runs in the same job as fetchStatus and replies to the same counter. A result other than 0
     * leaves trafficReplyOk false but still counts as a reply.
     */
    public void fetchTrafficInfo(final JobParameters params) {
        if (!isUserLoggedIn()) {
            jobFinished(params, false);
            return;
        }

        if (trafficSubscription != null && !trafficSubscription.isDisposed()) {
            trafficSubscription.dispose();
        }

        trafficSubscription = TrafficManager.getInstance().fetchTraffic()
                .subscribe(new Consumer<TrafficInfo>() {
                    @Override
                    public void accept(TrafficInfo trafficInfo) throws Exception {
                        if (trafficInfo.getResult() == 0) {
                            BackgroundService.this.checkTrafficNotification(trafficInfo);
                            BackgroundService.this.trafficReplyOk = true;
                        }
                        BackgroundService.this.onReplyIn(params);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BackgroundService.this.onReplyIn(params);
                    }
                });
    }

    /**
     * The battery flag is cleared before the notification_enabled check, so it resets even while
     * notifications are off. With notifications off no check runs, and the curr readings keep the
     * values they already had.
     */
    public void checkStatusNotifications(StatusInfo status) {

        // A status without battery data leaves the low-battery flag as it is.
        if (status.getBattery() != null && status.getBattery().getVoltage() >= 20) {
            AppConfig.getInstance().setLowBatteryNotified(false);
        }

        if (!settings.getBoolean("notification_enabled", true)) {
            DebugLog.debugLog(TAG, "Notification is not enabled! No check!");
            return;
        }

        // Check if any alarm should be triggered
        if (isBatteryLow(status)) {
            // Each check is a separate if, so all six run and update their stored readings every
            // time, and one run can post several notifications. The flag is set after the
            // low-battery check so later runs skip it until a reading of 20 or above clears it.
            AppConfig.getInstance().setLowBatteryNotified(true);
            NotificationHelper.showNotification(getApplication(), getApplication().getString(R.string.low_battery_msg));
        }
        if (isNetworkDisconnected(status)) {
            NotificationHelper.showNotification(getApplication(), getApplication().getString(R.string.notification_network_disconnected));
        }
        if (isRoamingStarted(status)) {
            NotificationHelper.showNotification(getApplication(), getApplication().getString(R.string.notification_roaming));
        }
        if (hasNewUnreadMessages(status)) {
            NotificationHelper.showNotification(getApplication(), getApplication().getString(R.string.notification_unread_message));
        }
        if (shouldNotifyPinLock(status)) {
            NotificationHelper.showNotification(getApplication(), getApplication().getString(R.string.notification_pin_lock));
        }
        if (shouldNotifyRoaming(status)) {
            NotificationHelper.showNotification(getApplication(), getApplication().getString(R.string.dlg_data_roaming_msg));
        }
    }

    protected boolean isUserLoggedIn() {
        if (!dataManager.isCgiReady()) {
            DebugLog.logMessage("tpMiFi is not logged in! Return!");
            return false;
        }
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Sets up settings before any job runs, because checkStatusNotifications reads it on every
        // successful status reply.
        settings = PreferenceHelper.getInstance(getApplication());
        resetState();
    }

    @Override
    public void onDestroy() {
        // Disposing both holders drops any reply that has not yet arrived, so no onReplyIn call
        // follows after destruction.
        super.onDestroy();
        DebugLog.debugLog(TAG, "on destroy");
        if (disposables != null) {
            disposables.dispose();
        }
        if (trafficSubscription != null && !trafficSubscription.isDisposed()) {
            trafficSubscription.dispose();
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        DebugLog.debugLog(TAG, "start job");
        DebugLog.debugLog(TAG, "job is is:" + params.getJobId());
        // restoreState comes before the fetches so the checks compare against the previous run's
        // readings. The counter and traffic flag are reset before either request can reply.
        // Returning true keeps the job open until jobFinished is called.
        restoreState(params);
        pendingReplies = 2;
        trafficReplyOk = false;
        fetchStatus(params);
        fetchTrafficInfo(params);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        DebugLog.debugLog(TAG, "stop job");
        // Returning false asks the scheduler not to reschedule a job it has stopped.
        return false;
    }

    public void checkTrafficNotification(TrafficInfo info) {
        if (info == null) {
            return;
        }

        // Only 1 and 2 post a notification; 0 sends nothing.
        int limitStatus = evaluateTrafficLimit(info);
        if (limitStatus == 1) {
            NotificationHelper.showNotification(getApplication(), getApplication().getString(R.string.notification_traffic_alert));
        } else if (limitStatus == 2) {
            NotificationHelper.showNotification(getApplication(), getApplication().getString(R.string.notification_traffic_exceeded));
        }
    }
}
