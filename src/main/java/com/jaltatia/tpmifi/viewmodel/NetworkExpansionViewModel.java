/*
 * Drives the network expansion main screen by sending apBridge requests for the status (WISP
 * configuration), the enable switch and join-network submission (both set_mode), the AP list and
 * the connection state. The AP list and connection state can also be polled every 10 s through
 * Observable.interval, and those subscriptions are kept in fields so the stop methods can dispose
 * them. Other requests go through markDisposable, except setApEnabled, which stores its
 * subscription in setApDisposable. Replies are decrypted when needed, parsed with Gson and
 * published to LiveData. Several public methods are aliases that return the same LiveData or
 * delegate to the polling methods. Enable and submit failures publish false, while status and
 * polling failures close NetworkExpansionActivity.
 */
package com.jaltatia.tpmifi.viewmodel;

import io.reactivex.Observable;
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
import com.jaltatia.tpmifi.libnetwork.model.apbridge.ConnectHotSpotAndTransmitMessage;
import com.jaltatia.tpmifi.libnetwork.model.apbridge.HotSpotConnectInfo;
import com.jaltatia.tpmifi.libnetwork.model.apbridge.HotSpotInfo;
import com.jaltatia.tpmifi.libnetwork.model.apbridge.WISPClientConfiguration;
import com.jaltatia.tpmifi.ui.NetworkExpansionActivity;
import com.jaltatia.tpmifi.ui.custom.MiFiApEnableRequestBody;
import com.jaltatia.tpmifi.ui.custom.MiFiBaseRequestBody;
import com.jaltatia.tpmifi.ui.custom.NetworkBaseViewModel;

import java.util.concurrent.TimeUnit;

import model.WifiExpansionRequest;

import okhttp3.RequestBody;

/**
 * 扩展主页
 */
public final class NetworkExpansionViewModel extends NetworkBaseViewModel {

    /**
     * Milliseconds between polls; the first poll fires at once because interval starts with delay
     * 0.
     */
    private final long pollIntervalMs = 10_000;

    /**
     * Built once in the constructor, so it carries the token read at creation, whereas the other
     * bodies read mData.getToken() on each call.
     */
    private final RequestBody statusRequestBody;

    /**
     * Holds the subscription of the latest setApEnabled call; each call overwrites it.
     */
    private Disposable setApDisposable;
    /**
     * Set by startApListPolling and disposed by stopApListPolling.
     */
    private Disposable apListDisposable;
    /**
     * Set by startConnectStatePolling and disposed by stopConnectStatePolling.
     */
    private Disposable connectStateDisposable;

    private final MutableLiveData<Boolean> enableResultLiveData = new MutableLiveData<>();
    private final MutableLiveData<HotSpotInfo> apListLiveData = new MutableLiveData<>();
    private final MutableLiveData<HotSpotConnectInfo> connectStateLiveData = new MutableLiveData<>();

    private final MutableLiveData<WISPClientConfiguration> wispConfigLiveData = new MutableLiveData<>();

    private final String moduleName = "apBridge";

    public NetworkExpansionViewModel(Application application) {
        super(application);
        // mData must already be usable here, because the status body is created before any request
        // is made.
        statusRequestBody = ApiFactory.createRequestBody(new MiFiBaseRequestBody(
                DeviceDetailCallback.GET_STATUS.getCode(), moduleName, mData.getToken()));
    }

    /**
     * 开启/关闭扩展的设置结果
     */
    public final MutableLiveData<Boolean> getEnableResultLiveData() {
        return enableResultLiveData;
    }

    /**
     * 获取扩展热点列表
     */
    public final MutableLiveData<HotSpotInfo> getApListLiveData() {
        return apListLiveData;
    }

    /**
     * 连接热点的连接状态信息
     */
    public final MutableLiveData<HotSpotConnectInfo> getConnectStateLiveData() {
        return connectStateLiveData;
    }

    public final MutableLiveData<WISPClientConfiguration> getWispConfigLiveData() {
        return wispConfigLiveData;
    }

    /**
     * 扩展设置状态: each call sends the status request built in the constructor; the reply lands in
     * the returned LiveData, a failure closes the expansion screen.
     */
    public final MutableLiveData<WISPClientConfiguration> getWispConfig() {
        CgiType connectType = getUrl();
        // getUrl() is read before isPrepared() is checked, but nothing is sent unless both pass.
        if (isPrepared() && connectType != null) {
            markDisposable(getWebService().postRequest(connectType.toString(), statusRequestBody).
                    retryWhen(new RetryPolicy(1, 1000)).
                    compose(RequestTransformers.create(mData.getTimeout())).
                    map(new WispConfigParser<>(this)).
                    subscribe(new WispConfigConsumer<>(this), ConnectStateErrorHandler.INSTANCE));
        }
        // Returns at once; the reply arrives later, so observers may first see the previous value.
        return wispConfigLiveData;
    }

    // 应答：扩展设置状态
    static final class WispConfigParser<T, R> implements Function<String, WISPClientConfiguration> {

        private final NetworkExpansionViewModel model;

        WispConfigParser(NetworkExpansionViewModel model) {
            this.model = model;
        }

        @Override
        public WISPClientConfiguration apply(String s) {
            String result = s;
            if (model.isNeedDecrypt()) {
                result = Crypto.getInstance().decrypt(result);
            }
            return new Gson().fromJson(result, WISPClientConfiguration.class);
        }
    }

    static final class WispConfigConsumer<T> implements Consumer<WISPClientConfiguration> {

        private final NetworkExpansionViewModel model;

        WispConfigConsumer(NetworkExpansionViewModel model) {
            this.model = model;
        }

        @Override
        public void accept(WISPClientConfiguration config) {
            Logger.log(model.getClassTag(), "result is:" + config.getResult());
            // setValue is used here, while the polling consumers use postValue.
            model.getWispConfigLiveData().setValue(config);
        }
    }

    /**
     * The result of switching the extender on or off, and of submitting the network to join.
     */
    public final MutableLiveData<Boolean> getSetResult() {
        // Same object as getEnableResultLiveData, so enable results and submitRequest results
        // arrive on one stream and cannot be told apart.
        return enableResultLiveData;
    }

    public final MutableLiveData<HotSpotInfo> getHotSpotInfo() {
        return apListLiveData;
    }

    public final MutableLiveData<HotSpotConnectInfo> getConnectInfo() {
        return connectStateLiveData;
    }

    /**
     * This method and the four below are thin aliases for setApEnabled and the start and stop
     * polling methods.
     */
    public final void setApBridgeEnabled(boolean enable) {
        setApEnabled(enable);
    }

    public final void startHotSpotPolling() {
        startApListPolling();
    }

    public final void stopHotSpotPolling() {
        stopApListPolling();
    }

    public final void startConnectStatusPolling() {
        startConnectStatePolling();
    }

    public final void stopConnectStatusPolling() {
        stopConnectStatePolling();
    }

    /**
     * 家庭网络扩展设置: sends the network to join (set_mode); the result goes to getSetResult.
     */
    public final void submitRequest(WifiExpansionRequest request) {
        CgiType connectType = getUrl();
        if (!isPrepared() || connectType == null) {
            return;
        }
        // The message carries action set_mode, module and token, then the SSID, security, password
        // and static IP fields copied from the request unchanged.
        ConnectHotSpotAndTransmitMessage message = new ConnectHotSpotAndTransmitMessage();
        message.setAction(DeviceDetailCallback.SET_MODE.getCode());
        message.setModule(moduleName);
        message.setToken(mData.getToken());
        message.setApSSID(request.getSsid());
        message.setApSecurity(request.getSecurityType());
        message.setApPassword(request.getPassword());
        message.setApStaticIP(request.getIp());
        message.setApSubmask(request.getSubnet());
        message.setApGateway(request.getGateway());
        message.setApDns1(request.getPrimaryDns());
        message.setApDns2(request.getSecondaryDns());
        // The reply is handled by the same parser and consumer as the enable switch, so result 0
        // publishes true to getSetResult.
        markDisposable(getWebService().postRequest(connectType.toString(), ApiFactory.createRequestBody(message)).
                retryWhen(new RetryPolicy(1, 1000)).
                compose(RequestTransformers.create(mData.getTimeout())).
                map(new ApEnableResultParser<>(this)).
                subscribe(new ApEnableResultConsumer<>(this), new ApEnableErrorHandler<>(this)));
    }

    /**
     * 查询设置后的连接状态: the query goes out only once a submitted setting has succeeded, so the
     * screen subscribing to the returned LiveData sends nothing.
     */
    public final MutableLiveData<HotSpotConnectInfo> connectStatus() {
        // Boolean.TRUE.equals treats both no value yet (null) and false as not succeeded, so the
        // query is sent only after a successful submit or enable.
        if (Boolean.TRUE.equals(enableResultLiveData.getValue())) {
            retryConnectStatus();
        }
        return connectStateLiveData;
    }

    /**
     * One connect-status query; a failure closes the settings screen.
     */
    public final void retryConnectStatus() {
        CgiType connectType = getUrl();
        if (!isPrepared() || connectType == null) {
            return;
        }
        // This uses postConnectState rather than postRequest, and the error handler is the
        // settings view model's, so a failure closes NetworkExpansionSettingsActivity, not
        // NetworkExpansionActivity.
        markDisposable(getWebService().postConnectState(connectType.toString(), buildConnectStateRequest()).
                retryWhen(new RetryPolicy(1, 1000)).
                compose(RequestTransformers.create(mData.getTimeout())).
                map(new ConnectStateParser<>(this)).
                subscribe(new ConnectStateConsumer<>(this), NetworkExpansionSettingsViewModel.ConnectStateErrorHandler.INSTANCE));
    }

    /**
     * 开启/关闭 MiFi网络扩展Wi-Fi功能
     *
     * @param enable true:开启家庭网络扩展，false：关闭家庭网络扩展
     */
    public final void setApEnabled(boolean enable) {
        if (!isPrepared()) {
            return;
        }
        WebService webService = getWebService();
        CgiType connectType = getUrl();
        if (connectType != null) {
            String url = connectType.toString();
            RequestBody requestBody = buildApEnableRequest(enable);
            if (requestBody != null) {
                // The subscription is kept in setApDisposable instead of being passed to
                // markDisposable like the other one-shot requests.
                setApDisposable = webService.postApEnable(url, requestBody).
                        retryWhen(new RetryPolicy(1, 10000)).
                        compose(RequestTransformers.create(mData.getTimeout())).
                        map(new ApEnableResultParser<>(this)).
                        subscribe(new ApEnableResultConsumer<>(this), new ApEnableErrorHandler<>(this));
            }
        }
    }

    /**
     * The null slot is left for the device to fill (see mask comment); enable is sent as given.
     */
    private RequestBody buildApEnableRequest(boolean enable) {
        // 8：掩码所标记的参数使用默认值
        return ApiFactory.createRequestBody(new MiFiApEnableRequestBody(
                DeviceDetailCallback.SET_MODE.getCode(), moduleName, mData.getToken(),
                null, enable));
    }

    // 应答：MI-FI热点开关
    static final class ApEnableResultParser<T, R> implements Function<String, CommonResult> {

        private final NetworkExpansionViewModel model;

        ApEnableResultParser(NetworkExpansionViewModel model) {
            this.model = model;
        }

        @Override
        public CommonResult apply(String s) {
            String result = s;
            if (model.isNeedDecrypt()) {
                result = Crypto.getInstance().decrypt(result);
            }
            // Maps the decrypted reply to CommonResult, whose result code decides success below.
            return new Gson().fromJson(result, CommonResult.class);
        }
    }

    static final class ApEnableResultConsumer<T> implements Consumer<CommonResult> {

        private final NetworkExpansionViewModel model;

        ApEnableResultConsumer(NetworkExpansionViewModel model) {
            this.model = model;
        }

        @Override
        public void accept(CommonResult commonResult) {
            Logger.log(model.getClassTag(), "result is:" + commonResult.getResult());
            // 开启/关闭 MiFi网络扩展Wi-Fi功能，返回结果
            model.getEnableResultLiveData().setValue(commonResult.getResult() == 0);
        }
    }

    static final class ApEnableErrorHandler<T> implements Consumer<Throwable> {

        private final NetworkExpansionViewModel model;

        ApEnableErrorHandler(NetworkExpansionViewModel model) {
            this.model = model;
        }

        @Override
        public void accept(Throwable throwable) {
            Logger.logError(throwable);
            // Any failure, including a parse failure, publishes false to the shared enable/submit
            // LiveData.
            model.getEnableResultLiveData().setValue(false);
        }
    }

    /**
     * 开始轮询获取可连接的AP列表
     */
    public final void startApListPolling() {
        if (!isPrepared()) {
            return;
        }
        RequestBody requestBodyApList = buildApListRequest();
        CgiType connectType = getUrl();
        if (connectType == null || requestBodyApList == null) {
            return;
        }
        // interval emits ticks 0, 1, 2 and so on, at 0 s, 10 s and 20 s; each tick sends one AP
        // list request through flatMap. Because flatMap does not wait, a reply slower than 10 s
        // overlaps the next request. There is no retry, so any error ends the whole polling stream
        // and closes the screen.
        apListDisposable = Observable.interval(0, pollIntervalMs, TimeUnit.MILLISECONDS).
                compose(RequestTransformers.create(mData.getTimeout())).
                flatMap(new ApListFetcher<>(this, requestBodyApList)).
                map(new ApListParser<>(this)).
                subscribe(new ApListConsumer<>(this), ConnectStateErrorHandler.INSTANCE);
    }

    private RequestBody buildApListRequest() {
        // A new body is built on each start, so polling uses the token current at start time.
        return ApiFactory.createRequestBody(new MiFiBaseRequestBody(
                DeviceDetailCallback.GET_AP_LIST.getCode(), moduleName, mData.getToken()));
    }

    // 应答：热点列表
    static final class ApListParser<T, R> implements Function<String, HotSpotInfo> {

        private final NetworkExpansionViewModel model;

        ApListParser(NetworkExpansionViewModel model) {
            this.model = model;
        }

        @Override
        public HotSpotInfo apply(String s) {
            String result = s;
            if (model.isNeedDecrypt()) {
                result = Crypto.getInstance().decrypt(result);
            }
            return new Gson().fromJson(result, HotSpotInfo.class);
        }
    }

    static final class ApListConsumer<T> implements Consumer<HotSpotInfo> {

        private final NetworkExpansionViewModel model;

        ApListConsumer(NetworkExpansionViewModel model) {
            this.model = model;
        }

        @Override
        public void accept(HotSpotInfo hotSpotInfo) {
            Logger.log(model.getClassTag(), "result is:" + hotSpotInfo.getResult());
            // 更新热点列表
            model.getApListLiveData().postValue(hotSpotInfo);
        }
    }

    static final class ApListFetcher<T, R> implements Function<Long, Observable<String>> {

        private final NetworkExpansionViewModel model;
        private final RequestBody request;

        ApListFetcher(NetworkExpansionViewModel model, RequestBody request) {
            this.model = model;
            this.request = request;
        }

        @Override
        public Observable<String> apply(Long integer) {
            // The URL is read anew on each tick; String.valueOf turns a null URL into the text
            // "null" rather than throwing.
            return model.getWebService().postApList(String.valueOf(model.getUrl()), request);
        }
    }

    /**
     * 轮询获取连接状态信息
     */
    public final void startConnectStatePolling() {
        if (!isPrepared()) {
            return;
        }
        // The body is built once per start and reused for every tick of this polling run.
        RequestBody requestBody = buildConnectStateRequest();
        CgiType connectType = getUrl();
        if (connectType == null || requestBody == null) {
            return;
        }
        // Same tick-and-flatMap scheme as AP list polling: the first query is immediate, later
        // ones come every 10 s, and one error stops polling and closes the screen.
        connectStateDisposable = Observable.interval(0, pollIntervalMs, TimeUnit.MILLISECONDS).
                compose(RequestTransformers.create(mData.getTimeout())).
                flatMap(new ConnectStateFetcher<>(this, requestBody)).
                map(new ConnectStateParser<>(this)).
                subscribe(new ConnectStateConsumer<>(this), ConnectStateErrorHandler.INSTANCE);
    }

    private RequestBody buildConnectStateRequest() {
        return ApiFactory.createRequestBody(new MiFiBaseRequestBody(
                DeviceDetailCallback.GET_WIFI_CONNECT_STATE.getCode(), moduleName, mData.getToken()));
    }

    static final class ConnectStateFetcher<T, R> implements Function<Long, Observable<String>> {

        private final NetworkExpansionViewModel model;
        private final RequestBody request;

        ConnectStateFetcher(NetworkExpansionViewModel model, RequestBody request) {
            this.model = model;
            this.request = request;
        }

        @Override
        public Observable<String> apply(Long integer) {
            // Reads the URL per tick, as ApListFetcher does.
            return model.getWebService().postConnectState(String.valueOf(model.getUrl()), request);
        }
    }

    // 应答：查询连接的WiFi信息
    static final class ConnectStateParser<T, R> implements Function<String, HotSpotConnectInfo> {

        private final NetworkExpansionViewModel model;

        ConnectStateParser(NetworkExpansionViewModel model) {
            this.model = model;
        }

        @Override
        public HotSpotConnectInfo apply(String s) {
            String result = s;
            if (model.isNeedDecrypt()) {
                result = Crypto.getInstance().decrypt(result);
            }
            // The same decrypt-then-parse step, mapped to HotSpotConnectInfo.
            return new Gson().fromJson(result, HotSpotConnectInfo.class);
        }
    }

    static final class ConnectStateConsumer<T> implements Consumer<HotSpotConnectInfo> {

        private final NetworkExpansionViewModel model;

        ConnectStateConsumer(NetworkExpansionViewModel model) {
            this.model = model;
        }

        @Override
        public void accept(HotSpotConnectInfo hotSpotInfo) {
            Logger.log(model.getClassTag(), "result is:" + hotSpotInfo.getResult());
            // 更新连接状态信息
            model.getConnectStateLiveData().postValue(hotSpotInfo);
        }
    }

    static final class ConnectStateErrorHandler<T> implements Consumer<Throwable> {

        static final ConnectStateErrorHandler<Throwable> INSTANCE = new ConnectStateErrorHandler<>();

        @Override
        public void accept(Throwable throwable) {
            Logger.logError(throwable);
            // Closes the expansion main screen, unlike the settings view model's handler, which
            // closes the settings screen.
            ActivityStack.getInstance().finishActivity(NetworkExpansionActivity.class);
        }
    }

    public final void stopConnectStatePolling() {
        // Does nothing if polling was never started or has already ended.
        if (connectStateDisposable != null && !connectStateDisposable.isDisposed()) {
            connectStateDisposable.dispose();
        }
    }

    public final void stopApListPolling() {
        // Does nothing if polling was never started or has already ended; a later start sets a new
        // subscription.
        if (apListDisposable != null && !apListDisposable.isDisposed()) {
            apListDisposable.dispose();
        }
    }
}
