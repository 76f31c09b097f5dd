/*
 * ViewModel for a screen of Wi-Fi clients: it builds a connected list with this phone first, a
 * blocked list from the router's MAC filters, and per-MAC traffic settings, and it can block,
 * unblock and set speed or usage limits. Three sources feed it: online devices (polled every 5 s
 * by startPolling), the MAC filter config (fetchMacFilters), and traffic info (only when limits
 * are supported). Each success or failure callback sets that source's loaded flag, and once all
 * three flags are set, notifyDevicesUpdated posts devicesUpdated and the view's loading indicator
 * is hidden. While a block request is in flight or edit mode is on, online poll results are cached
 * but not applied. setView and init must run before refresh or any block call, because the
 * callbacks dereference view and compare against maxDenyNum.
 */
package com.jaltatia.tpmifi.viewmodel.clients;

import android.app.Application;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.jaltatia.tpmifi.CurrentDeviceInfo;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.mapper.ConnectedDeviceMapper;
import com.jaltatia.tpmifi.mapper.MacFilterMapper;
import com.jaltatia.tpmifi.mapper.TrafficSettingsMapper;
import com.jaltatia.tpmifi.event.SingleLiveEvent;
import com.jaltatia.tpmifi.data.repository.ClientRepository;
import com.jaltatia.tpmifi.data.repository.FeatureRepository;
import com.jaltatia.tpmifi.util.ConnectionUtils;
import com.jaltatia.tpmifi.util.DisposableUtil;
import com.jaltatia.tpmifi.util.Logger;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.connecteddevices.ConnectedDeviceInfo;
import com.jaltatia.tpmifi.libnetwork.model.macfilters.MacFiltersConfiguration;
import com.jaltatia.tpmifi.libnetwork.model.webserver.FeatureInfo;
import com.jaltatia.tpmifi.libnetwork.model.wlantc.GetTrafficInfoResponse;
import com.jaltatia.tpmifi.type.WifiDevice;
import com.jaltatia.tpmifi.type.WifiDeviceSettings;
import com.jaltatia.tpmifi.ui.custom.NetworkBaseViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class NewWifiUsersViewModel extends NetworkBaseViewModel {
    /**
     * Tag passed to Logger for every message from this class.
     */
    static final String TAG = "NewWifiUsersViewModel";

    public ObservableBoolean editButtonVisible = new ObservableBoolean(true);
    public ObservableBoolean batchModeEnabled = new ObservableBoolean(false);
    /**
     * Calling getApplication() in a field initializer works because instance initializers run
     * after the super(application) constructor call.
     */
    public ObservableField<String> editText = new ObservableField<>(getApplication().getString(R.string.common_edit));
    public ObservableField<String> selectAllText = new ObservableField<>("");
    public ObservableBoolean editModeFlag = new ObservableBoolean(false);
    public ObservableBoolean limitSupportedFlag = new ObservableBoolean(false);

    public final ObservableBoolean showContent = new ObservableBoolean(true);

    public final ObservableBoolean showHint = new ObservableBoolean(false);

    public final ObservableBoolean showEmptyView = new ObservableBoolean(false);

    public final ObservableBoolean showLoading = new ObservableBoolean(false);

    public final ObservableBoolean showError = new ObservableBoolean(false);

    private MutableLiveData<Boolean> deviceListChanged = new MutableLiveData<>();

    private MutableLiveData<Boolean> macFilterChanged = new MutableLiveData<>();

    /**
     * Each of these three result fields is set to true when the router returns result 0 and to
     * false for another result or an error; nothing is posted when the response is null.
     */
    MutableLiveData<Boolean> blockResult = new MutableLiveData<>();

    MutableLiveData<Boolean> unblockResult = new MutableLiveData<>();

    MutableLiveData<Boolean> multiBlockResult = new MutableLiveData<>();

    /**
     * Last connected-device response with result 0; refresh and onRefreshSucceeded reapply it
     * without a new request.
     */
    MediatorLiveData<ConnectedDeviceInfo> onlineDeviceInfo = new MediatorLiveData<>();

    /**
     * Last MAC filter config with result 0; refresh reuses it unless forceMacFilterReload is set.
     */
    MediatorLiveData<MacFiltersConfiguration> macFilterConfig = new MediatorLiveData<>();

    /**
     * Last traffic response after retries, stored before its result is checked, so it can hold a
     * failing result; refresh treats any non-null value as cached.
     */
    MediatorLiveData<GetTrafficInfoResponse> trafficInfo = new MediatorLiveData<>();

    private MutableLiveData<Boolean> editModeLiveData = new MutableLiveData<>();

    private MutableLiveData<Boolean> selectAllLiveData = new MutableLiveData<>();

    /**
     * Fired by toggleEdit when edit mode is requested; editMode itself is not changed there.
     */
    private SingleLiveEvent<Void> refreshEvent = new SingleLiveEvent<>();

    /**
     * Non-null only while polling; stopPolling shuts it down and resets it to null.
     */
    private ScheduledExecutorService refreshScheduler = null;

    /**
     * Set when a block or unblock request starts and cleared only by onRefreshSucceeded or
     * onMacFilterFailed, that is, when a MAC filter fetch finishes.
     */
    private boolean refreshing = false;

    /**
     * Each flag means its source has finished, successfully or not; refresh resets the flag of any
     * source it fetches again.
     */
    private boolean onlineLoaded;
    private boolean macFilterLoaded;
    private boolean trafficLoaded;

    /**
     * Dirty flag set whenever a list or the settings map is rebuilt; notifyDevicesUpdated
     * publishes only while it is set, then clears it.
     */
    private boolean devicesChanged;

    private boolean editMode;

    private boolean allSelected = false;

    /**
     * True only when init finds download, upload and usage limits all supported.
     */
    private boolean limitSupported;

    private MutableLiveData<Boolean> devicesUpdated = new MutableLiveData<>();

    /**
     * Assigned through setView; many callbacks call it without a null check.
     */
    ClientsView view;

    /**
     * All per-MAC settings from the latest traffic response, replaced as a whole by
     * buildSettingsMap.
     */
    private Map<String, WifiDeviceSettings> settingsByMac = new HashMap<>();
    /**
     * Subsets of settingsByMac for MACs found in connectedDevices and blockedDevices; this class
     * only adds or overwrites entries here.
     */
    private Map<String, WifiDeviceSettings> connectedSettings = new HashMap<>();
    private Map<String, WifiDeviceSettings> blockedSettings = new HashMap<>();

    private SingleLiveEvent<Void> toastEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> errorEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> navigateEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> dismissEvent = new SingleLiveEvent<>();

    /**
     * Each request method disposes its previous subscription through checkDispose before storing
     * the new one; disposeAll disposes these five.
     */
    private Disposable onlineDisposable;
    private Disposable macFilterDisposable;
    private Disposable blockDisposable;
    private Disposable unblockDisposable;
    private Disposable multiBlockDisposable;

    /**
     * Set when prepareBatchBlock drops this phone from a selection; a successful multi-block then
     * shows an alert and clears it.
     */
    boolean currentDeviceBlocked = false;

    /**
     * When true, the next refresh requests traffic info again instead of reusing the cached
     * response.
     */
    private boolean trafficDirty;
    /**
     * Starts from ConnectionUtils in init and is raised by fetchMacFilters when the router reports
     * more than 10.
     */
    int maxDenyNum;

    /**
     * One-shot flag: refresh clears it when it triggers a MAC filter fetch.
     */
    private boolean forceMacFilterReload = false;

    public NewWifiUsersViewModel(Application application) {
        super(application);
    }

    private ClientRepository repository = ClientRepository.getInstance();

    /**
     * Online devices minus this phone and minus blocked MACs, rebuilt by applyOnlineDevices.
     */
    private ArrayList<WifiDevice> onlineDevices = new ArrayList<>();

    private ArrayList<WifiDevice> blockedDevices = new ArrayList<>();

    /**
     * This phone first (if online), then the rest of onlineDevices; the same list object is
     * cleared and refilled, so references from getConnectedDevices stay current.
     */
    private ArrayList<WifiDevice> connectedDevices = new ArrayList<>();

    /**
     * While busy, a poll result only updates onlineDeviceInfo, so lists being edited or awaiting a
     * block outcome are not rebuilt underneath the UI.
     */
    private boolean isBusy() {
        return refreshing || editMode;
    }

    private boolean allDataLoaded() {
        return trafficLoaded && onlineLoaded && macFilterLoaded;
    }

    /**
     * Rebuilds settingsByMac from the cached traffic response, then copies each MAC's settings
     * into connectedSettings or blockedSettings when that MAC is in the matching list. Example:
     * settings for A and B, connected [A], blocked [B] give connectedSettings {A} and
     * blockedSettings {B}.
     */
    private void buildSettingsMap() {
        GetTrafficInfoResponse response = trafficInfo.getValue();
        if (response == null) {
            return;
        }

        // Set before mapping, so a publish happens even if the response yields no settings.
        devicesChanged = true;

        settingsByMac = TrafficSettingsMapper.toSettingsMap(response);

        for (String mac : settingsByMac.keySet()) {
            for (WifiDevice device : connectedDevices) {
                if (mac.equals(device.getMac())) {
                    connectedSettings.put(mac, settingsByMac.get(mac));
                    break;
                }
            }
            for (WifiDevice device : blockedDevices) {
                if (mac.equals(device.getMac())) {
                    blockedSettings.put(mac, settingsByMac.get(mac));
                    break;
                }
            }
        }
    }

    /**
     * Same matching as buildSettingsMap but without rereading the traffic response; used when
     * device lists arrived after the settings map was built.
     */
    private void fillDeviceSettings() {
        for (String mac : settingsByMac.keySet()) {
            for (WifiDevice device : connectedDevices) {
                if (mac.equals(device.getMac())) {
                    connectedSettings.put(mac, settingsByMac.get(mac));
                    break;
                }
            }
            for (WifiDevice device : blockedDevices) {
                if (mac.equals(device.getMac())) {
                    blockedSettings.put(mac, settingsByMac.get(mac));
                    break;
                }
            }
        }
    }

    private void notifyDevicesUpdated() {
        if (!devicesChanged) {
            return;
        }

        // Example: traffic loads while connectedDevices is still empty, so connectedSettings stays
        // empty; once online devices arrive, this refills it. It runs only when connectedSettings
        // is entirely empty, so MACs that join later are not matched here.
        if (connectedSettings.isEmpty() && !settingsByMac.isEmpty()) {
            fillDeviceSettings();
        }

        devicesUpdated.setValue(true);
        devicesChanged = false;
    }

    /**
     * Disposes any earlier request, then stores a result-0 response and applies it; a non-zero
     * result or an error keeps the old lists but still marks online data loaded. A null response
     * is ignored and sets no flag.
     */
    final void subscribeOnlineDevices() {
        checkDispose(onlineDisposable);
        onlineDisposable = ClientRepository.getInstance().requestConnectedDevices().subscribe(new Consumer<ConnectedDeviceInfo>() {
            @Override
            public void accept(ConnectedDeviceInfo connectedDeviceInfo) throws Exception {
                if(connectedDeviceInfo != null) {
                    Logger.debug(TAG, connectedDeviceInfo.toString());
                    if(connectedDeviceInfo.getResult() == 0) {
                        Logger.debug(TAG, "get online device success!");
                        onlineDeviceInfo.setValue(connectedDeviceInfo);
                        onOnlineDeviceInfoLoaded();
                    } else {
                        onOnlineDevicesFailed();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.debug(TAG, "get online device info error!"+throwable);
                onOnlineDevicesFailed();
            }
        });
    }

    /**
     * Returns without a request when the base class is not prepared or has no URL; trafficLoaded
     * then stays as refresh left it.
     */
    private void requestTrafficInfo() {
        if (!isPrepared()) {
            return;
        }
        if (getUrl() == null) {
            return;
        }
        // Two retries allow at most three requests in total.
        fetchTrafficInfo(2);
    }

    /**
     * The loaded flag is set even when busy, so loading can finish; the cached response is applied
     * later by refresh or onRefreshSucceeded.
     */
    final void onOnlineDeviceInfoLoaded() {
        if (!onlineLoaded) {
            onlineLoaded = true;
        }
        if (isBusy()) {
            return;
        }

        applyOnlineDevices(onlineDeviceInfo.getValue());
        if (allDataLoaded()) {
            notifyDevicesUpdated();
            view.hideLoading();
        }
    }

    /**
     * Called after a successful MAC filter fetch. Devices in pendingDevices are removed from the
     * cached online info first, because applyOnlineDevices still filters against the old
     * blockedDevices at this point; onMacFilterLoaded then installs the new blocked list. Edit
     * mode is left and refreshing cleared last, which lets polls rebuild the lists again.
     */
    final void onRefreshSucceeded() {
        if (pendingDevices.size() > 0) {
            ConnectedDeviceMapper.removeDevices(onlineDeviceInfo.getValue(), pendingDevices);
            applyOnlineDevices(onlineDeviceInfo.getValue());
            pendingDevices.clear();
        }

        onMacFilterLoaded();
        if (editMode) {
            editMode = false;
            updateEditUi();
        }
        refreshing = false;
    }

    /**
     * Pushes editMode to the LiveData and bindable flag and resets the texts; leaving edit mode
     * also clears allSelected so the next session starts unselected.
     */
    private void updateEditUi() {
        editModeLiveData.setValue(editMode);
        editModeFlag.set(editMode);

        if (editMode) {
            selectAllText.set(allSelected ? getApplication().getString(R.string.common_deselect_all) : getApplication().getString(R.string.common_select_all));
        } else {
            allSelected = false;
            selectAllText.set(getApplication().getString(R.string.common_select_all));
        }

        editText.set(editMode ? getApplication().getString(R.string.common_cancel) : getApplication().getString(R.string.common_edit));
    }

    /**
     * Applies the cached MAC filter config, which replaces blockedDevices and marks the lists
     * changed.
     */
    private void onMacFilterLoaded() {
        if (!macFilterLoaded) {
            macFilterLoaded = true;
        }
        applyMacFilters(macFilterConfig.getValue());
        if(allDataLoaded()) {
            notifyDevicesUpdated();
            view.hideLoading();
        }
    }

    /**
     * Keeps the previous online lists and only marks the source finished so loading can end.
     */
    final void onOnlineDevicesFailed() {
        if (!onlineLoaded) {
            onlineLoaded = true;
        }
        if (allDataLoaded()) {
            notifyDevicesUpdated();
            view.hideLoading();
        }
    }

    /**
     * Clearing pendingDevices stops a later successful fetch from removing devices whose block was
     * never confirmed.
     */
    final void onMacFilterFailed() {
        if (pendingDevices.size() > 0) {
            pendingDevices.clear();
        }

        onMacFilterEmpty();
        if (editMode) {
            editMode = false;
            updateEditUi();
        }
        refreshing = false;
    }

    /**
     * Marks MAC filter data finished without touching blockedDevices.
     */
    private void onMacFilterEmpty() {
        if (!macFilterLoaded) {
            macFilterLoaded = true;
        }
        if (allDataLoaded()) {
            notifyDevicesUpdated();
            view.hideLoading();
        }
    }

    /**
     * Rebuilds the settings maps from the stored response before checking whether everything has
     * loaded.
     */
    private void onTrafficLoaded() {
        if (!trafficLoaded) {
            trafficLoaded = true;
        }
        buildSettingsMap();
        if (allDataLoaded()) {
            notifyDevicesUpdated();
            view.hideLoading();
        }
    }

    /**
     * settingsByMac is not cleared here, so the previous settings stay in use.
     */
    private void onTrafficFailed() {
        if (!trafficLoaded) {
            trafficLoaded = true;
        }

        // Resets the repository's shared traffic data to null.
        ClientRepository.getInstance().getTrafficData().setValue(null);

        if (allDataLoaded()) {
            notifyDevicesUpdated();
            view.hideLoading();
        }
    }

    /**
     * Only result 1 is retried; a thrown error goes straight to onTrafficFailed. Example with
     * retryCount 2: responses 1, 1, 1 end with the third stored in trafficInfo and passed to
     * onTrafficResult, which takes the failure path.
     */
    private void fetchTrafficInfo(final int retryCount) {
        markDisposable(repository.requestTrafficInfo(getUrl(), isNeedDecrypt()).subscribe(new Consumer<GetTrafficInfoResponse>() {
            @Override
            public void accept(GetTrafficInfoResponse response) throws Exception {
                Logger.debug(TAG , "result is:" + response.getResult());
                // a result of 1 is retried while attempts remain
                if (response.getResult() == 1 && retryCount > 0) {
                    fetchTrafficInfo(retryCount - 1);
                } else {
                    // Reached for result 0, for any other result, and for result 1 once no retries
                    // remain.
                    trafficInfo.setValue(response);
                    onTrafficResult(response.getResult());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.error(throwable);
                onTrafficFailed();
            }
        }));
    }

    /**
     * Edit mode is left whatever the result, since a traffic reload also ends a limit-saving edit.
     */
    private void onTrafficResult(int result) {
        if (result == 0 ) {
            onTrafficLoaded();
        } else {
            onTrafficFailed();
        }
        if (editMode) {
            editMode = false;
            updateEditUi();
        }
    }

    /**
     * With no URL the method returns without sending anything and without calling onSaveResult.
     */
    private void saveDeviceSettings(ArrayList<WifiDeviceSettings> settingsList) {
        if (getUrl() == null) {
            return;
        }
        // The router's result 0 counts as saved; any other result or an error is treated as a
        // failure.
        markDisposable(repository.setTrafficSettings(getUrl(), isNeedDecrypt(), settingsList).subscribe(new Consumer<CommonResult>() {
            @Override
            public void accept(CommonResult commonResult) throws Exception {
                Logger.debug(TAG, "result is:" + commonResult.getResult());
                onSaveResult(commonResult.getResult() == 0);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.error(throwable);
                onSaveResult(false);
            }
        }));
    }

    private void onSaveResult(boolean success) {
        // On success, edit mode and the loading indicator are ended by the traffic reload path
        // (onTrafficResult and onTrafficLoaded), not here.
        if (success) {
            // re request traffic info
            requestTrafficInfo();
        } else {
            editMode = false;
            updateEditUi();
            view.hideLoading();
        }
    }

    /**
     * Devices whose block is in flight; onRefreshSucceeded removes them from the cached online
     * info and onMacFilterFailed drops them.
     */
    private ArrayList<WifiDevice> pendingDevices = new ArrayList<>();

    /**
     * Rebuilds connectedDevices from a device response: this phone first as a new WifiDevice with
     * type 1 (prepareBatchBlock looks for that type), then online devices whose MAC is not
     * blocked. Example: online [P (this phone), X, Y], blocked [Y] gives connected [P, X]. A null
     * response leaves the lists untouched.
     */
    private void applyOnlineDevices(ConnectedDeviceInfo deviceList) {
        if (deviceList == null) {
            return;
        }

        if (onlineDevices != null) {
            onlineDevices.clear();
        }

        if (connectedDevices != null) {
            connectedDevices.clear();
        } else {
            connectedDevices = new ArrayList<>();
        }

        devicesChanged = true;

        onlineDevices = ConnectedDeviceMapper.toWifiDevices(deviceList);

        CurrentDeviceInfo currentDeviceInfo = new CurrentDeviceInfo(getApplication());
        String currentDeviceMac = currentDeviceInfo.getMacAddress();

        if (onlineDevices.size() > 0) {
            for (WifiDevice wifiDevice : onlineDevices) {
                if (wifiDevice.getMac().equals(currentDeviceMac)) {
                    // current device should be placed at the first place
                    WifiDevice currentDevice = new WifiDevice(currentDeviceMac, wifiDevice.getName(), 1, wifiDevice.getIp());
                    connectedDevices.add(currentDevice);
                    // Removing and breaking immediately ends the loop before the next iteration,
                    // avoiding a ConcurrentModificationException.
                    onlineDevices.remove(wifiDevice);
                    break;
                }
            }
        }

        // Iterates a copy because removing from onlineDevices while iterating it would throw;
        // there is no break, so every entry with a blocked MAC is removed.
        ArrayList<WifiDevice> tempDevices = new ArrayList<>(onlineDevices);
        if (blockedDevices != null && blockedDevices.size() > 0) {
            for (WifiDevice device : blockedDevices) {
                for (WifiDevice d : tempDevices) {
                    if (device.getMac().equals(d.getMac())) {
                        onlineDevices.remove(d);
                    }
                }
            }
        }

        connectedDevices.addAll(onlineDevices);

    }

    /**
     * The old list is cleared before a new one is assigned, so a reference obtained earlier from
     * getBlockedDevices becomes empty rather than stale.
     */
    private void applyMacFilters(MacFiltersConfiguration macFiltersConfiguration) {
        if (macFiltersConfiguration == null) {
            return;
        }

        if (blockedDevices != null) {
            blockedDevices.clear();
        }

        devicesChanged = true;

        blockedDevices = MacFilterMapper.toWifiDevices(macFiltersConfiguration);
    }


    /**
     * Must run before tryBlockDevice or prepareBatchBlock: until maxDenyNum is read here it is 0,
     * and every block attempt would show the limit alert.
     */
    public void init() {
        editText.set(getApplication().getString(R.string.common_edit));
        maxDenyNum = ConnectionUtils.getMacFilterMaxNum();

        FeatureInfo featureInfo = FeatureRepository.getInstance().getFeatureInfo().getValue();
        if (featureInfo != null) {
            // Limits are enabled only when the feature info supports all three of download, upload
            // and usage limits.
            if (featureInfo.getMacFilters() != null && featureInfo.getMacFilters().isSupportDownloadLimit() && featureInfo.getMacFilters().isSupportUploadLimit() && featureInfo.getMacFilters().isSupportUsageLimit()) {
                limitSupported = true;
            }
        }

        limitSupportedFlag.set(limitSupported);

        if (limitSupported) {
            // Clears the repository's shared traffic data so values from before this screen opened
            // are not shown.
            ClientRepository.getInstance().getTrafficData().setValue(null);
        }
    }

    /**
     * Blocking is allowed while the blocked count is below maxDenyNum. Example: with a limit of
     * 10, 9 blocked devices allow one more, 10 show the alert. refreshing is set so polls do not
     * rebuild lists while the result is awaited.
     */
    public void tryBlockDevice(WifiDevice device) {
        Logger.debug(TAG, "mMacFilterMaxNum is:" + maxDenyNum);
        if (blockedDevices.size() < maxDenyNum) {
            view.showLoading(getApplication().getString(R.string.common_loading));
            pendingDevices.clear();
            pendingDevices.add(device);
            refreshing = true;
            blockDevice(device);
        } else {
            view.showAlert(getString(R.string.wifi_users_cannot_block_more_alert,maxDenyNum));
        }
    }

    public void setView(ClientsView view) {
        this.view = view;
    }

    /**
     * The settingsByMac parameter shadows the field; the caller decides which settings are edited.
     * Both limits are written for every device, and speed limiting is enabled when either
     * direction is enabled.
     */
    public void saveLimits(Double download, String downloadUnit, boolean downloadLimitEnabled, Double upload, String uploadUnit, boolean uploadLimitEnabled, ArrayList<WifiDevice> devices, Map<String, WifiDeviceSettings> settingsByMac) {

        // -1 is passed through without unit conversion; MB/s values are multiplied by 1024, so 2
        // MB/s is sent as 2048.
        if (download != -1 && downloadUnit.equalsIgnoreCase(getApplication().getString(R.string.common_mb_per_second))) {
            download = download * 1024;
        }

        if (upload != -1 && uploadUnit.equalsIgnoreCase(getApplication().getString(R.string.common_mb_per_second))) {
            upload = upload * 1024;
        }

        ArrayList<WifiDeviceSettings> updateSettings = new ArrayList<>();
        for (WifiDevice device : devices) {
            String mac = device.getMac();
            WifiDeviceSettings settings = settingsByMac.get(mac);

            // A new WifiDeviceSettings is built even when the device has settings, so fields are
            // not set on the instance held in the passed map.
            if (settings == null) {
                settings = new WifiDeviceSettings();
                settings.setMac(mac);
            } else {
                settings = new WifiDeviceSettings(settings);
            }
            settings.setDownloadLimit(download);
            settings.setUploadLimit(upload);
            settings.setSpeedLimitEnabled(downloadLimitEnabled || uploadLimitEnabled);
            updateSettings.add(settings);
        }

        view.showLoading(getApplication().getString(R.string.common_loading));
        saveDeviceSettings(updateSettings);
    }

    public void saveSingleLimit(Double value, String unit, boolean limitEnabled, ArrayList<WifiDevice> devices, Map<String, WifiDeviceSettings> settingsByMac) {

        // GB values are multiplied by 1024 (3 GB is sent as 3072), MB values are sent as given,
        // and any other unit returns without a request or a loading indicator.
        if (unit.equalsIgnoreCase(getApplication().getString(R.string.common_gb))) {
            value = value * 1024;
        } else if (!unit.equalsIgnoreCase(getApplication().getString(R.string.common_mb))) {
            return;
        }

        ArrayList<WifiDeviceSettings> updateSettings = new ArrayList<>();
        for (WifiDevice device : devices) {
            String mac = device.getMac();
            WifiDeviceSettings settings = settingsByMac.get(mac);

            if (settings == null) {
                settings = new WifiDeviceSettings();
                settings.setMac(mac);
            } else {
                settings = new WifiDeviceSettings(settings);
            }
            settings.setUsageLimit(value);
            settings.setUsageLimitEnabled(limitEnabled);
            updateSettings.add(settings);
        }

        view.showLoading(getApplication().getString(R.string.common_loading));
        saveDeviceSettings(updateSettings);
    }

    /**
     * Unlike prepareBatchBlock, this leaves pendingDevices empty, so the devices are not removed
     * from the cached online info when the MAC filter refresh succeeds.
     */
    public void blockSelectedDevices(ArrayList<WifiDevice> devices) {
        if (devices != null && devices.size() > 0) {
            view.showLoading(getApplication().getString(R.string.common_loading));
            refreshing = true;
            pendingDevices.clear();
            multiBlockDevices(devices);
        }
    }

    /**
     * Updates only the flag and text; unlike toggleSelectAll it posts nothing to
     * selectAllLiveData.
     */
    public void setSelectAll(boolean selectAll) {
        allSelected = selectAll;
        selectAllText.set(selectAll ? getApplication().getString(R.string.common_deselect_all) : getApplication().getString(R.string.common_select_all));
    }

    /**
     * Stopping first means at most one scheduler runs. The first run is immediate, then each run
     * starts 5 s after the previous one ends, on the executor's thread.
     */
    public void startPolling() {
        stopPolling();
        refreshScheduler = Executors.newScheduledThreadPool(1);
        refreshScheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                subscribeOnlineDevices();
            }
        }, 0, 5000, TimeUnit.MILLISECONDS);
    }

    /**
     * pendingDevices is left as is, since an unblocked device should appear in the connected list
     * after the refresh.
     */
    public void tryUnblockDevice(WifiDevice device) {
        refreshing = true;
        view.showLoading(getApplication().getString(R.string.common_loading));
        unblockDevice(device);
    }

    /**
     * Removes the first type-1 device (this phone) from the caller's list and leaves edit mode,
     * then checks the limit against the remaining count. Example: 8 blocked, 3 selected including
     * this phone leaves 2, and 8 + 2 = 10 does not exceed a limit of 10, so the request is sent.
     */
    public void prepareBatchBlock(ArrayList<WifiDevice> devices) {
        if (devices != null && devices.size() > 0) {
            for (WifiDevice device : devices) {
                if (device.getType() == 1) {
                    currentDeviceBlocked = true;
                    editMode = false;
                    updateEditUi();
                    // The break right after the removal avoids a ConcurrentModificationException
                    // from the enhanced for loop.
                    devices.remove(device);
                    break;
                }
            }

            // Counts the devices already blocked plus the selection, so the check covers the total
            // after blocking.
            int devicesAfterBlock = blockedDevices.size() + devices.size();
            if (devicesAfterBlock > maxDenyNum) {
                view.showAlert(getString(R.string.wifi_users_cannot_block_more_alert,maxDenyNum));
                editMode = false;
                updateEditUi();
            } else {
                view.showLoading(getApplication().getString(R.string.common_loading));
                refreshing = true;
                pendingDevices.clear();
                pendingDevices.addAll(devices);
                multiBlockDevices(devices);
            }
        }
    }

    /**
     * On success, the alert about this phone is shown only after the router confirms the other
     * blocks.
     */
    private void multiBlockDevices(ArrayList<WifiDevice> devices) {
        checkDispose(multiBlockDisposable);
        multiBlockDisposable = repository.blockDevices(devices).subscribe(new Consumer<CommonResult>() {
            @Override
            public void accept(CommonResult commonResult) throws Exception {
                if (commonResult != null) {
                    if (commonResult.getResult() == 0) {
                        Logger.debug(TAG, "mutli block and unblock devices success!");
                        multiBlockResult.setValue(true);
                        if (currentDeviceBlocked) {
                            view.showAlert(getString(R.string.wifi_user_current_device_cannot_block));
                            currentDeviceBlocked = false;
                        }
                    } else {
                        multiBlockResult.setValue(false);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.debug(TAG, "multi block and unblock devices error!" + throwable);
                multiBlockResult.setValue(false);
            }
        });
    }

    /**
     * The result is posted to blockResult; refreshing stays set until a MAC filter fetch
     * completes.
     */
    private void blockDevice(WifiDevice device) {
        checkDispose(blockDisposable);
        blockDisposable = repository.blockDevice(device).subscribe(new Consumer<CommonResult>() {
            @Override
            public void accept(CommonResult commonResult) throws Exception {
                if (commonResult != null) {
                    if (commonResult.getResult() == 0) {
                        Logger.debug(TAG, "block device success");
                        blockResult.setValue(true);
                    } else {
                        blockResult.setValue(false);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.debug(TAG, "block device error!" + throwable);
                blockResult.setValue(false);
            }
        });
    }

    /**
     * Same pattern as blockDevice, posting to unblockResult.
     */
    private void unblockDevice(WifiDevice device) {
        checkDispose(unblockDisposable);
        unblockDisposable = repository.unblockDevice(device).subscribe(new Consumer<CommonResult>() {
            @Override
            public void accept(CommonResult commonResult) throws Exception {
                if (commonResult != null) {
                    if (commonResult.getResult() == 0) {
                        Logger.debug(TAG, "unblock device success!");
                        unblockResult.setValue(true);
                    } else {
                        unblockResult.setValue(false);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.debug(TAG, "unblock device error!" + throwable);
                unblockResult.setValue(false);
            }
        });
    }

    public boolean isTrafficDirty() {
        return trafficDirty;
    }

    public void setTrafficDirty(boolean trafficDirty) {
        this.trafficDirty = trafficDirty;
    }

    /**
     * shutdownNow interrupts a run in progress; resetting to null lets startPolling create a new
     * scheduler.
     */
    public void stopPolling() {
        if (refreshScheduler != null) {
            refreshScheduler.shutdownNow();
            refreshScheduler = null;
        }
    }

    public void setForceMacFilterReload(boolean forceMacFilterReload) {
        this.forceMacFilterReload = forceMacFilterReload;
    }

    /**
     * When the device is disconnected or logged out, the screen is closed. Otherwise each source
     * is either rebuilt from its cache with its flag set, or its flag is reset and a request is
     * made; loading ends when the last pending source reports.
     */
    public void refresh() {
        if (!mData.isConnected() || !mData.isLogin()) {
            view.showToast(getApplication().getString(R.string.device_disconnected_toast));
            view.finish();
            return;
        }

        // A cached config is reused unless a reload was forced; the forced path consumes the flag.
        if (macFilterConfig.getValue() != null && !forceMacFilterReload) {
            applyMacFilters(macFilterConfig.getValue());
            macFilterLoaded = true;
        } else {
            macFilterLoaded = false;
            forceMacFilterReload = false;
            view.showLoading(getApplication().getString(R.string.common_loading));
            fetchMacFilters();
        }

        // Without limit support, traffic counts as loaded immediately so allDataLoaded depends on
        // the other two sources only.
        if (limitSupported) {
            if (trafficInfo.getValue() == null || trafficDirty) {
                trafficLoaded = false;
                trafficDirty = false;
                view.showLoading(getApplication().getString(R.string.common_loading));
                requestTrafficInfo();
            } else {
                buildSettingsMap();
                trafficLoaded = true;
            }
        } else {
            trafficLoaded = true;
        }

        // Online devices are never requested here; with no cached response, loading stays up until
        // a poll from startPolling delivers one.
        if (onlineDeviceInfo.getValue() == null) {
            onlineLoaded = false;
            view.showLoading(getApplication().getString(R.string.common_loading));
        } else {
            applyOnlineDevices(onlineDeviceInfo.getValue());
            onlineLoaded = true;
        }

        // Publishes right away if any cached data was applied above, without waiting for pending
        // requests.
        notifyDevicesUpdated();

    }

    /**
     * Leaving edit mode resets the UI directly; entering it only fires refreshEvent, leaving
     * editMode false.
     */
    public void toggleEdit() {
        if (editMode) {
            editMode = false;
            editModeLiveData.setValue(false);
            editText.set(getApplication().getString(R.string.common_edit));
            selectAllText.set(getApplication().getString(R.string.common_select_all));
            editModeFlag.set(false);
            allSelected = false;
        } else {
            refreshEvent.call();
        }
    }

    /**
     * Flips the selection and posts it so observers can select or clear every row.
     */
    public void toggleSelectAll() {
        allSelected = !allSelected;
        selectAllText.set(allSelected ? getApplication().getString(R.string.common_deselect_all) : getApplication().getString(R.string.common_select_all));
        selectAllLiveData.setValue(allSelected);
    }

    /**
     * Unlike toggleEdit, this flips editMode itself in both directions.
     */
    public void toggleEditMode() {
        editMode = !editMode;
        updateEditUi();
    }

    /**
     * A result-0 config is stored and handed to onRefreshSucceeded; another result or an error
     * goes to onMacFilterFailed. A null response is ignored, so refreshing and edit mode stay as
     * they were.
     */
    public void fetchMacFilters() {
        checkDispose(macFilterDisposable);
        macFilterDisposable = repository.requestMacFilters().subscribe(new Consumer<MacFiltersConfiguration>() {
            @Override
            public void accept(MacFiltersConfiguration macFiltersConfiguration) throws Exception {
                if (macFiltersConfiguration != null) {
                    if (macFiltersConfiguration.getResult() == 0) {
                        Logger.debug(TAG, "get mac filters info success!");
                        macFilterConfig.setValue(macFiltersConfiguration);
                        onRefreshSucceeded();

                        // The router's limit replaces maxDenyNum only when above 10. Example: 16
                        // sets it to 16, while 8 keeps the current value.
                        if (macFiltersConfiguration.getMaxDenyNum() != null && macFiltersConfiguration.getMaxDenyNum() > 10) {
                            maxDenyNum = macFiltersConfiguration.getMaxDenyNum();
                        }
                    } else {
                        onMacFilterFailed();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.debug(TAG, "get mac filters error!" + throwable);
                // Also resets the repository's shared MAC filter data to null.
                ClientRepository.getInstance().getMacFiltersData().setValue(null);
                onMacFilterFailed();
            }
        });
    }

    public MutableLiveData<Boolean> getBlockResult() {
        return blockResult;
    }

    public MutableLiveData<Boolean> getUnblockResult() {
        return unblockResult;
    }

    public MutableLiveData<Boolean> getMultiBlockResult() {
        return multiBlockResult;
    }

    /**
     * Traffic and save requests are registered through markDisposable instead, so they are not
     * covered here.
     */
    public void disposeAll() {
        DisposableUtil.dispose(onlineDisposable, macFilterDisposable, blockDisposable, unblockDisposable, multiBlockDisposable);
    }

    public MutableLiveData<Boolean> getEditModeLiveData() {
        return editModeLiveData;
    }

    public MutableLiveData<Boolean> getSelectAllLiveData() {
        return selectAllLiveData;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean isLimitSupported() {
        return limitSupported;
    }

    public MutableLiveData<Boolean> getDevicesUpdated() {
        return devicesUpdated;
    }

    /**
     * Returns the current list object; applyMacFilters replaces it, so callers should fetch it
     * again after devicesUpdated fires.
     */
    public ArrayList<WifiDevice> getBlockedDevices() {
        return blockedDevices;
    }

    /**
     * Returns the list that applyOnlineDevices clears and refills in place.
     */
    public ArrayList<WifiDevice> getConnectedDevices() {
        return connectedDevices;
    }

    public Map<String, WifiDeviceSettings> getConnectedSettings() {
        return connectedSettings;
    }

    public Map<String, WifiDeviceSettings> getBlockedSettings() {
        return blockedSettings;
    }

    public SingleLiveEvent<Void> getRefreshEvent() {
        return refreshEvent;
    }

    public SingleLiveEvent<Void> getToastEvent() {
        return toastEvent;
    }

    public SingleLiveEvent<Void> getErrorEvent() {
        return errorEvent;
    }

    public SingleLiveEvent<Void> getNavigateEvent() {
        return navigateEvent;
    }

    public SingleLiveEvent<Void> getDismissEvent() {
        return dismissEvent;
    }


}
