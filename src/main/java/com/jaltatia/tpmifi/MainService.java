/*
 * Runs an Android service that polls the device by repeatedly scheduling DeviceInitTask on a
 * single-thread executor, starting every 5 s as soon as it is created. CmdEvent messages from
 * EventBus, delivered on the main thread, pause the polling, restart it at 5 s, switch it to 30 s
 * when the app goes to the background, or post login events when ENCRYPTION_VERSION arrives. The
 * polling schedule is held in getStatusTimer, which startTimer replaces and stopTasks clears. The
 * previous/current tracking fields are reset by initValues. The notification helpers post messages
 * that open NewMainActivity, on Android 8 and later through a channel created on first use.
 */
package com.jaltatia.tpmifi;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.data.PreferenceHelper;
import com.jaltatia.tpmifi.ui.main.NewMainActivity;

import de.greenrobot.event.EventBus;

import app.task.DeviceInitTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import event.CmdEvent;

import app.util2.DebugLog;

public class MainService extends Service {
    private final static String TAG = "MainService";

    /**
     * Because createNotificationChannel returns early once a channel with this id exists, changing
     * the name here does not rename a channel that is already installed.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "FCM_MSG_CHANNEL_ID";
    private static final String NOTIFICATION_CHANNEL_NAME = "FCM_MSG_CHANNEL_NAME";

    /**
     * A value of -1 marks a tracking field that has no reading yet; initValues puts every field
     * back to it.
     */
    private static final int DEFAULT_VALUE = -1;

    private static final int BATTERY_ALERT_THRESHOLD = 10;

    /**
     * Each kind of alert has its own id, so posting the same kind again replaces its earlier
     * notification instead of stacking a new one.
     */
    private static final int NOTIFICATION_ID_LOW_BATTERY = 10000;
    private static final int NOTIFICATION_ID_DATA_LIMIT_ALERT = 10001;
    private static final int NOTIFICATION_ID_DATA_LIMIT_EXCEED = 10002;
    private static final int NOTIFICATION_ID_NETWORK_DISCONNECT = 10003;
    private static final int NOTIFICATION_ID_ROAMING = 10004;
    private static final int NOTIFICATION_ID_NEW_MESSAGE = 10005;

    private static final int NETWORK_ROAMING = 1;
    private static final int NETWORK_NORMAL = 4;

    private Context mContext;
    private AppConfig mData;
    private PreferenceHelper mPref;
    /**
     * getStatusTimer holds the executor that runs DeviceInitTask. startTimer replaces it, and
     * stopTasks shuts it down and sets it to null; stopTasks treats getTrafficTimer the same way.
     */
    private ScheduledExecutorService getStatusTimer = null;
    private ScheduledExecutorService getTrafficTimer = null;
    private boolean mIsNotificationEnabled = true;
    private JSONObject mStatusJson = null;
    private JSONObject mTrafficJson = null;

    private static final int INIT_DELAY = 1500;
    /**
     * These intervals are in milliseconds and go to scheduleWithFixedDelay, so each gap is counted
     * from the end of one run; a slow DeviceInitTask stretches the period instead of overlapping
     * runs.
     */
    private static final int FOREGROUND_REFRESH_INTERVAL = 5000;
    private static final int BACKGROUND_REFRESH_INTERVAL = 30000;

    /**
     * The fields come in previous/current pairs of the same reading, and all of them start at the
     * -1 sentinel.
     */
    private int mPreBatteryPercent = DEFAULT_VALUE;
    private int mCurrBatteryPercent = DEFAULT_VALUE;
    private int mPreTrafficLimitStatus = DEFAULT_VALUE;
    private int mCurrTrafficLimitStatus = DEFAULT_VALUE;
    private int mPreNetworkStatus = DEFAULT_VALUE;
    private int mCurrNetworkStatus = DEFAULT_VALUE;
    private int mCurrNetworkRoamingStatus = DEFAULT_VALUE;
    private int mPreNetworkRoamingStatus = DEFAULT_VALUE;
    private int mCurrUnreadMsgNum = DEFAULT_VALUE;
    private int mPreUnreadMsgNum = DEFAULT_VALUE;

    /**
     * Called from onCreate and on APP_BACKGROUND, so any previous/current comparison starts over
     * from -1 and the cached JSON is dropped.
     */
    private void initValues() {
        mPreBatteryPercent = DEFAULT_VALUE;
        mCurrBatteryPercent = DEFAULT_VALUE;
        mPreTrafficLimitStatus = DEFAULT_VALUE;
        mCurrTrafficLimitStatus = DEFAULT_VALUE;
        mPreNetworkStatus = DEFAULT_VALUE;
        mCurrNetworkStatus = DEFAULT_VALUE;
        mCurrNetworkRoamingStatus = DEFAULT_VALUE;
        mPreNetworkRoamingStatus = DEFAULT_VALUE;
        mCurrUnreadMsgNum = DEFAULT_VALUE;
        mPreUnreadMsgNum = DEFAULT_VALUE;
        mStatusJson = null;
        mTrafficJson = null;
    }

    private void postNotification(int id, String message) {
        // Android 8 (API 26) and later only show notifications posted to a channel, so the
        // channel-based builder is chosen there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            postNotificationOreo(id, message);
        } else {
            postNotificationNormal(id, message);
        }
    }

    private void postNotificationNormal(int id, String message) {
        // 点击通知打开的界面
        Intent notificationIntent = new Intent(mContext, NewMainActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // All notifications use request code 0 with an equal Intent, so they share a single
        // PendingIntent that opens NewMainActivity in a new task.
        PendingIntent resultIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, 0);

        Notification notification = new NotificationCompat.Builder(mContext)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.notification_icon)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(mContext.getString(R.string.app_name))
                .setContentText(message)
                .setContentIntent(resultIntent)
                .build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // 构造一个Notification消息后，使用NotificationManager来发布它
        notificationManager.notify(id, notification);
    }

    private void postNotificationOreo(int id, String message) {
        // 点击通知打开的界面
        Intent notificationIntent = new Intent(mContext, NewMainActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent resultIntent;
        // Android 12 (API 31) and later reject a PendingIntent that has no explicit mutability
        // flag, so FLAG_IMMUTABLE is added only from that level up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            resultIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            resultIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, 0);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The channel must exist before the notification is posted, or Android 8 and later drop
        // it; the call does nothing when the channel already exists.
        createNotificationChannel(notificationManager, NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        Notification notification = new Notification.Builder(mContext, NOTIFICATION_CHANNEL_ID)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.notification_icon)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(mContext.getString(R.string.app_name))
                .setContentText(message)
                .setContentIntent(resultIntent)
                .build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // 构造一个Notification消息后，使用NotificationManager来发布它
        notificationManager.notify(id, notification);
    }

    /**
     * Builds a channel with lights, a green light color, private lock-screen visibility and a
     * badge, and without Do Not Disturb bypass. An existing channel with the same id is left as it
     * is, so these settings only apply when the channel is first created. NotificationChannel
     * needs API 26; in this file the method is called from postNotificationOreo, which runs only
     * on API 26 and later.
     */
    public static void createNotificationChannel(NotificationManager notificationManager, String channelId, String channelName, int importance) {
        NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
        if (channel != null) {
            return;
        }
        DebugLog.logMessage("create notification channel");
        channel = new NotificationChannel(channelId, channelName, importance);
        channel.enableLights(true);
        channel.setLightColor(Color.GREEN);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        channel.setShowBadge(true);
        channel.setBypassDnd(false);
        notificationManager.createNotificationChannel(channel);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        mData = AppConfig.getInstance();
        mPref = PreferenceHelper.getInstance(this);
        // Tracking state is reset and the EventBus subscription registered before polling starts,
        // so events posted by the first DeviceInitTask run reach a ready handler.
        initValues();
        EventBus.getDefault().register(this);
        startForegroundTasks();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only as a started service.
        return null;
    }

    @Override
    public void onDestroy() {
        // The executors are stopped first so no DeviceInitTask run is still going after the
        // subscription is removed and AppConfig's CGI flag is cleared.
        stopTasks();
        EventBus.getDefault().unregister(this);
        mData.setCgiEnabled(false);
        super.onDestroy();
    }

    private void startBackgroundTasks() {
        // The preference is read again on each call with a default of true. When it is false the
        // method returns before startTimer, so any timer already running, such as the 5 s one,
        // keeps going.
        mIsNotificationEnabled = mPref.getBoolean("notification_enabled", true);
        if (!mIsNotificationEnabled) {
            DebugLog.debugLog(TAG, "Notification is disabled. Do not startBackgroundTasks()");
            return;
        }
        DebugLog.debugLog(TAG, "startBackgroundTasks()");

        startTimer(BACKGROUND_REFRESH_INTERVAL);
    }

    private void startForegroundTasks() {
        DebugLog.debugLog(TAG, "startForegroundTasks()");

        startTimer(FOREGROUND_REFRESH_INTERVAL);
    }

    private void startTimer(int interval) {
        // Stopping first keeps a single polling schedule at a time. A new pool is created each
        // time because an executor that has been shut down cannot be reused. The initial delay of
        // 0 runs DeviceInitTask at once; with 30000 it then runs 30 s after each run ends.
        stopTasks();
        getStatusTimer = Executors.newScheduledThreadPool(1);
        getStatusTimer.scheduleWithFixedDelay(new DeviceInitTask(mContext), 0L, interval, TimeUnit.MILLISECONDS);
    }

    private void stopTasks() {
        // shutdownNow interrupts a DeviceInitTask that is running and cancels later runs. Setting
        // the field to null makes a second call do nothing.
        ExecutorService statusTimer = this.getStatusTimer;
        if (statusTimer != null) {
            statusTimer.shutdownNow();
            this.getStatusTimer = null;
        }
        ExecutorService trafficTimer = this.getTrafficTimer;
        if (trafficTimer != null) {
            trafficTimer.shutdownNow();
            this.getTrafficTimer = null;
        }
    }

    /**
     * EventBus calls this method on the main thread because of its name. Pause stops polling,
     * start and foreground poll every 5 s, and background resets the tracking values and then
     * polls every 30 s only when notifications are enabled.
     */
    public void onEventMainThread(CmdEvent event) {
        DebugLog.debugLog(TAG, "Service onEventMainThread(CmdEvent " + event.toString() + ")");

        switch (event) {
            case GET_STATUS_SERVICE_PAUSE:
                DebugLog.logMessage("Main sevice pause.");
                stopTasks();
                break;

            case GET_STATUS_SERVICE_START:
                DebugLog.logMessage("Main sevice start.");
                startTimer(FOREGROUND_REFRESH_INTERVAL);
                break;

            case APP_BACKGROUND:
                initValues();
                startBackgroundTasks();
                break;

            case APP_FOREGROUND:
                startForegroundTasks();
                break;

            case ENCRYPTION_VERSION:
                DebugLog.logMessage("should encrypt interface");
                // The lock makes the isWifiScanning check and the flag changes that follow atomic
                // with respect to any other code that synchronizes on this service.
                synchronized (this) {
                    if (!mData.isWifiScanning()) {
                        DebugLog.logMessage("send to login");
                        // While status polling is on, the scanning flag is set before AUTO_LOGIN
                        // is posted, so further ENCRYPTION_VERSION events are ignored until it is
                        // cleared. Otherwise LOGIN_WITH_ENCRYPT is posted without setting any
                        // flag, so it is posted again on each such event.
                        if (mData.isStatusPolling()) {
                            mData.setWifiScanning(true);
                            EventBus.getDefault().post(CmdEvent.AUTO_LOGIN);
                            mData.setStatusPolling(false);
                        } else {
                            EventBus.getDefault().post(CmdEvent.LOGIN_WITH_ENCRYPT);
                        }
                    }
                }
                break;

            default:
                break;
        }
    }
}
