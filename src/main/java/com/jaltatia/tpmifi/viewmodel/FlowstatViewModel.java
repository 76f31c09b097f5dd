/*
 * Backs a screen that edits the device's free traffic duration window. loadFromIntent copies the
 * enable flag and the start and end times from the launching Intent into private baseline fields
 * and into the bound LiveData, and hasChanges compares the two. saveConfig turns the current
 * LiveData into a flowstat configure request and reports success through saveResult.
 * fetchTrafficInfo refreshes the shared traffic data held by TrafficManager, and reset hands both
 * pending subscriptions over for disposal.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.flowstat.FlowstatConfigureRequest;
import com.jaltatia.tpmifi.libnetwork.model.flowstat.TrafficInfo;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

import app.settings.ModuleType;
import app.network.JsonBodies;
import app.repository2.TrafficManager;
import app.util2.DataFormatter;
import app.util2.DebugLog;
import app.util2.DialogUtils;
import app.util2.LiveDataUtils;

public class FlowstatViewModel extends BaseViewModel {

    private static final String TAG = "c0";

    /**
     * Bound edit state; the private fields below keep the values last loaded, so hasChanges can
     * detect edits.
     */
    public final MutableLiveData<Boolean> enableState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> startState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> endState = new MutableLiveData<>();
    public final MutableLiveData<String> startHourState = new MutableLiveData<>();
    public final MutableLiveData<String> startMinuteState = new MutableLiveData<>();
    public final MutableLiveData<String> endHourState = new MutableLiveData<>();
    public final MutableLiveData<String> endMinuteState = new MutableLiveData<>();

    private Disposable trafficInfoSubscription;
    private Disposable setConfigSubscription;

    private boolean enabled;
    private String startHour;
    private String startMinute;
    private String endHour;
    private String endMinute;

    private MutableLiveData<Boolean> saveResult = new MutableLiveData<>();

    public FlowstatViewModel(Application app) {
        super(app);
    }

    /**
     * Sends action 1 on the flowstat module. The session token is attached only when it is
     * non-empty, and null start or end strings are passed through unchanged.
     */
    private RequestBody buildConfigRequest(boolean enable, String start, String end) {
        FlowstatConfigureRequest request = new FlowstatConfigureRequest();
        FlowstatConfigureRequest.Settings settings = new FlowstatConfigureRequest.Settings();
        request.setModule(ModuleType.FLOWSTAT.getValue());
        request.setAction(1);
        if (!TextUtils.isEmpty(mData.getSessionId())) {
             request.setToken(mData.getSessionId());
        }
        settings.setEnableFreeDuration(enable);
        settings.setDurationStart(start);
        settings.setDurationEnd(end);
        request.setSettings(settings);
        return JsonBodies.toJsonBody(request);
    }

    /**
     * Writes into the LiveData owned by TrafficManager, so every observer of the shared traffic
     * data sees the value, including the null published on error.
     */
    private void publishTrafficInfo(TrafficInfo info) {
        DebugLog.debugLog(TAG, "get traffic info success!");
        TrafficManager.getInstance().getTrafficData().setValue(info);
    }

    public void loadFromIntent(Intent intent) {
        // The extra defaults to false when absent, and the same value becomes both the baseline
        // and the bound state.
        boolean enableState = enabled = intent.getBooleanExtra("enable", false);
        this.enableState.setValue(enableState);
        // The start and end toggles always begin false on each load.
        this.startState.setValue(Boolean.FALSE);
        this.endState.setValue(Boolean.FALSE);
        String start = intent.getStringExtra("start_time");
        String end = intent.getStringExtra("end_time");
        // Times are parsed only when both extras are present; otherwise the baseline fields keep
        // their earlier values. Each string must contain a colon, because index 1 of the split is
        // read. For example, "08:30" splits into "08" and "30", and each part goes through
        // DataFormatter.padTwoDigits.
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            String[] startTime = start.split(":");
            startHour = DataFormatter.padTwoDigits(startTime[0]);
            startMinute = DataFormatter.padTwoDigits(startTime[1]);
            String[] endTime = end.split(":");
            endHour = DataFormatter.padTwoDigits(endTime[0]);
            endMinute = DataFormatter.padTwoDigits(endTime[1]);
            startHourState.setValue(startHour);
            startMinuteState.setValue(startMinute);
            endHourState.setValue(endHour);
            endMinuteState.setValue(endMinute);
        }
    }

    public void fetchTrafficInfo() {
        // Disposes any earlier fetch, so an older pending response no longer updates the shared
        // traffic data.
        checkDispose(trafficInfoSubscription);
        trafficInfoSubscription = TrafficManager.getInstance()
            .fetchTraffic()
            .subscribe(new Consumer<TrafficInfo>() {
                @Override
                public void accept(TrafficInfo trafficInfo) {
                    if (trafficInfo == null) {
                        return;
                    }
                    // Non-success codes are ignored, which leaves the shared traffic data as it
                    // was.
                    if (trafficInfo.getResult() == COMMON_SUCCESS) {
                        DebugLog.debugLog(TAG, "get traffic info success");
                        publishTrafficInfo(trafficInfo);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    DebugLog.debugLog(TAG, "get traffic info error!");
                    DebugLog.logStackTrace(throwable);
                    // On error the shared traffic data is set to null rather than left stale.
                    publishTrafficInfo(null);
                }
            });
    }

    /**
     * Result of setting the configuration.
     */
    public MutableLiveData<Boolean> getSaveResult() {
        return saveResult;
    }

    /**
     * True if any bound value differs from its baseline, e.g. changing startHourState from "08" to
     * "09" after loading makes it true.
     */
    public boolean hasChanges() {
        return !LiveDataUtils.valuesEqual(enableState, enabled)
            || !LiveDataUtils.valuesEqual(startHourState, startHour)
            || !LiveDataUtils.valuesEqual(startMinuteState, startMinute)
            || !LiveDataUtils.valuesEqual(endHourState, endHour)
            || !LiveDataUtils.valuesEqual(endMinuteState, endMinute);
    }

    public void saveConfig() {
        // This is the same readiness check as the base isPrepared; when it fails, no request is
        // sent and saveResult is not touched.
        if (!mData.isCgiReady()) {
            DebugLog.logMessage("tpMiFi is not logged in! Return!");
            return;
        }
        // An unset enable state is sent as disabled; hour and minute are joined as "HH:MM", e.g.
        // "08" and "30" give "08:30", and an unset time is left out of the request.
        RequestBody request = buildConfigRequest(LiveDataUtils.getValueOrDefault(enableState, Boolean.FALSE),
            joinTime(startHourState.getValue(), startMinuteState.getValue()),
            joinTime(endHourState.getValue(), endMinuteState.getValue()));
        sendConfigRequest(request);
    }

    private static String joinTime(String hour, String minute) {
        return hour == null || minute == null ? null : hour + ":" + minute;
    }

    private void sendConfigRequest(RequestBody request) {
        // Disposes any earlier save, so only the newest request can still set saveResult.
        checkDispose(setConfigSubscription);
        setConfigSubscription = TrafficManager.getInstance()
            .sendRequest(request)
            .subscribe(new Consumer<CommonResult>() {
                @Override
                public void accept(CommonResult result) {
                    // A null result leaves saveResult untouched; otherwise saveResult becomes true
                    // only for result code 0.
                    if (result == null) {
                        return;
                    }
                    DebugLog.debugLog(TAG, "set traffic result is:" + result.getResult());
                    saveResult.setValue(result.getResult() == COMMON_SUCCESS);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    DebugLog.debugLog(TAG, "set traffic info error!" + e);
                    // Any error counts as a failed save.
                    saveResult.setValue(Boolean.FALSE);
                }
            });
    }

    public void reset() {
        // Passes both subscriptions, either of which may still be null, to DialogUtils.disposeAll;
        // the fields keep their references afterwards.
        DialogUtils.disposeAll(trafficInfoSubscription, setConfigSubscription);

    }

}
