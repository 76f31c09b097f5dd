/*
 * Backs a Wi-Fi settings screen by mirroring the device's Wi-Fi configuration from WlanRepository
 * into wifiConfig and copying it into bindable fields through loadWifiConfig. applyChanges
 * compares the edits against that config. On a real change it asks the WifiApplyListener to
 * confirm through onApply. When WifiConfigHelper.isEnabled() and only the OLED password option
 * differs, it sends the OLED request directly. saveWifiConfig sends only the Wi-Fi request, while
 * applyConfigWithOled sends the OLED request first and then, if configChanged, the Wi-Fi request,
 * with outcomes posted to applyResult and oledResult. setListener must be called before
 * applyChanges reaches a changed or OLED-only case, because onApply and onLoading are called on
 * the listener directly.
 */
package wifi.settings;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.http.repository.WebServerRepository;
import com.jaltatia.tpmifi.libnetwork.model.CommonRequest;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.libnetwork.model.webserver.FeatureInfo;
import com.jaltatia.tpmifi.libnetwork.model.wlan.Mixed;
import com.jaltatia.tpmifi.libnetwork.model.wlan.SetOLEDPasswordShow;
import com.jaltatia.tpmifi.libnetwork.model.wlan.SetWifiRequest;
import com.jaltatia.tpmifi.libnetwork.model.wlan.WifiConfiguration;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import app.controller.StatusController;
import app.controller.WifiConfigHelper;
import app.settings.ModuleType;
import app.network.CgiType;
import app.network.JsonBodies;
import app.network.RetryOn404;
import app.network.SchedulerUtils;
import app.repository2.FeatureRepository;
import app.repository2.StatusManager;
import app.repository2.WlanRepository;
import app.util2.DebugLog;
import app.util2.SecureRequestHelper;

import okhttp3.RequestBody;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class WifiSettingsViewModel extends BaseViewModel {
    private static final String TAG = "b";

    public final ObservableField<String> ssidInput = new ObservableField<>("");
    public final ObservableField<String> passwordInput = new ObservableField<>("");
    public final ObservableBoolean passwordOptionVisible = new ObservableBoolean(false);
    public final ObservableField<String> bandLabel = new ObservableField<>("");
    public final ObservableBoolean apIsolationVisible = new ObservableBoolean(false);
    /**
     * Holds the inverse of the device's broadcast flag: loadWifiConfig stores the negated
     * isSsidBroadcast value here, and applyChanges and hasChanges negate it again before comparing
     * or sending.
     */
    public final ObservableBoolean ssidBroadcast = new ObservableBoolean(false);
    /**
     * Bound to the toggle for showing the password on the OLED: loadWifiConfig fills it from
     * isPasswordShownOnOled, and applyConfigWithOled sends it in the OLED request.
     */
    public final ObservableBoolean apIsolationEnabled = new ObservableBoolean(false);

    /**
     * Snapshot of the last loaded config, used only by hasChanges and isUnchanged; these fields
     * stay null until loadWifiConfig runs with a non-null config.
     */
    private String savedSsid;
    private String savedPassword;
    private int savedBandType;
    private boolean savedSsidBroadcast;
    private boolean savedApIsolation;
    /**
     * Selected band index: loadWifiConfig maps 0 to the 2.4 GHz label and 1 to the 5 GHz label,
     * while setBandType accepts any index into the band_type array.
     */
    private int bandType = 0;

    /**
     * When true, updateVisibility hides the band option, and applyChanges and hasChanges then
     * treat the band as 0.
     */
    private boolean featureSupported = false;
    private boolean supports11ac;
    /**
     * Written by applyChanges and passed on to the listener or to applyConfigWithOled, where it
     * decides whether the Wi-Fi request follows the OLED request.
     */
    private boolean configChanged = false;
    /**
     * Kept so checkDispose and reset can cancel an in-flight query or apply; starting a new one
     * replaces the previous subscription.
     */
    private Disposable configDisposable;
    private Disposable applyDisposable;
    private MutableLiveData<Boolean> applyResult = new MutableLiveData<>();
    private MutableLiveData<Boolean> oledResult = new MutableLiveData<>();
    private MediatorLiveData<WifiConfiguration> wifiConfig = new MediatorLiveData<>();

    public WifiSettingsViewModel(Application application) {
        super(application);
        // Forwards every repository update, including the null posted after an OLED-only success,
        // so the screen observes one LiveData owned by this ViewModel.
        wifiConfig.addSource(WlanRepository.getInstance().getWifiConfigLiveData(), new Observer<WifiConfiguration>() {
            @Override
            public void onChanged(WifiConfiguration wifiConfiguration) {
                wifiConfig.setValue(wifiConfiguration);
            }
        });
        // Computed once from the current LiveData values; later updates to the feature or status
        // data do not change featureSupported.
        loadFeatureState();
    }

    private void loadFeatureState() {
        // getValue returns whatever is cached, which may be null; in that case supports11ac stays
        // false.
        FeatureInfo featureInfo = (FeatureInfo) FeatureRepository.getInstance().getFeatureInfoLiveData().getValue();
        if (featureInfo != null && featureInfo.getWlan() != null) {
            supports11ac = featureInfo.getWlan().isSupport11AC();
        }
        StatusInfo statusInfo = (StatusInfo) StatusManager.getInstance().getStatusInfoData().getValue();
        featureSupported = StatusController.isDisable5G2(statusInfo, featureInfo);
        // These defaults are overwritten by loadWifiConfig and updateVisibility.
        passwordOptionVisible.set(true);
        apIsolationVisible.set(false);
        apIsolationEnabled.set(true);
        ssidBroadcast.set(false);
    }

    private Observable<CommonResult> postRequest(boolean needDecrypt, CgiType urlType, RequestBody body) {
        // When no API is available, the empty Observable completes without emitting, so a flatMap
        // that returns it contributes no result.
        if (WebServerRepository.Companion.createApi() == null) {
            return Observable.empty();
        }
        return WebServerRepository.Companion.createApi().sendRequest(urlType.toString(), body).
                map(new Function<String, CommonResult>() {
                    @Override
                    public CommonResult apply(String result) throws Exception {
                        // Encrypted responses are decrypted before Gson parses them; Gson returns
                        // null for an empty body, which the callers check.
                        if (needDecrypt) {
                            return new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(result), CommonResult.class);
                        } else {
                            return new Gson().fromJson(result, CommonResult.class);
                        }
                    }
                });
    }

    private RequestBody buildQueryRequest() {
        CommonRequest req = new CommonRequest();
        req.setModule(ModuleType.WLAN.getValue());
        // Within this class, action 0 is used for the query, 1 for the Wi-Fi set request and 2 for
        // the OLED request.
        req.setAction(0);
        req.setToken(mData.getToken());
        return JsonBodies.toJsonBody(req);
    }

    private RequestBody buildOledRequest(boolean enable) {
        SetOLEDPasswordShow req = new SetOLEDPasswordShow();
        req.setModule(ModuleType.WLAN.getValue());
        req.setAction(2);
        req.setToken(mData.getToken());
        req.setShowPwdInOLED(enable);
        return JsonBodies.toJsonBody(req);
    }

    /**
     * An empty or null password forces security mode 0. Otherwise the device's current mode is
     * kept, and an open Wi-Fi gets mode 1. Region and AP isolation always come from the device config.
     */
    private RequestBody buildWifiRequest(String ssid, String password, int bandType, boolean ssidBroadcast, boolean supports11ac, WifiConfiguration wifiConfiguration) {
        SetWifiRequest req = new SetWifiRequest();
        req.setModule(ModuleType.WLAN.getValue());
        req.setAction(1);
        req.setToken(mData.getToken());
        req.setSsid(ssid);
        if (password == null || password.isEmpty()) {
            req.setSecurityMode(0);
        } else {
            // Example: password "abc12345" with device security mode 0 sends mode 1; with device
            // mode 3 it sends 3 unchanged.
            req.setSecurityMode(wifiConfiguration.getSecurityMode() == 0 ? 1 : wifiConfiguration.getSecurityMode());
        }
        req.setSsidBcast(ssidBroadcast);
        req.setRegion(wifiConfiguration.getRegion());
        req.setApIsolation(wifiConfiguration.isApIsolation());
        Mixed mixed = new Mixed();
        mixed.setKey(password);
        // The key is sent even when it is empty or null, alongside security mode 0.
        mixed.setMode(1);
        req.setMixed(mixed);

        // A band change resets the channel to 0 and picks a wireless mode for the new band; an
        // unchanged band keeps the device's channel and wireless mode.
        if (wifiConfiguration.getBandType() != bandType) {
            req.setBandType(bandType);
            req.setChannel(0);

            switch (bandType) {
                case 0:
                    // Example: switching from band 1 to 0 sends wireless mode 5; switching to band
                    // 1 sends 8 when supports11ac is true and 6 otherwise.
                    req.setWirelessMode(5);
                    break;
                case 1:
                    if (supports11ac) {
                        req.setWirelessMode(8);
                    } else {
                        req.setWirelessMode(6);
                    }
                    break;
                default:
                    // Any band index other than 0 or 1 yields a null body instead of a request.
                    return null;
            }
        } else {
            req.setBandType(wifiConfiguration.getBandType());
            req.setChannel(wifiConfiguration.getChannel());
            req.setWirelessMode(wifiConfiguration.getWirelessMode());
        }
        return JsonBodies.toJsonBody(req);
    }

    private void logConfigResult(WifiConfiguration wifiConfiguration) {
        // Only a result of 0 is logged; null and any other result are ignored.
        if (wifiConfiguration == null)
            return;

        if (wifiConfiguration.getResult() == 0)
            DebugLog.debugLog(TAG, "get wifi info success");
    }

    private void applyWifiSettings(final boolean configChanged, final CgiType urlType, final RequestBody oledRequestBody,
                                   final RequestBody wifiRequestBody, final boolean needDecrypt) {
        // Cancels any earlier apply so that only one chain posts to applyResult at a time.
        checkDispose(this.applyDisposable);

        if (WebServerRepository.Companion.createApi() == null)
            return;

        // The OLED request is always sent first, with retries governed by RetryOn404(1, 1000); the
        // Wi-Fi request is chained only from its success.
        applyDisposable = WebServerRepository.Companion.createApi().submitRequest(urlType.toString(), oledRequestBody).
                retryWhen(new RetryOn404(1, 1000)).
                flatMap(new Function<String, ObservableSource<CommonResult>>() {
                    @Override
                    public ObservableSource<CommonResult> apply(String result) {
                        CommonResult commonResult;
                        if (needDecrypt) {
                            commonResult = new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(result), CommonResult.class);
                        } else {
                            commonResult = new Gson().fromJson(result, CommonResult.class);
                        }
                        // A null parse result or a non-zero OLED result ends the chain with
                        // applyResult false, and the Wi-Fi request is not sent.
                        if (commonResult == null) {
                            applyResult.postValue(false);
                        } else {
                            if (commonResult.getResult() == 0) {
                                // configChanged false means only the OLED option changed: success
                                // goes to oledResult and not applyResult, and the repository
                                // config is set to null, which wifiConfig forwards to its
                                // observers.
                                if (!configChanged) {
                                    DebugLog.debugLog(getLogTag(), "set OLED success!");
                                    WlanRepository.getInstance().getWifiConfigLiveData().postValue(null);
                                    oledResult.postValue(true);
                                } else {
                                    // With a changed config, the Wi-Fi response flows to the
                                    // subscriber below, which sets applyResult from its result
                                    // code.
                                    return postRequest(needDecrypt, urlType, wifiRequestBody);
                                }
                            } else {
                                applyResult.postValue(false);
                            }
                        }
                        // These branches have already posted their result; an empty stream ends
                        // the chain without a second one.
                        return Observable.empty();
                    }
                }).
                subscribeOn(io.reactivex.schedulers.Schedulers.from(mData.getExecutor())).
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(new Consumer<CommonResult>() {
                    @Override
                    public void accept(CommonResult commonResult) throws Exception {
                        // Only the chained Wi-Fi response reaches this point; a null parse result
                        // posts nothing at all.
                        if (commonResult != null) {
                            DebugLog.debugLog(getLogTag(), "set wifi config success!");
                            if (commonResult.getResult() == 0) {
                                applyResult.setValue(true);
                            } else {
                                applyResult.setValue(false);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error from either request, including a decryption or parse failure,
                        // ends here as false.
                        DebugLog.debugLog(getLogTag(), "set OLED password show or set wifi config error");
                        applyResult.setValue(false);
                    }
                });
    }

    public void applyChanges() {
        String ssid = ssidInput.get();
        String password = passwordInput.get();
        // When the band option is hidden the band is forced to 0, the same rule hasChanges uses.
        int bandType = passwordOptionVisible.get() ? this.bandType : 0;
        boolean ssidBroadcast = this.ssidBroadcast.get();
        boolean apIsolation = apIsolationEnabled.get();
        // Nothing happens, and no listener is called, until the device config has arrived.
        WifiConfiguration wifiCfg = wifiConfig.getValue();
        if (wifiCfg == null)
            return;
        try {
            // Without the OLED option, a difference in SSID, password, band or broadcast counts as
            // a change; broadcast is compared negated because the field holds the inverse of the
            // device flag.
            if (!WifiConfigHelper.isEnabled()) {
                if (!WifiConfigHelper.getSsid(wifiCfg).equals(ssid) ||
                        !WifiConfigHelper.getMixedKey(wifiCfg).equals(password) ||
                        WifiConfigHelper.getBandType(wifiCfg) != bandType ||
                        WifiConfigHelper.isSsidBroadcast(wifiCfg) != !ssidBroadcast) {
                    configChanged = true;
                } else {
                    configChanged = false;
                    if (listener != null) {
                        listener.onUnchanged();
                    }
                    return;
                }
            } else {
                // When all five values match the device config, there is nothing to send.
                if (WifiConfigHelper.getSsid(wifiCfg).equals(ssid) &&
                        WifiConfigHelper.getMixedKey(wifiCfg).equals(password) &&
                        WifiConfigHelper.getBandType(wifiCfg) == bandType &&
                        WifiConfigHelper.isSsidBroadcast(wifiCfg) == !ssidBroadcast &&
                        WifiConfigHelper.isPasswordShownOnOled(wifiCfg) == apIsolation) {
                    configChanged = false;
                    if (listener != null) {
                        listener.onUnchanged();
                    }
                    return;
                }
                // A change of the OLED option alone clears configChanged
                if (!WifiConfigHelper.getSsid(wifiCfg).equals(ssid) ||
                        !WifiConfigHelper.getMixedKey(wifiCfg).equals(password) ||
                        WifiConfigHelper.getBandType(wifiCfg) != bandType ||
                        WifiConfigHelper.isSsidBroadcast(wifiCfg) == ssidBroadcast) {
                    configChanged = true;
                } else {
                    configChanged = false;
                }
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onUnchanged();
            }
            return;
        }

        // Only a changed config goes to the listener for confirmation. An OLED-only change goes
        // straight to the request.
        if (configChanged) {
            // Example: with only the SSID edited, configChanged is true and onApply receives the
            // edits with broadcast negated back to the device's sense.
            listener.onApply(ssid, password, bandType, !ssidBroadcast, apIsolation, configChanged, supports11ac);
        } else if (WifiConfigHelper.isEnabled()) {
            listener.onLoading(getApplication().getString(R.string.common_loading_2_0));
            applyConfigWithOled(ssid, password, bandType, !ssidBroadcast, apIsolation, configChanged, supports11ac);
        }
    }

    public void setPassword(String password) {
        passwordInput.set(password);
    }

    public void setSsid(String ssid) {
        ssidInput.set(ssid);
    }

    public void saveWifiConfig(final String ssid, final String password, final int bandType, final boolean ssidBroadcast, final boolean supports11ac) {
        // Returns silently, without setting applyResult, when not prepared, when no config is
        // loaded or when no API is available.
        if (!isPrepared())
            return;
        final WifiConfiguration savedCfg = wifiConfig.getValue();
        if (savedCfg == null)
            return;

        if (WebServerRepository.Companion.createApi() == null)
            return;

        final boolean needDecrypt = needDecrypt();
        final CgiType urlType = getUrlType();
        // Built against the cached device config, so fields the screen does not edit, such as
        // region and the AP isolation flag, keep the device's values.
        final RequestBody requestBody = buildWifiRequest(ssid, password, bandType, ssidBroadcast, supports11ac, savedCfg);
        checkDispose(applyDisposable);

        // Unlike applyWifiSettings, this sends only the Wi-Fi request and leaves the OLED option
        // untouched.
        applyDisposable = WebServerRepository.Companion.createApi().sendRequest(urlType.toString(), requestBody).
                retryWhen(new RetryOn404(1, 1000)).
                compose(SchedulerUtils.<String>applySchedulers(mData.getExecutor())).
                map(new Function<String, CommonResult>() {
                    @Override
                    public CommonResult apply(String result) throws Exception {
                        if (needDecrypt) {
                            return new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(result), CommonResult.class);
                        } else {
                            return new Gson().fromJson(result, CommonResult.class);
                        }
                    }
                }).
                subscribe(new Consumer<CommonResult>() {
                    @Override
                    public void accept(CommonResult commonResult) throws Exception {
                        if (commonResult != null) {
                            DebugLog.debugLog(getLogTag(), "set wifi config success");
                            if (commonResult.getResult() == 0) {
                                applyResult.setValue(true);
                            } else {
                                applyResult.setValue(false);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any error, including a failed decryption or parse, sets applyResult to
                        // false.
                        DebugLog.debugLog(getLogTag(), "set wifi config error!" + throwable);
                        applyResult.setValue(false);
                    }
                });
    }

    public void applyConfigWithOled(final String ssid, final String password, final int bandType, final boolean ssidBroadcast, final boolean showPasswordOnOled,
                                    final boolean configChanged, final boolean supports11ac) {
        if (!isPrepared())
            return;
        // Without a loaded config neither request is built or sent.
        WifiConfiguration wifiSettings = wifiConfig.getValue();
        if (wifiSettings == null)
            return;
        boolean needDecrypt = needDecrypt();
        CgiType urlType = getUrlType();
        RequestBody oledRequest = buildOledRequest(showPasswordOnOled);
        RequestBody wifiRequest = buildWifiRequest(ssid, password, bandType, ssidBroadcast, supports11ac, wifiSettings);
        // configChanged decides inside applyWifiSettings whether the Wi-Fi request follows a
        // successful OLED request.
        applyWifiSettings(configChanged, urlType, oledRequest, wifiRequest, needDecrypt);
    }

    private WifiApplyListener listener;

    public void setListener(WifiApplyListener listener) {
        this.listener = listener;
    }

    /**
     * Copies a device config into the bound fields and into the saved snapshot that hasChanges
     * compares against; a null config leaves everything as it was.
     */
    public void loadWifiConfig(WifiConfiguration configuration) {
        if (configuration == null) {
            return;
        }

        String ssid = WifiConfigHelper.getSsid(configuration);
        String password = WifiConfigHelper.getMixedKey(configuration);
        int bandType = WifiConfigHelper.getBandType(configuration);
        boolean ssidBroadcast = WifiConfigHelper.isSsidBroadcast(configuration);
        // The negated device broadcast flag is what goes into the ssidBroadcast field below.
        boolean apIsolation = !ssidBroadcast;
        savedSsid = ssid;
        savedPassword = password;
        savedBandType = bandType;
        savedSsidBroadcast = ssidBroadcast;
        ssidInput.set(ssid);
        passwordInput.set(password);
        // Band values other than 0 and 1 leave the label and this.bandType as they were while
        // savedBandType still takes the new value, so hasChanges then reports a change.
        if (bandType == 0) {
            bandLabel.set(getApplication().getString(R.string.wireless_settings_band_24g));
            this.bandType = 0;
        } else if (bandType == 1) {
            bandLabel.set(getApplication().getString(R.string.wireless_settings_band_5g));
            this.bandType = 1;
        }
        this.ssidBroadcast.set(apIsolation);
        if (WifiConfigHelper.isEnabled()) {
            this.apIsolationVisible.set(true);
            // Loaded only when the OLED option is enabled; otherwise savedApIsolation keeps its
            // previous value, which hasChanges ignores in that mode.
            savedApIsolation = WifiConfigHelper.isPasswordShownOnOled(configuration);
            boolean enableApIsolation = savedApIsolation;
            this.apIsolationEnabled.set(enableApIsolation);
        } else {
            this.apIsolationVisible.set(false);
        }
    }

    /**
     * index must lie within the band_type array or an ArrayIndexOutOfBoundsException is thrown;
     * the label comes from that array, not from the single band strings.
     */
    public void setBandType(int index) {
        this.bandType = index;
        bandLabel.set(getBandTypes()[index]);
    }

    /**
     * Compares against the snapshot from loadWifiConfig rather than the live device config, unlike
     * applyChanges; before any load the null snapshot throws, which is caught and reported as no
     * change.
     */
    public boolean hasChanges() {
        String ssid = ssidInput.get();
        String password = passwordInput.get();
        boolean passwordOption = passwordOptionVisible.get();
        int bandType = passwordOption ? this.bandType : 0;
        boolean ssidBroadcast = this.ssidBroadcast.get();
        boolean apIsolation = apIsolationEnabled.get();

        boolean changed = false;
        try {
            if (!WifiConfigHelper.isEnabled()) {
                if (!savedSsid.equals(ssid) ||
                        !savedPassword.equals(password) ||
                        savedBandType != bandType ||
                        savedSsidBroadcast != !ssidBroadcast) {
                    changed = true;
                }
            } else {
                if (!savedSsid.equals(ssid) ||
                        !savedPassword.equals(password) ||
                        savedBandType != bandType ||
                        savedSsidBroadcast != !ssidBroadcast ||
                        savedApIsolation != apIsolation) {
                    changed = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return changed;
    }

    public boolean isUnchanged() {
        // Compares only SSID and password, and throws NullPointerException if called before
        // loadWifiConfig has stored a snapshot.
        return savedSsid.equals(ssidInput.get()) && savedPassword.equals(passwordInput.get());
    }

    public String[] getBandTypes() {
        return getApplication().getResources().getStringArray(R.array.band_type);
    }

    /**
     * Disposing also drops any pending response, so a cancelled apply never sets applyResult or
     * oledResult.
     */
    public void reset() {
        if (configDisposable != null && !configDisposable.isDisposed()) {
            configDisposable.dispose();
        }

        if (applyDisposable != null && !applyDisposable.isDisposed()) {
            applyDisposable.dispose();
        }
    }

    public MutableLiveData<Boolean> getOledResult() {
        return oledResult;
    }

    public MediatorLiveData<WifiConfiguration> getWifiConfig() {
        return wifiConfig;
    }

    public void observeWifiConfig() {
        if (!isPrepared())
            return;
        CgiType urlType = getUrlType();
        RequestBody requestBody = buildQueryRequest();
        // Returns early when either is null; the config itself is fetched through WlanRepository,
        // and the result is only logged here.
        if (urlType == null || requestBody == null)
            return;
        checkDispose(configDisposable);
        configDisposable = WlanRepository.getInstance().fetchWifiConfig().
                subscribe(new Consumer<WifiConfiguration>() {
                    @Override
                    public void accept(WifiConfiguration wifiConfiguration) throws Exception {
                        logConfigResult(wifiConfiguration);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        DebugLog.debugLog(getLogTag(), "get wifi info error!" + throwable);
                    }
                });
    }

    private static String getLogTag() {
        return TAG;
    }

    public MutableLiveData<Boolean> getApplyResult() {
        return applyResult;
    }

    public int getBandType() {
        return bandType;
    }

    /**
     * featureSupported was fixed at construction, while WifiConfigHelper.isEnabled() is read fresh
     * on each call.
     */
    public void updateVisibility() {
        if (featureSupported) {
            passwordOptionVisible.set(false);
        } else {
            passwordOptionVisible.set(true);
        }
        if (WifiConfigHelper.isEnabled()) {
            apIsolationVisible.set(true);
        } else {
            apIsolationVisible.set(false);
        }
    }

    /**
     * Callbacks from applyChanges: onUnchanged when nothing differs or the comparison fails,
     * onLoading just before an OLED-only request, and onApply with the edited values when the
     * config changed.
     */
    public interface WifiApplyListener {
        void onUnchanged();

        void onLoading(String message);

        /**
         * ssidBroadcast here is already in the device's sense, the negation of the bound field.
         */
        void onApply(String ssid, String password, int bandType, boolean ssidBroadcast, boolean apIsolation, boolean configChanged, boolean supports11ac);
    }
}
