/*
 * Backs the home screen by turning device status and traffic snapshots into data-binding
 * observables: the SIM and network header, the traffic gauge, battery, Wi-Fi users, unread SMS, SD
 * card and transfer speeds. applyStatus and applyTraffic copy a snapshot into private fields, and
 * updateStatus and updateTraffic then derive the displayed values from those fields, so the last
 * update to run decides shared values such as trafficUsed. refresh re-reads the latest values held
 * by StatusRepository and TrafficRepository. PIN, PUK, roaming reminder, connect and alert prompts
 * are stored as PopupState slots in HomePopups, and dispatchPopups releases them one at a time
 * until retryPopups clears the pending flag. setCallback must run before any path that calls the
 * callback, because those paths use it without a null check.
 */
package com.jaltatia.tpmifi.viewmodel.main.fragment;

import android.app.Application;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.DataCache;
import com.jaltatia.tpmifi.event.LiveEvent;
import com.jaltatia.tpmifi.helper.StatusInfoHelper;
import com.jaltatia.tpmifi.helper.TrafficInfoHelper;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.flowstat.TrafficInfo;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.source.repository.ClientConfigRepository;
import com.jaltatia.tpmifi.source.repository.FactoryDefaultRepository;
import com.jaltatia.tpmifi.source.repository.StatusRepository;
import com.jaltatia.tpmifi.source.repository.TrafficRepository;
import com.jaltatia.tpmifi.ui.custom.MainHomeCallback;
import com.jaltatia.tpmifi.ui.main.HomePopups;
import com.jaltatia.tpmifi.ui.main.PopupState;
import com.jaltatia.tpmifi.util.LogUtil;
import com.jaltatia.tpmifi.util.NumberFormatter;
import com.jaltatia.tpmifi.util.SizeFormatter;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import io.reactivex.disposables.Disposable;

public class MainHomeViewModel extends BaseViewModel {

    /**
     * Used as the log tag for the error messages written by the subscription error handlers.
     */
    static final String TAG = MainHomeViewModel.class.getSimpleName();

    //Top header
    public final ObservableField<String> simStatusText = new ObservableField<>("");
    /**
     * Set to true together with simStatusText when there is no service or the SIM is not in a
     * usable state.
     */
    public final ObservableBoolean simErrorVisible = new ObservableBoolean(false);
    public final ObservableField<String> operatorText = new ObservableField<>("");
    public final ObservableBoolean hasNetwork = new ObservableBoolean(false);
    public final ObservableBoolean signalVisible = new ObservableBoolean(false);
    public final ObservableField<Drawable> signalIcon = new ObservableField<>();
    public final ObservableField<String> networkTypeText = new ObservableField<>("");
    public final ObservableBoolean connectVisible = new ObservableBoolean(false);
    public final ObservableField<Drawable> connectIcon = new ObservableField<>();
    public final ObservableBoolean networkTypeVisible = new ObservableBoolean(false);
    public final ObservableBoolean roamingVisible = new ObservableBoolean(false);

    /**
     * Only setLoaded sets this, and nothing in this class clears it again.
     */
    public final ObservableBoolean loaded = new ObservableBoolean(false);
    public final ObservableBoolean defaultVisible = new ObservableBoolean(true);
    /**
     * Both updateTraffic and updateStatus set this, so the traffic area appears once either kind
     * of snapshot has arrived.
     */
    public final ObservableBoolean trafficReady = new ObservableBoolean(false);
    public final ObservableField<String> usedValue = new ObservableField<>("");
    public final ObservableField<String> usedUnit = new ObservableField<>("");
    public final ObservableField<String> usedLabel = new ObservableField<>("");
    /**
     * True only when the limit is enabled and usage has reached or passed the limit.
     */
    public final ObservableBoolean overLimit = new ObservableBoolean(false);
    public final ObservableField<String> summaryText = new ObservableField<>("");
    /**
     * Mirrors trafficEnabled on each updateTraffic call.
     */
    public final ObservableBoolean trafficActive = new ObservableBoolean(false);


    public final ObservableBoolean speedVisible = new ObservableBoolean(false);
    /**
     * Shows this placeholder until the first updateStatus builds the text from SizeFormatter
     * output plus the per-second suffix.
     */
    public final ObservableField<String> uploadSpeed = new ObservableField<>("0 B/s");
    public final ObservableField<String> downloadSpeed = new ObservableField<>("0 B/s");

    public final ObservableField<String> batteryText = new ObservableField<>("");
    public final ObservableBoolean batteryVisible = new ObservableBoolean(false);
    public final ObservableField<String> wifiUsersText = new ObservableField<>("");
    public final ObservableBoolean wifiUsersVisible = new ObservableBoolean(false);
    public final ObservableBoolean unreadVisible = new ObservableBoolean(false);
    public final ObservableField<String> smsText = new ObservableField<>("");
    /**
     * Updated only when the count is above zero; at zero the old text stays, but unreadVisible
     * hides it.
     */
    public final ObservableField<String> unreadCount = new ObservableField<>("0");
    public final ObservableBoolean smsVisible = new ObservableBoolean(false);
    public final ObservableField<String> sdCardText = new ObservableField<>("");
    public final ObservableBoolean sdCardVisible = new ObservableBoolean(false);
    public final ObservableField<String> deviceNameText = new ObservableField<>("");

    public final ObservableBoolean usageVisible = new ObservableBoolean(false);
    public final ObservableBoolean progressVisible = new ObservableBoolean(false);
    /**
     * Holds a resolved color int rather than a resource id. showDefaults starts it at green.
     */
    public final ObservableField<Integer> trafficColor = new ObservableField<>();
    /**
     * Fraction of the limit that has been used: 0.02 at minimum for any nonzero usage below the
     * limit, and 1.0 at or over the limit.
     */
    public final ObservableField<Float> trafficProgress = new ObservableField<>();
    public final ObservableBoolean mainVisible = new ObservableBoolean(true);

    public final ObservableField<Drawable> deviceIcon = new ObservableField<>();
    /**
     * Holds the same formatted number that is placed inside wifiUsersText.
     */
    public final ObservableField<String> wifiUsersCount = new ObservableField<>();
    /**
     * Set to true for SIM codes 4 and 6, and false for codes 3 and 5. Other codes leave it
     * unchanged.
     */
    public final ObservableBoolean simLocked = new ObservableBoolean(false);

    public final ObservableBoolean batteryLow = new ObservableBoolean(false);
    public final ObservableBoolean chargingVisible = new ObservableBoolean(false);
    /**
     * Holds a battery gauge level in steps of 2.4 per 10 percent, so a full battery reads 24. The
     * value starts at 2.
     */
    public final ObservableFloat batteryLevel = new ObservableFloat(2f);

    private Disposable subscription;
    /**
     * Holds the unset-factory-default request started by promptAccountModify, so that
     * disposeSubscriptions can cancel it.
     */
    private Disposable factoryDefaultSubscription;
    /**
     * Used without null checks by checkConnection, showPinDialogIfLocked, showPukDialogIfLocked
     * and promptAccountModify.
     */
    private MainHomeCallback callback;

    /**
     * Fired from updateStatus once the no-service counter reaches 3.
     */
    private LiveEvent<Void> networkLostEvent = new LiveEvent<>();
    private LiveEvent<Void> retryEvent = new LiveEvent<>();
    private LiveEvent<Void> connectEvent = new LiveEvent<>();
    private LiveEvent<Void> alertEvent = new LiveEvent<>();
    private LiveEvent<Void> reminderEvent = new LiveEvent<>();

    /**
     * Holds one PopupState slot per prompt kind. Slots are armed with needShow true and shown
     * false, and dispatchPopups flips shown when it raises a prompt.
     */
    private HomePopups popups = new HomePopups();

    /**
     * True while a prompt raised by dispatchPopups is outstanding. It blocks every further
     * dispatch until retryPopups clears it.
     */
    private boolean popupPending = false;
    /**
     * Counts no-service observations made while networkType differs from lastNetworkType. Callers
     * can seed it through setNoServiceCount, and resetState zeroes it.
     */
    private int noServiceCount = 0;

    /**
     * Indexed directly by signalStrength, so strength 0 maps to icon_signal1 and strength 4 maps
     * to icon_signal5.
     */
    private int[] signalIcons = new int[]{
            R.drawable.icon_signal1,
            R.drawable.icon_signal2,
            R.drawable.icon_signal3,
            R.drawable.icon_signal4,
            R.drawable.icon_signal5
    };


    private String deviceName = "";
    private int connectStatus = 0;
    private int simStatus = 0;
    private String operatorName = "";
    private int networkType = 0;
    private int signalStrength = 0;
    private int roamingStatus = 0;
    private boolean roamingEnabled = false;
    private int batteryPercent = 0;
    private boolean batteryCharging = false;
    private boolean batteryConnected = false;
    private int connectedDevices = 0;
    private int unreadMessages = 0;
    private int sdcardStatus = 0;
    private int sdcardMode = 0;
    private String sdcardFreeSpace = null;
    private boolean trafficEnabled = false;
    private double trafficLimit = 0;
    /**
     * Percent of the limit at which the gauge turns from green to yellow. applyTraffic overwrites
     * it, and resetState leaves it alone.
     */
    private int warningPercent = 90;
    private int trafficPeriod = 0;
    private double trafficUsed = 0;
    /**
     * Makes checkSimPrompt act only once between calls to resetState.
     */
    private boolean connectionChecked = false;
    /**
     * Set once a PIN or PUK prompt has been issued, so the later checks do not prompt again.
     */
    private boolean dialogShown = false;
    private boolean trafficFlag = false;
    private double downloadRate = 0;
    private double uploadRate = 0;
    /**
     * Copied from status snapshots. When true, promptAccountModify starts the account change flow.
     */
    private boolean factoryDefault;
    private String deviceModel;
    /**
     * Allows promptAccountModify to run once. refresh clears it, which allows one more prompt.
     */
    private boolean accountPrompted;
    /**
     * -1 means no known previous type. Only setLastNetworkType and resetState change it.
     */
    private int lastNetworkType = -1;

    public MainHomeViewModel(Application application) {
        super(application);
    }

    /**
     * Copies the limit, warning threshold, period and used amount through TrafficInfoHelper. A
     * null snapshot leaves the previous values in place.
     */
    private void applyTraffic(TrafficInfo info) {
        if (info == null) {
            return;
        }
        trafficEnabled = TrafficInfoHelper.isLimitEnabled(info);
        trafficLimit = TrafficInfoHelper.getTrafficLimit(info);
        warningPercent = TrafficInfoHelper.getWarningPercent(info);
        trafficPeriod = TrafficInfoHelper.getTrafficPeriod(info);
        trafficUsed = TrafficInfoHelper.getTrafficUsed(info);
    }

    /**
     * Each optional section (wan, battery, connected devices, message, sdcard) overwrites its
     * fields only when present, so a missing section keeps the old values. Used traffic, both
     * rates and factoryDefault are overwritten on every call.
     */
    private void applyStatus(StatusInfo info) {
        if (info == null) {
            return;
        }
        deviceName = StatusInfoHelper.getDeviceName(info);
        if (info.getDeviceInfo() != null) {
            deviceModel = info.getDeviceInfo().getModel();
        }
        // Calls equals on the helper's result, so a null device name would throw here. DataCache
        // is written only when the name actually changes.
        if(!deviceName.equals(DataCache.getInstance().getDeviceName())) {
            DataCache.getInstance().setDeviceName(deviceName);
        }
        if (info.getWan() != null) {
            connectStatus = info.getWan().getConnectStatus();
            simStatus = info.getWan().getSimStatus();
            operatorName = info.getWan().getOperatorName();
            networkType = info.getWan().getNetworkType();
            signalStrength = info.getWan().getSignalStrength();
            roamingStatus = info.getWan().getRoaming();
            roamingEnabled = info.getWan().isRoamingEnabled();
        }
        if (info.getBattery() != null) {
            batteryPercent = StatusInfoHelper.getBatteryPercent(info);
            batteryCharging = info.getBattery().isCharging();
            batteryConnected = info.getBattery().isConnected();
        }
        if (info.getConnectedDevices() != null) {
            connectedDevices = info.getConnectedDevices().getNumber();
        }
        if (info.getMessage() != null) {
            unreadMessages = info.getMessage().getUnreadMessages();
        }
        if (info.getSdcard() != null) {
            sdcardStatus = info.getSdcard().getStatus();
            sdcardMode = info.getSdcard().getMode();
            // Free space is read only in mode 1, the only mode in which updateStatus displays it.
            // In other modes the previous value is kept.
            if (sdcardMode == 1) {
                sdcardFreeSpace = StatusInfoHelper.getSdcardFreeSpace(info);
            }
        }

        // This overwrites the trafficUsed value set by applyTraffic. refresh calls updateTraffic
        // last, so the traffic snapshot's figure wins there.
        trafficUsed = StatusInfoHelper.getTrafficUsed(info);
        uploadRate = StatusInfoHelper.getUploadRate(info);
        downloadRate = StatusInfoHelper.getDownloadRate(info);
        factoryDefault = info.isFactoryDefault();
    }

    /**
     * Matches the model string by substring in a fixed order, and the first match picks the
     * drawable. It returns null for an empty model or for a model that matches none of the checks.
     */
    private Drawable getDeviceIcon() {
        Drawable deviceIconDrawable = null;
        if (TextUtils.isEmpty(deviceModel)) {
            return null;
        }
        if (deviceModel.contains("7200")) {
            deviceIconDrawable = getApplication().getResources().getDrawable(R.drawable.device_icon_m7200);
        } else if (deviceModel.contains("7350")) {
            deviceIconDrawable = getApplication().getResources().getDrawable(R.drawable.device_icon_m7350);
        } else if (deviceModel.contains("7650") || deviceModel.contains("7450")) {
            deviceIconDrawable = getApplication().getResources().getDrawable(R.drawable.device_icon_m7650_m7450);
        } else if(deviceModel.contains("7310")){
            deviceIconDrawable = getApplication().getResources().getDrawable(R.drawable.device_icon_m7310);
        } else if (deviceModel.contains("7300")) {
            deviceIconDrawable = getApplication().getResources().getDrawable(R.drawable.device_icon_m7300);
        }
        return deviceIconDrawable;
    }

    /**
     * Wipes the cached fields through resetState, then fills the labels with placeholder strings
     * and green. If a cached status reports hardware containing "7000", it also starts a client
     * config fetch whose result is ignored and whose errors are only logged.
     */
    public void showDefaults() {
        resetState();
        usedValue.set(getApplication().getString(R.string.common_zero));
        usedUnit.set(getApplication().getString(R.string.common_mb));
        usedLabel.set(getApplication().getString(R.string.traffic_used));
        summaryText.set(getApplication().getString(R.string.traffic_total));
        batteryText.set(getApplication().getString(R.string.battery_hint));
        wifiUsersText.set(getApplication().getString(R.string.wifi_users_hint));
        smsText.set(getApplication().getString(R.string.sms_hint));
        sdCardText.set(getApplication().getString(R.string.home_sd_card_left));
        deviceNameText.set(getApplication().getString(R.string.app_name));
        trafficColor.set(getApplication().getResources().getColor(R.color.traffic_status_green));
        StatusInfo statusInfo = StatusRepository.getInstance().getStatusData().getValue();
        if(statusInfo != null) {
            if(statusInfo.getDeviceInfo() != null && statusInfo.getDeviceInfo().getHardwareVer().contains("7000")) {
                // 7000 series devices fetch the client config
                ClientConfigRepository.getInstance().fetchClientConfig().subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.error(TAG, "fetch client config error!" + throwable);
                    }
                });
            }
        }
    }

    /**
     * Lets a caller carry the no-service count across screens, since resetState sets it back to
     * zero.
     */
    public void setNoServiceCount(int noServiceCount) {
        this.noServiceCount = noServiceCount;
    }

    /**
     * Sends the request that clears the factory-default flag on the device. A null result is
     * ignored, result code 0 is logged as completed, and errors are logged through TAG.
     */
    private void subscribeFactoryDefault() {
        factoryDefaultSubscription = FactoryDefaultRepository.getInstance()
                .unsetFactoryDefault()
                .subscribe(new io.reactivex.functions.Consumer<CommonResult>() {
                    @Override
                    public void accept(CommonResult commonResult) throws Exception {
                        if (commonResult == null) {
                            return;
                        }

                        if (commonResult.getResult() == 0) {
                            LogUtil.info("UNSET_FACTORY_DEFAULT completed");
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.error(TAG, "set no factory default error!"+throwable);
                    }
                });
    }

    /**
     * Builds the traffic gauge. For example, with used 950, limit 1000 and warning 90, the ratio
     * is 0.95, and 95 >= 90 gives yellow with progress 0.95. With used 10 and the same limit, the
     * ratio 0.01 is raised to 0.02 so the arc stays visible. Used >= limit gives red, 1.0 and
     * overLimit.
     */
    public void updateTraffic(TrafficInfo info) {

        if (info == null) {
            return;
        }

        applyTraffic(info);
        trafficReady.set(true);
        if (trafficEnabled) {
            progressVisible.set(true);
            usageVisible.set(true);
            trafficActive.set(true);
            // A strictly smaller value is required, so usage exactly equal to the limit takes the
            // overflow branch.
            if (Double.compare(trafficUsed, trafficLimit) < 0) {

                float trafficOveragePercent = (float) (trafficUsed / trafficLimit);
                float icon_degree = trafficOveragePercent;
                // The ratio is scaled to a percent before the comparison, because warningPercent
                // is a whole-number percent.
                if (trafficOveragePercent * 100 < warningPercent) {
                    trafficColor.set(getApplication().getResources().getColor(R.color.traffic_status_green));

                } else {
                    trafficColor.set(getApplication().getResources().getColor(R.color.traffic_status_yellow));

                }
                // Only ratios in (0, 0.02] are raised to 0.02. A zero ratio stays 0, and ratios
                // above 0.02 pass through unchanged.
                if (Double.compare(trafficOveragePercent, 0) > 0
                        && Double.compare(trafficOveragePercent, 0.02f) <= 0) {
                    icon_degree = 0.02f;
                } else {
                    icon_degree = trafficOveragePercent;
                }
                trafficProgress.set(icon_degree);
                String[] usedStrs = SizeFormatter.formatUsage(trafficUsed);
                usedValue.set(usedStrs[0]);
                usedUnit.set(usedStrs[1]);
                usedLabel.set(getApplication().getString(R.string.traffic_used));
                progressVisible.set(true);
                overLimit.set(false);
            } else {
                //traffic overflow.
                trafficColor.set(getApplication().getResources().getColor(R.color.traffic_status_red));
                trafficProgress.set(1.0f);
                String[] usedStrs = SizeFormatter.formatUsage(trafficUsed);
                usedValue.set(usedStrs[0]);
                usedUnit.set(usedStrs[1]);
                usedLabel.set(getApplication().getString(R.string.traffic_used));
                progressVisible.set(true);
                overLimit.set(true);

            }

            // Joins the value and unit with no space and puts them into either the monthly label
            // or the total label, depending on whether payment day is enabled in the settings.
            String[] limitStrs = SizeFormatter.formatSize(trafficLimit);
            if (info.getSettings() != null && info.getSettings().isEnablePaymentDay()) {
                summaryText.set(getApplication().getString(R.string.traffic_monthly, new Object[]{limitStrs[0] + limitStrs[1]}));
            } else {
                summaryText.set(getApplication().getString(R.string.traffic_total, new Object[]{limitStrs[0] + limitStrs[1]}));
            }

        } else {
            // With no limit the gauge arc stays visible but the usage details are hidden, and only
            // the used amount is shown.
            usageVisible.set(false);
            progressVisible.set(true);
            trafficActive.set(false);
            overLimit.set(false);
            String[] usedStrs = SizeFormatter.formatUsage(trafficUsed);
            usedValue.set(usedStrs[0]);
            usedUnit.set(usedStrs[1]);
            usedLabel.set(getApplication().getString(R.string.traffic_used));

        }
    }

    /**
     * Applies the snapshot and then refreshes each screen section in turn: name and icon, SIM and
     * network header, battery, Wi-Fi users, SMS, SD card, used traffic and speeds. A null snapshot
     * changes nothing.
     */
    public void updateStatus(StatusInfo info) {

        if (info == null) {
            return;
        }

        applyStatus(info);

        //device name
        if (!TextUtils.isEmpty(deviceName)) {
            // An empty or null name falls back to the app name.
            deviceNameText.set(deviceName);
        } else {
            deviceNameText.set(getApplication().getString(R.string.app_name));
        }
        //device icon
        Drawable deviceIconDrawable = getDeviceIcon();
        // Keeps the previous icon when the model is unknown, rather than clearing it.
        if (!TextUtils.isEmpty(deviceModel) && deviceIconDrawable != null) {
            deviceIcon.set(deviceIconDrawable);
        }

        //sim status: 3 and 5 show the network, the other states show the sim error
        if (simStatus == 3 || simStatus == 5) {

            simLocked.set(false);
            // Network type 0 is treated as no service, even though the SIM status is usable.
            if (networkType == 0) {

                simErrorVisible.set(true);
                simStatusText.set(getApplication().getString(R.string.network_no_service));
                // lastNetworkType is not updated here, so every call counts while the two values
                // differ. Starting from -1, three consecutive no-service snapshots reach 3 and
                // fire the event, and each later counted call fires it again.
                if (lastNetworkType != networkType) {
                    noServiceCount++;
                    if (noServiceCount >= 3) {
                        networkLostEvent.call();
                    }
                }

                hasNetwork.set(false);
                signalVisible.set(false);
                connectVisible.set(false);
                networkTypeVisible.set(false);
                roamingVisible.set(false);

            } else {

                simErrorVisible.set(false);
                hasNetwork.set(true);
                operatorText.set(operatorName);
                signalVisible.set(true);
                // signalStrength is used as the array index without a range check, so only values
                // 0 to 4 have icons.
                signalIcon.set(getApplication().getResources().getDrawable(signalIcons[signalStrength]));

                // Maps codes 2, 4 and 6 to 3G, 3 to 4G and 7 to 4G+. Every other code, including
                // 1, falls to 2G through default.
                String networkTypeString = "2G";
                switch (networkType) {
                    case 2:
                    case 4:
                    case 6:
                        networkTypeString = "3" + "G";
                        break;
                    case 3:
                        networkTypeString = "4" + "G";
                        break;
                    case 7:
                        networkTypeString = "4" + "G" + "+";
                        break;
                    default:
                        networkTypeString = "2" + "G";
                        break;
                }
                networkTypeVisible.set(true);
                //connect status
                if (connectStatus == 4) {

                    connectVisible.set(true);
                    networkTypeText.set(networkTypeString);
                    connectIcon.set(getApplication().getResources().getDrawable(R.drawable.home_network_connect));
                } else {

                    connectVisible.set(true);
                    networkTypeText.set(networkTypeString);
                    connectIcon.set(getApplication().getResources().getDrawable(R.drawable.home_network_disconnect));
                }

                if (roamingStatus == 1) {

                    roamingVisible.set(true);
                } else {
                    roamingVisible.set(false);
                }
            }
            // Checked after both the service and no-service branches. The reminder slot is filled
            // only when it is empty, so a reminder that was already shown is not armed again by
            // later snapshots.
            if (roamingStatus == 1 && !roamingEnabled) {
                PopupState reminder = new PopupState();
                reminder.setNeedShow(true);
                reminder.setShown(false);
                if(popups.getReminderPopup() == null) {
                    popups.setReminderPopup(reminder);
                }
            }


        } else {

            hasNetwork.set(false);
            signalVisible.set(false);
            connectVisible.set(false);
            roamingVisible.set(false);
            simErrorVisible.set(true);
            networkTypeVisible.set(false);
            // Code 4 shows the PIN text, 6 the PUK text and 7 the permanent lock text. Every other
            // code is shown as no SIM card.
            if (simStatus == 4) {

                simStatusText.set(getApplication().getString(R.string.sim_status_pin_locked));
                simLocked.set(true);
            } else if (simStatus == 6) {

                simStatusText.set(getApplication().getString(R.string.sim_status_puk_locked));
                simLocked.set(true);

            } else if (simStatus == 7) {

                simStatusText.set(getApplication().getString(R.string.sim_status_forever_locked));
            } else {
                //no sim card
                simStatusText.set(getApplication().getString(R.string.sim_status_no_sim_card));

            }
        }

        //battery
        if (batteryConnected) {

            // The battery row is shown whether or not a battery is connected. Only the text and
            // the level differ between the two cases.
            batteryVisible.set(true);
            batteryText.set(getApplication().getString(R.string.battery_hint, new Object[]{batteryPercent + "%"}));
            // A battery below 20 percent is flagged as low, so 19 is low and 20 is not.
            if (batteryPercent < 20) {
                batteryLow.set(true);
            } else {
                batteryLow.set(false);
            }
            if (chargingVisible.get() != batteryCharging) {
                chargingVisible.set(batteryCharging);
            }
            updateBatteryLevel();
        } else {

            // With no battery, the level is forced to 0 and the charging and low flags are
            // cleared.
            batteryVisible.set(true);
            batteryText.set(getApplication().getString(R.string.battery_no_battery));
            batteryLow.set(false);
            chargingVisible.set(false);
            batteryLevel.set(0f);
        }
        // The Wi-Fi user row is always shown, using the same formatted count as wifiUsersCount.
        wifiUsersVisible.set(true);
        wifiUsersText.set(getApplication().getString(R.string.wifi_users_hint, new Object[]{NumberFormatter.format(connectedDevices)}));
        wifiUsersCount.set(NumberFormatter.format(connectedDevices));

        // The badge appears only when there is at least one unread message. The SMS row below is
        // always shown, including at zero.
        if (unreadMessages > 0) {
            unreadVisible.set(true);
            unreadCount.set(NumberFormatter.format(unreadMessages));
        } else {
            unreadVisible.set(false);
        }
        smsVisible.set(true);
        smsText.set(getApplication().getString(R.string.sms_hint, new Object[]{NumberFormatter.format(unreadMessages)}));


        sdCardVisible.set(true);
        //sd card.
        if (sdcardStatus == 1) {

            // Mode 1 shows the free space captured by applyStatus and mode 0 shows the USB mode
            // text. Other modes keep the previous text.
            if (sdcardMode == 1) {
                sdCardText.set(getApplication().getString(R.string.home_sd_card_left, new Object[]{
                        sdcardFreeSpace}));
            } else if (sdcardMode == 0) {
                sdCardText.set(getApplication().getString(R.string.sd_usb_mode));
            }
        } else {
            sdCardText.set(getApplication().getString(R.string.sd_no_sdcard));
        }

        // Marks traffic as ready from a status snapshot too, so the used amount appears before any
        // traffic snapshot arrives.
        trafficReady.set(true);

        String[] usedStrs = SizeFormatter.formatUsage(trafficUsed);
        usedValue.set(usedStrs[0]);
        usedUnit.set(usedStrs[1]);
        usedLabel.set(getApplication().getString(R.string.traffic_used));

        speedVisible.set(true);

        // The rates are formatted by formatSize, then joined with a space and followed by the
        // per-second suffix string.
        String[] upArray = SizeFormatter.formatSize(uploadRate);
        uploadSpeed.set(upArray[0] + " " + upArray[1] + getApplication().getString(R.string.common_of_second));

        String[] downArray = SizeFormatter.formatSize(downloadRate);
        downloadSpeed.set(downArray[0] + " " + downArray[1] + getApplication().getString(R.string.common_of_second));

    }

    public void setCallback(MainHomeCallback callback) {
        this.callback = callback;
    }

    /**
     * Clears only the cached fields, not the observables. warningPercent, roamingEnabled, both
     * rates, factoryDefault, accountPrompted, popupPending and the popup slots survive. deviceName
     * stays null until the next applyStatus sets it.
     */
    public void resetState() {

        deviceName = null;
        connectStatus = 0;
        simStatus = 0;
        operatorName = "null";
        networkType = 0;
        signalStrength = 0;
        roamingStatus = 0;
        batteryPercent = 0;
        batteryCharging = false;
        batteryConnected = false;
        connectedDevices = 0;
        unreadMessages = 0;
        sdcardStatus = 0;
        sdcardMode = 0;
        sdcardFreeSpace = null;
        trafficEnabled = false;
        trafficLimit = 0;
        trafficPeriod = 0;
        trafficUsed = 0;
        connectionChecked = false;
        dialogShown = false;
        trafficFlag = false;
        lastNetworkType = -1;
        deviceModel = "";
        noServiceCount = 0;
    }

    /**
     * Sets the value compared against networkType when updateStatus decides whether to count a
     * no-service observation.
     */
    public void setLastNetworkType(int lastNetworkType) {
        this.lastNetworkType = lastNetworkType;
    }

    /**
     * Clears accountPrompted so that a later refreshSimStatus can prompt again, then replays the
     * repositories' current values. Either value may be null, in which case that update does
     * nothing.
     */
    public void refresh() {
        accountPrompted = false;
        updateStatus(StatusRepository.getInstance().getStatusData().getValue());
        updateTraffic(TrafficRepository.getInstance().getTrafficData().getValue());
    }

    /**
     * When connected, goes on to the SIM prompt check. Otherwise it asks the callback to return to
     * the disconnect page.
     */
    public void checkConnection() {
        if (mData.isConnected()) {
            checkSimPrompt();
        } else {
            callback.returnToDisconnectPage();
        }
    }

    /**
     * Runs once per reset and only when logged in, using the cached simStatus. For PIN it only
     * arms the PIN slot if empty, and the dialog appears later through dispatchPopups. For PUK it
     * shows the dialog at once and sets dialogShown.
     */
    public void checkSimPrompt() {

        if (mData.isLoggedIn() && !connectionChecked) {

            connectionChecked = true;
            if (simStatus == 4 && !dialogShown) {

                if(popups.getPinPopup() == null) {
                    PopupState pinPrompt = new PopupState();
                    pinPrompt.setNeedShow(true);
                    pinPrompt.setShown(false);
                    popups.setPinPopup(pinPrompt);
                }

            } else if (simStatus == 6 && !dialogShown) {
                showPukDialogIfLocked();
                dialogShown = true;

            }
        }
    }

    /**
     * Shows the PIN dialog only if the user is still logged in and the SIM is still PIN-locked at
     * call time.
     */
    public synchronized void showPinDialogIfLocked() {
        if (mData.isLoggedIn() && simStatus == 4) {
            callback.showPinDialog();
        }
    }

    /**
     * Shows the PUK dialog only if the user is still logged in and the SIM is still PUK-locked at
     * call time.
     */
    public void showPukDialogIfLocked() {
        if (mData.isLoggedIn() && simStatus == 6) {
            callback.showPukDialog();
        }
    }

    /**
     * Clearing the pending flag first is required, because dispatchPopups raises nothing while the
     * flag is set.
     */
    public void retryPopups() {
        popupPending = false;
        dispatchPopups();
    }

    // Shows at most one pending popup at a time, in priority order.
    public void dispatchPopups() {
        // Checks the slots in priority order (connect, PIN, PUK, reminder, alert). A slot is
        // eligible only if needShow is true, shown is false and no prompt is pending. The null
        // checks are needed because the flags are Boolean objects.
        synchronized (this) {

            if (popups.getConnectPopup() != null && popups.getConnectPopup().getNeedShow() != null && popups.getConnectPopup().getNeedShow()
                    && popups.getConnectPopup().getShown() != null && !popups.getConnectPopup().getShown() && !popupPending) {

                connectEvent.call();
                popups.getConnectPopup().setShown(true);
                popupPending = true;

            } else if (popups.getPinPopup() != null && popups.getPinPopup().getNeedShow() !=null && popups.getPinPopup().getNeedShow()
                    && popups.getPinPopup().getShown() != null && !popups.getPinPopup().getShown() && !popupPending) {
                // The PIN slot is marked as shown and dialogShown is set even if the SIM is no
                // longer locked and no dialog appeared.
                showPinDialogIfLocked();
                popups.getPinPopup().setShown(true);
                popupPending = true;
                dialogShown = true;

            } else if (popups.getPukPopup() != null && popups.getPukPopup().getNeedShow() != null && popups.getPukPopup().getNeedShow()
                    && popups.getPukPopup().getShown() != null && !popups.getPukPopup().getShown() && !popupPending) {
                // The same holds for PUK: the slot is consumed whether or not the dialog was
                // actually displayed.
                showPukDialogIfLocked();
                popups.getPukPopup().setShown(true);
                popupPending = true;
                dialogShown = true;

            } else if (popups.getReminderPopup() != null && popups.getReminderPopup().getNeedShow() != null && popups.getReminderPopup().getNeedShow()
                    && popups.getReminderPopup().getShown() != null && !popups.getReminderPopup().getShown() && !popupPending) {
                reminderEvent.call();
                popups.getReminderPopup().setShown(true);
                popupPending = true;

            } else if (popups.getAlertPopup() != null && popups.getAlertPopup().getNeedShow() != null && popups.getAlertPopup().getNeedShow()
                    && popups.getAlertPopup().getShown() != null && !popups.getAlertPopup().getShown() && !popupPending) {
                alertEvent.call();
                popups.getAlertPopup().setShown(true);
                popupPending = true;

            }

        }
    }

    /**
     * Maps the percent to a step of 2.4 per 10 percent bucket. For example, 45 percent falls in
     * (40, 50], which is index 4, giving 2.4 × 5 = 12.0, and 100 percent gives 24.0. Zero or below
     * gives 0, and no bucket matches those values.
     */
    private void updateBatteryLevel() {

        if (batteryPercent <= 0) {
            batteryLevel.set(0f);
        }
        for (int index = 0; index < 10; index++) {
            if (batteryPercent > index * 10 && batteryPercent <= index * 10 + 10) {
                // When the level already equals the bucket's value, the loop moves on, but no
                // later bucket can match because the ranges do not overlap.
                if (batteryLevel.get() != 2.4f * (index + 1)) {
                    batteryLevel.set(2.4f * (index + 1));
                    break;
                }
            }
        }
    }

    /**
     * Reads the SIM status straight from the repository rather than relying on the last update.
     * Unlike checkSimPrompt, it replaces the PIN slot outright and sets dialogShown when arming
     * it. It then refreshes factoryDefault and may start the account change flow.
     */
    public void refreshSimStatus() {

        if (mData.isLoggedIn()) {

            StatusInfo statusInfo = StatusRepository.getInstance().getStatusData().getValue();
            if (statusInfo != null && statusInfo.getWan() != null) {
                simStatus = statusInfo.getWan().getSimStatus();
            }

            if (simStatus == 4 && !dialogShown) {
                PopupState pinPrompt = new PopupState();
                pinPrompt.setNeedShow(true);
                pinPrompt.setShown(false);
                popups.setPinPopup(pinPrompt);
                dialogShown = true;
            } else if (simStatus == 6 && !dialogShown) {
                showPukDialogIfLocked();
                dialogShown = true;
            }

            if (statusInfo != null) {
                factoryDefault = statusInfo.isFactoryDefault();

            }

            promptAccountModify();

        }
    }

    /**
     * Starts the unset-factory-default request and opens the account change screen, at most once
     * per accountPrompted cycle.
     */
    private void promptAccountModify() {

        if (factoryDefault && !accountPrompted) {
            accountPrompted = true;
            subscribeFactoryDefault();
            callback.gotoAccountModify();
        }
    }

    /**
     * Marks the screen as loaded. Nothing in this class resets the flag.
     */
    public void setLoaded() {
        loaded.set(true);
    }

    /**
     * Returns the SIM code as last applied by a status update, refreshSimStatus or resetState.
     */
    public int getSimStatus2() {
        return simStatus;
    }

    public LiveEvent<Void> getNetworkLostEvent() {
        return networkLostEvent;
    }

    /**
     * Returns the network type as last applied, where 0 is the code that updateStatus treats as no
     * service.
     */
    public int getNetworkType2() {
        return networkType;
    }

    /**
     * Disposes each held subscription only if it exists and is still active, so calling this twice
     * is harmless.
     */
    public void disposeSubscriptions() {

        if (subscription != null && !subscription.isDisposed()) {

            subscription.dispose();
            subscription = null;
        }
        if (factoryDefaultSubscription != null && !factoryDefaultSubscription.isDisposed()) {

            factoryDefaultSubscription.dispose();
            subscription = null;
        }
    }

    public LiveEvent<Void> getRetryEvent() {
        return retryEvent;
    }

    public HomePopups getPopups() {
        return popups;
    }

    public LiveEvent<Void> getConnectEvent() {
        return connectEvent;
    }

    public LiveEvent<Void> getAlertEvent() {
        return alertEvent;
    }

    public LiveEvent<Void> getReminderEvent() {
        return reminderEvent;
    }

    /**
     * Returns the cached SD card status, where updateStatus treats 1 as a card being present.
     */
    public int getSdcardStatus() {
        return sdcardStatus;
    }
}
