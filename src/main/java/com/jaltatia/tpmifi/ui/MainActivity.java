/*
 * Drives the main dashboard of a mobile Wi-Fi device. A scheduled task asks the view model for
 * status, and the results come back through LiveData repositories, MainEventSource Rx streams and
 * the onEventMainThread callbacks. Each update is first copied into fields by a store method and
 * then drawn from those fields by a refresh method, with a JSON path and a model-object path side
 * by side. Polling runs every 5 seconds in the foreground and every 30 in the background, where
 * successive samples are compared to post notifications. Clicks are gated by connection, login and
 * SIM state before a screen opens.
 */
package com.jaltatia.tpmifi.ui;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.data.DeviceInfoManager;
import com.jaltatia.tpmifi.data.PreferenceHelper;
import com.jaltatia.tpmifi.data.TPMiFiApplication;
import com.jaltatia.tpmifi.libnetwork.model.flowstat.TrafficInfo;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.libnetwork.model.update.ClientConfiguration;
import com.jaltatia.tpmifi.libnetwork.model.webserver.FeatureInfo;
import com.jaltatia.tpmifi.ui.about.AboutActivity;
import com.jaltatia.tpmifi.ui.about.DeviceInfoActivity;
import com.jaltatia.tpmifi.ui.battery.BatteryActivity;
import com.jaltatia.tpmifi.ui.clients.NewWifiUsersActivity;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.ui.custom.CircularProgressBar;
import com.jaltatia.tpmifi.ui.custom.CustomDialog;
import com.jaltatia.tpmifi.ui.data_usage.TrafficSettingsActivity;
import com.jaltatia.tpmifi.ui.internetsetting.NetworkSettingsActivity;
import com.jaltatia.tpmifi.ui.login.LoginActivity;
import com.jaltatia.tpmifi.ui.sdsharing.NewSdSharing2Activity;
import com.jaltatia.tpmifi.ui.sms.SmsSelectBoxActivity;
import com.jaltatia.tpmifi.ui.systemtools.AccountModifyActivity;
import com.jaltatia.tpmifi.ui.systemtools.SystemToolsActivity;
import com.jaltatia.tpmifi.ui.wirelesssetting.WifiSettingsActivity;
import com.jaltatia.tpmifi.viewmodel.MainViewModel;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import network.NetworkChecker;

import helper.AccountDialogHelper;
import helper.StatusParser;
import helper.TrafficParser;
import helper.DeviceStateUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import util.NumberFormatter;
import util.StatusBarHelper;
import util.BatteryIconIndex;
import app.util2.AppLogger;
import util.AppNotifier;
import util.TrafficFormatter;
import util.ForegroundChecker;

import net.simonvt.menudrawer.MenuDrawer;

import org.json.JSONException;
import org.json.JSONObject;

import app.repository2.StatusManager;
import repository.TrafficRepository;
import repository.ClientConfigRepository;
import repository.FeatureRepository;
import repository.MainEventSource;

import event.ActionEvent;
import event.MessageEvent;

@Deprecated
public class MainActivity extends BaseActivity {
    private MainViewModel mainViewModel;
    private ImageView mainMenuIndication;
    private TextView deviceNameText;
    private View loginButton;
    private View networkEntry;
    private TextView versionNoticeText;
    private TextView deviceDisconnectedText;
    private View trafficInfoLayout;
    private TextView trafficValueText;
    private TextView trafficUnitText;
    private TextView trafficTypeText;
    private ImageView trafficAlertIcon;
    private TextView trafficTotalText;
    private CircularProgressBar trafficProgressBar;
    private View batteryLayout;
    private ImageView batteryIcon;
    private TextView batteryHintText;
    private View wifiUsersLayout;
    private TextView wifiUsersHintText;
    private View smsLayout;
    private TextView smsHintText;
    private TextView smsNumberText;
    private View sdSharingLayout;
    private TextView sdSharingHintText;

    private View mainMenu;

    private MenuDrawer menuDrawer;
    private View menuWifi;
    private View menuNetwork;
    private View menuAccount;
    private View menuDeviceInfo;
    private ImageView menuDeviceUpdateIndication;
    private View menuSystemTools;
    private View menuAbout;
    private ImageView menuAboutUpdateIndication;
    private View menuNetworkExpansion;

    /**
     * Set the first time updateLoginState sees a logged-in session, and cleared on logout or by
     * the show-login stream, so the post-login steps run once per login rather than on every
     * status tick.
     */
    private boolean loginRequested = false;
    /**
     * True until the first onResume finishes; onStart uses it so that its PIN/PUK check runs only
     * on the first start of this activity.
     */
    private boolean isFirstLaunch = true;

    private View velocityLayout = null;// 上传下载速度的linearlayout
    private TextView upRateText = null;// 上传速度的textview
    private TextView downRateText = null;// 下载速度的textview

    private TextView networkStatusText;
    private TextView ispNameText;
    private ImageView signalStrengthIcon;
    private TextView networkTypeText;
    private ImageView roamingIcon;

    /**
     * Status values parsed by storeStatusInfo or storeStatusJson and put back to these defaults by
     * resetMainState; a null deviceModel makes the title fall back to the app name.
     */
    private String deviceModel = null;
    /**
     * Going by the branches in the refresh methods, 3 and 5 count as a usable SIM, 4 shows the
     * PIN-locked text, 6 the PUK-locked text, 7 the permanently locked text and any other value
     * the no-SIM text.
     */
    private int simStatus = 0;
    private int networkType = 0;
    private String operatorName = "null";
    private int signalStrength = 0;
    private int connectStatus = 0;
    private int roamingStatus = 0;
    /**
     * Three rows of five signal drawables indexed as [row][signalStrength]. The refresh methods
     * read row 0, so signalStrength must lie in 0 to 4 or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[][] signalIcons = {
            { R.drawable.main_signal_0, R.drawable.main_signal_1,
                    R.drawable.main_signal_2, R.drawable.main_signal_3,
                    R.drawable.main_signal_4 },
            { R.drawable.main_3g_signal_0, R.drawable.main_3g_signal_1,
                    R.drawable.main_3g_signal_2, R.drawable.main_3g_signal_3,
                    R.drawable.main_3g_signal_4 },
            { R.drawable.main_4g_signal_0, R.drawable.main_4g_signal_1,
                    R.drawable.main_4g_signal_2, R.drawable.main_4g_signal_3,
                    R.drawable.main_4g_signal_4 }
    };

    /**
     * Five drawables indexed directly by wispSignal, so that value must lie in 0 to 4 whenever a
     * WISP connection is shown.
     */
    private int[] wispSignalIcons = { R.drawable.wisp_signal_0,
            R.drawable.wisp_signal_1, R.drawable.wisp_signal_2,
            R.drawable.wisp_signal_3, R.drawable.wisp_signal_4 };
    private String wispName;// WISP连接的名字，
    private int wispSignal;// WISP连接的信号强度
    private boolean isWispConnected;// WISP连接状态

    /**
     * Parsed from each status update. It is checked together with login state, accountPageOpened
     * and, on some paths, encryption support to decide whether the forced account-modify screen
     * opens.
     */
    private boolean isFactoryDefault;

    /**
     * Traffic values filled by storeTrafficInfo or storeTrafficJson. trafficUsed is also
     * overwritten by each status update, so whichever source arrived last decides the number
     * shown.
     */
    private boolean trafficLimitEnabled = false;
    private double trafficLimit = 0.0;
    private int trafficState = 0;
    private double trafficUsed = 0.0;
    /**
     * Percentage of trafficLimit at which the progress ring turns from blue to yellow. It stays at
     * 90 until a traffic update provides a value, and resetMainState leaves it alone.
     */
    private int trafficAlertPercent = 90;
    private double downRate = 0.0;
    private double upRate = 0.0;

    private int batteryLevel = 0;
    private boolean isCharging = false;
    private boolean isBatteryConnected = false;
    /**
     * Two rows of eleven drawables: row 0 holds the normal icons and row 1 the charging icons, in
     * 10 percent steps from 0 to 100. BatteryIconIndex must return a row in 0..1 and a column in
     * 0..10.
     */
    private int[][] batteryIcons = {
            {
                    R.drawable.main_battery_0_normal,
                    R.drawable.main_battery_10_normal,
                    R.drawable.main_battery_20_normal,
                    R.drawable.main_battery_30_normal,
                    R.drawable.main_battery_40_normal,
                    R.drawable.main_battery_50_normal,
                    R.drawable.main_battery_60_normal,
                    R.drawable.main_battery_70_normal,
                    R.drawable.main_battery_80_normal,
                    R.drawable.main_battery_90_normal,
                    R.drawable.main_battery_100_normal
            },
            {
                    R.drawable.main_battery_0_charging,
                    R.drawable.main_battery_10_charging,
                    R.drawable.main_battery_20_charging,
                    R.drawable.main_battery_30_charging,
                    R.drawable.main_battery_40_charging,
                    R.drawable.main_battery_50_charging,
                    R.drawable.main_battery_60_charging,
                    R.drawable.main_battery_70_charging,
                    R.drawable.main_battery_80_charging,
                    R.drawable.main_battery_90_charging,
                    R.drawable.main_battery_100_charging
            }
    };

    private int connectedDeviceCount = 0;// 连接设备数量

    private int unreadMessageCount = 0;// 未读消息

    private int sdcardStatus = 0;// 检测SD卡状态
    private int sdcardMode = 0;
    private String sdSharingName = null;

    /**
     * Set just before the forced account-modify screen opens, so that repeated status ticks do not
     * open it again.
     */
    private boolean accountPageOpened = false;

    /**
     * pollingExecutor runs the repeating status request and delayedExecutor runs one-off traffic
     * requests. Both are single-thread pools that stopPolling shuts down and nulls, so a non-null
     * field means a live pool.
     */
    private ScheduledExecutorService pollingExecutor = null;
    private ScheduledExecutorService delayedExecutor = null;

    private ScheduledExecutorService backgroundExecutor;

    /**
     * Limits the app-version dialog to one showing until the next reset. resetMainState and
     * resetMainViews clear it, so the dialog can appear again after the device reconnects.
     */
    private boolean updateDialogShown;
    /**
     * Read from preferences in startBackgroundTasks; while it is false, checkNotifications skips
     * every status comparison.
     */
    private boolean notificationEnabled = true;

    /**
     * Assigned in resetMainState, which onCreate runs before any stream can call
     * startBackgroundTasks, the only reader shown.
     */
    private PreferenceHelper appSettings;
    private JSONObject lastStatusJson = null;
    private JSONObject lastTrafficJson = null;
    /**
     * Pairs of previous and current samples used for edge detection. A -1 in a last field means
     * there is no baseline yet, so the next sample is only recorded. resetLastValues puts every
     * pair back to -1.
     */
    private int lastBatteryVoltage = -1;
    private int currentBatteryVoltage = -1;
    private int lastTrafficAlertState = -1;
    private int currentTrafficAlertState = -1;
    private int lastConnectStatus = -1;
    private int currentConnectStatus = -1;
    private int currentRoaming = -1;
    private int lastRoaming = -1;
    private int currentUnreadCount = -1;
    private int lastUnreadCount = -1;


    private EventSubscriber eventSubscriber = null;

    private interface EventSubscriber {
        void onEventMainThread(ActionEvent actionEvent);

        void onEventMainThread(MessageEvent messageEvent);
    }

    /**
     * Called once per login by updateLoginState. It stops the background executor and then hands
     * over to the view model's login handling.
     */
    private void shutdownViewModelTasks() {
        stopMainExecutor();
        mainViewModel.handleLogin();
    }

    /**
     * Replaces any running polling with a fresh single-thread pool. The pool runs the task at once
     * (initial delay 0) and then waits intervalMs between the end of one run and the start of the
     * next, so a slow request never overlaps the next tick.
     */
    private void startPolling(int intervalMs) {
        // Calling this first means that switching between the 5 and 30 second intervals never
        // leaves two pools polling. It also cancels any pending delayed traffic request.
        stopPolling();
        pollingExecutor = Executors.newScheduledThreadPool(1);
        pollingExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // This runs on the executor thread, not the main thread, so the views are redrawn
                // on the main thread. Without Wi-Fi the device is marked disconnected and no
                // status request is made on this tick.
                if (!new NetworkChecker(MainActivity.this).isWifiConnected(MainActivity.this)) {
                    AppLogger.error("can not get status info, wifi is disconnected.");
                    mData.setDeviceConnected(false);
                    runOnUiThread(MainActivity.this::refreshConnectionState);
                    return;
                }
                // While this flag is set the tick does nothing, but the schedule keeps running, so
                // polling resumes as soon as the flag is cleared.
                if (AppConfig.pollingPaused) {
                    return;
                }
                // Only sends the request. The answer reaches this screen later through the
                // StatusManager LiveData observer registered in subscribe.
                mainViewModel.requestStatus(null);
            }
        }, 0, intervalMs, TimeUnit.MILLISECONDS);
    }

    /**
     * Null-checked, and does nothing on repeated calls: once the executor is shut down and nulled,
     * later calls from onPause or shutdownViewModelTasks change nothing. shutdownNow interrupts a
     * task that is running.
     */
    private void stopMainExecutor() {
        if (backgroundExecutor != null) {
            backgroundExecutor.shutdownNow();
            backgroundExecutor = null;
        }
    }

    /**
     * Shuts down both polling pools; shutdownNow also drops the delayed traffic task if it has not
     * started yet.
     */
    private void stopPolling() {
        if (pollingExecutor != null) {
            pollingExecutor.shutdownNow();
            pollingExecutor = null;
        }
        if (delayedExecutor != null) {
            delayedExecutor.shutdownNow();
            delayedExecutor = null;
        }
    }

    /**
     * Runs on the main thread from several triggers: a polling tick without Wi-Fi, connection
     * events and streams, and onResume. A connected device moves on to login handling. A
     * disconnected one gets its parsed values and views reset to the empty look.
     */
    private void refreshConnectionState() {
        if (mData.isDeviceConnected()) {
            updateLoginState();
            versionNoticeText.setVisibility(View.GONE);
        } else {
            AppLogger.debug("init values");
            resetMainState();
            resetMainViews();
        }
    }

    /**
     * Shows the login button only while logged out. On the first logged-in call since
     * loginRequested was last cleared, it also runs the one-time post-login work. If the SIM is
     * then PIN (4) or PUK (6) locked, it opens the matching unlock screen.
     */
    private void updateLoginState() {
        if (mData.isLoggedIn()) {
            loginButton.setVisibility(View.INVISIBLE);
            if (!loginRequested) {
                loginRequested = true;
                shutdownViewModelTasks();
                if (simStatus == 4) {
                    showPinDialogIfNeeded();
                } else if (simStatus == 6) {
                    showPukDialogIfNeeded();
                }
            }
        } else {
            loginButton.setVisibility(View.VISIBLE);
            loginRequested = false;
        }
    }

    /**
     * Reads the cached firmware update info. With none cached it returns and leaves the indicators
     * as they are; otherwise both the menu-button dot and the device-info dot follow
     * hasNewFirmware.
     */
    private void updateUpgradeIndicator() {
        JSONObject updateInfo = mData.getUpdateInfo();
        if (updateInfo == null) {
            return;
        }
        int indicatorVisibility = DeviceStateUtil.hasNewFirmware(updateInfo)
                ? View.VISIBLE
                : View.INVISIBLE;
        mainMenuIndication.setVisibility(indicatorVisibility);
        menuDeviceUpdateIndication.setVisibility(indicatorVisibility);
    }

    /**
     * Same indicator rule as updateUpgradeIndicator, but fed from the client configuration
     * LiveData; whichever of the two sources updates later decides what is shown.
     */
    private void updateUpgradeIndicatorFromConfig(ClientConfiguration configuration) {
        if (configuration == null) {
            return;
        }
        int indicatorVisibility = DeviceStateUtil.hasNewVersion(configuration)
                ? View.VISIBLE
                : View.INVISIBLE;
        mainMenuIndication.setVisibility(indicatorVisibility);
        menuDeviceUpdateIndication.setVisibility(indicatorVisibility);
    }

    /**
     * JSON-based redraw used by the STATUS message event. It parses the cached status JSON into
     * the fields and then draws every tile. It returns early when no status JSON is cached,
     * leaving the screen unchanged.
     */
    private void refreshMainUi() {
        JSONObject statusJson = mData.getStatusJson();
        if (statusJson == null) {
            return;
        }
        // store value from json
        storeStatusJson(statusJson);
        if (deviceModel != null) {
            deviceNameText.setText(deviceModel);
        } else {
            deviceNameText.setText(R.string.app_name);
        }
        // The SIM branch sets the network row first. The WISP block further down may override it,
        // so the order of the two blocks matters.
        if (simStatus == 3 || simStatus == 5) { // SIM 正常可用
            if (networkType == 0) {
                // No Network Service
                networkStatusText.setVisibility(View.VISIBLE);
                networkStatusText.setText(R.string.network_no_service);
                ispNameText.setVisibility(View.GONE);
                signalStrengthIcon.setVisibility(View.GONE);
                networkTypeText.setVisibility(View.GONE);
                roamingIcon.setVisibility(View.GONE);
            } else {
                // Normal Network Connection Status
                networkStatusText.setVisibility(View.GONE);
                ispNameText.setVisibility(View.VISIBLE);
                ispNameText.setText(operatorName);

                signalStrengthIcon.setVisibility(View.VISIBLE);
                // Example: a signalStrength of 3 selects main_signal_3 from row 0.
                signalStrengthIcon.setImageResource(signalIcons[0][signalStrength]);

                String networkTypeStr;
                // Maps the device's network type codes to a label: codes 2, 4 and 6 read 3G, 3
                // reads 4G, 7 reads 4G+, and any other non-zero code, for example 1 or 5, reads
                // 2G.
                switch (networkType) {
                    case 2:
                    case 4:
                    case 6:
                        networkTypeStr = "3G";
                        break;
                    case 3:
                        networkTypeStr = "4G";
                        break;
                    case 7:
                        networkTypeStr = "4G+";
                        break;
                    default:
                        networkTypeStr = "2G";
                }
                // The type label appears only while connectStatus is 4, the value the notification
                // check treats as connected; otherwise only the operator and signal show.
                if (connectStatus == 4) {
                    networkTypeText.setVisibility(View.VISIBLE);
                    networkTypeText.setText(networkTypeStr);
                } else {
                    networkTypeText.setVisibility(View.GONE);
                }

                if (roamingStatus == 1) {
                    roamingIcon.setVisibility(View.VISIBLE);
                } else {
                    roamingIcon.setVisibility(View.GONE);
                }
            }
        } else {
            // SIM cannot be used
            ispNameText.setVisibility(View.GONE);
            signalStrengthIcon.setVisibility(View.GONE);
            networkTypeText.setVisibility(View.GONE);
            roamingIcon.setVisibility(View.GONE);
            networkStatusText.setVisibility(View.VISIBLE);
            if (simStatus == 4) {
                networkStatusText.setText(R.string.sim_status_pin_locked);
            } else if (simStatus == 6) {
                networkStatusText.setText(R.string.sim_status_puk_locked);
            } else if (simStatus == 7) {
                networkStatusText.setText(R.string.sim_status_forever_locked);
            } else {
                networkStatusText.setText(R.string.sim_status_no_sim_card);
            }
        }
        // The two helper results pick the row (normal or charging) and the column (10 percent
        // steps) of batteryIcons; for example, row 1 and column 5 is main_battery_50_charging.
        // Without a battery, the empty icon and a fixed text are shown instead.
        if (isBatteryConnected) {
            batteryIcon.setImageResource(batteryIcons[BatteryIconIndex.getStateIndex(isCharging, batteryLevel)][BatteryIconIndex.getLevelIndex(batteryLevel)]);
            batteryHintText.setVisibility(View.VISIBLE);
            batteryHintText.setText(getString(R.string.battery_hint, batteryLevel + "%"));
        } else {
            batteryIcon.setImageResource(R.drawable.main_battery_empty);
            batteryHintText.setVisibility(View.VISIBLE);
            batteryHintText.setText(R.string.battery_no_battery);
        }

        wifiUsersHintText.setVisibility(View.VISIBLE);
        wifiUsersHintText.setText(getString(R.string.wifi_users_hint, NumberFormatter.format(connectedDeviceCount)));

        if (unreadMessageCount > 0) {
            smsNumberText.setVisibility(View.VISIBLE);
        } else {
            smsNumberText.setVisibility(View.INVISIBLE);
        }
        smsHintText.setVisibility(View.VISIBLE);
        smsHintText.setText(getString(R.string.sms_hint, NumberFormatter.format(unreadMessageCount)));

        sdSharingHintText.setVisibility(View.VISIBLE);
        // With a card present, mode 0 shows USB mode and mode 1 shows the share name. Any other
        // mode leaves the hint text from the previous update in place.
        if (sdcardStatus == 1) {
            if (sdcardMode == 0) {
                sdSharingHintText.setText(R.string.sd_usb_mode);
            } else if (sdcardMode == 1) {
                sdSharingHintText.setText(getString(R.string.sd_sharing_hint, sdSharingName));
            }
        } else {
            sdSharingHintText.setText(R.string.sd_no_sdcard);
        }

        deviceDisconnectedText.setVisibility(View.INVISIBLE);
        trafficInfoLayout.setVisibility(View.VISIBLE);
        // Status updates redraw the used-traffic number here without touching the ring; the ring
        // and the limit are drawn only by the traffic refresh methods.
        String[] trafficStrs = TrafficFormatter.format(trafficUsed);
        trafficValueText.setText(trafficStrs[0]);
        trafficUnitText.setText(trafficStrs[1]);
        trafficTypeText.setText(R.string.traffic_used);

        velocityLayout.setVisibility(View.VISIBLE);// 上传下载速度的linearlayout
        // Each rate string joins the formatter's value and unit with a space and then appends the
        // per-second suffix string.
        String[] upRateStrs = TrafficFormatter.format(upRate);
        upRateText.setText(upRateStrs[0] + " " + upRateStrs[1]
                + getString(R.string.common_of_second));
        String[] downRateStrs = TrafficFormatter.format(downRate);
        downRateText.setText(downRateStrs[0] + " " + downRateStrs[1]
                + getString(R.string.common_of_second));

        // The network-expansion menu entry is shown only when the feature list has a wlan object
        // whose supportWISP is true; with no feature list it is hidden.
        if (DeviceInfoManager.getInstance().hasFeatureList()) {
            if (!DeviceInfoManager.getInstance().getFeatureList().has("wlan")) {
                menuNetworkExpansion.setVisibility(View.GONE);
            } else {
                try {
                    JSONObject wlanObject = DeviceInfoManager.getInstance().getFeatureList().getJSONObject("wlan");
                    // If wlan exists but has no supportWISP key, or reading it throws
                    // JSONException, the entry keeps whatever visibility it had before.
                    if (wlanObject.has("supportWISP")) {
                        if (wlanObject.getBoolean("supportWISP")) {
                            AppLogger.info("MainActivity", "menu of network expansion is supported.");
                            menuNetworkExpansion.setVisibility(View.VISIBLE);
                        } else {
                            AppLogger.info("MainActivity", "menu of network expansion is not supported.");
                            menuNetworkExpansion.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException je) {
                    AppLogger.warn("MainActivity", je.toString());
                }
            }
        } else {
            AppLogger.info("MainActivity", "has no feature list ,menu of network expansion is not supported.");
            menuNetworkExpansion.setVisibility(View.GONE);
        }

        // 设备在wisp模式下，显示wisp连接的信息
        if (isWispConnected) {
            ispNameText.setVisibility(View.GONE);
            signalStrengthIcon.setVisibility(View.VISIBLE);
            networkTypeText.setVisibility(View.GONE);
            roamingIcon.setVisibility(View.GONE);
            networkStatusText.setVisibility(View.VISIBLE);
            signalStrengthIcon.setImageResource(wispSignalIcons[wispSignal]);
            networkStatusText.setText(wispName);
        }

        // A locked SIM is handled first; the forced account change waits for it
        boolean waitForSimUnlock = (simStatus == 4 || simStatus == 6) && mData.isEncryptSupported();

        AppLogger.debug("isFactoryDefault = " + isFactoryDefault
                + ", isLogin = " + mData.isLoggedIn() + ", isAccountPageOpen=" + accountPageOpened);
        // Opens the forced account change only when all of these hold: no SIM unlock is pending on
        // an encrypting device, the device reports factory defaults, the user is logged in, and
        // the page has not been opened since the last resume. The flag is set first so later ticks
        // skip this block.
        if (!waitForSimUnlock && isFactoryDefault && !accountPageOpened && mData.isLoggedIn()) {
            accountPageOpened = true;
            AccountDialogHelper helper = new AccountDialogHelper(this);
            helper.show();
            Intent accountIntent = new Intent(this, AccountModifyActivity.class);
            accountIntent.putExtra("is_factory_default", true);
            accountIntent.putExtra("force_modify", true);
            startActivity(accountIntent);
        }

        // Show update dialog when the device reports a newer version than this app.
        if (!updateDialogShown) {
            updateDialogShown = true;
            // Both versions are compared as decimal numbers. A required version of 2.1 against an
            // app version of 2.0 compares greater and shows the dialog; equal or lower values show
            // nothing. The flag is set before the check, so this runs once until the next reset.
            BigDecimal versionBigDecimal = new BigDecimal(DeviceInfoManager.getInstance().getRequiredAppVersion());
            BigDecimal curBigDecimal = new BigDecimal(TPMiFiApplication.appVersion);
            if (versionBigDecimal.compareTo(curBigDecimal) > 0) {
                new CustomDialog.Builder(this)
                        .setTitle(getString(R.string.update_title))
                        .setMessage(getString(R.string.update_alert))
                        .setPositiveButton(getString(R.string.common_ok), null)
                        .show();
            }
        }
    }

    /**
     * Model-based redraw driven by the StatusManager observer and by onResume. It draws the same
     * tiles as refreshMainUi, but from a StatusInfo. With a null argument, storeStatusInfo keeps
     * the previous fields and the tiles are redrawn from them.
     */
    private void refreshStatusUi(StatusInfo statusInfo) {
        storeStatusInfo(statusInfo);
        if (deviceModel != null) {
            deviceNameText.setText(deviceModel);
        } else {
            deviceNameText.setText(R.string.app_name);
        }
        if (simStatus == 3 || simStatus == 5) { // SIM 正常可用
            if (networkType == 0) {
                // No Network Service
                networkStatusText.setVisibility(View.VISIBLE);
                networkStatusText.setText(R.string.network_no_service);
                ispNameText.setVisibility(View.GONE);
                signalStrengthIcon.setVisibility(View.GONE);
                networkTypeText.setVisibility(View.GONE);
                roamingIcon.setVisibility(View.GONE);
            } else {
                // Normal Network Connection Status
                networkStatusText.setVisibility(View.GONE);
                ispNameText.setVisibility(View.VISIBLE);
                ispNameText.setText(operatorName);

                signalStrengthIcon.setVisibility(View.VISIBLE);
                signalStrengthIcon.setImageResource(signalIcons[0][signalStrength]);

                String networkTypeStr;
                switch (networkType) {
                    case 2:
                    case 4:
                    case 6:
                        networkTypeStr = "3G";
                        break;
                    case 3:
                        networkTypeStr = "4G";
                        break;
                    case 7:
                        networkTypeStr = "4G+";
                        break;
                    default:
                        networkTypeStr = "2G";
                }
                if (connectStatus == 4) {
                    networkTypeText.setVisibility(View.VISIBLE);
                    networkTypeText.setText(networkTypeStr);
                } else {
                    networkTypeText.setVisibility(View.GONE);
                }

                if (roamingStatus == 1) {
                    roamingIcon.setVisibility(View.VISIBLE);
                } else {
                    roamingIcon.setVisibility(View.GONE);
                }
            }
        } else {
            // SIM cannot be used
            ispNameText.setVisibility(View.GONE);
            signalStrengthIcon.setVisibility(View.GONE);
            networkTypeText.setVisibility(View.GONE);
            roamingIcon.setVisibility(View.GONE);
            networkStatusText.setVisibility(View.VISIBLE);
            if (simStatus == 4) {
                networkStatusText.setText(R.string.sim_status_pin_locked);
            } else if (simStatus == 6) {
                networkStatusText.setText(R.string.sim_status_puk_locked);
            } else if (simStatus == 7) {
                networkStatusText.setText(R.string.sim_status_forever_locked);
            } else {
                networkStatusText.setText(R.string.sim_status_no_sim_card);
            }
        }
        if (isBatteryConnected) {
            batteryIcon.setImageResource(batteryIcons[BatteryIconIndex.getStateIndex(isCharging, batteryLevel)][BatteryIconIndex.getLevelIndex(batteryLevel)]);
            batteryHintText.setVisibility(View.VISIBLE);
            batteryHintText.setText(getString(R.string.battery_hint, batteryLevel + "%"));
        } else {
            batteryIcon.setImageResource(R.drawable.main_battery_empty);
            batteryHintText.setVisibility(View.VISIBLE);
            batteryHintText.setText(R.string.battery_no_battery);
        }

        wifiUsersHintText.setVisibility(View.VISIBLE);
        wifiUsersHintText.setText(getString(R.string.wifi_users_hint, NumberFormatter.format(connectedDeviceCount)));

        if (unreadMessageCount > 0) {
            smsNumberText.setVisibility(View.VISIBLE);
        } else {
            smsNumberText.setVisibility(View.INVISIBLE);
        }
        smsHintText.setVisibility(View.VISIBLE);
        smsHintText.setText(getString(R.string.sms_hint, NumberFormatter.format(unreadMessageCount)));

        sdSharingHintText.setVisibility(View.VISIBLE);
        if (sdcardStatus == 1) {
            if (sdcardMode == 0) {
                sdSharingHintText.setText(R.string.sd_usb_mode);
            } else if (sdcardMode == 1) {
                sdSharingHintText.setText(getString(R.string.sd_sharing_hint, sdSharingName));
            }
        } else {
            sdSharingHintText.setText(R.string.sd_no_sdcard);
        }

        deviceDisconnectedText.setVisibility(View.INVISIBLE);
        trafficInfoLayout.setVisibility(View.VISIBLE);
        String[] trafficStrs = TrafficFormatter.format(trafficUsed);
        trafficValueText.setText(trafficStrs[0]);
        trafficUnitText.setText(trafficStrs[1]);
        trafficTypeText.setText(R.string.traffic_used);

        velocityLayout.setVisibility(View.VISIBLE);// 上传下载速度的linearlayout
        String[] upRateStrs = TrafficFormatter.format(upRate);
        upRateText.setText(upRateStrs[0] + " " + upRateStrs[1]
                + getString(R.string.common_of_second));
        String[] downRateStrs = TrafficFormatter.format(downRate);
        downRateText.setText(downRateStrs[0] + " " + downRateStrs[1]
                + getString(R.string.common_of_second));

        // Here the WISP support flag comes from FeatureRepository's current value; a missing value
        // or a missing wlan part hides the entry.
        if (DeviceInfoManager.getInstance().hasFeatureList()) {
            FeatureInfo featureInfo = FeatureRepository.getInstance().getFeatureInfo().getValue();
            if (featureInfo == null || featureInfo.getWlan() == null) {
                menuNetworkExpansion.setVisibility(View.GONE);
            } else if (featureInfo.getWlan().isSupportWISP()) {
                AppLogger.info("MainActivity", "menu of network expansion is supported.");
                menuNetworkExpansion.setVisibility(View.VISIBLE);
            } else {
                AppLogger.info("MainActivity", "menu of network expansion is not supported.");
                menuNetworkExpansion.setVisibility(View.GONE);
            }
        } else {
            AppLogger.info("MainActivity", "has no feature list ,menu of network expansion is not supported.");
            menuNetworkExpansion.setVisibility(View.GONE);
        }

        // 设备在wisp模式下，显示wisp连接的信息
        if (isWispConnected) {
            ispNameText.setVisibility(View.GONE);
            signalStrengthIcon.setVisibility(View.VISIBLE);
            networkTypeText.setVisibility(View.GONE);
            roamingIcon.setVisibility(View.GONE);
            networkStatusText.setVisibility(View.VISIBLE);
            signalStrengthIcon.setImageResource(wispSignalIcons[wispSignal]);
            networkStatusText.setText(wispName);
        }

        AppLogger.debug("isFactoryDefault = " + isFactoryDefault
                + ", isLogin = " + mData.isLoggedIn() + ", isAccountPageOpen=" + accountPageOpened);
        // On this path the forced account change opens only for devices without encryption
        // support. For encrypting devices, the PIN/PUK helpers and event cases open it together
        // with the unlock screen. onFactoryDefaultHandled tells the view model the state has been
        // acted on.
        if (!mData.isEncryptSupported() && isFactoryDefault && !accountPageOpened && mData.isLoggedIn()) {
            accountPageOpened = true;
            mainViewModel.onFactoryDefaultHandled();
            Intent accountIntent = new Intent(this, AccountModifyActivity.class);
            accountIntent.putExtra("is_factory_default", true);
            accountIntent.putExtra("force_modify", true);
            startActivity(accountIntent);
        }

        // Show update dialog when the device reports a newer version than this app.
        if (!updateDialogShown) {
            updateDialogShown = true;

            BigDecimal versionBigDecimal = new BigDecimal(DeviceInfoManager.getInstance().getRequiredAppVersion());
            BigDecimal curBigDecimal = new BigDecimal(TPMiFiApplication.appVersion);

            if (versionBigDecimal.compareTo(curBigDecimal) > 0) {
                new CustomDialog.Builder(this)
                        .setTitle(getString(R.string.update_title))
                        .setMessage(getString(R.string.update_alert))
                        .setPositiveButton(getString(R.string.common_ok), null)
                        .show();
            }
        }
    }

    /**
     * Draws the traffic ring from the cached traffic JSON for the TRAFFIC message event; it
     * returns early when no JSON is cached.
     */
    private void refreshTrafficUiFromJson() {
        JSONObject trafficJson = mData.getTrafficJson();
        if (trafficJson == null) {
            return;
        }
        storeTrafficJson(trafficJson);
        deviceDisconnectedText.setVisibility(View.INVISIBLE);
        trafficInfoLayout.setVisibility(View.VISIBLE);
        // With a limit, the ring shows used divided by limit. Without one, the ring, marker, total
        // and alert icon are hidden and only the used amount shows.
        if (trafficLimitEnabled) {
            trafficProgressBar.setProgressEnabled(true);
            trafficProgressBar.setMarkerEnabled(true);
            trafficTotalText.setVisibility(View.VISIBLE);
            // Testing used < limit also covers a zero limit: used 0 against limit 0 is not less,
            // so it takes the red over-limit branch and never divides by zero.
            if (Double.compare(trafficUsed, trafficLimit) < 0) {
                float progress = (float) (trafficUsed / trafficLimit);
                // Example: 450 used of a 500 limit gives a progress of 0.9, and 100 × 0.9 = 90 is
                // not below the default alert percent of 90, so the ring turns yellow; 400 of 500
                // gives 80 and stays blue.
                if (100 * progress < trafficAlertPercent) {
                    trafficProgressBar.setCircleProgressColor(getResources().getColor(R.color.traffic_status_blue));
                } else {
                    trafficProgressBar.setCircleProgressColor(getResources().getColor(R.color.traffic_status_yellow));
                }
                // A tiny but non-zero share is raised to 2 percent so the arc stays visible. For
                // example, 1 used of 1000 gives 0.001 and is drawn as 0.02; a share of exactly
                // zero stays empty.
                if (Double.compare(progress, 0) > 0 && Double.compare(progress, 0.02f) <= 0) {
                    progress = 0.02f;
                }
                trafficProgressBar.setProgressValue(progress);
                String[] trafficStr = TrafficFormatter.format(trafficUsed);
                trafficValueText.setText(trafficStr[0]);
                trafficUnitText.setText(trafficStr[1]);
                trafficTypeText.setText(R.string.traffic_used);
                trafficProgressBar.setMarkerEnabled(true);
                trafficAlertIcon.setVisibility(View.GONE);
            } else {
                // At or over the limit the ring is full and red, the marker is hidden and the
                // alert icon shows.
                trafficProgressBar.setCircleProgressColor(getResources().getColor(R.color.traffic_status_red));
                trafficProgressBar.setProgressValue(1.0f);
                String[] trafficStr = TrafficFormatter.format(trafficUsed);
                trafficValueText.setText(trafficStr[0]);
                trafficUnitText.setText(trafficStr[1]);
                trafficTypeText.setText(R.string.traffic_used);
                trafficProgressBar.setMarkerEnabled(false);
                trafficAlertIcon.setVisibility(View.VISIBLE);
            }
            String[] trafficLimitStr = TrafficFormatter.format(trafficLimit);
            trafficTotalText.setText(getString(
                    R.string.traffic_total, trafficLimitStr[0] + trafficLimitStr[1]));
        } else {
            trafficProgressBar.setProgressEnabled(false);
            trafficProgressBar.setMarkerEnabled(false);
            trafficTotalText.setVisibility(View.GONE);
            trafficAlertIcon.setVisibility(View.GONE);
            String[] trafficStr = TrafficFormatter.format(trafficUsed);
            trafficValueText.setText(trafficStr[0]);
            trafficUnitText.setText(trafficStr[1]);
            trafficTypeText.setText(R.string.traffic_used);
        }
    }

    /**
     * Same drawing as refreshTrafficUiFromJson, but from a TrafficInfo. A null argument leaves the
     * traffic fields unchanged, and the ring is redrawn from them.
     */
    private void refreshTrafficUi(TrafficInfo trafficInfo) {
        storeTrafficInfo(trafficInfo);
        deviceDisconnectedText.setVisibility(View.INVISIBLE);
        trafficInfoLayout.setVisibility(View.VISIBLE);
        if (trafficLimitEnabled) {
            trafficProgressBar.setProgressEnabled(true);
            trafficProgressBar.setMarkerEnabled(true);
            trafficTotalText.setVisibility(View.VISIBLE);
            if (Double.compare(trafficUsed, trafficLimit) < 0) {
                float progress = (float) (trafficUsed / trafficLimit);
                if (100 * progress < trafficAlertPercent) {
                    trafficProgressBar.setCircleProgressColor(getResources().getColor(R.color.traffic_status_blue));
                } else {
                    trafficProgressBar.setCircleProgressColor(getResources().getColor(R.color.traffic_status_yellow));
                }
                if (Double.compare(progress, 0) > 0 && Double.compare(progress, 0.02f) <= 0) {
                    progress = 0.02f;
                }
                trafficProgressBar.setProgressValue(progress);
                String[] trafficStr = TrafficFormatter.format(trafficUsed);
                trafficValueText.setText(trafficStr[0]);
                trafficUnitText.setText(trafficStr[1]);
                trafficTypeText.setText(R.string.traffic_used);
                trafficProgressBar.setMarkerEnabled(true);
                trafficAlertIcon.setVisibility(View.GONE);
            } else {
                trafficProgressBar.setCircleProgressColor(getResources().getColor(R.color.traffic_status_red));
                trafficProgressBar.setProgressValue(1.0f);
                String[] trafficStr = TrafficFormatter.format(trafficUsed);
                trafficValueText.setText(trafficStr[0]);
                trafficUnitText.setText(trafficStr[1]);
                trafficTypeText.setText(R.string.traffic_used);
                trafficProgressBar.setMarkerEnabled(false);
                trafficAlertIcon.setVisibility(View.VISIBLE);
            }
            String[] trafficLimitStr = TrafficFormatter.format(trafficLimit);
            trafficTotalText.setText(getString(
                    R.string.traffic_total, trafficLimitStr[0] + trafficLimitStr[1]));
        } else {
            trafficProgressBar.setProgressEnabled(false);
            trafficProgressBar.setMarkerEnabled(false);
            trafficTotalText.setVisibility(View.GONE);
            trafficAlertIcon.setVisibility(View.GONE);
            String[] trafficStr = TrafficFormatter.format(trafficUsed);
            trafficValueText.setText(trafficStr[0]);
            trafficUnitText.setText(trafficStr[1]);
            trafficTypeText.setText(R.string.traffic_used);
        }
    }


    /**
     * Opens SD sharing at once when write-storage permission is held. Otherwise it asks for the
     * permission with request code 32, and onRequestPermissionsResult continues from there.
     */
    private void ensureStoragePermission() {
        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
            openSdSharing();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    32);
        }
    }

    /**
     * Copies each section only when it is present, so a status without, for example, a battery
     * part keeps the previous battery values. deviceModel, the traffic and rate values and
     * isFactoryDefault are taken on every call.
     */
    private void storeStatusInfo(StatusInfo statusInfo) {
        if (statusInfo == null) {
            return;
        }
        deviceModel = StatusParser.getDeviceName(statusInfo);
        if (statusInfo.getWan() != null) {
            connectStatus = statusInfo.getWan().getConnectStatus();
            simStatus = statusInfo.getWan().getSimStatus();
            operatorName = statusInfo.getWan().getOperatorName();
            networkType = statusInfo.getWan().getNetworkType();
            signalStrength = statusInfo.getWan().getSignalStrength();
            roamingStatus = statusInfo.getWan().getRoaming();
        }
        if (statusInfo.getBattery() != null) {
            batteryLevel = StatusParser.getBatteryLevel(statusInfo);
            isCharging = statusInfo.getBattery().isCharging();
            isBatteryConnected = statusInfo.getBattery().isConnected();
        }
        if (statusInfo.getConnectedDevices() != null) {
            connectedDeviceCount = statusInfo.getConnectedDevices().getNumber();
        }
        if (statusInfo.getMessage() != null) {
            unreadMessageCount = statusInfo.getMessage().getUnreadMessages();
        }
        if (statusInfo.getSdcard() != null) {
            sdcardStatus = statusInfo.getSdcard().getStatus();
            sdcardMode = statusInfo.getSdcard().getMode();
            // The share name is refreshed only in sharing mode; in other modes the last name stays
            // but is not displayed.
            if (sdcardMode == 1) {
                sdSharingName = StatusParser.getSdSharingName(statusInfo);
            }
        }
        trafficUsed = StatusParser.getTrafficUsed(statusInfo);
        upRate = StatusParser.getUpRate(statusInfo);
        downRate = StatusParser.getDownRate(statusInfo);
        if (statusInfo.getWlan() != null) {
            isWispConnected = statusInfo.getWlan().isWispConnectStatus();
            wispName = StatusParser.getWispName(statusInfo);
            wispSignal = statusInfo.getWlan().getConnectedSignal();
        }
        isFactoryDefault = statusInfo.isFactoryDefault();
    }

    /**
     * Reads every field through StatusParser without section checks, so for missing data each
     * field takes whatever the parser returns.
     */
    private void storeStatusJson(JSONObject statusJson) {
        if (statusJson == null) {
            return;
        }
        deviceModel = StatusParser.getDeviceNameFromJson(statusJson);
        connectStatus = StatusParser.getConnectStatusFromJson(statusJson);
        simStatus = StatusParser.getSimStatusFromJson(statusJson);
        operatorName = StatusParser.getOperatorNameFromJson(statusJson);
        networkType = StatusParser.getNetworkTypeFromJson(statusJson);
        signalStrength = StatusParser.getSignalStrengthFromJson(statusJson);
        roamingStatus = StatusParser.getRoamingFromJson(statusJson);
        batteryLevel = StatusParser.getBatteryLevelFromJson(statusJson);
        isCharging = StatusParser.isChargingFromJson(statusJson);
        isBatteryConnected = StatusParser.isBatteryConnectedFromJson(statusJson);
        connectedDeviceCount = StatusParser.getConnectedDevicesFromJson(statusJson);
        unreadMessageCount = StatusParser.getUnreadMessagesFromJson(statusJson);
        sdcardStatus = StatusParser.getSdcardStatusFromJson(statusJson);
        sdcardMode = StatusParser.getSdcardModeFromJson(statusJson);
        if (sdcardMode == 1) {
            sdSharingName = StatusParser.getSdSharingNameFromJson(statusJson);
        }
        trafficUsed = StatusParser.getTrafficUsedFromJson(statusJson);
        upRate = StatusParser.getUpRateFromJson(statusJson);
        downRate = StatusParser.getDownRateFromJson(statusJson);
        isWispConnected = StatusParser.isWispConnectedFromJson(statusJson);
        wispName = StatusParser.getWispNameFromJson(statusJson);
        wispSignal = StatusParser.getWispSignalFromJson(statusJson);
        isFactoryDefault = StatusParser.isFactoryDefaultFromJson(statusJson);
    }

    // Returns 1 when the alert threshold is newly reached, 2 when the limit is newly exceeded, else 0
    private int computeTrafficAlertState() {
        // Reads the repository's current traffic value. With none, it reports 0 and leaves the
        // baseline untouched.
        Object trafficInfoObj = TrafficRepository.getInstance().getTrafficInfo().getValue();
        if (trafficInfoObj == null) {
            return 0;
        }
        TrafficInfo trafficInfo = TrafficRepository.getInstance().getTrafficInfo().getValue();
        currentTrafficAlertState = TrafficParser.getTrafficStatus(trafficInfo);
        boolean isTrafficEnabled = TrafficParser.isLimitEnabled(trafficInfo);
        int alertState = 0;
        // The first sample after a reset, and any sample while the limit is off, only records the
        // state; no alert is raised for it.
        if (lastTrafficAlertState == -1 || !isTrafficEnabled) {
            lastTrafficAlertState = currentTrafficAlertState;
        } else {
            // Examples: last 0 and now 1 gives 1; last 0 or 1 and now 2 gives 2; last 2 and now 2
            // gives 0. Each crossing is therefore reported once until the state falls back.
            if (lastTrafficAlertState == 0
                    && currentTrafficAlertState == 1) {
                alertState = 1;
            } else if (lastTrafficAlertState != 2
                    && currentTrafficAlertState == 2) {
                alertState = 2;
            }
            lastTrafficAlertState = currentTrafficAlertState;
        }
        return alertState;
    }

    /**
     * Copies the limit settings and usage from a traffic object; a null object leaves the previous
     * values in place.
     */
    private void storeTrafficInfo(TrafficInfo trafficInfo) {
        if (trafficInfo == null) {
            return;
        }
        trafficLimitEnabled = TrafficParser.isLimitEnabled(trafficInfo);
        trafficLimit = TrafficParser.getLimit(trafficInfo);
        trafficAlertPercent = TrafficParser.getAlertPercent(trafficInfo);
        trafficState = TrafficParser.getTrafficStatus(trafficInfo);
        trafficUsed = TrafficParser.getUsed(trafficInfo);
    }

    private void storeTrafficJson(JSONObject trafficJson) {
        if (trafficJson == null) {
            return;
        }
        trafficLimitEnabled = TrafficParser.isLimitEnabledFromJson(trafficJson);
        trafficLimit = TrafficParser.getLimitFromJson(trafficJson);
        trafficAlertPercent = TrafficParser.getAlertPercentFromJson(trafficJson);
        trafficState = TrafficParser.getTrafficStatusFromJson(trafficJson);
        trafficUsed = TrafficParser.getUsedFromJson(trafficJson);
    }

    /**
     * Shared target of the permission-granted paths in ensureStoragePermission and
     * onRequestPermissionsResult.
     */
    private void openSdSharing() {
        Intent intentSdSharing = new Intent(this, NewSdSharing2Activity.class);
        startActivity(intentSdSharing);
    }

    /**
     * Lets content draw under the status bar and makes the bar transparent. It then inserts a
     * primary-colored view of status-bar height as the first child of the container, so the bar
     * area keeps the app color.
     */
    private void initStatusBar() {
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        View statusView =
                new View(this);
        statusView.setBackgroundResource(R.color.common_colorPrimary);
        ViewGroup contentViewGroup = (ViewGroup) findViewById(R.id.container);
        contentViewGroup.addView(statusView, 0, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, StatusBarHelper.getStatusBarHeight(this)));
    }

    /**
     * setupMenuDrawer must run first because it inflates activity_main and menu_list, and every
     * findViewById below depends on those layouts. All the clickable views share this activity's
     * onClick.
     */
    private void initViews() {
        setupMenuDrawer();
        initStatusBar();
        mainMenu = findViewById(R.id.main_menu);
        mainMenu.setOnClickListener(this);
        mainMenuIndication = (ImageView) findViewById(R.id.main_menu_indication);
        deviceNameText = (TextView) findViewById(R.id.main_device_name);
        loginButton = findViewById(R.id.main_login);
        loginButton.setOnClickListener(this);
        networkEntry = findViewById(R.id.main_network_entry);
        networkEntry.setOnClickListener(this);
        networkStatusText = (TextView) findViewById(R.id.main_network_status_text);
        ispNameText = (TextView) findViewById(R.id.main_isp_name);
        signalStrengthIcon = (ImageView) findViewById(R.id.main_signal_strength);
        networkTypeText = (TextView) findViewById(R.id.main_network_type);
        roamingIcon = (ImageView) findViewById(R.id.main_roaming_status);
        versionNoticeText = (TextView) findViewById(R.id.main_ver_not_note);
        deviceDisconnectedText = (TextView) findViewById(R.id.main_device_disconnected);
        trafficProgressBar = (CircularProgressBar) findViewById(R.id.main_traffic_progressbar);
        trafficProgressBar.setOnClickListener(this);
        trafficInfoLayout = findViewById(R.id.main_traffic_info);
        trafficValueText = (TextView) findViewById(R.id.main_traffic_value);
        trafficUnitText = (TextView) findViewById(R.id.main_traffic_value_unit);
        trafficTypeText = (TextView) findViewById(R.id.main_traffic_value_type);
        trafficAlertIcon = (ImageView) findViewById(R.id.main_traffic_alert_icon);
        trafficTotalText = (TextView) findViewById(R.id.main_traffic_total_value);
        batteryLayout = findViewById(R.id.main_battery);
        batteryLayout.setOnClickListener(this);
        batteryIcon = (ImageView) findViewById(R.id.main_battery_icon);
        batteryHintText = (TextView) findViewById(R.id.main_battery_hint);
        wifiUsersLayout = findViewById(R.id.main_wifi_users);
        wifiUsersLayout.setOnClickListener(this);
        wifiUsersHintText = (TextView) findViewById(R.id.main_wifi_users_hint);
        smsLayout = findViewById(R.id.main_sms);
        smsLayout.setOnClickListener(this);
        smsNumberText = (TextView) findViewById(R.id.main_sms_number);
        smsHintText = (TextView) findViewById(R.id.main_sms_hint);
        sdSharingLayout = findViewById(R.id.main_sd_sharing);
        sdSharingLayout.setOnClickListener(this);
        sdSharingHintText = (TextView) findViewById(R.id.main_sd_sharing_hint);
        menuWifi = findViewById(R.id.menu_wifi);
        menuWifi.setOnClickListener(this);
        menuNetwork = findViewById(R.id.menu_network);
        menuNetwork.setOnClickListener(this);
        menuAccount = findViewById(R.id.menu_account);
        menuAccount.setOnClickListener(this);
        menuDeviceInfo = findViewById(R.id.menu_device_info);
        menuDeviceInfo.setOnClickListener(this);
        menuDeviceUpdateIndication = (ImageView) findViewById(R.id.menu_device_update_indication);
        menuSystemTools = findViewById(R.id.menu_system_tools);
        menuSystemTools.setOnClickListener(this);
        menuAbout = findViewById(R.id.menu_about);
        menuAbout.setOnClickListener(this);
        menuAboutUpdateIndication = (ImageView) findViewById(R.id.menu_about_update_indication);
        menuNetworkExpansion = findViewById(R.id.menu_network_expansion);
        menuNetworkExpansion.setOnClickListener(this);

        velocityLayout = findViewById(R.id.main_velocity_layout);// 网速状态
        upRateText = (TextView) findViewById(R.id.main_up_rate_tv);// 上行网速状态
        downRateText = (TextView) findViewById(R.id.main_down_rate_tv);// 下行网速状态

    }

    /**
     * The checks run in a fixed order. The menu button and About always work. A disconnected
     * device blocks everything else with a toast. A logged-out user is sent to login. An unusable
     * SIM redirects SMS and network to unlocking. Only then does the screen for the view open.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.main_menu) {
            menuDrawer.openMenu();
            return;
        }
        if (id == R.id.menu_about) {
            startActivity(new Intent(this, AboutActivity.class));
            return;
        }
        // A disconnected device blocks every remaining view. Drawer entries also close the drawer,
        // while the main-screen tiles only get the toast.
        if (!mData.isDeviceConnected()) {
            switch (view.getId()) {
                case R.id.menu_account:
                case R.id.menu_device_info:
                case R.id.menu_network:
                case R.id.menu_network_expansion:
                case R.id.menu_system_tools:
                case R.id.menu_wifi:
                    if (menuDrawer.isMenuVisible()) {
                        menuDrawer.closeMenu(true);
                    }
                    break;
                default:
                    break;
            }
            showAlarmToast(R.string.please_connect_to_mifi);
            return;
        }
        // While logged out, each listed tile and drawer entry opens login instead of its own
        // screen. Encrypting devices start login with request code 10 so that onActivityResult can
        // show the loading dialog.
        if (!mData.isLoggedIn()) {
            switch (view.getId()) {
                case R.id.main_battery:
                case R.id.main_network_entry:
                case R.id.main_sd_sharing:
                case R.id.main_sms:
                case R.id.main_traffic_progressbar:
                case R.id.main_wifi_users:
                case R.id.menu_account:
                case R.id.menu_device_info:
                case R.id.menu_network:
                case R.id.menu_network_expansion:
                case R.id.menu_system_tools:
                case R.id.menu_wifi:
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    if (!mData.isEncryptSupported()) {
                        startActivity(loginIntent);
                    } else {
                        startActivityForResult(loginIntent, 10);
                    }
                    return;
                default:
                    break;
            }
        }
        // SIM not usable: network and SMS entries lead to unlocking instead
        if (simStatus != 3 && simStatus != 5) {
            int clickedId = view.getId();
            // For SMS with an unusable status other than 4 or 6, such as 0 or 7, neither branch
            // returns, and the click falls through to the SMS inbox below.
            if (clickedId == R.id.main_sms) {
                if (simStatus == 4) {
                    showPinDialogIfNeeded();
                    return;
                }
                if (simStatus == 6) {
                    showPukDialogIfNeeded();
                    return;
                }
            } else if (clickedId == R.id.main_network_entry || clickedId == R.id.menu_network) {
                // Network entries close the drawer when they come from the menu, then open the
                // unlock screen or, for other statuses, show a SIM-not-ready toast. While the SIM
                // is unusable they never reach the network settings screen.
                if (clickedId == R.id.menu_network && menuDrawer.isMenuVisible()) {
                    menuDrawer.closeMenu(true);
                }
                if (simStatus == 4) {
                    showPinDialogIfNeeded();
                } else if (simStatus == 6) {
                    showPukDialogIfNeeded();
                } else {
                    showAlarmToast(R.string.sim_card_not_ready);
                }
                return;
            }
        }
        Intent intent;
        switch (view.getId()) {
            case R.id.main_battery:
                intent = new Intent(this, BatteryActivity.class);
                break;
            case R.id.main_login:
                intent = new Intent(this, LoginActivity.class);
                // main_login is not in the logged-out list above, so it reaches here and opens
                // login; encrypting devices again use request code 10.
                if (mData.isEncryptSupported()) {
                    startActivityForResult(intent, 10);
                    return;
                }
                break;
            case R.id.main_network_entry:
            case R.id.menu_network:
                intent = new Intent(this, NetworkSettingsActivity.class);
                break;
            case R.id.main_sd_sharing:
                // With a card present (status 1), the storage permission is checked first; without
                // one, only a toast shows. Either way, the shared startActivity at the end is
                // skipped.
                if (sdcardStatus == 1) {
                    ensureStoragePermission();
                } else {
                    showAlarmToast(R.string.sd_no_sdcard_toast);
                }
                return;
            case R.id.main_sms:
                intent = new Intent(this, SmsSelectBoxActivity.class);
                break;
            case R.id.main_traffic_progressbar:
                intent = new Intent(this, TrafficSettingsActivity.class);
                break;
            case R.id.main_wifi_users:
                intent = new Intent(this, NewWifiUsersActivity.class);
                break;
            case R.id.menu_account:
                intent = new Intent(this, AccountActivity.class);
                break;
            case R.id.menu_device_info:
                intent = new Intent(this, DeviceInfoActivity.class);
                break;
            case R.id.menu_network_expansion:
                intent = new Intent(this, NetworkExpansionActivity.class);
                break;
            case R.id.menu_system_tools:
                intent = new Intent(this, SystemToolsActivity.class);
                break;
            case R.id.menu_wifi:
                intent = new Intent(this, WifiSettingsActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * The order matters. The views must exist before polling starts, because the first tick runs
     * at once and may post refreshConnectionState to the main thread. The view model must exist
     * too, because that tick calls requestStatus on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isFirstLaunch = true;
        resetMainState();
        initViews();

        mainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);

        startForegroundTasks();

        // Observers are registered after the first tick is scheduled. LiveData hands its current
        // value to a new observer once the activity is started, so a status that arrives before
        // then is not missed.
        subscribe();
    }

    /**
     * Polling stops before the view model is released, so no new tick starts afterwards, and the
     * shared device state is marked disconnected. The Rx subscriptions are disposed by AutoDispose
     * at ON_DESTROY.
     */
    @Override
    protected void onDestroy() {
        stopPolling();
        mData.setDeviceConnected(false);
        mainViewModel.release();

        super.onDestroy();

    }

    /**
     * Cases that break (auth error, logout, login success, kicked out) end in updateLoginState;
     * cases that return skip it.
     */
    @Override
    public void onEventMainThread(ActionEvent actionEvent) {
        switch (actionEvent) {
            case AUTH_ERROR:
                break;
            case AUTO_LOGIN:
                AppLogger.debug("auto login");
                mainViewModel.autoLogin();
                return;
            case DEVICE_CONNECTED:
            case DEVICE_DISCONNECTED:
                refreshConnectionState();
                return;
            case SHOW_DIALOG:
                AppLogger.debug("show dialog in main");
                showProgressDialog(R.string.common_loading);
                mData.setLoadingDialogShown(true);
                return;
            case RESET_MAIN_UI:
                AppLogger.debug("reset main UI");
                resetMainState();
                resetMainViews();
                mData.setMainUiReset(true);
                return;
            // Same steps as showPinDialogIfNeeded: it opens the PIN screen and, on an encrypting
            // factory-default device, the forced account change too.
            case SHOW_PIN_DIALOG:
                if (mData.isLoggedIn()) { // check login status
                    if (simStatus == 4) { //check sim status
                        startActivityFadeIn(new Intent(this, PinDialog.class));

                        if (mData.isEncryptSupported() && isFactoryDefault && !accountPageOpened && mData.isLoggedIn()) {
                            accountPageOpened = true;
                            mainViewModel.onFactoryDefaultHandled();
                            Intent accountIntent = new Intent(this, AccountModifyActivity.class);
                            accountIntent.putExtra("is_factory_default", true);
                            accountIntent.putExtra("force_modify", true);
                            startActivity(accountIntent);
                        }
                    }
                }
                return;
            // Same steps as showPukDialogIfNeeded, opening the PUK screen.
            case SHOW_PUK_ACTIVITY:
                if (mData.isLoggedIn()) {
                    if (simStatus == 6) {
                        Intent pukIntent = new Intent(this, PukUnlockActivity.class);
                        startActivity(pukIntent);

                        if (mData.isEncryptSupported() && isFactoryDefault && !accountPageOpened && mData.isLoggedIn()) {
                            accountPageOpened = true;
                            mainViewModel.onFactoryDefaultHandled();
                            Intent accountIntent = new Intent(this, AccountModifyActivity.class);
                            accountIntent.putExtra("is_factory_default", true);
                            accountIntent.putExtra("force_modify", true);
                            startActivity(accountIntent);
                        }
                    }
                }
                return;
            case HAS_NEW_FW_VERSION:
                mainMenuIndication.setVisibility(View.VISIBLE);
                menuDeviceUpdateIndication.setVisibility(View.VISIBLE);
                return;
            case LOG_OUT_SUCCESS:
                break;
            case LOGIN_SUCCESS:
                break;
            // On encrypting devices, login is started with request code 10, and the shared state
            // records that an encrypted login has begun.
            case LOGIN_WITH_ENCRYPT:
                AppLogger.debug("encrypt get in main");
                Intent intent = new Intent(this, LoginActivity.class);
                if (mData.isEncryptSupported()) {
                    startActivityForResult(intent, 10);
                    mData.setEncryptLoginStarted(true);
                } else {
                    startActivity(intent);
                }
                return;
            case KICKED_OUT:
                showAlarmToast(R.string.kicked_out);
                break;
            // After the loading dialog closes, a PIN- or PUK-locked SIM gets its unlock screen.
            case DISMISS_DIALOG:
                closeProgressDialog();
                mData.setLoadingDialogShown(false);
                if (simStatus == 4) {
                    showPinDialogIfNeeded();
                } else if (simStatus == 6) {
                    showPukDialogIfNeeded();
                }
                return;
            case GDPR_DEVICE_DISCONNECT:
                refreshConnectionState();
                return;
            default:
                return;
        }
        updateLoginState();
    }

    /**
     * Message events come from the JSON path. STATUS and TRAFFIC redraw from the cached JSON,
     * UPDATE refreshes the firmware dots, and DEVICE_NOT_SUPPORT shows the version notice.
     */
    @Override
    public void onEventMainThread(MessageEvent event) {
        switch (event.getType()) {
            case STATUS:
                refreshMainUi();
                break;
            case TRAFFIC:
                refreshTrafficUiFromJson();
                break;
            case UPDATE:
                updateUpgradeIndicator();
                break;
            case DEVICE_NOT_SUPPORT:
                showVersionNotice();
                break;
            default:
                break;
        }
    }

    /**
     * Both the menu key and the back key are consumed here. Back closes an open drawer first; only
     * with the drawer closed does it ask before finishing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (!menuDrawer.isMenuVisible()) {
                menuDrawer.openMenu();
            } else {
                menuDrawer.closeMenu();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (menuDrawer.isMenuVisible()) {
                menuDrawer.closeMenu();
            } else {
                new CustomDialog.Builder(this)
                        .setMessage(getString(R.string.exit_alert))
                        .setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setNegativeButton(getString(R.string.common_cancel), null)
                        .show();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Request code 10 covers every login started for a result. A successful return shows the
     * loading dialog and records it in shared state; later status or traffic updates close it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            showProgressDialog(R.string.common_loading);
            mData.setLoadingDialogShown(true);
        }
    }

    /**
     * Only the background executor stops here. onPause does not stop the polling pool; the
     * background-state stream decides its interval.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mData.setMainPageVisible(false);
        stopMainExecutor();
    }

    /**
     * Continues the request made with code 32 in ensureStoragePermission. A grant opens SD
     * sharing; after a denial, the tip shows only when the system reports that no rationale should
     * be shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 32) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openSdSharing();
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showAlarmToast(getString(R.string.grant_permission_tip));
            }
        }
    }

    /**
     * Closes the drawer without animation, so the screen comes back in its plain state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mData.setMainPageVisible(true);
        if (menuDrawer.isMenuVisible()) {
            menuDrawer.closeMenu(false);
        }
        // Cleared on every resume, so if the device still reports factory defaults, the forced
        // account change can open again on the next status redraw when its other conditions hold.
        accountPageOpened = false;
        // Check connection status and update main UI
        refreshConnectionState();
        // While the device is connected, redraws from the cached model values, because LiveData
        // updates are not delivered to this screen while it is stopped.
        if (mData.isDeviceConnected()) {
            refreshStatusUi(StatusManager.getInstance().getStatusInfo().getValue());
            refreshTrafficUi(TrafficRepository.getInstance().getTrafficInfo().getValue());
        }

        // From here on, onStart skips its SIM check, while this method keeps running on every
        // resume.
        isFirstLaunch = false;
    }

    /**
     * On the first start only, and only when logged in, it takes the SIM status from the cached
     * StatusInfo and opens the PIN or PUK screen if needed. The status 0 left by resetMainState
     * opens nothing.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Check sim status
        if (isFirstLaunch) {
            if (mData.isLoggedIn()) {
                StatusInfo statusInfo = StatusManager.getInstance().getStatusInfo().getValue();
                if (statusInfo != null && statusInfo.getWan() != null) {
                    simStatus = statusInfo.getWan().getSimStatus();
                }
                if (simStatus == 4) {
                    showPinDialogIfNeeded();
                } else if (simStatus == 6) {
                    showPukDialogIfNeeded();
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The LiveData observers are tied to this activity's lifecycle. Every Rx stream is observed on
     * the main thread and disposed at ON_DESTROY through AutoDispose, so the callbacks may touch
     * views directly.
     */
    private void subscribe() {
        StatusManager.getInstance().getStatusInfo().observe(this, new Observer<StatusInfo>() {
            @Override
            public void onChanged(StatusInfo statusInfo) {
                AppLogger.info("MainActivity", "status info change");
                if (statusInfo != null) {
                    onStatusInfoUpdated(statusInfo);
                }
            }
        });

        TrafficRepository.getInstance().getTrafficInfo().observe(this, new Observer<TrafficInfo>() {
            @Override
            public void onChanged(TrafficInfo trafficInfo) {
                if (trafficInfo != null) {
                    onTrafficInfoUpdated(trafficInfo);
                }
            }
        });

        // Each connection change redraws through refreshConnectionState; the emitted value is not
        // used.
        MainEventSource.getInstance().connectionStateChanged().observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                AppLogger.info("MainActivity", "update connection state");
                refreshConnectionState();
            }
        });


        // 0 starts an automatic login through the view model. 1 shows the login button and clears
        // loginRequested, so the post-login work runs again after the next login. Other values are
        // ignored.
        MainEventSource.getInstance().loginAction().observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                if (integer == null) {
                    return;
                }
                switch (integer) {
                    case 0:
                        AppLogger.debug("auto login");
                        mainViewModel.autoLogin();
                        break;
                    case 1:
                        AppLogger.debug("show_login_bt");
                        if (loginButton.getVisibility() != View.VISIBLE) {
                            loginButton.setVisibility(View.VISIBLE);
                        }
                        if (loginRequested) {
                            loginRequested = false;
                        }
                        break;
                }
            }
        });

        // Same reset as the RESET_MAIN_UI action event; it also records in shared state that the
        // reset happened.
        MainEventSource.getInstance().resetMainUi().observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                AppLogger.debug("reset main UI");
                resetMainState();
                resetMainViews();
                mData.setMainUiReset(true);
            }
        });


        // Error type 1 refreshes the login controls, type 2 also shows the kicked-out toast, and
        // other types are ignored.
        MainEventSource.getInstance().loginError().observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer errortype) throws Exception {
                if (errortype == null) {
                    return;
                }
                switch (errortype) {
                    case 1:
                        updateLoginState();
                        break;
                    case 2:
                        AppLogger.warn("login", "errortype kick");
                        showAlarmToast(R.string.kicked_out);
                        updateLoginState();
                        break;
                    default:
                        break;
                }
            }
        });

        // Does nothing while the login page is open. A pending automatic login is carried out and
        // its pending flag cleared. Otherwise login opens, for a result on encrypting devices.
        MainEventSource.getInstance().encryptionRequired().observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                AppLogger.debug("should encrypt interface");
                if (!mData.isLoginPageOpen()) {
                    AppLogger.debug("encrypt get in main" + mData.isAutoLoginPending());
                    if (mData.isAutoLoginPending()) {
                        mData.setEncryptLoginStarted(true);
                        mainViewModel.autoLogin();
                        mData.setAutoLoginPending(false);
                    } else {
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        if (mData.isEncryptSupported()) {
                            mData.setEncryptLoginStarted(true);
                            startActivityForResult(intent, 10);
                        } else {
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        MainEventSource.getInstance().deviceNotSupported().observeOn(AndroidSchedulers.mainThread()).as(
                AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
                )
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // refreshConnectionState hides this notice again while the device is connected.
                showVersionNotice();
            }
        });

        //for encrypt
        MainEventSource.getInstance().encryptLogin().observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                AppLogger.debug("encrypt get in main");
                // Unlike the other login starts, this one always uses request code 10, whatever
                // the device's encryption support.
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivityForResult(intent, 10);
                mData.setEncryptLoginStarted(true);
            }
        });


        // Result 2 refreshes the login controls and shows the loading dialog that later updates
        // close. Result 0 only refreshes the controls, and result 1 does nothing.
        MainEventSource.getInstance().loginResult().observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer result) throws Exception {
                if (result == null) {
                    return;
                }
                switch (result) {
                    case 1:
                        break;
                    case 2:
                        updateLoginState();
                        showProgressDialog(R.string.common_loading);
                        mData.setLoadingDialogShown(true);
                        break;
                    case 0:
                        updateLoginState();
                        break;
                }
            }
        });

        // Only a true value refreshes the login controls; false and null are ignored.
        MainEventSource.getInstance().loginStateChanged().observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean != null) {
                    if (aBoolean) {
                        updateLoginState();
                    }
                }
            }
        });

        // Going to the background resets every notification baseline before switching to the 30
        // second interval, so the first background sample only records values. Returning to the
        // foreground switches back to 5 seconds.
        MainEventSource.getInstance().backgroundStateChanged().observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean != null) {
                    if (aBoolean) {
                        resetLastValues();
                        startBackgroundTasks();
                    } else {
                        startForegroundTasks();
                    }
                }
            }
        });

        // Pausing stops polling outright; resuming always restarts at the 5 second foreground
        // rate.
        MainEventSource.getInstance().servicePaused().observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean != null) {
                    if (aBoolean) {
                        AppLogger.debug("Main sevice pause.");
                        stopPolling();
                    } else {
                        AppLogger.debug("Main sevice start.");
                        startPolling(5000);
                    }
                }
            }
        });

        // Keeps the update dots in line with the client configuration whenever its LiveData
        // changes.
        ClientConfigRepository.getInstance().getClientConfiguration().observe(
                this,
                new Observer<ClientConfiguration>() {
                    @Override
                    public void onChanged(ClientConfiguration configuration) {
                        updateUpgradeIndicatorFromConfig(configuration);
                    }
                }
        );
    }

    /**
     * Redraws from the new status, then decides whether to fetch traffic. It fetches when no
     * traffic is cached, when the cached traffic is marked outdated, or when the app is in the
     * background. Notifications are checked last.
     */
    private void onStatusInfoUpdated(StatusInfo statusInfo) {
        if (statusInfo == null) {
            return;
        }
        refreshStatusUi(statusInfo);
        TrafficInfo trafficInfo = TrafficRepository.getInstance().getTrafficInfo().getValue();
        if (trafficInfo == null
                || mData.isTrafficOutdated()
                || !ForegroundChecker.isAppInForeground()) {
            if (delayedExecutor == null) {
                delayedExecutor = Executors.newScheduledThreadPool(1);
            }
            // The request runs on delayedExecutor with no delay, so it leaves the main thread. The
            // pool is created on first use and reused until stopPolling drops it.
            delayedExecutor.schedule(new Runnable() {
                @Override
                public void run() {
                    mainViewModel.requestTraffic();
                }
            }, 0, TimeUnit.MILLISECONDS);
        } else if (mData.isEncryptSupported() && mData.isLoadingDialogShown()) {
            // When no traffic request is made, the loading dialog on encrypting devices is closed
            // here instead of in onTrafficInfoUpdated.
            closeProgressDialog();
            mData.setLoadingDialogShown(false);
        }
        checkNotifications(statusInfo);
    }

    /**
     * Redraws the ring, then posts one traffic notification per crossing, as computed by
     * computeTrafficAlertState: 1 for the alert threshold, 2 for the exceeded limit.
     */
    private void onTrafficInfoUpdated(TrafficInfo trafficInfo) {
        refreshTrafficUi(trafficInfo);
        int trafficAlertState = computeTrafficAlertState();
        if (trafficAlertState == 1) {
            AppNotifier.show(
                    this,
                    getString(R.string.notification_traffic_alert)
            );
        } else if (trafficAlertState == 2) {
            AppNotifier.show(
                    this,
                    getString(R.string.notification_traffic_exceeded)
            );
        }
        // A traffic update while the loading dialog shows on an encrypting device closes the
        // dialog, then opens the unlock screen for a PIN (4) or PUK (6) locked SIM.
        if (mData.isEncryptSupported() && mData.isLoadingDialogShown()) {
            closeProgressDialog();
            mData.setLoadingDialogShown(false);
            if (simStatus == 4) {
                showPinDialogIfNeeded();
            } else if (simStatus == 6) {
                showPukDialogIfNeeded();
            }
        }
    }

    /**
     * Runs the four edge checks only while the app is in the background and notifications are
     * enabled; otherwise it just logs the reason. The checks do not run in the foreground, so
     * their baselines are reset when the app goes to the background.
     */
    private void checkNotifications(StatusInfo statusInfo) {
        String warningMessage = null;
        if (ForegroundChecker.isAppInForeground()) {
            warningMessage = "App is not in background! No check!";
        } else if (!notificationEnabled) {
            warningMessage = "Notification is not enabled! No check!";
        } else {
            if (checkLowBattery(statusInfo)) {
                AppLogger.debug("post notification");
                AppNotifier.show(
                        this,
                        getString(R.string.notification_low_battery)
                );
            }

            if (checkNetworkDisconnected(statusInfo)) {
                AppNotifier.show(
                        this,
                        getString(R.string.notification_network_disconnected)
                );
            }

            if (checkRoaming(statusInfo)) {
                AppNotifier.show(
                        this,
                        getString(R.string.notification_roaming)
                );
            }

            if (checkNewMessages(statusInfo)) {
                AppNotifier.show(
                        this,
                        getString(R.string.notification_unread_message)
                );
            }
        }
        if (warningMessage != null) {
            AppLogger.info("MainActivity", warningMessage);
        }
    }

    /**
     * Attaches an overlay drawer and lets it own the content view, which is why activity_main is
     * inflated through the drawer.
     */
    private void setupMenuDrawer() {
        menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY);
        menuDrawer.setContentView(R.layout.activity_main);
        menuDrawer.setMenuView(R.layout.menu_list);
        menuDrawer.setDropShadowSize(3);
    }

    /**
     * Puts every last/current sample back to -1 and drops the cached JSON copies, so the next
     * status or traffic sample sets a new baseline without raising notifications.
     */
    private void resetLastValues() {
        lastBatteryVoltage = -1;
        lastConnectStatus = -1;
        lastTrafficAlertState = -1;
        currentTrafficAlertState = -1;
        lastRoaming = -1;
        lastUnreadCount = -1;
        currentConnectStatus = -1;
        currentRoaming = -1;
        currentUnreadCount = -1;
        currentBatteryVoltage = -1;
        lastStatusJson = null;
        lastTrafficJson = null;
    }

    /**
     * Resets the parsed status and traffic values to their field defaults and clears the login and
     * version-dialog flags. The WISP values, isFactoryDefault and trafficAlertPercent are not
     * touched, so they keep their last parsed values until the next update.
     */
    private void resetMainState() {
        deviceModel = null;
        connectStatus = 0;
        simStatus = 0;
        operatorName = "null";
        networkType = 0;
        signalStrength = 0;
        roamingStatus = 0;

        batteryLevel = 0;
        isCharging = false;
        isBatteryConnected = false;

        connectedDeviceCount = 0;

        unreadMessageCount = 0;

        sdcardStatus = 0;
        sdcardMode = 0;
        sdSharingName = null;

        trafficLimitEnabled = false;
        trafficLimit = 0.0;
        trafficState = 0;
        trafficUsed = 0.0;

        loginRequested = false;
        updateDialogShown = false;

        // Fetched here because onCreate calls this method before anything else, so
        // startBackgroundTasks can rely on it being set.
        appSettings = PreferenceHelper.getInstance(this);

        resetLastValues();
    }

    /**
     * Opens the PIN screen only when logged in with a PIN-locked SIM (4). On encrypting devices,
     * the forced account change for factory defaults opens right after it, because refreshStatusUi
     * leaves those devices to this path.
     */
    private void showPinDialogIfNeeded() {
        if (mData.isLoggedIn()) { // check login status
            if (simStatus == 4) { //check sim status
                startActivityFadeIn(new Intent(this, PinDialog.class));

                if (mData.isEncryptSupported() && isFactoryDefault && !accountPageOpened && mData.isLoggedIn()) {
                    accountPageOpened = true;
                    mainViewModel.onFactoryDefaultHandled();
                    Intent accountIntent = new Intent(this, AccountModifyActivity.class);
                    accountIntent.putExtra("is_factory_default", true);
                    accountIntent.putExtra("force_modify", true);
                    startActivity(accountIntent);
                }
            }
        }
    }

    /**
     * Same rule as showPinDialogIfNeeded, but for a PUK-locked SIM (6), opening the PUK screen
     * instead.
     */
    private void showPukDialogIfNeeded() {
        if (mData.isLoggedIn()) {
            if (simStatus == 6) {
                Intent pukIntent = new Intent(this, PukUnlockActivity.class);
                startActivity(pukIntent);

                if (mData.isEncryptSupported() && isFactoryDefault && !accountPageOpened && mData.isLoggedIn()) {
                    accountPageOpened = true;
                    mainViewModel.onFactoryDefaultHandled();
                    Intent accountIntent = new Intent(this, AccountModifyActivity.class);
                    accountIntent.putExtra("is_factory_default", true);
                    accountIntent.putExtra("force_modify", true);
                    startActivity(accountIntent);
                }
            }
        }
    }

    private void showVersionNotice() {
        versionNoticeText.setVisibility(View.VISIBLE);
    }

    /**
     * Re-reads the notification preference each time the app goes to the background. When it is
     * off, the method returns before startPolling, so the polling already running keeps its
     * interval.
     */
    private void startBackgroundTasks() {
        notificationEnabled = appSettings.getBoolean("notification_enabled", true);
        if (!notificationEnabled) {
            AppLogger.info("MainActivity", "Notification is disabled. Do not startBackgroundTasks()");
            return;
        }
        AppLogger.info("MainActivity", "startBackgroundTasks()");
        startPolling(30000);
    }

    /**
     * Foreground polling at 5 seconds; this is also the starting rate set from onCreate.
     */
    private void startForegroundTasks() {
        AppLogger.info("MainActivity", "startForegroundTasks()");
        startPolling(5000);
    }

    /**
     * Puts every tile into its disconnected look, showing the disconnect hint unless shared state
     * says to hide it. It also closes any loading dialog and clears updateDialogShown, so the
     * version dialog can appear after reconnecting.
     */
    private void resetMainViews() {
        deviceNameText.setVisibility(View.VISIBLE);
        deviceNameText.setText(R.string.app_name);
        mainMenuIndication.setVisibility(View.INVISIBLE);
        menuDeviceUpdateIndication.setVisibility(View.INVISIBLE);
        menuAboutUpdateIndication.setVisibility(View.INVISIBLE);
        loginButton.setVisibility(View.INVISIBLE);
        networkStatusText.setVisibility(View.GONE);
        ispNameText.setVisibility(View.GONE);
        signalStrengthIcon.setVisibility(View.GONE);
        networkTypeText.setVisibility(View.GONE);
        roamingIcon.setVisibility(View.GONE);
        if (!mData.isDisconnectHintHidden()) {
            deviceDisconnectedText.setVisibility(View.VISIBLE);
        } else {
            deviceDisconnectedText.setVisibility(View.GONE);
        }
        trafficProgressBar.setProgressEnabled(false);
        trafficProgressBar.setMarkerEnabled(false);
        trafficProgressBar.setVisibility(View.VISIBLE);
        trafficInfoLayout.setVisibility(View.INVISIBLE);
        batteryIcon.setImageResource(R.drawable.main_battery_empty);
        batteryHintText.setVisibility(View.GONE);
        wifiUsersHintText.setVisibility(View.GONE);
        smsHintText.setVisibility(View.GONE);
        smsNumberText.setVisibility(View.INVISIBLE);
        sdSharingHintText.setVisibility(View.GONE);
        velocityLayout.setVisibility(View.INVISIBLE);
        closeProgressDialog();
        versionNoticeText.setVisibility(View.GONE);
        updateDialogShown = false;
    }

    /**
     * Takes the battery value from the new status; if reading it throws, the previous current
     * value is reused.
     */
    private boolean checkLowBattery(StatusInfo statusInfo) {
        if (statusInfo == null || statusInfo.getBattery() == null) {
            return false;
        }
        boolean showMessage = false;
        try {
            currentBatteryVoltage = statusInfo.getBattery().getVoltage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Once any non-negative earlier sample exists, every sample below 10 returns true. A low
        // value is therefore reported on each background poll, not only when it first drops.
        if (lastBatteryVoltage != -1
                && lastBatteryVoltage >= 0
                && currentBatteryVoltage < 10
        ) {
            showMessage = true;
        }
        lastBatteryVoltage = currentBatteryVoltage;
        return showMessage;
    }

    /**
     * Reports the moment the connection leaves state 4: last 4 and now 2 gives true, while last 2
     * and now 2, or no baseline (-1), gives false.
     */
    private boolean checkNetworkDisconnected(StatusInfo statusInfo) {
        if (statusInfo == null || statusInfo.getWan() == null) {
            return false;
        }
        boolean showMessage = false;
        try {
            currentConnectStatus = statusInfo.getWan().getConnectStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (lastConnectStatus != -1
                && lastConnectStatus == 4   // Connected
                && currentConnectStatus != 4
        ) {
            showMessage = true;
        }
        lastConnectStatus = currentConnectStatus;
        return showMessage;

    }

    /**
     * Reports the start of roaming: last 0 and now 1 gives true, last 1 and now 1 gives false, and
     * with no baseline (-1) the sample is only recorded.
     */
    private boolean checkRoaming(StatusInfo statusInfo) {
        if (statusInfo == null || statusInfo.getWan() == null) {
            return false;
        }
        boolean showMessage = false;
        try {
            currentRoaming = statusInfo.getWan().getRoaming();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (lastRoaming != -1
                && lastRoaming != 1     // Roaming off
                && currentRoaming == 1
        ) {
            showMessage = true;
        }
        lastRoaming = currentRoaming;
        return showMessage;
    }

    /**
     * Reports a growing unread count: last 2 and now 3 gives true, while 3 to 3 or 3 to 0 gives
     * false, so reading or deleting messages raises nothing.
     */
    private boolean checkNewMessages(StatusInfo statusInfo) {
        if (statusInfo == null || statusInfo.getMessage() == null) {
            return false;
        }
        boolean showMessage = false;
        try {
            currentUnreadCount = statusInfo.getMessage().getUnreadMessages();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
        if (lastUnreadCount != -1
                && currentUnreadCount > lastUnreadCount
        ) {
            showMessage = true;
        }
        lastUnreadCount = currentUnreadCount;
        return showMessage;
    }

}
