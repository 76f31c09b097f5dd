/*
 * Edits the free-traffic time window. loadFromIntent seeds both the plain snapshot fields and
 * their LiveData copies from Intent extras; the UI then edits the LiveData, and hasChanges
 * compares the two. saveSettings builds a flowstat configure request from the LiveData, sends it
 * through TrafficManager and posts true or false to saveResultLive. fetchTrafficInfo separately
 * refreshes the traffic data LiveData held by TrafficManager. Each request keeps its own
 * Disposable, which is replaced through checkDispose on each new call and released with the other
 * by disposeAll.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.app.Application;
import androidx.lifecycle.MutableLiveData;
import android.content.Intent;
import android.text.TextUtils;

import com.jaltatia.tpmifi.network.ApiFactory;
import app.repository2.TrafficManager;
import app.settings.ModuleType;
import app.util2.DataFormatter;
import app.util2.DialogUtils;
import com.jaltatia.tpmifi.util.Logger;
import app.util2.LiveDataUtils;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.flowstat.FlowstatConfigureRequest;
import com.jaltatia.tpmifi.libnetwork.model.flowstat.TrafficInfo;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import okhttp3.RequestBody;

public class TrafficDataFreeSettingsViewModel extends BaseViewModel {

    final static String TAG = TrafficDataFreeSettingsViewModel.class.getSimpleName();

    private Disposable fetchDisposable;
    private Disposable saveDisposable;

    MutableLiveData<Boolean> saveResultLive = new MutableLiveData<>();

    /**
     * Each LiveData field below is paired with a private snapshot of the value it had when loaded.
     * Only loadFromIntent writes the snapshots, so later edits change just the LiveData, which is
     * what hasChanges relies on.
     */
    public final MutableLiveData<Boolean> enabledLive = new MutableLiveData<>();
    private boolean enabled;

    public final MutableLiveData<String> startHourLive = new MutableLiveData<>();
    private String startHour;

    public final MutableLiveData<String> startMinuteLive = new MutableLiveData<>();
    private String startMinute;

    public final MutableLiveData<String> endHourLive = new MutableLiveData<>();
    private String endHour;

    public final MutableLiveData<String> endMinuteLive = new MutableLiveData<>();
    private String endMinute;

    public TrafficDataFreeSettingsViewModel(Application application) {
        super(application);
    }

    /**
     * Builds the request body for the flowstat module with action 1, adding the session token only
     * when mData has a non-empty one. The two times are passed through as the hour:minute strings
     * that saveSettings assembles.
     */
    private RequestBody buildConfigureRequest(boolean enable, String startTime, String endTime) {
        FlowstatConfigureRequest request = new FlowstatConfigureRequest();
        FlowstatConfigureRequest.Settings settings = new FlowstatConfigureRequest.Settings();
        request.setModule(ModuleType.FLOWSTAT.getValue());
        request.setAction(1);
        if (!TextUtils.isEmpty(mData.getToken())) {
            request.setToken(mData.getToken());
        }
        settings.setEnableFreeDuration(enable);
        settings.setDurationStart(startTime);
        settings.setDurationEnd(endTime);
        request.setSettings(settings);
        return ApiFactory.createRequest(request);
    }

    private void updateTrafficInfo(TrafficInfo info) {
        Logger.logTag(TAG, "get traffic info success!");
        // null info 也会被设置
        TrafficManager.getInstance().getTrafficData().setValue(info);
    }


    private void sendConfigureRequest(RequestBody configureRequest) {
        checkDispose(saveDisposable);
        saveDisposable = TrafficManager.getInstance().sendRequest(configureRequest).subscribe(new Consumer<CommonResult>() {
            @Override
            public void accept(CommonResult result) {
                // A null reply is ignored, so saveResultLive gets no value and observers get no
                // feedback for that save.
                if (result == null){
                    return;
                }

                Logger.logTag(TAG, "set traffic result is:" + result.getResult());
                saveResultLive.setValue(result.getResult() == 0);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Logger.logTag(TAG, "set traffic info error!" + throwable);
                saveResultLive.setValue(false);
            }
        });
    }

    /**
     * Reads the extras 'enable', 'start_time' and 'end_time'. Each time must hold an hour and a
     * minute separated by ':', so that split yields at least two parts; for example, '7:30' splits
     * into '7' and '30', and each part is then passed through padTwoDigits. If either time is
     * missing or empty, only the enabled flag is loaded, and the time fields and their LiveData
     * stay unset.
     */
    public void loadFromIntent(Intent intent) {
        enabled = intent.getBooleanExtra("enable", false);
        enabledLive.setValue(enabled);
        String startTime = intent.getStringExtra("start_time");
        String endTime = intent.getStringExtra("end_time");

        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return;
        }

        String[] times = startTime.split(":");
        startHour = DataFormatter.padTwoDigits(times[0]);
        startMinute = DataFormatter.padTwoDigits(times[1]);

        times = endTime.split(":");
        endHour = DataFormatter.padTwoDigits(times[0]);
        endMinute = DataFormatter.padTwoDigits(times[1]);

        startHourLive.setValue(startHour);
        startMinuteLive.setValue(startMinute);
        endHourLive.setValue(endHour);
        endMinuteLive.setValue(endMinute);
    }

    /**
     * True when any edited LiveData value differs from the snapshot taken by loadFromIntent. Each
     * of the five pairs is compared through LiveDataUtils.valuesEqual.
     */
    public boolean hasChanges() {
        return !LiveDataUtils.valuesEqual(enabledLive, enabled)
                || !LiveDataUtils.valuesEqual(startHourLive, startHour)
                || !LiveDataUtils.valuesEqual(startMinuteLive, startMinute)
                || !LiveDataUtils.valuesEqual(endHourLive, endHour)
                || !LiveDataUtils.valuesEqual(endMinuteLive, endMinute);
    }

    public void fetchTrafficInfo() {
        checkDispose(fetchDisposable);
        fetchDisposable = TrafficManager.getInstance().fetchTraffic().subscribe(new Consumer<TrafficInfo>() {
            @Override
            public void accept(TrafficInfo info) {
                // Only a non-null reply with code 0 updates the shared traffic data. Other replies
                // leave its current value in place, while an error sets it to null.
                if (info != null && info.getResult() == 0) {
                    Logger.logTag(TAG, "get traffic info success");
                    updateTrafficInfo(info);
                }
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Logger.logTag(TAG, "get traffic info error!");
                Logger.logError(throwable);
                updateTrafficInfo(null);
            }
        });
    }

    public void saveSettings() {
        if (!mData.isLoggedIn()) {
            Logger.log("tpMiFi is not logged in! Return!");
            return;
        }

        // An enabledLive with no value counts as disabled. The times come straight from the
        // LiveData, so an hour of '08' and a minute of '30' are sent as '08:30'.
        boolean enabled = LiveDataUtils.getValueOrDefault(enabledLive, false);
        String startTime = startHourLive.getValue() + ":" + startMinuteLive.getValue();
        String endTime = endHourLive.getValue() + ":" + endMinuteLive.getValue();
        RequestBody configureRequest = buildConfigureRequest(enabled, startTime, endTime);
        sendConfigureRequest(configureRequest);
    }

    public MutableLiveData<Boolean> getSaveResult() {
        return saveResultLive;
    }

    /**
     * Hands both Disposables to DialogUtils.dispose in one call.
     */
    public void disposeAll() {
        DialogUtils.dispose(fetchDisposable, saveDisposable);
    }

}
