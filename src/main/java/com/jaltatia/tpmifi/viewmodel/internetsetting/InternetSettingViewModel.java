/*
 * Backs the internet settings screen. It turns the cached WAN configuration and feature info held
 * by WanRepository and FeatureRepository into bindable texts and flags, and it sends data-switch
 * and roaming changes to the device. refreshWanStatus is the one place that rewrites those fields.
 * A non-null result or an error from a change ends in showResult or showRoamingResult, which
 * refresh the fields before reporting through the ToastCallback. fetchWanStatus reloads the
 * configuration into the repository's live data, and fetchDisconnectReason loads the last
 * call-failure reason. No request is made until isPrepared() returns true, and every subscription
 * is handed to markDisposable.
 */
package com.jaltatia.tpmifi.viewmodel.internetsetting;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.libnetwork.model.CommonRequest;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.wan.NetworkDisconnectReason;
import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurateRequest;
import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurationAndStatus;
import com.jaltatia.tpmifi.libnetwork.model.webserver.FeatureInfo;
import com.jaltatia.tpmifi.ui.custom.NetworkBaseViewModel;

import okhttp3.RequestBody;

import io.reactivex.Observable;

import java.util.Arrays;

import io.reactivex.functions.Consumer;

import app.controller.WanController;

import app.repository2.FeatureRepository;
import app.repository2.SimLockManager;
import app.repository2.WanRepository;

import app.network.CgiType;
import app.network.JsonBodies;

import app.settings.ModuleType;

import app.util2.DebugLog;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.text.StringsKt;

import io.reactivex.disposables.Disposable;

public final class InternetSettingViewModel extends NetworkBaseViewModel {
    private final String tag;
    private final MutableLiveData<Boolean> dataEnabled;
    private final MutableLiveData<Boolean> roamingEnabled;
    private final ObservableField<String> preferredModeText;
    private final ObservableField<String> carrierSelectionText;
    private final ObservableField<String> disconnectReasonText;
    private final ObservableBoolean disconnectReasonVisible;
    private final ObservableField<String> bandSelectionText;
    private final ObservableBoolean bandSelectVisible;
    /**
     * Set through setCallback. showResult and showRoamingResult skip it while it is null, but
     * dismissProgress needs it to be set.
     */
    private ToastCallback callback;
    private final int defaultWanType;
    private final int defaultDataType;
    /**
     * Indexed directly by the preferred-mode value from WanController.getPreferredMode: 0 gives 2G
     * only, 1 gives 3G only, 2 gives 4G only and 3 gives 4G preferred.
     */
    private final int[] preferredModeLabels;
    /**
     * Indexed by the carrier selection mode: 0 gives the automatic text and 1 gives the manual
     * text.
     */
    private final int[] carrierLabels;
    /**
     * Indexed by the call-fail reason: 0 and 3 both give the nothing text, 1 gives the roaming
     * reason and 2 gives the exceeded reason.
     */
    private final int[] disconnectReasonLabels;
    private final int defaultBandMode;
    /**
     * Action value placed in the WAN request built by buildWanRequest.
     */
    private final int wanActionCode;

    /**
     * Implemented by the screen to show the outcome of a change and to close its progress dialog.
     */
    public interface ToastCallback {
        void showFailure(String str);

        void showSuccess(String str);

        void closeProgressDialog();
    }


    public InternetSettingViewModel(Application application) {
        super(application);
        this.tag = InternetSettingViewModel.class.getSimpleName();
        this.dataEnabled = new MutableLiveData<>(Boolean.FALSE);
        this.roamingEnabled = new MutableLiveData<>(Boolean.FALSE);
        // Shows the 4G-preferred label until refreshWanStatus fills in the real mode.
        this.preferredModeText = new ObservableField<>(application.getString(R.string.network_4g_pref));
        this.carrierSelectionText = new ObservableField<>("");
        this.disconnectReasonText = new ObservableField<>();
        this.disconnectReasonVisible = new ObservableBoolean(false);
        this.bandSelectionText = new ObservableField<>();
        this.bandSelectVisible = new ObservableBoolean(false);
        this.defaultWanType = 1;
        this.defaultDataType = 1;
        this.preferredModeLabels = new int[]{R.string.network_2g_only, R.string.network_3g_only, R.string.network_4g_only, R.string.network_4g_pref};
        this.carrierLabels = new int[]{R.string.common_auto, R.string.network_carrier_manual};
        this.disconnectReasonLabels = new int[]{R.string.common_nothing, R.string.network_disconnected_reason_roaming_new, R.string.network_disconnected_reason_exceeded_new, R.string.common_nothing};
        this.defaultBandMode = 2;
        this.wanActionCode = 11;
    }

    // Bridges a Kotlin function to an Rx consumer
    private static final void invokeStatusCallback(Function1 function, Object value) {
        function.invoke(value);
    }

    /**
     * Error-path counterpart of invokeStatusCallback, used by fetchWanStatus.
     */
    private static final void invokeStatusErrorCallback(Function1 function, Object value) {
        function.invoke(value);
    }

    /**
     * Runs when fetchWanStatus fails or gets a non-zero result. It redraws from whatever
     * configuration is still cached, then closes the progress dialog. Unlike showResult it shows
     * no toast and expects a callback to be set.
     */
    private final void dismissProgress() {
        refreshWanStatus();
        ToastCallback toastCallback = this.callback;
        toastCallback.closeProgressDialog();
    }

    /**
     * Ignores a null response and any non-zero result code, so the shown reason stays as it was.
     */
    private final void onDisconnectReason(NetworkDisconnectReason response) {
        if (response == null) {
            return;
        }
        if (response.getResult() == 0) {
            DebugLog.debugLog(this.tag, "network get disconnect reason success");
            showDisconnectReason(response);
        }
    }

    /**
     * Runs after the device has accepted the data switch change. With a cached configuration, the
     * new state goes to WanController.setDataSwitch; without one, the configuration is fetched
     * instead. Success is reported at once either way. Because showResult calls refreshWanStatus,
     * the screen reflects the change right away only when a configuration was cached.
     */
    private final void applyDataEnabled(boolean enabled) {
        WanConfigurationAndStatus wanConfig = (WanConfigurationAndStatus) WanRepository.getInstance().getWanConfigLiveData().getValue();
        if (wanConfig == null) {
            fetchWanStatus();
        } else {
            WanController.setDataSwitch(enabled);
        }
        showResult(true);
    }

    /**
     * Same flow as applyDataEnabled, but for roaming; here the cached configuration object itself
     * is passed to WanController.setRoamingEnabled.
     */
    private final void applyRoamingEnabled(boolean enabled) {
        WanConfigurationAndStatus wanConfig = (WanConfigurationAndStatus) WanRepository.getInstance().getWanConfigLiveData().getValue();
        if (wanConfig == null) {
            fetchWanStatus();
        } else {
            WanController.setRoamingEnabled(wanConfig, enabled);
        }
        showRoamingResult(true);
    }

    /**
     * Refreshes the fields first so the toast appears over the updated state. It then shows the
     * success or failure text and always tries to close the progress dialog. Every use of the
     * callback is guarded, so without a callback this only refreshes.
     */
    private final void showResult(boolean success) {
        refreshWanStatus();
        if (success) {
            if (this.callback != null) {
                String string = getApplication().getString(R.string.common_succeeded);
                ToastCallback toastCallback = this.callback;
                toastCallback.showSuccess(string);
            }
        } else if (this.callback != null) {
            String string2 = getApplication().getString(R.string.common_failed);
            ToastCallback toastCallback2 = this.callback;
            toastCallback2.showFailure(string2);
        }
        ToastCallback toastCallback3 = this.callback;
        if (toastCallback3 != null) {
            toastCallback3.closeProgressDialog();
        }
    }

    /**
     * Example: a call-fail reason of 2 sets the exceeded text and makes the reason visible. A
     * value outside 0 to 3 throws when indexing the array; the exception is logged and the old
     * text stays. Visibility is still set from the raw value, so any non-zero reason makes it
     * visible.
     */
    private final void showDisconnectReason(NetworkDisconnectReason response) {
        int disconnectReason = response.getCallFailReason();
        try {
            this.disconnectReasonText.set(getApplication().getString(this.disconnectReasonLabels[disconnectReason]));
        } catch (Exception exception) {
            DebugLog.logStackTrace(exception);
        }
        this.disconnectReasonVisible.set(disconnectReason != 0);
    }

    private static final void invokeReasonCallback(Function1 function, Object value) {
        function.invoke(value);
    }

    private static final void invokeReasonErrorCallback(Function1 function, Object value) {
        function.invoke(value);
    }

    /**
     * Same steps as showResult, used for the roaming path.
     */
    private final void showRoamingResult(boolean success) {
        refreshWanStatus();
        if (success) {
            if (this.callback != null) {
                String string = getApplication().getString(R.string.common_succeeded);
                ToastCallback toastCallback = this.callback;
                toastCallback.showSuccess(string);
            }
        } else if (this.callback != null) {
            String string2 = getApplication().getString(R.string.common_failed);
            ToastCallback toastCallback2 = this.callback;
            toastCallback2.showFailure(string2);
        }
        ToastCallback toastCallback3 = this.callback;
        if (toastCallback3 != null) {
            toastCallback3.closeProgressDialog();
        }
    }

    /**
     * Adapters for the data switch and roaming subscriptions, built the same way as
     * invokeStatusCallback.
     */
    private static final void invokeDataSwitchCallback(Function1 function, Object value) {
        function.invoke(value);
    }

    private static final void invokeDataSwitchErrorCallback(Function1 function, Object value) {
        function.invoke(value);
    }

    private static final void invokeRoamingCallback(Function1 function, Object value) {
        function.invoke(value);
    }

    private static final void invokeRoamingErrorCallback(Function1 function, Object value) {
        function.invoke(value);
    }

    /**
     * Builds a JSON body for the WAN module holding the action code and the current session token.
     */
    private final RequestBody buildWanRequest() {
        CommonRequest request = new CommonRequest();
        request.setModule(ModuleType.WAN.getValue());
        request.setAction(this.wanActionCode);
        request.setToken(this.mData.getSessionId());
        return JsonBodies.toJsonBody(request);
    }

    public final ObservableField<String> getPreferredModeText() {
        return this.preferredModeText;
    }

    public final ObservableField<String> getCarrierSelectionText() {
        return this.carrierSelectionText;
    }

    public final MutableLiveData<Boolean> getRoamingEnabledLive() {
        return this.roamingEnabled;
    }

    public final ObservableBoolean getBandSelectVisible() {
        return this.bandSelectVisible;
    }

    public final void subscribeFeatures() {
        if (!isPrepared()) {
            return;
        }
        // The result is not read here; the subscription only starts the SIM lock status refresh
        // and is tracked for disposal. A failure is only logged.
        Disposable cgiDisposable = SimLockManager.getInstance().refreshStatus().subscribe(status -> {
        }, throwable -> DebugLog.debugLog(this.tag, "refresh sim status error!" + throwable));
        markDisposable(cgiDisposable);
    }

    public final void onRefresh() {
    }

    /**
     * The CGI type, parsed from the stored CGI URL, and the built request body only gate the call;
     * the repository call itself takes no arguments. If either is null, no request is made and the
     * disconnect reason keeps its current value.
     */
    public final void fetchDisconnectReason() {
        if (!isPrepared()) {
            return;
        }
        CgiType cgiType = JsonBodies.cgiTypeOf(this.mData.getCgiUrl());
        RequestBody body = buildWanRequest();
        if (cgiType != null && body != null) {
            Observable observable = WanRepository.getInstance().fetchDisconnectReason();
            Function1<NetworkDisconnectReason, Unit> onReason = reason -> {
                onDisconnectReason(reason);
                return Unit.INSTANCE;
            };
            Consumer consumer = value -> invokeReasonCallback(onReason, value);
            Function1<Throwable, Unit> onReasonError = throwable -> {
                DebugLog.debugLog(this.tag, "network get disconnect reason error!" + throwable);
                return Unit.INSTANCE;
            };
            Disposable cgiDisposable = observable.subscribe(consumer, value -> invokeReasonErrorCallback(onReasonError, value));
            markDisposable(cgiDisposable);
        }
    }

    public final void setCallback(ToastCallback callback) {
        this.callback = callback;
    }

    /**
     * Sends the data switch as 1 for on or 0 for off. A zero result applies the change locally and
     * reports success, while a non-zero result or an error reports failure. A null result does
     * nothing, so any open progress dialog stays open.
     */
    public final void setDataEnabled(boolean enabled) {
        if (!isPrepared()) {
            return;
        }
        WanConfigurateRequest request = new WanConfigurateRequest();
        request.setDataSwitchStatus(enabled ? 1 : 0);
        Observable observable = WanRepository.getInstance().configureWan(request);
        Function1<CommonResult, Unit> onResult = result -> {
            if (result != null) {
                if (result.getResult() == 0) {
                    DebugLog.debugLog(this.tag, "set network data enabled success");
                    applyDataEnabled(enabled);
                } else {
                    showResult(false);
                }
            }
            return Unit.INSTANCE;
        };
        Consumer consumer = value -> invokeDataSwitchCallback(onResult, value);
        Function1<Throwable, Unit> onResultError = throwable -> {
            DebugLog.logStackTrace(throwable);
            showResult(false);
            return Unit.INSTANCE;
        };
        Disposable cgiDisposable = observable.subscribe(consumer, value -> invokeDataSwitchErrorCallback(onResultError, value));
        markDisposable(cgiDisposable);
    }

    /**
     * Same request-and-report flow as setDataEnabled. It sends the roaming flag as a boolean and
     * reports through showRoamingResult.
     */
    public final void setRoamingEnabled(boolean enabled) {
        if (!isPrepared()) {
            return;
        }
        WanConfigurateRequest request = new WanConfigurateRequest();
        request.setRoamingEnabled(enabled);
        Observable observable = WanRepository.getInstance().configureWan(request);
        Function1<CommonResult, Unit> onResult = result -> {
            if (result != null) {
                if (result.getResult() == 0) {
                    DebugLog.debugLog(this.tag, "set network roaming enabled success");
                    applyRoamingEnabled(enabled);
                } else {
                    showRoamingResult(false);
                }
            }
            return Unit.INSTANCE;
        };
        Consumer consumer = value -> invokeRoamingCallback(onResult, value);
        Function1<Throwable, Unit> onResultError = throwable -> {
            DebugLog.debugLog(this.tag, "set roaming enabled error!" + throwable);
            showRoamingResult(false);
            return Unit.INSTANCE;
        };
        Disposable cgiDisposable = observable.subscribe(consumer, value -> invokeRoamingErrorCallback(onResultError, value));
        markDisposable(cgiDisposable);
    }

    /**
     * Reads only cached values and sends no request. With no WAN configuration cached, it returns
     * before touching any field. Missing feature info counts as no band-select support.
     */
    public final void refreshWanStatus() {
        boolean supportBandSelect;
        WanConfigurationAndStatus model = (WanConfigurationAndStatus) WanRepository.getInstance().getWanConfigLiveData().getValue();
        if (model == null) {
            return;
        }
        FeatureInfo featureModel = (FeatureInfo) FeatureRepository.getInstance().getFeatureInfoLiveData().getValue();
        boolean dataEnabled = WanController.isDataSwitchOn(model);
        boolean roamingEnabled = WanController.isRoamingEnabled(model);
        int preferredMode = WanController.getPreferredMode(model);
        int carrier = WanController.getSelectionMode(model);
        FeatureInfo.Wan feature = featureModel != null ? featureModel.getWan() : null;
        ObservableBoolean observableBoolean = this.bandSelectVisible;
        if (feature != null) {
            supportBandSelect = feature.isSupportBandSelect();
        } else {
            supportBandSelect = false;
        }
        // Band selection is offered only when the device supports it and the preferred mode is not
        // 1, the value labelled 3G only.
        observableBoolean.set(supportBandSelect && preferredMode != 1);
        // Mode 0 shows the automatic text. Any other mode lists the selected bands, and if that
        // list is null the band text keeps its previous value.
        int bandSelectionMode = model.getBandSelectionMode();
        if (bandSelectionMode == 0) {
            this.bandSelectionText.set(getString(R.string.common_auto));
        } else if (model.getBandSelectedList() != null) {
            // Joins the selected bands into a comma-separated list
            StringBuilder bands = new StringBuilder();
            int[] bandSelectedList = model.getBandSelectedList();
            for (int value : bandSelectedList) {
                bands.append(value);
                bands.append(',');
            }
            int[] bandSelectedList2 = model.getBandSelectedList();
            int bandCount = bandSelectedList2 != null ? bandSelectedList2.length : 0;
            // Drops the trailing comma, so bands 1, 3 and 7 build "1,3,7," and become "1,3,7"
            // before being formatted into the band label.
            if (bandCount > 0) {
                bands.deleteCharAt(StringsKt.getLastIndex(bands));
            }
            ObservableField<String> bandText = this.bandSelectionText;
            String string = getApplication().getString(R.string.network_band_tv_band);
            String format = String.format(string, Arrays.copyOf(new Object[]{bands.toString()}, 1));
            bandText.set(format);
        }
        this.dataEnabled.setValue(dataEnabled);
        this.roamingEnabled.setValue(roamingEnabled);
        // An out-of-range mode or carrier value throws here and is logged. Both sets share one
        // try, so a bad mode also leaves the carrier text unchanged.
        try {
            this.preferredModeText.set(getApplication().getString(this.preferredModeLabels[preferredMode]));
            this.carrierSelectionText.set(getApplication().getString(this.carrierLabels[carrier]));
        } catch (Exception exception) {
            DebugLog.logStackTrace(exception);
        }
    }

    public final ObservableField<String> getBandSelectionText() {
        return this.bandSelectionText;
    }

    public final ObservableField<String> getDisconnectReasonText() {
        return this.disconnectReasonText;
    }

    public final ObservableBoolean getDisconnectReasonVisible() {
        return this.disconnectReasonVisible;
    }

    public final MutableLiveData<Boolean> getDataEnabledLive() {
        return this.dataEnabled;
    }

    /**
     * A zero result stores the status in the repository's live data, which later refreshes read;
     * it neither calls refreshWanStatus nor closes a dialog. A non-zero result or an error calls
     * dismissProgress, and a null status is ignored.
     */
    public final void fetchWanStatus() {
        if (!isPrepared()) {
            return;
        }
        Observable fetchWan = WanRepository.getInstance().fetchWanConfig();
        Function1<WanConfigurationAndStatus, Unit> onStatus = status -> {
            if (status != null) {
                if (status.getResult() == 0) {
                    DebugLog.debugLog(this.tag, "get network info success");
                    WanRepository.getInstance().getWanConfigLiveData().setValue(status);
                } else {
                    dismissProgress();
                }
            }
            return Unit.INSTANCE;
        };
        Consumer consumer = value -> invokeStatusCallback(onStatus, value);
        Function1<Throwable, Unit> onStatusError = throwable -> {
            DebugLog.logStackTrace(throwable);
            dismissProgress();
            return Unit.INSTANCE;
        };
        Disposable cgiDisposable = fetchWan.subscribe(consumer, value -> invokeStatusErrorCallback(onStatusError, value));
        markDisposable(cgiDisposable);
    }
}
