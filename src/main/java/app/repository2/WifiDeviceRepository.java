/*
 * Reads and changes the router's connected-device list, MAC filter deny list and WLANTC module
 * data through the web server API, keeping the last replies in LiveData. The builders in this
 * class tag each body with a module, an action (0 in the fetch builders, 1 in the write builders)
 * and the session token. Each request goes through RetryOn404(1, 1000) and schedulers built on the
 * AppConfig executor, and its reply is decrypted when auto-login is on. The deny-list edits build
 * on a copy of the macFilters cache, so fetchMacFilters must have stored a configuration first.
 * After clearData, add and batch edits return empty until the next fetch.
 */
package app.repository2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.http.repository.WebServerRepository;
import com.jaltatia.tpmifi.libnetwork.model.CommonRequest;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.connecteddevices.ConnectedDeviceInfo;
import com.jaltatia.tpmifi.libnetwork.model.macfilters.ClientMacFiltersConfiguration;
import com.jaltatia.tpmifi.libnetwork.model.macfilters.MacFiltersConfiguration;
import com.jaltatia.tpmifi.libnetwork.model.macfilters.MacFiltersRequest;
import com.jaltatia.tpmifi.libnetwork.model.wlantc.GetTrafficInfoResponse;
import com.jaltatia.tpmifi.type.WifiDevice;
import com.jaltatia.tpmifi.type.WifiDeviceSettings;
import com.jaltatia.tpmifi.ui.custom.MiFiBaseRequestBody;
import com.jaltatia.tpmifi.ui.custom.MiFiWlanRequestBody;

import app.network.CgiType;
import app.network.JsonBodies;
import app.network.RetryOn404;
import app.network.SchedulerUtils;
import app.util2.DebugLog;
import app.util2.MifiUtils;
import app.util2.SecureRequestHelper;

import okhttp3.RequestBody;

import io.reactivex.Observable;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import app.settings.ModuleType;

public class WifiDeviceRepository {

    private static final String TAG = "a";

    /**
     * Set only by fetchConnectedDevices through postValue, so observers get the update on the main
     * thread even though the request runs on the executor.
     */
    private androidx.lifecycle.MutableLiveData<ConnectedDeviceInfo> connectedDevices =
            new androidx.lifecycle.MutableLiveData<>();

    /**
     * Holds the last configuration whose result was 0; the deny-list builders start from a copy of
     * it.
     */
    private androidx.lifecycle.MutableLiveData<MacFiltersConfiguration> macFilters =
            new androidx.lifecycle.MutableLiveData<>();

    /**
     * Holds the last traffic reply whose result was 0.
     */
    private androidx.lifecycle.MutableLiveData<GetTrafficInfoResponse> traffic =
            new androidx.lifecycle.MutableLiveData<>();

    /**
     * 添加到deny列表 禁止连接
     */
    private RequestBody buildAddDenyRequest(WifiDevice device) {

        // Builds a write (action 1) for the MAC filter module from a copy of the cached
        // configuration, so the cached deny list gets the device only from the next fetch, after
        // the router has taken it.
        MacFiltersRequest mMacFiltersRequest = new MacFiltersRequest();
        mMacFiltersRequest.setModule(ModuleType.MAC_FILTERS.getValue());
        mMacFiltersRequest.setAction(1);
        mMacFiltersRequest.setToken(AppConfig.getInstance().getSessionId());

        // Null when nothing is cached, in which case this method returns null and addToDenyList
        // returns an empty Observable.
        MacFiltersConfiguration config = copyMacFilters();
        ClientMacFiltersConfiguration clientMac = new ClientMacFiltersConfiguration();
        clientMac.setMac(device.getMac());
        clientMac.setDescription(device.getName());
        if (config != null) {
            if (config.getDenyList() != null) {
                // The entry is appended without checking whether the MAC is already listed, so
                // adding the same device twice sends it twice.
                config.getDenyList().add(clientMac);
            } else {
                // Runs when the fetched configuration had no deny list; the request then carries a
                // one-entry list.
                ArrayList<ClientMacFiltersConfiguration> denyList = new ArrayList<>();
                denyList.add(clientMac);
                config.setDenyList(denyList);
            }

            // Enable and mode are copied from the cache unchanged, so the write restates the
            // current settings along with the new list.
            mMacFiltersRequest.setEnable(config.isEnable());
            mMacFiltersRequest.setMode(config.getMode());

            // When the fetched configuration left maxDenyNum out, a value from MifiUtils is sent
            // in place of null.
            if (config.getMaxDenyNum() != null) {
                mMacFiltersRequest.setMaxDenyNum(config.getMaxDenyNum());
            } else {
                mMacFiltersRequest.setMaxDenyNum(MifiUtils.getReadTimeout());
            }

            // Unlike the batch builder, this builder also carries the cached clientMac.
            mMacFiltersRequest.setClientMac(config.getClientMac());
            mMacFiltersRequest.setDenyList(config.getDenyList());

            return JsonBodies.toJsonBody(mMacFiltersRequest);
        } else {
            return null;
        }
    }

    /**
     * Reads use a plain CommonRequest with action 0; only the writes need a MacFiltersRequest.
     */
    private RequestBody buildMacFiltersRequest() {
        CommonRequest mCommonRequest = new CommonRequest();
        mCommonRequest.setModule(ModuleType.MAC_FILTERS.getValue());
        mCommonRequest.setAction(0);
        mCommonRequest.setToken(AppConfig.getInstance().getSessionId());

        return JsonBodies.toJsonBody(mCommonRequest);
    }

    /**
     * Same read shape as buildMacFiltersRequest, for the connected-devices module.
     */
    private RequestBody buildConnectedDevicesRequest() {
        CommonRequest request = new CommonRequest();
        request.setModule(ModuleType.CONNECTED_DEVICES.getValue());
        request.setAction(0);
        request.setToken(AppConfig.getInstance().getSessionId());

        return JsonBodies.toJsonBody(request);
    }

    /**
     * Batch deny-list edit. This works on a copy of the cached configuration and writes the result
     * back into that copy after every device has been applied.
     */
    private RequestBody buildBatchDenyRequest(ArrayList<WifiDevice> devices) {
        MacFiltersRequest mMacFiltersRequest = new MacFiltersRequest();
        mMacFiltersRequest.setModule(ModuleType.MAC_FILTERS.getValue());
        mMacFiltersRequest.setAction(1);
        mMacFiltersRequest.setToken(AppConfig.getInstance().getSessionId());

        MacFiltersConfiguration config = copyMacFilters();

        if (config != null) {
            // The working list starts from the existing entries, and devices are applied in list
            // order. Devices whose status is neither 2 nor 3 are skipped.
            ArrayList<ClientMacFiltersConfiguration> denyList = new ArrayList<>();
            if (config.getDenyList() != null) {
                denyList.addAll(config.getDenyList());
            }
            for (WifiDevice wifiDevice : devices) {

                // status 2: add to the deny list, status 3: remove from it
                if (wifiDevice.getStatus() == 2) {
                    ClientMacFiltersConfiguration clientMac = new ClientMacFiltersConfiguration();
                    clientMac.setMac(wifiDevice.getMac());
                    clientMac.setDescription(wifiDevice.getName());
                    denyList.add(clientMac);
                } else if (wifiDevice.getStatus() == 3) {
                    // A cached MAC is matched after turning colons into dashes and uppercasing it:
                    // "aa:bb:cc:00:11:22" becomes "AA-BB-CC-00-11-22", which matches only a device
                    // MAC written in that form. Only the first match is removed, and the break
                    // right after the removal keeps the index loop from going on over the
                    // shortened list.
                    for (int i = 0; i < denyList.size(); i++) {
                        ClientMacFiltersConfiguration f = denyList.get(i);
                        if (f.getMac().replaceAll(":", "-").toUpperCase()
                                .equals(wifiDevice.getMac())) {
                            denyList.remove(i);
                            break;
                        }
                    }
                }

            }
            // The copy's list object is cleared and refilled, not replaced; the cached list stays
            // as fetched.
            if (config.getDenyList() != null) {
                config.getDenyList().clear();
                config.getDenyList().addAll(denyList);
            } else {
                config.setDenyList(new ArrayList<>(denyList));
            }
            // Mode and enable are carried over from the cached configuration. Unlike the
            // single-add builder, clientMac is not set here.
            mMacFiltersRequest.setMode(config.getMode());
            mMacFiltersRequest.setEnable(config.isEnable());

            if (config.getMaxDenyNum() != null) {
                mMacFiltersRequest.setMaxDenyNum(config.getMaxDenyNum());
            } else {
                mMacFiltersRequest.setMaxDenyNum(MifiUtils.getReadTimeout());
            }

            // The working list is sent, with the same content just written into the copy.
            mMacFiltersRequest.setDenyList(denyList);

            return JsonBodies.toJsonBody(mMacFiltersRequest);
        } else {
            return null;
        }


    }

    /**
     * 解除禁止连接
     */
    private RequestBody buildRemoveDenyRequest(WifiDevice device) {

        MacFiltersRequest mMacFiltersRequest = new MacFiltersRequest();
        mMacFiltersRequest.setModule(ModuleType.MAC_FILTERS.getValue());
        mMacFiltersRequest.setAction(1);
        mMacFiltersRequest.setToken(AppConfig.getInstance().getSessionId());

        // Same copy-first rule as the add builder.
        MacFiltersConfiguration config = copyMacFilters();
        if (config != null) {
            // With no deny list there is nothing to remove, so removeFromDenyList gets null and
            // returns an empty Observable.
            if (config.getDenyList() == null) {
                return null;
            }
            // Matching uses the same colon-to-dash, uppercase rule as the batch builder. The break
            // right after the removal is needed: continuing an enhanced for loop after removing
            // from its list throws ConcurrentModificationException. If no entry matches, the list
            // is sent unchanged.
            for (ClientMacFiltersConfiguration f : config.getDenyList()) {

                if (f.getMac().replaceAll(":", "-").toUpperCase()
                        .equals(device.getMac())) {
                    config.getDenyList().remove(f);
                    break;
                }
            }
            mMacFiltersRequest.setDenyList(config.getDenyList());

            mMacFiltersRequest.setMode(config.getMode());
            mMacFiltersRequest.setEnable(config.isEnable());
            if (config.getMaxDenyNum() != null) {
                mMacFiltersRequest.setMaxDenyNum(config.getMaxDenyNum());
            } else {
                mMacFiltersRequest.setMaxDenyNum(MifiUtils.getReadTimeout());
            }

        }

        RequestBody body = JsonBodies.toJsonBody(mMacFiltersRequest);
        return body;
    }

    /**
     * A copy of the cached configuration (null when none is cached) for the deny-list builders to
     * edit, so a write that fails or that the router refuses leaves the cache as fetched.
     */
    private MacFiltersConfiguration copyMacFilters() {
        // With nothing cached, toJson writes "null" and fromJson returns null for it.
        // serializeNulls writes null fields out explicitly, so the copy also gets null there
        // rather than any default the class would set for a missing field.
        Gson gson = new GsonBuilder().serializeNulls().create();
        return gson.fromJson(gson.toJson(macFilters.getValue()), MacFiltersConfiguration.class);
    }

    /**
     * The holder class is initialized on the first call, which creates the instance exactly once.
     */
    public static WifiDeviceRepository getInstance() {
        return WifiDeviceRepository.SingletonHolder.getInstance();
    }

    /**
     * Nothing in this chain updates macFilters, so the cache shows the new entry only after
     * fetchMacFilters runs again.
     */
    public Observable<CommonResult> addToDenyList(WifiDevice device) {
        if (!AppConfig.getInstance().isCgiReady()) {
            DebugLog.logMessage("tpMiFi is not logged in! Return!");
            return Observable.empty();
        }
        final boolean encrypted = AppConfig.getInstance().isAutoLogin();
        // The general CGI URL is used here, not the auth URL that LoginManager uses.
        CgiType type = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
        RequestBody body = buildAddDenyRequest(device);
        if (type != null && body != null && WebServerRepository.Companion.createApi() != null) {

            return WebServerRepository.Companion.createApi()
                    .addMacFilter(type.toString(), body)
                    .retryWhen(new RetryOn404(1, 1000))
                    .compose(SchedulerUtils.applySchedulers(AppConfig.getInstance().getExecutor()))
                    .map(new Function<String, CommonResult>() {
                        @Override
                        public CommonResult apply(String result) throws Exception {
                            if (encrypted) {
                                return new Gson()
                                        .fromJson(SecureRequestHelper.getInstance().decrypt(result),
                                                CommonResult.class);
                            } else {
                                return new Gson().fromJson(result, CommonResult.class);
                            }
                        }
                    });
        } else {
            return Observable.empty();
        }
    }

    /**
     * Returns an empty Observable, not null, when the session is not ready.
     */
    public Observable<ConnectedDeviceInfo> fetchConnectedDevices() {
        DebugLog.debugLog(TAG, "get online device info!");
        if (!AppConfig.getInstance().isCgiReady()) {
            DebugLog.logMessage("tpMiFi is not logged in! Return!");
            return Observable.empty();
        }
        final boolean encrypted = AppConfig.getInstance().isAutoLogin();
        RequestBody body = buildConnectedDevicesRequest();
        CgiType type = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
        if (body != null && type != null && WebServerRepository.Companion.createApi() != null) {

            return WebServerRepository.Companion.createApi()
                    .getConnectedDevices(type.toString(), body)
                    .retryWhen(new RetryOn404(1, 1000))
                    .compose(SchedulerUtils.applySchedulers(AppConfig.getInstance().getExecutor()))
                    .map(new Function<String, ConnectedDeviceInfo>() {
                        @Override
                        public ConnectedDeviceInfo apply(String result)
                                throws Exception {
                            if (encrypted) {
                                return new Gson().fromJson(SecureRequestHelper.getInstance()
                                        .decrypt(result), ConnectedDeviceInfo.class);
                            } else {
                                return new Gson().fromJson(result, ConnectedDeviceInfo.class);
                            }
                        }
                    })
                    .doOnNext(new Consumer<ConnectedDeviceInfo>() {
                        @Override
                        public void accept(ConnectedDeviceInfo result) throws Exception {
                            // Only a null reply is skipped. There is no result-code check, unlike
                            // the MAC filter and traffic fetches, so any parsed reply is posted.
                            if (result != null) {
                                WifiDeviceRepository.this.connectedDevices.postValue(result);
                            }
                        }
                    });
        } else {
            return Observable.empty();
        }
    }

    /**
     * When the session is not ready this returns null, not an empty Observable, so callers must
     * check before subscribing.
     */
    public Observable<MacFiltersConfiguration> fetchMacFilters() {
        if (!AppConfig.getInstance().isCgiReady()) {
            DebugLog.logMessage("tpMiFi is not logged in! Return!");
            return null;
        }
        final boolean encrypted = AppConfig.getInstance().isAutoLogin();
        CgiType type = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
        RequestBody body = buildMacFiltersRequest();

        if (type != null && body != null && WebServerRepository.Companion.createApi() != null) {

            return WebServerRepository.Companion.createApi()
                    .getMacFilters(type.toString(), body)
                    .retryWhen(new RetryOn404(1, 1000))
                    .compose(SchedulerUtils.applySchedulers(AppConfig.getInstance().getExecutor()))
                    .map(new Function<String, MacFiltersConfiguration>() {
                        @Override
                        public MacFiltersConfiguration apply(
                                String result)
                                throws Exception {
                            if (encrypted) {
                                return new Gson().fromJson(SecureRequestHelper.getInstance()
                                        .decrypt(result), MacFiltersConfiguration.class);
                            } else {
                                return new Gson().fromJson(result, MacFiltersConfiguration.class);
                            }
                        }
                    })
                    .doOnNext(new Consumer<MacFiltersConfiguration>() {
                        @Override
                        public void accept(MacFiltersConfiguration result) throws Exception {
                            // Only replies with result 0 replace the cache. An error reply leaves
                            // the last good configuration, which the deny-list builders then copy.
                            if (result != null && result.getResult() == 0) {
                                macFilters.postValue(result);
                            }
                        }
                    });
        } else {
            return Observable.empty();
        }
    }

    /**
     * The caller supplies the CGI type and the encrypted flag, and no isCgiReady check is made
     * here.
     */
    public Observable<GetTrafficInfoResponse> fetchTraffic(
            CgiType type,
            final boolean encrypted) {
        // buildTrafficRequest is called once for this check and again for the request; each call
        // builds a fresh body with the current session id.
        if (type != null && buildTrafficRequest() != null
                && WebServerRepository.Companion.createApi() != null) {

            return WebServerRepository.Companion.createApi()
                    .getTrafficInfo(type.toString(), buildTrafficRequest())
                    .retryWhen(new RetryOn404(1, 1000))
                    .compose(SchedulerUtils.applySchedulers(AppConfig.getInstance().getExecutor()))
                    .map(new Function<String, GetTrafficInfoResponse>() {
                        @Override
                        public GetTrafficInfoResponse apply(String result) throws Exception {
                            if (encrypted) {
                                String decrypt = SecureRequestHelper.getInstance().decrypt(result);
                                return new Gson().fromJson(decrypt, GetTrafficInfoResponse.class);
                            } else {
                                return new Gson().fromJson(result, GetTrafficInfoResponse.class);
                            }
                        }
                    }).doOnNext(new Consumer<GetTrafficInfoResponse>() {
                        @Override
                        public void accept(GetTrafficInfoResponse result) throws Exception {
                            if (result != null && result.getResult() == 0) {
                                traffic.postValue(result);
                            }
                        }
                    });
        } else {
            return Observable.empty();
        }
    }

    /**
     * Same module as buildWlanRequest, with 0 in the first argument where that builder passes 1.
     */
    private RequestBody buildTrafficRequest() {
        MiFiBaseRequestBody mMiFiBaseRequestBody = new MiFiBaseRequestBody(
                0,
                ModuleType.WLANTC.getValue(),
                AppConfig.getInstance().getSessionId());
        return JsonBodies.toJsonBody(mMiFiBaseRequestBody);
    }

    public androidx.lifecycle.MutableLiveData<GetTrafficInfoResponse> getTrafficLiveData() {
        return traffic;
    }

    /**
     * Returns the live holder, not a copy. Anything posted into it from outside changes what the
     * deny-list builders copy.
     */
    public androidx.lifecycle.MutableLiveData<MacFiltersConfiguration> getMacFiltersLiveData() {
        return macFilters;
    }

    /**
     * 添加或删除deny列表
     */
    public Observable<CommonResult> updateDenyList(ArrayList<WifiDevice> devices) {
        // Applies every status-2 and status-3 device in a single write. Returns an empty
        // Observable when no configuration is cached.
        if (!AppConfig.getInstance().isCgiReady()) {
            DebugLog.logMessage("tpMiFi is not logged in! Return!");
            return Observable.empty();
        }
        final boolean encrypted = AppConfig.getInstance().isAutoLogin();
        CgiType type = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
        RequestBody body = buildBatchDenyRequest(devices);
        if (type != null && body != null && WebServerRepository.Companion.createApi() != null) {

            return WebServerRepository.Companion.createApi()
                    .updateMacFilters(type.toString(), body)
                    .retryWhen(new RetryOn404(1, 1000))
                    .compose(SchedulerUtils.applySchedulers(AppConfig.getInstance().getExecutor()))
                    .map(new Function<String, CommonResult>() {
                        @Override
                        public CommonResult apply(String result) throws Exception {
                            if (encrypted) {
                                return new Gson()
                                        .fromJson(SecureRequestHelper.getInstance().decrypt(result),
                                                CommonResult.class);
                            } else {
                                return new Gson().fromJson(result, CommonResult.class);
                            }
                        }
                    });
        } else {
            return Observable.empty();

        }
    }

    /**
     * postValue applies the nulls later on the main thread, so a deny-list edit built right after
     * this call on another thread can still copy the old configuration.
     */
    public void clearData() {
        connectedDevices.postValue(null);
        macFilters.postValue(null);
        traffic.postValue(null);
    }

    /**
     * The type and encrypted flag come from the caller, as in fetchTraffic, but the session check
     * is still made.
     */
    public Observable<CommonResult> updateWlanSettings(
            CgiType type,
            final boolean encrypted,
            ArrayList<WifiDeviceSettings> list) {
        if (!AppConfig.getInstance().isCgiReady()) {
            DebugLog.logMessage("tpMiFi is not logged in! Return!");
            return Observable.empty();
        }
        RequestBody body = buildWlanRequest(list);
        if (type != null && body != null && WebServerRepository.Companion.createApi() != null) {
            return WebServerRepository.Companion.createApi()
                    .setWlanSettings(type.toString(), body)
                    .retryWhen(new RetryOn404(1, 1000))
                    .compose(SchedulerUtils.applySchedulers(AppConfig.getInstance().getExecutor()))
                    .map(new Function<String, CommonResult>() {
                        @Override
                        public CommonResult apply(String result) throws Exception {
                            if (encrypted) {
                                String tmp = SecureRequestHelper.getInstance().decrypt(result);
                                return new Gson().fromJson(tmp, CommonResult.class);
                            } else {
                                return new Gson().fromJson(result, CommonResult.class);
                            }
                        }
                    });
        } else {
            return Observable.empty();
        }
    }

    /**
     * The caller's list goes into the body as given.
     */
    private RequestBody buildWlanRequest(ArrayList<WifiDeviceSettings> list) {

        MiFiWlanRequestBody mMiFiWlanRequestBody = new MiFiWlanRequestBody(
                1,
                ModuleType.WLANTC.getValue(),
                AppConfig.getInstance().getSessionId(),
                list
        );
        return JsonBodies.toJsonBody(mMiFiWlanRequestBody);
    }

    /**
     * Returns an empty Observable when the cached configuration has no deny list.
     */
    public Observable<CommonResult> removeFromDenyList(WifiDevice device) {
        if (!AppConfig.getInstance().isCgiReady()) {
            DebugLog.logMessage("tpMiFi is not logged in! Return!");
            return Observable.empty();
        }
        final boolean encrypted = AppConfig.getInstance().isAutoLogin();
        CgiType type = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
        RequestBody body = buildRemoveDenyRequest(device);
        if (type != null && body != null && WebServerRepository.Companion.createApi() != null) {

            return WebServerRepository.Companion.createApi()
                    .removeMacFilter(type.toString(), body)
                    .retryWhen(new RetryOn404(1, 1000))
                    .compose(SchedulerUtils.applySchedulers(AppConfig.getInstance().getExecutor()))
                    .map(new Function<String, CommonResult>() {
                        @Override
                        public CommonResult apply(String result) throws Exception {
                            if (encrypted) {
                                return new Gson()
                                        .fromJson(SecureRequestHelper.getInstance().decrypt(result),
                                                CommonResult.class);
                            } else {
                                return new Gson().fromJson(result, CommonResult.class);
                            }
                        }
                    });
        } else {
            return Observable.empty();
        }
    }

    /**
     * Initializing this class runs the static initializer that assigns instance before getInstance
     * can return it, so the field being declared after the method does not matter.
     */
    private static class SingletonHolder {

        static WifiDeviceRepository getInstance() {
            return instance;
        }

        private static final WifiDeviceRepository instance = new WifiDeviceRepository();
    }

}
