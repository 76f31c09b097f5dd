/*
 * Backs the traffic (data usage) settings screen: loads the device's traffic info, lets the user
 * edit it, and sends the changes back. Loaded values are normalised into private fields that keep
 * the device's values, and are copied into LiveData that the screen shows and edits; saveSettings
 * and hasChanges compare the two to see what changed. Clicks open pickers or dialogs, and each
 * save or clear sends a flowstat configure request. A successful request reloads the info, and
 * only that reload raises finishEvent. observeData must run first, and setContext must run before
 * any click branch that calls mContext.get().
 */
package com.jaltatia.tpmifi.viewmodel;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.ActivityStack;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.data.TPMiFiApplication;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.flowstat.FlowstatConfigureRequest;
import com.jaltatia.tpmifi.libnetwork.model.flowstat.TrafficInfo;
import com.jaltatia.tpmifi.ui.custom.NetworkBaseViewModel;
import com.jaltatia.tpmifi.ui.custom.TpDatePicker;
import com.jaltatia.tpmifi.ui.data_usage.PickValueWithUnitActivity;
import com.jaltatia.tpmifi.ui.data_usage.SelectOneActivity;
import com.jaltatia.tpmifi.ui.data_usage.TrafficDataFreeSettingsActivity;
import com.jaltatia.tpmifi.ui.data_usage.TrafficSettingsActivity;

import app.controller.TrafficSettings;
import app.network.JsonBodies;
import app.repository2.TrafficManager;
import app.util2.AppUtils;
import app.util2.DataFormatter;
import app.util2.DebugLog;
import app.util2.DialogUtils;
import app.util2.LiveDataUtils;
import app.util2.ScreenUtils;

import java.lang.ref.WeakReference;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.settings.ModuleType;

/**
 * Serves as the screen's click listener and as a lifecycle observer, so that reset runs when the
 * owner passed to observeData is destroyed.
 */
public class TrafficSettingsViewModel extends NetworkBaseViewModel implements View.OnClickListener, LifecycleObserver {
    private static final String TAG = "TrafficSettingsViewModel";
    /**
     * Read when the object is built, after the super constructor has set the application; the
     * getString override below resolves text through it.
     */
    public Resources resources = getApplication().getResources();
    public final MutableLiveData<String> progressMessage = new MutableLiveData<>();//加载信息
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();//错误信息
    /**
     * Set to true when the screen should close: on back, on a save with nothing changed, or after
     * a successful request followed by a reload.
     */
    public final MutableLiveData<Boolean> finishEvent = new MutableLiveData<>();

    /**
     * The fields from here to paymentDayEnabled hold the device's values as last applied, not the
     * user's edits; they are the baseline for change detection and are sent back unchanged when
     * the limit is off.
     */
    private double usedBytes = 0;
    private boolean dataLimitEnabled = false;
    private double limitBytes = 0;
    private int warningPercent = 90;
    private boolean paymentDayEnabled = false;
    /**
     * Held weakly so the view model does not keep the screen's context alive.
     */
    private WeakReference<Context> mContext;

    /**
     * Defaults passed to the free-period screen until the device reports an enabled free duration.
     */
    private String freeStartTime = "23:00";
    private String freeEndTime = "07:00";

    private Dialog dialog;
    /**
     * Outcome of the last set request: true when the result code was 0, false on error;
     * observeData reacts to it.
     */
    private MutableLiveData<Boolean> infoLiveData = new MutableLiveData<>();
    /**
     * Stays false until the first successful request, so the reload observer added at that point
     * ignores the value it replays on registration.
     */
    private boolean saveSucceeded;
    /**
     * False when applyTrafficInfo got null, true once a value has been applied.
     */
    public final MutableLiveData<Boolean> loaded = new MutableLiveData<>();

    public final MutableLiveData<String> usedValue = new MutableLiveData<>();
    public final MutableLiveData<String> usedUnit = new MutableLiveData<>();
    public final MutableLiveData<Boolean> dataLimitFlag = new MutableLiveData<>(false);
    public final MutableLiveData<String> allowanceValue = new MutableLiveData<>();
    public final MutableLiveData<String> allowanceUnit = new MutableLiveData<>();
    public final MutableLiveData<Integer> alertPercentLive = new MutableLiveData<>();
    public final MutableLiveData<Boolean> monthlyLive = new MutableLiveData<>();
    /**
     * Whether a free duration is set on the device, which is separate from whether it is enabled
     * (freePeriodEnabled).
     */
    public final MutableLiveData<Boolean> trafficInfoLive = new MutableLiveData<>();

    public final MutableLiveData<Boolean> freePeriodEnabled = new MutableLiveData<>();
    public final MutableLiveData<String> freePeriodText = new MutableLiveData<>();
    private int paymentDay = 1;
    public final MutableLiveData<String> paymentDayText = new MutableLiveData<>();
    private TpDatePicker datePicker;

    public TrafficSettingsViewModel(Application application) {
        super(application);
    }

    /**
     * Copies the device info into the baseline fields, clamps values that are out of range, and
     * then publishes display strings. Clamping comes first so that the displayed strings and the
     * baseline format the same way; saveSettings relies on this when it compares them.
     */
    private void applyTrafficInfo(TrafficInfo mData) {
        // Null info only marks the screen as not loaded and leaves every other value as it was.
        if (mData == null) {
            this.loaded.setValue(Boolean.FALSE);
            return;
        }
        boolean e10 = TrafficSettings.isDataLimitEnabled(mData);
        this.dataLimitEnabled = e10;
        this.paymentDayEnabled = TrafficSettings.isPaymentDayEnabled(mData);
        this.paymentDay = TrafficSettings.getPaymentDay2(mData);
        this.usedBytes = TrafficSettings.getAdjustment(mData);
        this.limitBytes = TrafficSettings.getLimitValue(mData);
        this.warningPercent = TrafficSettings.getWarningPercent2(mData);
        this.trafficInfoLive.setValue(Boolean.valueOf(TrafficSettings.isFreeDurationSet(mData)));
        // Payment days outside 1..31 fall back to 1, so 0 or 32 both become 1.
        int i10 = this.paymentDay;
        if (i10 < 1 || i10 > 31) {
            this.paymentDay = 1;
        }
        double d10 = this.limitBytes;
        // A negative limit becomes 1024^3 = 1073741824 bytes, which displays as whatever
        // DataFormatter gives for 1 GiB.
        if (Double.compare(d10, 0.0) < 0) {
            this.limitBytes = Math.pow(1024.0d, 3.0d);
        }
        int i11 = this.warningPercent;
        // Only 0..90 is kept; for example 95 or -5 becomes 90.
        if (i11 < 0 || i11 > 90) {
            this.warningPercent = 90;
        }
        this.dataLimitFlag.setValue(Boolean.valueOf(this.dataLimitEnabled));
        this.monthlyLive.setValue(Boolean.valueOf(this.paymentDayEnabled));
        this.paymentDayText.setValue(String.valueOf(this.paymentDay));
        // formatDataSizeDisplay returns the number text at index 0 and the unit at index 1.
        String[] usedDisplay = DataFormatter.formatDataSizeDisplay(this.usedBytes);
        this.usedValue.setValue(usedDisplay[0]);
        this.usedUnit.setValue(usedDisplay[1]);
        String[] allowanceDisplay = DataFormatter.formatDataSizeDisplay(this.limitBytes);
        this.allowanceValue.setValue(allowanceDisplay[0]);
        this.allowanceUnit.setValue(allowanceDisplay[1]);
        this.alertPercentLive.setValue(this.warningPercent);
        // When the free duration is disabled, freePeriodEnabled and the stored times keep whatever
        // they held before.
        if (TrafficSettings.isFreeDurationEnabled(mData)) {
            this.freePeriodEnabled.setValue(Boolean.TRUE);
            this.freeStartTime = TrafficSettings.getDurationStartText(mData);
            this.freeEndTime = TrafficSettings.getDurationEndText(mData);
            this.freePeriodText.setValue(getApplication().getString(R.string.traffic_free_data_period_format, this.freeStartTime, this.freeEndTime));
        }
        this.loaded.setValue(Boolean.TRUE);
    }

    /**
     * Runs on the save button. If every edited display value matches the baseline, it just closes
     * the screen. Otherwise it converts the edited text to bytes and sends the request; the reply
     * arrives through infoLiveData.
     */
    private void saveSettings() {
        String usedText = this.usedValue.getValue();
        String usedUnitText = this.usedUnit.getValue();
        // dataLimitFlag starts as false, and this class only stores non-null values in it, so the
        // unboxing here gets a value.
        boolean limitEnabled = this.dataLimitFlag.getValue();
        String allowanceText = this.allowanceValue.getValue();
        String allowanceUnitText = this.allowanceUnit.getValue();
        boolean monthlyEnabled = LiveDataUtils.isTrue(this.monthlyLive);
        String paymentDayText = this.paymentDayText.getValue();
        boolean unchanged = false;
        String[] usedDisplay = DataFormatter.formatDataSizeDisplay(this.usedBytes);
        String[] allowanceDisplay = DataFormatter.formatDataSizeDisplay(this.limitBytes);
        // If any display value is still null, unchanged stays false and the save goes ahead.
        boolean b10 = usedText != null
                && usedUnitText != null
                && allowanceText != null
                && allowanceUnitText != null
                && paymentDayText != null
                && this.alertPercentLive.getValue() != null;
        if (b10) {
            // The text is compared, not the numbers, so "1.5" and "1.50" count as different if the
            // formatter produced one and the picker the other.
            boolean e10 = usedText.equals(usedDisplay[0])
                    && usedUnitText.equals(usedDisplay[1])
                    && limitEnabled == this.dataLimitEnabled
                    && allowanceText.equals(allowanceDisplay[0])
                    && allowanceUnitText.equals(allowanceDisplay[1])
                    && this.alertPercentLive.getValue() == this.warningPercent
                    && monthlyEnabled == this.paymentDayEnabled
                    && paymentDayText.equals(String.valueOf(this.paymentDay));
            unchanged = e10;
        }
        if (unchanged) {
            this.finishEvent.setValue(Boolean.TRUE);
            return;
        }
        // convert to bytes; "NA" stands for 999999.99 GB
        double usedKbVar = 0, limitKbVar = 0;
        // Example: "1.5" with unit "GB" gives 1.5 × 1073741824 = 1610612736 bytes. An unknown
        // unit, or text that does not parse, leaves the value at 0.
        try {
            if (usedUnitText == null || usedText == null) {
            } else {
                switch (usedUnitText) {
                    case "MB":
                        usedKbVar = Double.parseDouble(usedText) * (1024 * 1024);
                        break;
                    case "GB":
                        usedKbVar = Double.parseDouble(usedText) * (1024 * 1024 * 1024);
                        break;
                    case "TB":
                        // The 1024d promotes the product to double; the int product 1024^4 would
                        // overflow.
                        usedKbVar = Double.parseDouble(usedText) * (1024d * 1024 * 1024 * 1024);
                        break;
                    case "NA":
                        usedKbVar = 1.0737418132625818E15;
                        break;
                }
            }
        } catch (Exception ex) {
            DebugLog.logStackTrace(ex);
        }
        // An untouched used value is not sent, so the device keeps its own counter.
        if (usedText != null && usedUnitText != null && usedText.equals(usedDisplay[0]) && usedUnitText.equals(usedDisplay[1])) {
            // NaN is the marker that buildSettingsRequest checks to leave adjustStatistics out of
            // the request.
            usedKbVar = Double.NaN;
        }
        int wp = 90;
        // With the limit on, the edited allowance and alert percent are sent; an unknown unit
        // gives 0, and a parse failure leaves the value at 0. With the limit off, the device's own
        // limit and warning percent go back unchanged.
        if (limitEnabled) {
            try {
                if (allowanceUnitText == null || allowanceText == null) {
                } else
                    switch (allowanceUnitText) {
                        case "MB":
                            limitKbVar = Double.parseDouble(allowanceText) * (1024 * 1024);
                            break;
                        case "GB":
                            limitKbVar = Double.parseDouble(allowanceText) * (1024 * 1024 * 1024);
                            break;
                        case "TB":
                            limitKbVar = Double.parseDouble(allowanceText) * (1024d * 1024 * 1024 * 1024);
                            break;
                        case "NA":
                            limitKbVar = 1.0737418132625818E15;
                            break;
                        default:
                            limitKbVar = 0;
                    }
            } catch (Exception ignore) {
            }
            wp = LiveDataUtils.getValueOrDefault(this.alertPercentLive, 90);
        } else {
            limitKbVar = this.limitBytes;
            wp = this.warningPercent;
        }

        int payDay = 1;
        try {
            // In monthly mode the edited day text is parsed: null text sends 0, and unparseable
            // text keeps 1. Otherwise the device's day is sent back.
            payDay = monthlyEnabled ? (paymentDayText == null ? 0 : Integer.parseInt(paymentDayText)) : this.paymentDay;
        } catch (Exception ignored) {

        }
        // The alert percent goes to the application as text such as "80%" right after the request
        // is started, before its outcome is known.
        submitSettings(usedKbVar, limitEnabled, limitKbVar, wp, monthlyEnabled, payDay);
        ((TPMiFiApplication) getApplication())
                .onCredentialsChanged("eventUsageAlert", this.alertPercentLive.getValue() + "%");
        this.progressMessage.setValue(getString(R.string.common_saving));
    }

    /**
     * Returns without sending anything while isPrepared() is false.
     */
    private void submitSettings(double usedBytes, boolean dataLimitEnabled, double limitBytes, int warningPercent, boolean paymentDayEnabled, int paymentDay) {
        if (!isPrepared()) return;
        subscribeSetResult(buildSettingsRequest(usedBytes, dataLimitEnabled, limitBytes, warningPercent, paymentDayEnabled, paymentDay));
    }

    /**
     * Shared by save and clear statistics. The subscription is registered through markDisposable,
     * a null result is ignored, and code 0 maps to true while any other code or error maps to
     * false.
     */
    private void subscribeSetResult(RequestBody request) {
        markDisposable(TrafficManager.getInstance().sendRequest(request)
                .subscribe(new Consumer<CommonResult>() {
                               @Override
                               public void accept(CommonResult result) {
                                   if (result == null) {
                                       return;
                                   }
                                   DebugLog.debugLog(TAG, "set traffic result is:" + result.getResult());
                                   infoLiveData.setValue(result.getResult() == 0);

                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                DebugLog.debugLog(TAG, "set traffic info error!");
                                DebugLog.logStackTrace(throwable);
                                infoLiveData.setValue(false);
                            }
                        }));
    }

    /**
     * 设置view model基本信息
     */
    public void setContext(Context context) {
        mContext = new WeakReference<>(context);
    }

    /**
     * Call once with the screen's lifecycle owner. It reuses the shared TrafficInfo LiveData when
     * it already holds data; otherwise it fetches, shows a loading message, and applies the first
     * value through an observer that removes itself. It also watches infoLiveData to react to
     * saves.
     */
    public void observeData(final LifecycleOwner lifecycleOwner) {
        lifecycleOwner.getLifecycle().addObserver(this);
        final MutableLiveData<TrafficInfo> liveData = TrafficManager.getInstance().getTrafficData();
        if (liveData.getValue() == null) {
            loadTrafficInfo();
            progressMessage.setValue(getString(R.string.common_loading));
            liveData.observe(lifecycleOwner, new Observer<TrafficInfo>() {
                @Override
                public void onChanged(TrafficInfo mData) {
                    progressMessage.setValue(null);
                    onTrafficInfoLoaded(mData);
                    // Removal makes this a one-shot listener, so later reloads do not reapply data
                    // over the user's edits.
                    liveData.removeObserver(this);
                }
            });
        } else {
            applyTrafficInfo(liveData.getValue());
        }
        this.infoLiveData.observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aVoid) {
                if (aVoid != null) {
                    if (aVoid) {
                        progressMessage.setValue(null);
                        // Each successful request adds another observer. Registering one can
                        // replay the current pre-save value when the owner is active, so
                        // saveSucceeded is set after this call; the value published by the reload
                        // below then closes the screen.
                        liveData.observe(lifecycleOwner, new Observer<TrafficInfo>() {
                            @Override
                            public void onChanged(TrafficInfo mData) {
                                if (saveSucceeded) {
                                    finishEvent.setValue(Boolean.TRUE);
                                }
                            }
                        });
                        saveSucceeded = true;
                        loadTrafficInfo();
                    } else {
                        //流量设置失败
                        errorMessage.postValue(getString(R.string.common_save_failed));
                    }
                }
            }
        });
    }

    @Override
    protected String getString(int id) {
        return resources.getString(id);
    }
    /**
     * Returns the texts "1" to "31" for the payment day picker.
     */
    private ArrayList<String> buildDayList() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 31; i++)
            list.add(String.valueOf(i + 1));
        return list;
    }

    /**
     * Sends the clear-statistics request only when the config exists and reports the CGI as ready;
     * otherwise it does nothing apart from a log line.
     */
    private void requestStatusIfLoggedIn() {
        AppConfig mData = this.mData;
        if (mData == null) return;
        if (!mData.isCgiReady()) {
            DebugLog.logMessage("tpMiFi is not logged in! Return!");
            return;
        }
        subscribeSetResult(buildStatusRequest());
    }

    /**
     * Same module and action as a save, but it sets only adjustStatistics to "0" and no other
     * setting; its reply goes through subscribeSetResult, so success reloads and closes the screen
     * like a save.
     */
    private RequestBody buildStatusRequest() {
        FlowstatConfigureRequest setTrafficInfoRequest = new FlowstatConfigureRequest();
        FlowstatConfigureRequest.Settings mSettings = new FlowstatConfigureRequest.Settings();
        setTrafficInfoRequest.setModule(ModuleType.FLOWSTAT.getModuleName());
        setTrafficInfoRequest.setAction(1);
        // The token is attached only when a session id exists.
        if (!TextUtils.isEmpty(mData.getSessionId())) {
            setTrafficInfoRequest.setToken(mData.getSessionId());
        }
        mSettings.setAdjustStatistics("0");
        setTrafficInfoRequest.setSettings(mSettings);
        return JsonBodies.toJsonBody(setTrafficInfoRequest);
    }

    /**
     * Builds the save request. Numbers are written with Double.toString, so 1073741824.0 becomes
     * "1.073741824E9" and 0 becomes "0.0"; the used adjustment is left out when it is NaN.
     */
    private RequestBody buildSettingsRequest(double usedKbVar, boolean enable, double limitKbVar, int warningPercent, boolean paymentDayEnabled, int paymentDay) {
        FlowstatConfigureRequest setTrafficInfoRequest = new FlowstatConfigureRequest();
        FlowstatConfigureRequest.Settings mSettings = new FlowstatConfigureRequest.Settings();
        setTrafficInfoRequest.setModule(ModuleType.FLOWSTAT.getModuleName());
        setTrafficInfoRequest.setAction(1);
        if (!TextUtils.isEmpty(mData.getSessionId())) {
            setTrafficInfoRequest.setToken(mData.getSessionId());
        }
        if (!Double.isNaN(usedKbVar)) {
            mSettings.setAdjustStatistics(Double.toString(usedKbVar));
        }
        mSettings.setEnableDataLimit(enable);
        mSettings.setLimitation(Double.toString(limitKbVar));
        mSettings.setWarningPercent(warningPercent);
        mSettings.setEnablePaymentDay(paymentDayEnabled);
        mSettings.setPaymentDay(paymentDay);
        setTrafficInfoRequest.setSettings(mSettings);
        return JsonBodies.toJsonBody(setTrafficInfoRequest);
    }

    /**
     * Fetches traffic info. Only a result code of 0 is published to the shared LiveData, which
     * wakes the observers set up in observeData. The progress message is cleared either way, and
     * an error closes the top TrafficSettingsActivity.
     */
    private void loadTrafficInfo() {
        markDisposable(TrafficManager.getInstance().fetchTraffic().subscribe(
                new Consumer<TrafficInfo>() {
                    @Override
                    public void accept(TrafficInfo mData) {
                        if (mData != null) {
                            DebugLog.debugLog(TAG, "get traffic info success");
                            if (mData.getResult() == 0) {
                                publishInfo(mData);
                            }
                        }
                        progressMessage.setValue(null);
                    }
                }
                ,
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        DebugLog.debugLog(TAG, "get traffic info error!");
                        DebugLog.logStackTrace(throwable);
                        //获取信息报错，关闭页面
                        ActivityStack.getInstance().finishTopOfClass(TrafficSettingsActivity.class);
                    }
                }));
    }

    /**
     * The unit choices come from the traffic_unit string array and are handed to the value picker.
     */
    private String[] getUnitArray() {
        return getApplication().getResources().getStringArray(R.array.traffic_unit);
    }

    private void onTrafficInfoLoaded(TrafficInfo mData) {
        if (mData == null)
            return;
        applyTrafficInfo(mData);
        progressMessage.setValue(null);
    }

    /**
     * Writing to the shared LiveData is how a fresh load reaches this view model's observers.
     */
    private void publishInfo(TrafficInfo mData) {
        DebugLog.debugLog(TAG, "get traffic info success!");
        TrafficManager.getInstance().getTrafficData().setValue(mData);
    }

    /**
     * Applies a free-period choice. Disabling keeps the old times, so the free-period screen shows
     * them again next time it opens.
     */
    public void setFreePeriod(boolean enable, String start, String end) {
        if (enable) {
            this.freePeriodEnabled.setValue(true);
            this.freeStartTime = start;
            this.freeEndTime = end;
            this.freePeriodText.setValue(getApplication().getResources().getString(R.string.traffic_free_data_period_format, this.freeStartTime, this.freeEndTime));
        } else {
            this.freePeriodEnabled.setValue(false);
        }
    }

    /**
     * Dispatches by view id. Back closes the screen, the title-right views save, and the other
     * rows open pickers with request codes 66 to 69 or toggle settings.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.title_left:
                this.finishEvent.setValue(Boolean.TRUE);
                return;
            case R.id.title_right:
            case R.id.title_right_text:
                this.progressMessage.setValue(getString(R.string.common_saving));
                saveSettings();
                return;
            case R.id.tl_traffic_used:
                if (mContext.get() != null) {
                    Intent intent1 = new Intent(mContext.get(), PickValueWithUnitActivity.class);
                    intent1.putExtra("hint", getString(LiveDataUtils.isTrue(this.monthlyLive) ? R.string.device_detail_usage : R.string.traffic_total_used));
                    // The picker always gets GB in these two cases: "Infinite" becomes 999999.99
                    // GB, and a TB value is multiplied by 1024, so "1.5" TB opens as "1536.00" GB.
                    if ("Infinite".equals(usedValue.getValue())) {
                        intent1.putExtra("initValue", formatDecimal(999999.99)).putExtra("initUnit", mContext.get().getResources().getString(R.string.common_gb));
                    } else if ("TB".equals(usedUnit.getValue())) {
                        intent1.putExtra("initValue", formatDecimal(Double.valueOf(usedValue.getValue()) * 1024)).putExtra("initUnit", mContext.get().getResources().getString(R.string.common_gb));
                    } else {
                        intent1.putExtra("initValue", formatValueOrInfinite(usedValue.getValue())).putExtra("initUnit", usedUnit.getValue());
                    }
                    intent1.putExtra("unitArray", this.getUnitArray());
                    intent1.putExtra("errorMessage", this.getString(LiveDataUtils.isTrue(this.monthlyLive) ? R.string.traffic_monthly_used_please_enter : R.string.traffic_total_used_please_enter));
                    AppUtils.startActivityForResultWithAnim(mContext.get(), intent1, 67);
                }
                return;
            case R.id.tl_data_usage_type:
                // Toggling monthly mode only changes the hints and the payment-day part of the
                // save; the values are kept.
                this.monthlyLive.setValue(!LiveDataUtils.isTrue(this.monthlyLive));
                return;
            case R.id.tl_traffic_allowance:
                if (mContext.get() != null) {
                    Intent intent2 = new Intent(mContext.get(), PickValueWithUnitActivity.class);
                    intent2.putExtra("hint", getString(LiveDataUtils.isTrue(this.monthlyLive) ? R.string.traffic_data_allowance_monthly : R.string.traffic_data_allowance_total));
                    if ("Infinite".equals(allowanceValue.getValue())) {
                        intent2.putExtra("initValue", formatDecimal(999999.99)).putExtra("initUnit", mContext.get().getResources().getString(R.string.common_gb));
                    } else if ("TB".equals(allowanceUnit.getValue())) {
                        intent2.putExtra("initValue", formatDecimal(Double.valueOf(allowanceValue.getValue()) * 1024)).putExtra("initUnit", mContext.get().getResources().getString(R.string.common_gb));
                    } else {
                        intent2.putExtra("initValue", formatValueOrInfinite(allowanceValue.getValue())).putExtra("initUnit", allowanceUnit.getValue());
                    }
                    intent2.putExtra("unitArray", this.getUnitArray());
                    intent2.putExtra("errorMessage", this.getString(R.string.traffic_allowance_please_enter));
                    AppUtils.startActivityForResultWithAnim(mContext.get(), intent2, 68);
                }
                return;
            case R.id.traffic_start_day:
                // The picker starts on the current day text and writes the chosen day back into
                // paymentDayText. The width is adjusted after show().
                TpDatePicker.Builder builder = new TpDatePicker.Builder(v.getContext())
                        .setCurDay(this.paymentDayText.getValue())
                        .setDayList(this.buildDayList())
                        .setCallback(new TpDatePicker.DatePickerCallback() {
                            @Override
                            public void done(String day) {
                                paymentDayText.setValue(day);
                            }
                        });
                this.datePicker = new TpDatePicker(v.getContext(), builder);
                this.datePicker.show();
                ScreenUtils.adjustDialogWidth(v.getContext(), this.datePicker);
                return;
            case R.id.traffic_clear_statistics:
                if (mContext.get() != null) {
                    // The dialog is kept so reset can dismiss it; only the positive button sends
                    // the clear request.
                    this.dialog = new MaterialAlertDialogBuilder(mContext.get())
                            .setMessage(mContext.get().getString(R.string.traffic_clear_alert))
                            .setNegativeButton(mContext.get().getString(R.string.common_cancel).toUpperCase(), null)
                            .setPositiveButton(mContext.get().getString(R.string.data_used_setting_clear), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestStatusIfLoggedIn();
                                    progressMessage.setValue(getString(R.string.common_saving));
                                }
                            }).show();
                }
                return;
            case R.id.tl_traffic_free_data_period:
                if (mContext.get() != null) {
                    Intent intent3 = new Intent(mContext.get(), TrafficDataFreeSettingsActivity.class)
                            .putExtra("enable", freePeriodEnabled.getValue())
                            .putExtra("start_time", freeStartTime)
                            .putExtra("end_time", freeEndTime);
                    AppUtils.startActivityForResultWithAnim(mContext.get(), intent3, 66);
                }
                return;
            case R.id.tl_traffic_alert:
                if (mContext.get() != null) {
                    // Offers "90%" down to "10%", with the current percent, such as "80%",
                    // preselected.
                    Intent intent4 = new Intent(v.getContext(), SelectOneActivity.class)
                            .putExtra("title", getString(R.string.traffic_usage_alert))
                            .putExtra("array", buildAlertList())
                            .putExtra("selected", (alertPercentLive.getValue()) + "%");
                    AppUtils.startActivityForResultWithAnim(mContext.get(), intent4, 69);
                }
                return;
        }
    }

    /**
     * The US symbols keep "." as the decimal separator whatever the locale, which the Double
     * parsing in saveSettings needs. HALF_UP turns 12.125 into "12.13" and 1536 into "1536.00".
     */
    private String formatDecimal(Double value) {
        DecimalFormat format = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /**
     * Empty or non-numeric text yields "Infinite", so null stays "Infinite" and "2" becomes
     * "2.00".
     */
    public String formatValueOrInfinite(String s) {
        if (TextUtils.isEmpty(s)) return "Infinite";
        else {
            try {
                Double aDouble = Double.valueOf(s);
                return formatDecimal(aDouble);
            } catch (Exception ex) {
                DebugLog.logStackTrace(ex);
                return "Infinite";
            }
        }
    }

    /**
     * Runs on ON_DESTROY of the owner registered in observeData, closing any date picker or clear
     * dialog still open.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Override
    public void reset() {
        DialogUtils.dismissDialogs(this.datePicker, this.dialog);
    }

    /**
     * For example "15" and "x" give "15, x".
     */
    public String joinWithComma(String paymentDayText, String dayList) {
        return paymentDayText + ", " + dayList;
    }

    /**
     * Counts down from 90 in steps of 10, giving nine entries; the loop stops before 0.
     */
    private ArrayList<String> buildAlertList() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 90; i > 0;
             i -= 10) {
            list.add(String.valueOf(i) + "%");
        }
        return list;
    }

    /**
     * Uses the same comparison as saveSettings. It returns true when any display value is null or
     * differs from the baseline; for example, an allowance edited from "1.00" to "2.00" gives
     * true.
     */
    public boolean hasChanges() {
        String usedText = this.usedValue.getValue();
        String usedUnitText = this.usedUnit.getValue();
        boolean limitEnabled = this.dataLimitFlag.getValue();
        String allowanceText = this.allowanceValue.getValue();
        String allowanceUnitText = this.allowanceUnit.getValue();
        boolean monthlyEnabled = LiveDataUtils.isTrue(this.monthlyLive);
        String paymentDayText = this.paymentDayText.getValue();
        boolean unchanged = false;
        String[] usedDisplay = DataFormatter.formatDataSizeDisplay(this.usedBytes);
        String[] allowanceDisplay = DataFormatter.formatDataSizeDisplay(this.limitBytes);
        boolean b10 = usedText != null
                && usedUnitText != null
                && allowanceText != null
                && allowanceUnitText != null
                && paymentDayText != null
                && this.alertPercentLive.getValue() != null;
        if (b10) {
            unchanged = usedText.equals(usedDisplay[0])
                    && usedUnitText.equals(usedDisplay[1])
                    && limitEnabled == this.dataLimitEnabled
                    && allowanceText.equals(allowanceDisplay[0])
                    && allowanceUnitText.equals(allowanceDisplay[1])
                    && this.alertPercentLive.getValue() == this.warningPercent
                    && monthlyEnabled == this.paymentDayEnabled
                    && paymentDayText.equals(String.valueOf(this.paymentDay));
        }
        return !unchanged;
    }
}
