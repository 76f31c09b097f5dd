/*
 * Backs a wireless settings screen. It mirrors the device's WLAN configuration from WlanRepository
 * into wifiConfig, fills the bound fields in loadConfig, compares edits against the stored values
 * and sends changes to the device. loadConfig also records the loaded values in the saved* fields
 * that isModified and isSameAsSaved compare against, so it has to run before them. checkChanges
 * picks the path: edits to name, password, band or broadcast go to the listener for confirmation,
 * while an edit to the OLED option alone is sent at once through applyWifiSettingsWithOled.
 * Request outcomes arrive through setResult and oledResult.
 */
package com.jaltatia.tpmifi.viewmodel.wirelesssetting;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.app.Application;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.a.DisplaySettings;
import com.jaltatia.tpmifi.a.SdStatusHelper;
import com.jaltatia.tpmifi.network.ApiClient;
import com.jaltatia.tpmifi.network.ApiFactory;
import com.jaltatia.tpmifi.network.ConnectType;
import com.jaltatia.tpmifi.network.RequestTransformers;
import com.jaltatia.tpmifi.network.RetryPolicy;
import com.jaltatia.tpmifi.e.a.FeatureRepository;
import com.jaltatia.tpmifi.e.a.StatusRepository;
import com.jaltatia.tpmifi.e.a.WlanRepository;
import app.settings.ModuleType;
import com.jaltatia.tpmifi.j.Crypto;
import com.jaltatia.tpmifi.j.Logger;
import com.jaltatia.tpmifi.libnetwork.model.CommonRequest;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.libnetwork.model.webserver.FeatureInfo;
import com.jaltatia.tpmifi.libnetwork.model.wlan.Mixed;
import com.jaltatia.tpmifi.libnetwork.model.wlan.SetOLEDPasswordShow;
import com.jaltatia.tpmifi.libnetwork.model.wlan.SetWifiRequest;
import com.jaltatia.tpmifi.libnetwork.model.wlan.WifiConfiguration;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import okhttp3.RequestBody;

public class WifiSettingsViewModel extends BaseViewModel {
    public final ObservableField<String> ssid = new ObservableField<>("");
    public final ObservableField<String> psw = new ObservableField<>("");
    public final ObservableBoolean bandEnabled = new ObservableBoolean(false);
    public final ObservableField<String> bandText = new ObservableField<>("");
    public final ObservableBoolean optionVisible = new ObservableBoolean(false);
    public final ObservableBoolean ssidVisible = new ObservableBoolean(false);
    public final ObservableBoolean extraOption = new ObservableBoolean(false);
    /**
     * Receives true or false for each set request's outcome; the screen reads it through
     * getSetResult.
     */
    MutableLiveData<Boolean> setResult = new MutableLiveData<>();
    /**
     * Receives true only when an OLED-only update in requestWithRetry succeeds.
     */
    MutableLiveData<Boolean> oledResult = new MutableLiveData<>();
    /**
     * Follows the repository's configuration LiveData. Its current value is the baseline for
     * building set requests and for the comparison in checkChanges, and both apply methods do
     * nothing while it is null.
     */
    MediatorLiveData<WifiConfiguration> wifiConfig = new MediatorLiveData<>();
    /**
     * Index into the band_type string array, set by selectBand and loadConfig. isModified and
     * checkChanges use it only while bandEnabled is true and use band 0 otherwise.
     */
    private int bandIndex = 0;
    /**
     * Computed once in initFeatureState; when true, updateOptionVisibility turns band selection
     * off.
     */
    private boolean featureSupported = false;
    /**
     * Set by checkChanges and passed on as the isOledEnabled argument, so a false value makes
     * requestWithRetry stop after the OLED request.
     */
    private boolean configChanged = false;
    private boolean supports11AC;
    /**
     * savedSsid, savedPsw, savedBandType, savedSsidVisible and savedExtraOption are written only
     * by loadConfig. savedSsidVisible stores the broadcast flag itself, which is the inverse of
     * what ssidVisible holds.
     */
    private String savedSsid;
    private String savedPsw;
    private boolean savedExtraOption;

    private WifiSettingsListener listener;
    /**
     * Holds whichever set chain started last, from applyWifiSettings or requestWithRetry; each new
     * one disposes the previous one first.
     */
    private Disposable wifiDisposable;
    /**
     * Holds the configuration fetch started by fetchWifiInfo.
     */
    private Disposable featureDisposable;
    private int savedBandType;
    private boolean savedSsidVisible;

    /**
     * Routes every configuration the repository publishes into wifiConfig through the mediator
     * source. It then reads feature and status values once, so values that arrive after
     * construction do not change supports11AC or featureSupported.
     */
    public WifiSettingsViewModel(Application application) {
        super(application);
        //对已获得的数据进行初始化处理
        wifiConfig.addSource(WlanRepository.getInstance().getWifiConfiguration(), new Observer<WifiConfiguration>() {
            @Override
            public void onChanged(WifiConfiguration wifiConfiguration) {
                updateWifiConfig(wifiConfiguration);
            }

            public void updateWifiConfig(WifiConfiguration wifiConfiguration) {
                wifiConfig.setValue(wifiConfiguration);
            }
        });
        //对特性数据进行初始化处理
        initFeatureState();
    }

    /**
     * Sends a set-WLAN request and maps the reply to CommonResult, decrypting the body first when
     * needDecrypt is true. It has no scheduler of its own, so in requestWithRetry it runs on the
     * threads chosen by that chain.
     */
    final Observable<CommonResult> sendRequest(final boolean needDecrypt, ConnectType type, RequestBody requestContext) {
        return ApiClient.getInstance().getService().setWlanConfig(type.toString(), requestContext).map(new Function<String, CommonResult>() {
            @Override
            public CommonResult apply(String s) throws Exception {
                Gson gson = new Gson();
                if (needDecrypt) {
                    s = Crypto.getInstance().decrypt(s);
                }
                return gson.fromJson(s, CommonResult.class);
            }
        });
    }

    /**
     * Builds an action-1 set request that keeps region and AP isolation from the current config
     * and always uses security mode 1, with the password in a Mixed block of mode 1. When band
     * differs from the current band, the wireless mode comes from the band: 5 for band 0, 8 for
     * band 1 with 11ac support and 6 without. For example, switching from band 0 to band 1 on an
     * 11ac device sends channel 0 and mode 8. A new band other than 0 or 1 returns null. An
     * unchanged band keeps the current channel and mode.
     */
    private RequestBody buildSetWifiRequest(String ssid, String psw, int band, boolean showSsid, boolean support11ac, WifiConfiguration config) {
        SetWifiRequest request = new SetWifiRequest();
        request.setModule(ModuleType.WLAN.getValue());
        request.setAction(1);
        request.setToken(mData.getToken());
        request.setSsid(ssid);
        request.setSecurityMode(1);
        request.setSsidBcast(showSsid);

        request.setRegion(config.getRegion());
        request.setApIsolation(config.isApIsolation());
        Mixed mixed = new Mixed();
        mixed.setKey(psw);
        mixed.setMode(1);
        request.setMixed(mixed);

        int wirelessMode;
        //切换频段时信道重置为0，并按频段选择无线模式
        if (config.getBandType() != band) {
            request.setBandType(band);
            request.setChannel(0);
            if (band == 0) {
                wirelessMode = 5;
            } else if (band == 1) {
                wirelessMode = support11ac ? 8 : 6;
            } else {
                return null;
            }
        } else {
            request.setBandType(config.getBandType());
            request.setChannel(config.getChannel());
            wirelessMode = config.getWirelessMode();
        }
        request.setWirelessMode(wirelessMode);
        return ApiFactory.createRequestBody(request);
    }

    /**
     * Builds the action-2 request that sets only whether the password is shown on the device's
     * OLED, together with the session token.
     */
    private RequestBody buildOledRequest(boolean showPwdOnOled) {
        SetOLEDPasswordShow oledRequest = new SetOLEDPasswordShow();
        oledRequest.setModule(ModuleType.WLAN.getValue());
        oledRequest.setAction(2);
        oledRequest.setToken(mData.getToken());
        oledRequest.setShowPwdInOLED(showPwdOnOled);
        return ApiFactory.createRequestBody(oledRequest);
    }

    //先设置OLED密码显示，成功后按需再设置WiFi配置
    private void requestWithRetry(final boolean isOledEnabled, final ConnectType type, RequestBody oledRequest, final RequestBody setWifiRequest, final boolean needDecrypt) {
        // Disposes any set chain still running so that only one chain can post to setResult at a
        // time.
        checkDispose(wifiDisposable);
        wifiDisposable = ApiClient.getInstance().getService().setOledPasswordShow(type.toString(), oledRequest)
                .retryWhen(new RetryPolicy(1, 1000))
                .flatMap(new Function<String, ObservableSource<CommonResult>>() {
                    @Override
                    public ObservableSource<CommonResult> apply(String s) {
                        Gson gson = new Gson();
                        if (needDecrypt) {
                            s = Crypto.getInstance().decrypt(s);
                        }
                        CommonResult result = gson.fromJson(s, CommonResult.class);
                        boolean isSuccess = false;
                        // Result code 0 counts as success. With isOledEnabled true, the WiFi set
                        // request follows and its CommonResult reaches onSetResult; with false,
                        // the chain ends after the OLED update alone.
                        if (result != null && result.getResult() == 0) {
                            if (isOledEnabled) {
                                return sendRequest(needDecrypt, type, setWifiRequest);
                            } else {
                                Logger.debug(TAG, "set OLED success!");
                                // Posts null as the repository's configuration; while wifiConfig
                                // is observed, its mediator source copies that null into
                                // wifiConfig.
                                WlanRepository.getInstance().getWifiConfiguration().postValue(null);
                                isSuccess = true;
                                oledResult.postValue(isSuccess);
                                // Returning an empty source completes the stream without
                                // posting another result after this success.
                                return Observable.empty();
                            }
                        }
                        // Reached when the OLED reply is missing or its result code is not 0, so
                        // setResult receives false.
                        setResult.postValue(isSuccess);
                        return null;
                    }
                }).subscribeOn(Schedulers.from(mData.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommonResult>() {
                    @Override
                    public void accept(CommonResult result) throws Exception {
                        onSetResult(result);
                    }

                    public void onSetResult(CommonResult result) throws Exception {
                        // A null result posts nothing; otherwise code 0 maps to true and any other
                        // code maps to false.
                        if (result != null) {
                            Logger.debug(TAG, "set wifi config success!");
                            if (result.getResult() == 0) {
                                setResult.setValue(true);
                            } else {
                                setResult.setValue(false);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onSetOledError(throwable);
                    }

                    public void onSetOledError(Throwable throwable) throws Exception {
                        Logger.debug(TAG, "set OLED password show or set wifi config error");
                        setResult.setValue(false);
                    }
                });

    }

    /**
     * Only logs when the fetched configuration reports result 0; it copies nothing into this view
     * model's fields.
     */
    private void onWifiInfo(WifiConfiguration wifiConfiguration) {
        if (wifiConfiguration != null) {
            if (wifiConfiguration.getResult() == 0) {
                Logger.debug(TAG, "get wifi info success");
            }
        }
    }

    /**
     * Reads the repositories' current values once. supports11AC stays false when no WLAN feature
     * data is present, and featureSupported comes from SdStatusHelper. The bound flags start as
     * band selectable, OLED option hidden and checked, and ssidVisible false.
     */
    private void initFeatureState() {
        FeatureInfo feature = (FeatureInfo) FeatureRepository.getInstance().getFeatureInfo().getValue();
        if (feature != null && feature.getWlan() != null) {
            supports11AC = feature.getWlan().isSupport11AC();
        }
        StatusInfo info = (StatusInfo) StatusRepository.getInstance().getStatusInfo().getValue();
        featureSupported = SdStatusHelper.isFeatureSupported(info, feature);
        bandEnabled.set(true);
        optionVisible.set(false);
        extraOption.set(true);
        ssidVisible.set(false);
    }

    /**
     * Builds the action-0 WLAN read request. fetchWifiInfo builds it only to check that one can be
     * made, and the fetch itself goes through WlanRepository.
     */
    private RequestBody buildGetWifiRequest() {
        CommonRequest request = new CommonRequest();
        request.setModule(ModuleType.WLAN.getValue());
        request.setAction(0);
        request.setToken(mData.getToken());
        return ApiFactory.createRequestBody(request);
    }

    /**
     * When band selection is off, isModified and checkChanges compare band 0 no matter what
     * selectBand chose.
     */
    public void updateOptionVisibility() {
        if (featureSupported) {
            bandEnabled.set(false);
        } else {
            bandEnabled.set(true);
        }

        if (DisplaySettings.isOledSupported()) {
            optionVisible.set(true);
        } else {
            optionVisible.set(false);
        }
    }

    /**
     * bandIndex must be a valid index into the band_type array, or the array access throws.
     */
    public void selectBand(int bandIndex) {
        this.bandIndex = bandIndex;
        String[] bandTypes = getBandTypes();
        bandText.set((bandTypes[bandIndex]));
    }

    /**
     * Copies config into the bound fields and the saved snapshot, and a null config changes
     * nothing. A band index other than 0 or 1 is still saved but leaves bandText and
     * this.bandIndex as they were. The OLED flag is read and saved only when OLED is supported, so
     * otherwise savedExtraOption keeps its old value.
     */
    public void loadConfig(WifiConfiguration config) {
        if (config == null) {
            return;
        }
        String ssid;
        String psw;
        int bandIndex;
        ssid = DisplaySettings.getSsid(config);
        psw = DisplaySettings.getPassword(config);
        bandIndex = DisplaySettings.getBandType(config);
        // showSsid is the inverse of the broadcast flag. For example, a broadcasting network gives
        // showSsid false, so ssidVisible holds false and savedSsidVisible holds true.
        boolean showSsid = !DisplaySettings.isSsidBroadcast(config);
        savedSsid = ssid;
        savedPsw = psw;
        savedBandType = bandIndex;
        savedSsidVisible = !showSsid;
        this.ssid.set(ssid);
        this.psw.set(psw);
        if (bandIndex == 0) {
            bandText.set((getApplication().getString(R.string.wireless_settings_band_24g)));
            this.bandIndex = 0;
        } else if (bandIndex == 1) {
            bandText.set(getApplication().getString(R.string.wireless_settings_band_5g));
            this.bandIndex = 1;
        }
        ssidVisible.set(showSsid);

        if (DisplaySettings.isOledSupported()) {
            optionVisible.set(true);
            //读取OLED上是否显示密码
            boolean showPwd = DisplaySettings.isShowPasswordInOled(config);
            savedExtraOption = showPwd;
            extraOption.set(showPwd);
        } else {
            optionVisible.set(false);
        }
    }

    public void setListener(WifiSettingsListener listener) {
        this.listener = listener;
    }

    public void setSsid(String ssid) {
        this.ssid.set(ssid);
    }

    /**
     * The device's 11ac support fills the support11ac parameter of buildSetWifiRequest, so it
     * decides the 5 GHz mode here.
     */
    public void applyWifiSettings(final String ssid, final String psw, final int bandType, final boolean showSsid, final boolean showPwdOnOled) {
        // Returns without posting any result when isPrepared is false or no configuration has been
        // received yet.
        if (!isPrepared()) {
            return;
        }
        WifiConfiguration config = wifiConfig.getValue();
        if (config == null) {
            return;
        }
        final boolean needDecrypt = needDecrypt();
        ConnectType type = getUrlType();
        final RequestBody reqContext = buildSetWifiRequest(ssid, psw, bandType, showSsid, supports11AC, config);

        checkDispose(wifiDisposable);
        // map runs after the scheduling transformer built from the mData executor, so decryption
        // and parsing happen on whatever thread that transformer delivers on.
        wifiDisposable = ApiClient.getInstance().getService().setWlanConfig(type.toString(), reqContext)
                .retryWhen(new RetryPolicy(1, 1000))
                .compose(RequestTransformers.applySchedulers(mData.getExecutor()))
                .map(new Function<String, CommonResult>() {
                    @Override
                    public CommonResult apply(String s) throws Exception {
                        Gson gson = new Gson();
                        if (needDecrypt) {
                            s = Crypto.getInstance().decrypt(s);
                        }
                        return gson.fromJson(s, CommonResult.class);
                    }
                })
                .subscribe(new Consumer<CommonResult>() {
                    @Override
                    public void accept(CommonResult commonResult) throws Exception {
                        onSetWifiResult(commonResult);
                    }

                    public void onSetWifiResult(CommonResult commonResult) throws Exception {
                        // A null result posts nothing; otherwise code 0 maps to true and any other
                        // code maps to false.
                        if (commonResult != null) {
                            Logger.debug(TAG, "set wifi config success");
                            if (commonResult.getResult() == 0) {
                                setResult.setValue(true);
                            } else {
                                setResult.setValue(false);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onSetError(throwable);
                    }

                    public void onSetError(Throwable throwable) {
                        Logger.debug(TAG, "set wifi config error!" + throwable);
                        setResult.setValue(false);
                    }

                });
    }

    /**
     * Builds both request bodies before anything is sent and hands them to requestWithRetry, which
     * sends the OLED request first. isOledEnabled decides whether the WiFi request follows, and
     * support11ac comes from the caller instead of the supports11AC field.
     */
    public void applyWifiSettingsWithOled(final String ssid, final String psw, final int bandType, final boolean showSsid, final boolean showPwdOnOled, boolean isOledEnabled, boolean support11ac) {
        if (!isPrepared()) {
            return;
        }
        WifiConfiguration config = wifiConfig.getValue();
        if (config == null) {
            return;
        }
        final boolean needDecrypt = needDecrypt();
        ConnectType type = getUrlType();
        RequestBody oledRequest = buildOledRequest(showPwdOnOled);
        RequestBody setWifiRequest = buildSetWifiRequest(ssid, psw, bandType, showSsid, support11ac, config);

        requestWithRetry(isOledEnabled, type, oledRequest, setWifiRequest, needDecrypt);
    }

    public void setPsw(String psw) {
        this.psw.set(psw);
    }

    /**
     * Compares the bound fields with the loadConfig snapshot and includes the OLED flag only when
     * OLED is supported. For example, with OLED unsupported, changing only extraOption still
     * returns false. Any exception, including null snapshot strings before loadConfig has run, is
     * caught and the method returns false.
     */
    public boolean isModified() {
        boolean modified = false;
        String ssid = this.ssid.get();
        String psw = this.psw.get();
        boolean enabledBand = bandEnabled.get();
        int bandType = 0;
        if (enabledBand) {
            bandType = bandIndex;
        }
        boolean showSsid = ssidVisible.get();
        boolean showPwdOnOLED = extraOption.get();
        try {
            if (!DisplaySettings.isOledSupported()) {
                if (savedSsid.equals(ssid)
                        && savedPsw.equals(psw)
                        && savedBandType == bandType
                        && savedSsidVisible == !showSsid) {
                    return false;
                }
            } else {
                if (savedSsid.equals(ssid)
                        && savedPsw.equals(psw)
                        && savedBandType == bandType
                        && savedSsidVisible == !showSsid
                        && savedExtraOption == showPwdOnOLED) {
                    return false;
                }
            }
            modified = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modified;
    }

    /**
     * Compares the bound fields with the live wifiConfig, not the loadConfig snapshot. It then
     * reports no change, asks the listener to confirm, or sends an OLED-only update. While
     * wifiConfig is null it returns without notifying anyone.
     */
    public void checkChanges() {
        String ssid = this.ssid.get();
        String psw = this.psw.get();
        boolean enabledBand = bandEnabled.get();
        int bandType = 0;
        if (enabledBand) {
            bandType = bandIndex;
        }
        boolean isVisible = false;
        isVisible = ssidVisible.get();
        boolean showPwdOnOLED = extraOption.get();
        WifiConfiguration wifiConfig = this.wifiConfig.getValue();
        if (wifiConfig == null) {
            return;
        }
        try {
            if (!DisplaySettings.isOledSupported()) {
                if (DisplaySettings.getSsid(wifiConfig).equals(ssid)
                        && DisplaySettings.getPassword(wifiConfig).equals(psw)
                        && DisplaySettings.getBandType(wifiConfig) == bandType
                        && DisplaySettings.isSsidBroadcast(wifiConfig) == !isVisible) {
                    this.configChanged = false;
                    if (listener != null) {
                        listener.onUnchanged();
                    }
                    return;
                } else {
                    configChanged = true;
                }
            } else {
                // All five values match here, so nothing is sent and the listener hears
                // onUnchanged.
                if (DisplaySettings.getSsid(wifiConfig).equals(ssid)
                        && DisplaySettings.getPassword(wifiConfig).equals(psw)
                        && DisplaySettings.getBandType(wifiConfig) == bandType
                        && DisplaySettings.isSsidBroadcast(wifiConfig) == !isVisible
                        && DisplaySettings.isShowPasswordInOled(wifiConfig) == showPwdOnOLED) {
                    this.configChanged = false;
                    if (listener != null)
                        listener.onUnchanged();
                    // When only the OLED option differs, neither this branch nor the next matches
                    // and the last one clears configChanged.
                    return;
                } else if (!DisplaySettings.getSsid(wifiConfig).equals(ssid)
                        || !DisplaySettings.getPassword(wifiConfig).equals(psw)
                        || DisplaySettings.getBandType(wifiConfig) != bandType
                        || DisplaySettings.isSsidBroadcast(wifiConfig) == isVisible) {
                    // The broadcast test flags a change when isSsidBroadcast equals isVisible. For
                    // example, a broadcasting network loads ssidVisible as false; toggling it to
                    // true makes both true, so the visibility counts as changed.
                    configChanged = true;
                } else {
                    configChanged = false;
                }
            }
        } catch (Exception e) {
            // A failed comparison, such as a null string from DisplaySettings, is treated as no
            // change.
            if (listener != null) {
                listener.onUnchanged();
            }
            return;
        }
        //WiFi配置有改动时交由界面确认，仅OLED选项改动时直接保存
        if (configChanged) {
            // Passes !isVisible as the broadcast flag, which undoes the inverted meaning of
            // ssidVisible.
            listener.onApplyChanges(ssid, psw, bandType, !isVisible, showPwdOnOLED, configChanged, supports11AC);
        } else if (DisplaySettings.isOledSupported()) {
            listener.onLoading(getApplication().getString(R.string.common_loading_2_0));
            // configChanged is false on this branch, so requestWithRetry sends only the OLED
            // request and reports through oledResult.
            applyWifiSettingsWithOled(ssid, psw, bandType, !isVisible, showPwdOnOLED, configChanged, supports11AC);
        }
    }

    /**
     * Starts a new configuration fetch through WlanRepository and disposes any fetch still held in
     * featureDisposable. Errors are only logged.
     */
    public void fetchWifiInfo() {
        if (!isPrepared()) {
            return;
        }
        ConnectType type = getUrlType();
        RequestBody reqContext = buildGetWifiRequest();
        if (type == null || reqContext == null) {
            return;
        }
        checkDispose(featureDisposable);
        featureDisposable = WlanRepository.getInstance().requestWifiConfiguration().subscribe(new Consumer<WifiConfiguration>() {
            @Override
            public void accept(WifiConfiguration wifiConfiguration) throws Exception {
                onWifiInfo(wifiConfiguration);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onGetWifiError(throwable);
            }

            public void onGetWifiError(Throwable throwable) {
                Logger.debug(TAG, "get wifi info error!" + throwable);
            }
        });
    }

    public MutableLiveData<Boolean> getSetResult() {
        return setResult;
    }

    public MutableLiveData<Boolean> getOledResult() {
        return oledResult;
    }

    /**
     * Disposing a chain stops it from delivering anything further to its consumers, so no more
     * setResult values come from it.
     */
    public void disposeRequests() {
        if (featureDisposable != null && !featureDisposable.isDisposed()) {
            featureDisposable.dispose();
        }
        if (wifiDisposable != null && !wifiDisposable.isDisposed()) {
            wifiDisposable.dispose();
        }
    }

    /**
     * Loaded from resources on every call; selectBand indexes into the returned array.
     */
    public String[] getBandTypes() {
        return getApplication().getResources().getStringArray(R.array.band_type);
    }

    public int getBandIndex() {
        return bandIndex;
    }

    public MediatorLiveData<WifiConfiguration> getWifiConfig() {
        return wifiConfig;
    }

    static final String TAG = WifiSettingsViewModel.class.getSimpleName();

    /**
     * Checks only name and password against the loadConfig snapshot and ignores band, visibility
     * and the OLED option. loadConfig must have run first, because savedSsid starts out null.
     */
    public boolean isSameAsSaved() {
        return savedSsid.equals(ssid.get()) && savedPsw.equals(psw.get());
    }
}
