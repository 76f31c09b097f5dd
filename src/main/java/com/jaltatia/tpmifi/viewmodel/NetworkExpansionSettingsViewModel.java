/*
 * Drives the home network expansion settings screen by sending two kinds of requests to the
 * device's CGI address. applyApSetting sends a set_mode body carrying an ApSetting, and
 * refreshConnectState sends a connect-state query. Both run only when isPrepared() is true and
 * getUrl() is non-null, and each subscription is handed to markDisposable. Each reply is decrypted
 * when isNeedDecrypt() is true, parsed with Gson and published to a LiveData. A failed setting
 * publishes false, while a failed query closes NetworkExpansionSettingsActivity.
 */
package com.jaltatia.tpmifi.viewmodel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import android.app.Application;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.data.ActivityStack;
import com.jaltatia.tpmifi.network.ApiFactory;
import app.network.CgiType;
import com.jaltatia.tpmifi.network.RequestTransformers;
import com.jaltatia.tpmifi.network.RetryPolicy;
import app.network.WebService;
import com.jaltatia.tpmifi.util.Crypto;
import com.jaltatia.tpmifi.util.Logger;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.apbridge.HotSpotConnectInfo;
import com.jaltatia.tpmifi.type.ApSetting;
import com.jaltatia.tpmifi.ui.NetworkExpansionSettingsActivity;
import com.jaltatia.tpmifi.ui.custom.MiFiBaseRequestBody;
import com.jaltatia.tpmifi.ui.custom.MiFiWlanSettingsRequestBody;
import com.jaltatia.tpmifi.ui.custom.NetworkBaseViewModel;

import okhttp3.RequestBody;

/**
 * 家庭网络扩展设置
 */
public final class NetworkExpansionSettingsViewModel extends NetworkBaseViewModel {

    /**
     * Sent as the module of every request body built here, so both requests target the same device
     * module.
     */
    private final String moduleName = "apBridge";

    /**
     * 当前WiFi连接状态信息
     */
    private final MutableLiveData<HotSpotConnectInfo> connectInfoLiveData = new MutableLiveData<>();
    /**
     * 设置是否成功
     */
    private final MutableLiveData<Boolean> settingResultLiveData = new MutableLiveData<>();

    public NetworkExpansionSettingsViewModel(Application application) {
        super(application);
    }

    public final MutableLiveData<Boolean> getSettingResultLiveData() {
        return settingResultLiveData;
    }

    /**
     * 设置热点参数
     *
     * @param apSetting 设置信息参数
     */
    public final void applyApSetting(ApSetting apSetting) {
        // When the base is not prepared nothing is sent, so settingResultLiveData keeps its
        // previous value and observers get no new result.
        if (!isPrepared()) {
            return;
        }
        WebService webService = getWebService();
        CgiType connectType = getUrl();
        if (connectType != null) {
            String url = connectType.toString();
            RequestBody requestBody = buildApSettingRequest(apSetting);
            if (requestBody != null) {
                // retryWhen sits before map, so only transport errors are retried; a reply that
                // fails to decrypt or parse goes straight to ApSettingErrorHandler and publishes
                // false.
                Disposable setWifiExpansionConnectionDisposable = webService.postRequest(url, requestBody).
                        retryWhen(new RetryPolicy(1, 1000)).
                        compose(RequestTransformers.create(mData.getTimeout())).
                        map(new ApSettingResultParser<>(this)).
                        subscribe(new ApSettingResultConsumer<>(this), new ApSettingErrorHandler<>(this));
                markDisposable(setWifiExpansionConnectionDisposable);
            }
        }
    }

    public final MutableLiveData<HotSpotConnectInfo> getConnectInfoLiveData() {
        return connectInfoLiveData;
    }

    /**
     * 查询家庭网络扩展设置连接状态
     */
    public final void refreshConnectState() {
        if (!isPrepared()) {
            return;
        }
        WebService webService = getWebService();
        CgiType connectType = getUrl();
        if (connectType != null) {
            String url = connectType.toString();
            RequestBody requestBody = buildConnectStateRequest();
            if (requestBody != null) {
                // Unlike applyApSetting, failures here publish nothing; the shared
                // ConnectStateErrorHandler closes the settings screen instead.
                Disposable getWIFIConnectStateDisposable = webService.postRequest(url, requestBody).
                        retryWhen(new RetryPolicy(1, 1000)).
                        compose(RequestTransformers.create(mData.getTimeout())).
                        map(new ConnectStateParser<>(this)).
                        subscribe(new ConnectStateConsumer<>(this), ConnectStateErrorHandler.INSTANCE);
                markDisposable(getWIFIConnectStateDisposable);
            }
        }
    }

    /**
     * apSetting must be non-null because its getters are read directly; the null and empty slots
     * are filled here rather than taken from ApSetting.
     */
    private RequestBody buildApSettingRequest(ApSetting apSetting) {
        // 832：掩码所标记的参数使用默认值
        return ApiFactory.createRequestBody(new MiFiWlanSettingsRequestBody(
                DeviceDetailCallback.SET_MODE.getCode(), moduleName, mData.getToken(),
                apSetting.getCountryCode(), apSetting.getBandwidth(),
                apSetting.getChannel(), null, "", null, null,
                apSetting.getMacFilter(), apSetting.getWirelessMode(), apSetting.getEncryption(),
                apSetting.getSsid(), apSetting.getPassword()));
    }

    /**
     * The query body has only action, module and token; the token is read anew on each call.
     */
    private RequestBody buildConnectStateRequest() {
        return ApiFactory.createRequestBody(new MiFiBaseRequestBody(
                DeviceDetailCallback.GET_WIFI_CONNECT_STATE.getCode(), moduleName,
                mData.getToken()));
    }

    // 应答：查询连接的WiFi信息
    static final class ConnectStateParser<T, R> implements Function<String, HotSpotConnectInfo> {

        private final NetworkExpansionSettingsViewModel model;

        ConnectStateParser(NetworkExpansionSettingsViewModel model) {
            this.model = model;
        }

        @Override
        public HotSpotConnectInfo apply(String s) {
            // Decryption is applied only when the base reports it is needed; otherwise the raw
            // reply is handed to Gson unchanged.
            String result = s;
            if (model.isNeedDecrypt()) {
                result = Crypto.getInstance().decrypt(result);
            }
            return new Gson().fromJson(result, HotSpotConnectInfo.class);
        }
    }

    static final class ConnectStateConsumer<T> implements Consumer<HotSpotConnectInfo> {

        private final NetworkExpansionSettingsViewModel model;

        ConnectStateConsumer(NetworkExpansionSettingsViewModel model) {
            this.model = model;
        }

        @Override
        public void accept(HotSpotConnectInfo hotSpotInfo) {
            // The parsed object is published whatever its result code, so observers must check
            // getResult() themselves.
            Logger.log(model.getClassTag(), "result is:" + hotSpotInfo.getResult());
            // 更新当前WiFi连接状态信息
            model.getConnectInfoLiveData().setValue(hotSpotInfo);
        }
    }

    static final class ConnectStateErrorHandler<T> implements Consumer<Throwable> {

        /**
         * The handler has no state, so one shared instance serves every subscription, including
         * NetworkExpansionViewModel.retryConnectStatus.
         */
        static final ConnectStateErrorHandler<Throwable> INSTANCE = new ConnectStateErrorHandler<>();

        @Override
        public void accept(Throwable throwable) {
            Logger.logError(throwable);
            // Any failure, including a parse failure, ends the settings screen rather than
            // reporting an error value.
            ActivityStack.getInstance().finishActivity(NetworkExpansionSettingsActivity.class);
        }
    }

    // 应答：WiFi设置结果
    static final class ApSettingResultParser<T, R> implements Function<String, CommonResult> {

        private final NetworkExpansionSettingsViewModel model;

        ApSettingResultParser(NetworkExpansionSettingsViewModel model) {
            this.model = model;
        }

        @Override
        public CommonResult apply(String s) {
            // Same decrypt-then-parse step as ConnectStateParser, but the reply is mapped to
            // CommonResult.
            String result = s;
            if (model.isNeedDecrypt()) {
                result = Crypto.getInstance().decrypt(result);
            }
            return new Gson().fromJson(result, CommonResult.class);
        }
    }

    static final class ApSettingResultConsumer<T> implements Consumer<CommonResult> {

        private final NetworkExpansionSettingsViewModel model;

        ApSettingResultConsumer(NetworkExpansionSettingsViewModel model) {
            this.model = model;
        }

        @Override
        public void accept(CommonResult commonResult) {
            Logger.log(model.getClassTag(), "result is:" + commonResult.getResult());
            // 家庭网络扩展设置，set_mode返回结果
            model.getSettingResultLiveData().setValue(commonResult.getResult() == 0);
        }
    }

    static final class ApSettingErrorHandler<T> implements Consumer<Throwable> {

        private final NetworkExpansionSettingsViewModel model;

        ApSettingErrorHandler(NetworkExpansionSettingsViewModel model) {
            this.model = model;
        }

        @Override
        public void accept(Throwable throwable) {
            Logger.logError(throwable);
            // Failures publish false, so observers cannot tell a transport error from a non-zero
            // result code.
            model.getSettingResultLiveData().setValue(false);
        }
    }
}
