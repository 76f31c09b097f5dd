package com.jaltatia.tpmifi.viewmodel.internetsetting;

import io.reactivex.Observable;

import android.app.Application;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.network.ApiFactory;
import com.jaltatia.tpmifi.network.ConnectType;
import app.settings.ModuleType;
import com.jaltatia.tpmifi.util.Logger;
import com.jaltatia.tpmifi.libnetwork.model.CommonRequest;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.wan.NetworkDisconnectReason;
import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurateRequest;
import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurationAndStatus;
import com.jaltatia.tpmifi.ui.custom.NetworkBaseViewModel;

import okhttp3.RequestBody;

import app.controller.WanController;
import app.repository2.SimLockManager;
import app.repository2.WanRepository;

public final class NetworkSettingsViewModel extends NetworkBaseViewModel {
    /**
     * Log tag, also exposed to the package's consumer classes through getTag.
     */
    private final String TAG = NetworkSettingsViewModel.class.getSimpleName();

    private final ObservableBoolean dataEnabled = new ObservableBoolean(false);

    private final ObservableBoolean roamingEnabled = new ObservableBoolean(false);

    /**
     * Starts with the 4G-preferred label until refreshWanInfo replaces it from networkModeNames.
     */
    private final ObservableField<String> networkModeText;

    private final ObservableField<String> carrierText = new ObservableField("");

    private final ObservableField<String> disconnectReasonText;

    /**
     * True only when the last shown call-fail reason code was nonzero.
     */
    private final ObservableBoolean disconnectReasonVisible;

    /**
     * May be null; the show methods check it before each call.
     */
    private StatusCallback callback;

    private final int defaultNetworkMode = 1;
    private final int defaultCarrierMode = 1;

    /**
     * Index tables. The preferred-mode value from WanController picks from networkModeNames (0 to
     * 3), the selection-mode value picks from carrierModeNames (0 or 1), and the call-fail reason
     * picks from disconnectReasonNames (0 to 3). An index outside a table throws, and the
     * exception is caught and logged where the lookup happens.
     */
    private final int[] networkModeNames;
    private final int[] carrierModeNames;
    private final int[] disconnectReasonNames;

    private final int carrierOptionCount;

    /**
     * Action code placed in the request built by buildDisconnectRequest.
     */
    private final int disconnectReasonAction;

    public NetworkSettingsViewModel(Application application) {
        super(application);

        networkModeNames = new int[]{R.string.network_2g_only, R.string.network_3g_only, R.string.network_4g_only, R.string.network_4g_pref};
        carrierModeNames = new int[]{R.string.network_carrier_auto, R.string.network_carrier_manual};
        disconnectReasonNames = new int[]{R.string.common_nothing, R.string.network_disconnected_reason_roaming_new, R.string.network_disconnected_reason_exceeded_new, R.string.common_nothing};

        carrierOptionCount = 2;

        disconnectReasonAction = 11;

        this.networkModeText = new ObservableField(application.getString(R.string.network_4g_pref));
        this.disconnectReasonText = new ObservableField();
        this.disconnectReasonVisible = new ObservableBoolean(false);
    }

    /**
     * Static bridges let the package's consumer classes reach TAG and the private handlers; each
     * one only forwards to the instance.
     */
    public static final String getTag(NetworkSettingsViewModel model) {
        return model.TAG;
    }

    public static final void dispatchDisconnectReason(NetworkSettingsViewModel model, NetworkDisconnectReason reason) {
        model.handleDisconnectReason(reason);
    }

    public static final void applyDataEnabledChange(NetworkSettingsViewModel model, boolean enabled) {
        model.applyDataEnabled(enabled);
    }

    public static final void refreshView(NetworkSettingsViewModel model) {
        model.finishRefresh();
    }

    /**
     * Reports an outcome to the callback; it does not set dataEnabled directly.
     */
    public static final void setDataEnabledFlag(NetworkSettingsViewModel model, boolean success) {
        model.showDataEnabledResult(success);
    }

    public static final void setRoamingEnabledFlag(NetworkSettingsViewModel model, boolean enabled) {
        model.applyRoamingEnabled(enabled);
    }

    public static final void setRoamingFlag(NetworkSettingsViewModel model, boolean success) {
        model.showRoamingResult(success);
    }

    public final ObservableBoolean getDataEnabled() {
        return this.dataEnabled;
    }

    public final void setCallback(StatusCallback callback) {
        this.callback = callback;
    }

    public final ObservableBoolean getRoamingEnabled() {
        return this.roamingEnabled;
    }

    public final ObservableField<String> getNetworkModeText() {
        return this.networkModeText;
    }

    public final ObservableField<String> getCarrierText() {
        return this.carrierText;
    }

    public final ObservableField<String> getDisconnectReasonText() {
        return this.disconnectReasonText;
    }

    public final ObservableBoolean getDisconnectReasonVisible() {
        return this.disconnectReasonVisible;
    }

    public final void clearState() {}

    /**
     * Sends a WAN configuration request that carries only the data switch, as 1 or 0 (true gives
     * 1). The result goes to DataEnabledResultConsumer together with the requested value, and
     * errors go to DataEnabledErrorConsumer. The disposable is passed to markDisposable.
     */
    public final void setDataEnabled(boolean enabled) {
        if (!isPrepared()) {
            return;
        }

        WanConfigurateRequest request = new WanConfigurateRequest();
        request.setDataSwitchStatus(enabled ? 1 : 0);

        Observable<CommonResult> call = WanRepository.getInstance().configureWan(request);

        io.reactivex.disposables.Disposable setDataEnabledDisposable = call.subscribe(new DataEnabledResultConsumer(this, enabled), new
                DataEnabledErrorConsumer(this));

        markDisposable(setDataEnabledDisposable);
    }

    /**
     * Same flow as setDataEnabled, but the request carries only the roaming flag and the Roaming
     * consumers handle the outcome.
     */
    public final void setRoamingEnabled(boolean enabled) {
        if (!isPrepared()) {
            return;
        }

        WanConfigurateRequest request = new WanConfigurateRequest();
        request.setRoamingEnabled(enabled);

        Observable<CommonResult> call = WanRepository.getInstance().configureWan(request);

        io.reactivex.disposables.Disposable setRoamingEnabledDisposable = call.subscribe(new RoamingResultConsumer(this, enabled), new
                RoamingErrorConsumer(this));

        markDisposable(setRoamingEnabledDisposable);
    }

    /**
     * Copies the cached WAN state into the bound fields; with no cached value nothing changes. The
     * two switches are set before the label lookups, so a bad index still leaves them current.
     * Example: preferred mode 3 shows the 4g_pref string and selection mode 1 shows the manual
     * carrier string. Preferred mode 4 throws, the exception is logged, and both networkModeText
     * and carrierText keep their old text.
     */
    public final void refreshWanInfo() {
        WanRepository manager = WanRepository.getInstance();
        MutableLiveData<WanConfigurationAndStatus> theWanInfo = manager.getWanConfigLiveData();
        WanConfigurationAndStatus wanStatus = theWanInfo.getValue();
        if (wanStatus != null) {
            boolean dataEnabledState = WanController.isDataSwitchOn(wanStatus);
            boolean roamingEnabledState = WanController.isRoamingEnabled(wanStatus);
            int networkModeIndex = WanController.getPreferredMode(wanStatus);
            int carrierModeIndex = WanController.getSelectionMode(wanStatus);

            this.dataEnabled.set(dataEnabledState);
            this.roamingEnabled.set(roamingEnabledState);

            try {
                this.networkModeText.set(this.getApplication().getString(this.networkModeNames[networkModeIndex]));
                this.carrierText.set(this.getApplication().getString(this.carrierModeNames[carrierModeIndex]));
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    public final void refreshSimLock() {
        if (!isPrepared()) {
            return;
        }

        SimLockManager simManager = SimLockManager.getInstance();

        // The result is consumed elsewhere; a failure is only logged here.
        io.reactivex.disposables.Disposable getSimLockInfoDisposable = simManager.refreshStatus().subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public void accept(Object status) {
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Logger.log(TAG, "refresh sim status error!" + throwable);
            }
        });

        markDisposable(getSimLockInfoDisposable);
    }

    /**
     * WanInfoConsumer stores a response with result code 0 in the shared LiveData. A nonzero code
     * or an error ends in finishRefresh.
     */
    public final void loadNetworkInfo() {
        if (!isPrepared()) {
            return;
        }

        WanRepository manager = WanRepository.getInstance();

        io.reactivex.disposables.Disposable getNetworkInfoDisposable = manager.fetchWanConfig()
                .subscribe(new WanInfoConsumer(this), new WanInfoErrorConsumer(this));

        markDisposable(getNetworkInfoDisposable);
    }

    public final void loadDisconnectReason() {
        if (!isPrepared()) {
            return;
        }

        // mData is inherited from NetworkBaseViewModel; ApiFactory derives the connect type from
        // its connect info.
        ConnectType connectType = ApiFactory.getConnectType(this.mData.getConnectInfo());
        RequestBody requestBody = this.buildDisconnectRequest();

        // Only query when both the connect type and the request body could be built
        if (connectType != null && requestBody != null) {
            WanRepository manager = WanRepository.getInstance();
            io.reactivex.disposables.Disposable networkGetDisconnectedReasonDisposable = manager.fetchDisconnectReason()
                    .subscribe(new DisconnectReasonConsumer(this), new DisconnectReasonErrorConsumer(this));

            markDisposable(networkGetDisconnectedReasonDisposable);
        }
    }

    /**
     * Re-reads the cache first, so the bound switches show the cached state before the callback
     * runs. It then sends onSuccess or onFailure with the common succeeded or failed string, and
     * always sends onFinish last. A null callback skips all three.
     */
    private final void showDataEnabledResult(boolean success) {
        refreshWanInfo();
        if (success) {
            StatusCallback statusCallback = callback;
            if (statusCallback != null) {
                String message = this.getApplication().getString(R.string.common_succeeded);
                statusCallback.onSuccess(message);
            }
        } else {
            StatusCallback statusCallback = callback;
            if (statusCallback != null) {
                String message = this.getApplication().getString(R.string.common_failed);
                statusCallback.onFailure(message);
            }
        }

        StatusCallback statusCallback = callback;
        if (statusCallback != null) {
            statusCallback.onFinish();
        }
    }

    /**
     * With no cached WAN state, this starts a fetch instead of changing anything; otherwise the
     * new value goes to WanController.setDataSwitch. In both cases success is reported right
     * after.
     */
    private final void applyDataEnabled(boolean enabled) {
        WanRepository manager = WanRepository.getInstance();
        MutableLiveData<WanConfigurationAndStatus> theWanInfo = manager.getWanConfigLiveData();

        WanConfigurationAndStatus wanStatus = theWanInfo.getValue();
        if (wanStatus == null) {
            this.loadNetworkInfo();
        } else {
            WanController.setDataSwitch(enabled);
        }

        this.showDataEnabledResult(true);
    }

    /**
     * Same as applyDataEnabled, except the cached state itself is passed to
     * WanController.setRoamingEnabled.
     */
    private final void applyRoamingEnabled(boolean enabled) {
        WanRepository manager = WanRepository.getInstance();
        MutableLiveData<WanConfigurationAndStatus> theWanInfo = manager.getWanConfigLiveData();

        WanConfigurationAndStatus wanStatus = theWanInfo.getValue();
        if (wanStatus == null) {
            this.loadNetworkInfo();
        } else {
            WanController.setRoamingEnabled(wanStatus, enabled);
        }

        this.showRoamingResult(true);
    }

    /**
     * Same sequence as showDataEnabledResult: refresh, then onSuccess or onFailure, then onFinish.
     */
    private final void showRoamingResult(boolean success) {
        this.refreshWanInfo();
        if (success) {
            StatusCallback statusCallback = this.callback;
            if (statusCallback != null) {
                String message = this.getApplication().getString(R.string.common_succeeded);
                statusCallback.onSuccess(message);
            }
        } else {
            StatusCallback statusCallback = this.callback;
            if (statusCallback != null) {
                String message = this.getApplication().getString(R.string.common_failed);
                statusCallback.onFailure(message);
            }
        }

        StatusCallback statusCallback = this.callback;
        if (statusCallback != null) {
            statusCallback.onFinish();
        }
    }

    /**
     * Maps the call-fail code to a label: 1 gives the roaming string, 2 the exceeded string, and 0
     * or 3 the common nothing string. A code outside 0 to 3 throws inside the try and leaves the
     * text unchanged. Visibility is still set afterwards, so code 5 makes the old text visible.
     */
    private final void showDisconnectReason(NetworkDisconnectReason disconnectReason) {
        int reason = disconnectReason.getCallFailReason();

        try {
            disconnectReasonText.set(getApplication().getString(this.disconnectReasonNames[reason]));
        } catch (Exception e) {
            Logger.logException(e);
        }

        disconnectReasonVisible.set(reason != 0);
    }

    /**
     * Expects a callback to have been set with setCallback, because onFinish is called here
     * without a null check.
     */
    private final void finishRefresh() {
        this.refreshWanInfo();
        StatusCallback statusCallback = this.callback;
        statusCallback.onFinish();
    }

    /**
     * Null responses and nonzero result codes are ignored without logging, so the previous text
     * and visibility remain.
     */
    private final void handleDisconnectReason(NetworkDisconnectReason disconnectReason) {
        if (disconnectReason != null) {
            if (disconnectReason.getResult() == 0) {
                Logger.log(TAG, "network get disconnect reason success");
                this.showDisconnectReason(disconnectReason);
            }
        }
    }

    /**
     * Builds a CommonRequest for the WAN module with disconnectReasonAction and the token from
     * mData, then serializes it with ApiFactory.buildRequestBody. loadDisconnectReason skips the
     * query when this returns null.
     */
    private final RequestBody buildDisconnectRequest() {
        CommonRequest request = new CommonRequest();
        request.setModule(ModuleType.WAN.getValue());
        request.setAction(this.disconnectReasonAction);
        request.setToken(this.mData.getToken());

        return ApiFactory.buildRequestBody(request);
    }
}
