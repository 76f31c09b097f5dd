/*
 * Backs a connected-devices screen that merges three router data sources: the online device list
 * (polled every five seconds), the MAC-filter deny list, and per-device traffic settings (only
 * when the router supports all three limit types). Each source sets its own loaded flag when its
 * request finishes, whether it succeeded or not. Once all three flags are set, refreshIfChanged
 * posts dataLoaded and the view is asked to redraw. Blocking and unblocking go through the
 * repository's deny-list calls and publish their outcome on result LiveData. Speed and data limits
 * are saved and then traffic is reloaded. setView must be called first, and initFeatures before
 * refreshAll, because most paths call the view and read the limit support flag and the deny-list
 * capacity.
 */
package app.devicedetail;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.connecteddevices.ConnectedDeviceInfo;
import com.jaltatia.tpmifi.libnetwork.model.macfilters.MacFiltersConfiguration;
import com.jaltatia.tpmifi.libnetwork.model.webserver.FeatureInfo;
import com.jaltatia.tpmifi.libnetwork.model.wlantc.GetTrafficInfoResponse;
import com.jaltatia.tpmifi.type.WifiDevice;
import com.jaltatia.tpmifi.type.WifiDeviceSettings;
import com.jaltatia.tpmifi.ui.custom.NetworkBaseViewModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.controller.ConnectedDevicesController;
import app.controller.MacFilterController;
import app.controller.WifiDeviceSettingsMapper;

import app.repository2.FeatureRepository;
import app.repository2.WifiDeviceRepository;

import app.resources.attrs.LocalDeviceProvider;

import app.util2.AppLogger;
import app.util2.DialogUtils;
import app.util2.MifiUtils;

import io.reactivex.functions.Consumer;

import event.SingleEvent;

/**
 * ViewModel for the connected-devices screen: loads online devices, MAC-filter (blocked) devices
 * and per-device traffic settings, and blocks, unblocks or limits devices.
 */
public class DeviceControlViewModel extends NetworkBaseViewModel {

    private static final String TAG = "j";
    public ObservableBoolean editable = new ObservableBoolean(true);
    public ObservableBoolean showEmptyState = new ObservableBoolean(false);
    /**
     * Edit-mode flag shared with the view; while it or requesting is true, polled online results
     * are cached but not applied to the lists (see isBusy).
     */
    private boolean editing;
    public ObservableField<String> editText = new ObservableField<>(getApplication().getString(R.string.common_edit));
    public ObservableField<String> selectAllText = new ObservableField<>("");
    public ObservableBoolean editChecked = new ObservableBoolean(false);
    public ObservableBoolean limitsEnabled = new ObservableBoolean(false);
    public final ObservableBoolean canEdit = new ObservableBoolean(true);
    public final ObservableBoolean showDeviceList = new ObservableBoolean(false);
    public final ObservableBoolean showBlockedList = new ObservableBoolean(false);
    public final ObservableBoolean showSelectAll = new ObservableBoolean(false);
    public final ObservableBoolean showMore = new ObservableBoolean(false);
    private MutableLiveData<Boolean> pendingBlockFlag = new MutableLiveData<>();
    private MutableLiveData<Boolean> pendingUnblockFlag = new MutableLiveData<>();
    /**
     * Outcomes of single block, single unblock and batch deny-list updates; true only when the
     * router result code is 0, and nothing is posted when the response object is null.
     */
    private MutableLiveData<Boolean> blockResult = new MutableLiveData<>();
    private MutableLiveData<Boolean> unblockResult = new MutableLiveData<>();
    private MutableLiveData<Boolean> multiBlockResult = new MutableLiveData<>();
    /**
     * Last successful responses from each source; refreshAll reuses them instead of fetching again
     * unless the matching force flag is set.
     */
    private MutableLiveData<ConnectedDeviceInfo> onlineDeviceInfo = new MutableLiveData<>();
    private MutableLiveData<MacFiltersConfiguration> macFilterConfig = new MutableLiveData<>();
    private MutableLiveData<GetTrafficInfoResponse> trafficInfo = new MutableLiveData<>();
    private MutableLiveData<Boolean> editMode = new MutableLiveData<>();
    private MutableLiveData<Boolean> selectAllState = new MutableLiveData<>();
    private SingleEvent<Void> closeEvent = new SingleEvent<>();
    /**
     * Single-threaded scheduler owned by startPolling/stopPolling; null whenever polling is
     * stopped.
     */
    private ScheduledExecutorService pollExecutor = null;
    /**
     * Set when a block or unblock request is issued and cleared only by the MAC-filter load
     * callbacks, so it stays true until loadMacFilters finishes after the change.
     */
    private boolean requesting = false;
    /**
     * Set by every apply method and cleared by refreshIfChanged, so dataLoaded fires only when a
     * list or map was actually rebuilt.
     */
    private boolean dataChanged;
    private boolean supportsLimits;
    /**
     * Per-source completion flags; all three must be true before the merged lists are published
     * (isAllLoaded).
     */
    private boolean macFilterLoaded;
    private boolean onlineLoaded;
    private boolean trafficLoaded;
    /**
     * When true, the next refreshAll ignores the cached value and requests fresh data; refreshAll
     * clears the flag as it consumes it.
     */
    private boolean forceTrafficRefresh;
    private boolean forceMacFilterRefresh;
    private MutableLiveData<Boolean> dataLoaded = new MutableLiveData<>();
    private DeviceControlView view;
    private Disposable onlineDisposable;
    private Disposable macFilterDisposable;
    private Disposable blockDisposable;
    private Disposable unblockDisposable;
    private Disposable multiBlockDisposable;

    /**
     * onlineDevices holds online devices minus the current device and minus blocked MACs;
     * connectedDevices is the current device (if found) followed by onlineDevices.
     */
    private ArrayList<WifiDevice> onlineDevices;
    private ArrayList<WifiDevice> blockedDevices;
    private ArrayList<WifiDevice> connectedDevices;
    /**
     * Traffic settings keyed by MAC: trafficSettings holds everything the router returned, and the
     * other two maps hold only entries whose MAC appears in the blocked or connected list.
     */
    private Map<String, WifiDeviceSettings> blockedSettings = new HashMap<>();
    private Map<String, WifiDeviceSettings> connectedSettings = new HashMap<>();
    private Map<String, WifiDeviceSettings> trafficSettings = new HashMap<>();
    /**
     * Devices whose block was just requested; the next successful MAC-filter load strips them from
     * the cached online info so they leave the connected list at once.
     */
    private ArrayList<WifiDevice> pendingDevices = new ArrayList<>();
    private boolean allSelected = false;
    private SingleEvent<Void> blockEvent = new SingleEvent<>();
    private SingleEvent<Void> unblockEvent = new SingleEvent<>();
    private SingleEvent<Void> multiBlockEvent = new SingleEvent<>();
    private SingleEvent<Void> resetEvent = new SingleEvent<>();
    private WifiDeviceRepository repository;

    /**
     * Deny-list capacity used by the block capacity checks; seeded in initFeatures and replaced by
     * the router's max deny number only when that exceeds 10.
     */
    private int macFilterMaxNum;
    /**
     * Set when the device running the app was dropped from a batch block, so the success callback
     * can explain why it was skipped.
     */
    private boolean currentDeviceBlocked = false;

    public DeviceControlViewModel(Application application) {
        super(application);
        repository = WifiDeviceRepository.getInstance();
        this.blockedDevices = new ArrayList<>();
        this.connectedDevices = new ArrayList<>();
        this.onlineDevices = new ArrayList<>();

    }

    public void setView(DeviceControlView view) {
        this.view = view;
    }

    /**
     * Calls stopPolling first, so at most one scheduler exists; the first fetch runs immediately,
     * then each next one starts 5000 ms after the previous run returns (fixed delay, not fixed
     * rate).
     */
    public void startPolling() {
        stopPolling();
        pollExecutor = Executors.newScheduledThreadPool(1);
        pollExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                loadOnlineDevices();
            }
        }, 0, 5000, TimeUnit.MILLISECONDS);
    }

    /**
     * shutdownNow stops further runs and interrupts one in progress; nulling the field lets
     * startPolling create a fresh scheduler.
     */
    public void stopPolling() {
        if (pollExecutor != null) {
            pollExecutor.shutdownNow();
            pollExecutor = null;
        }
    }

    public boolean isLimitSupported() {
        return supportsLimits;
    }

    /**
     * True while a deny-list change is outstanding or the user is editing, so poll results cannot
     * reshuffle the list under the user.
     */
    private boolean isBusy() {
        return requesting || editing;
    }

    /**
     * Pushes the editing flag into every edit-related observable; leaving edit mode also resets
     * allSelected so the next edit session starts with the select-all label.
     */
    public void refreshEditUi(Context context) {
        editMode.setValue(editing);
        editChecked.set(editing);
        if (editing) {
            selectAllText.set(context.getString(allSelected ? R.string.common_deselect_all : R.string.common_select_all));
        } else {
            allSelected = false;
            selectAllText.set(context.getString(R.string.common_select_all));
        }
        editText.set(context.getString(editing ? R.string.common_cancel : R.string.common_edit));
    }

    /**
     * Acts as cancel while editing (exits edit mode and resets selection state); outside edit mode
     * it fires closeEvent so the screen closes.
     */
    public void cancelEdit(Context context) {
        if (editing) {
            editing = false;
            editMode.setValue(false);
            editText.set(context.getString(R.string.common_edit));
            selectAllText.set(context.getString(R.string.common_select_all));
            editChecked.set(false);
            allSelected = false;
        } else {
            closeEvent.call();
        }
    }

    /**
     * Capacity check before sending: with a capacity of 16 and 16 devices already blocked, the
     * alert shows 16 and no request is made; with 15 blocked the device becomes the only pending
     * device and the request goes out.
     */
    public void blockOneDevice(WifiDevice device, Context context) {
        AppLogger.debugLog(TAG, "mMacFilterMaxNum is:" + macFilterMaxNum);
        if (blockedDevices.size() < macFilterMaxNum) {
            view.showLoading(context.getString(R.string.common_loading));
            pendingDevices.clear();
            pendingDevices.add(device);
            requesting = true;
            blockDevice(device);
        } else {
            view.showAlert(getString(R.string.wifi_users_cannot_block_more_alert, macFilterMaxNum));
        }
    }

    /**
     * No capacity check is needed for removal; pendingDevices is left untouched because nothing
     * has to be stripped from the online list.
     */
    public void unblockOneDevice(WifiDevice device, Context context) {
        requesting = true;
        view.showLoading(context.getString(R.string.common_loading));
        unblockDevice(device);
    }

    /**
     * Disposes any earlier unblock subscription first so only the latest request can post to
     * unblockResult.
     */
    private void unblockDevice(WifiDevice device) {
        checkDispose(unblockDisposable);
        unblockDisposable = repository.removeFromDenyList(device).
                subscribe(new Consumer<CommonResult>() {
                              @Override
                              public void accept(CommonResult result) {
                                  if (result != null) {
                                      if (result.getResult() == 0) {
                                          AppLogger.debugLog(TAG, "unblock device success!");
                                          unblockResult.setValue(true);
                                      } else {
                                          unblockResult.setValue(false);
                                      }
                                  }
                              }
                          }, new Consumer<Throwable>() {
                              @Override
                              public void accept(Throwable throwable) {
                                  AppLogger.debugLog(TAG, "unblock device error!" + throwable);
                                  unblockResult.setValue(false);
                              }
                          }
                );
    }

    /**
     * Same pattern as unblockDevice, but against the add call and blockResult.
     */
    private void blockDevice(WifiDevice device) {
        checkDispose(blockDisposable);
        blockDisposable = repository.addToDenyList(device).
                subscribe(new Consumer<CommonResult>() {
                              @Override
                              public void accept(CommonResult result) {
                                  if (result != null) {
                                      if (result.getResult() == 0) {
                                          AppLogger.debugLog(TAG, "block device success");
                                          blockResult.setValue(true);
                                      } else {
                                          blockResult.setValue(false);
                                      }
                                  }
                              }
                          }, new Consumer<Throwable>() {
                              @Override
                              public void accept(Throwable throwable) {
                                  AppLogger.debugLog(TAG, "block device error!" + throwable);
                                  blockResult.setValue(false);
                              }
                          }
                );
    }

    /**
     * Batch block from edit mode; the selected list is modified in place when it contains the
     * device running the app.
     */
    public void blockDevices(ArrayList<WifiDevice> selectedDevices, Context context) {
        if (selectedDevices != null && selectedDevices.size() > 0) {
            Iterator<WifiDevice> iterator = selectedDevices.iterator();
            while (iterator.hasNext()) {
                WifiDevice device = iterator.next();
                // State 1 is what applyOnlineDevices gives the copy of the current device, so this
                // finds the phone itself; only the first such entry is removed, and the loop
                // breaks right after removing it, before the iterator advances again.
                if(device.getState() == 1){
                    currentDeviceBlocked = true;
                    editing = false;
                    refreshEditUi(context);
                    selectedDevices.remove(device);
                    break;
                }
            }
            // Capacity check counts existing and selected devices: with capacity 16 and 14
            // blocked, 3 selected gives 17 and is refused (edit mode ends), while 2 selected gives
            // 16 and is sent.
            if (blockedDevices.size() + selectedDevices.size() > macFilterMaxNum) {
                view.showAlert(getString(R.string.wifi_users_cannot_block_more_alert, macFilterMaxNum));
                editing = false;
                refreshEditUi(context);
            } else {
                view.showLoading(context.getString(R.string.common_loading));
                requesting = true;
                pendingDevices.clear();
                pendingDevices.addAll(selectedDevices);
                multiBlockDevices(selectedDevices);
            }
        }
    }

    /**
     * Uses the same batch deny-list update as blocking; pendingDevices is cleared so the following
     * MAC-filter load strips nothing from the online list.
     */
    public void unblockDevices(ArrayList<WifiDevice> selectedDevices, Context context) {
        if (selectedDevices != null && selectedDevices.size() > 0) {
            view.showLoading(context.getString(R.string.common_loading));
            requesting = true;
            pendingDevices.clear();
            multiBlockDevices(selectedDevices);
        }

    }

    /**
     * Shared by batch block and batch unblock; the currentDeviceBlocked notice is shown and
     * cleared only on a successful result.
     */
    private void multiBlockDevices(ArrayList<WifiDevice> selectedDevices) {
        checkDispose(multiBlockDisposable);
        multiBlockDisposable = repository.updateDenyList(selectedDevices).
                subscribe(new Consumer<CommonResult>() {
                              @Override
                              public void accept(CommonResult result) {
                                  if (result != null) {
                                      if (result.getResult() == 0) {
                                          AppLogger.debugLog(TAG, "mutli block and unblock devices success!");
                                          multiBlockResult.setValue(true);
                                          if(currentDeviceBlocked){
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
                              public void accept(Throwable throwable) {
                                  AppLogger.debugLog(TAG, "multi block and unblock devices error!" + throwable);
                                  multiBlockResult.setValue(false);
                              }
                          }
                );
    }

    public MutableLiveData<Boolean> getBlockResult() {
        return blockResult;
    }

    public MutableLiveData<Boolean> getUnblockResult() {
        return unblockResult;
    }

    public void fireUnblockEvent() {
        unblockEvent.call();
    }

    public void fireBlockEvent() {
        blockEvent.call();
    }

    public void fireMultiBlockEvent() {
        multiBlockEvent.call();
    }

    public void fireResetEvent() {
        resetEvent.call();
    }

    public SingleEvent<Void> getUnblockEvent() {
        return unblockEvent;
    }

    public SingleEvent<Void> getBlockEvent() {
        return blockEvent;
    }

    public SingleEvent<Void> getMultiBlockEvent() {
        return multiBlockEvent;
    }

    public SingleEvent<Void> getResetEvent() {
        return resetEvent;
    }

    public MutableLiveData<Boolean> getMultiBlockResult() {
        return multiBlockResult;
    }

    public ArrayList<WifiDevice> getBlockedDevices() {
        return blockedDevices;
    }

    public Map<String, WifiDeviceSettings> getBlockedSettings() {
        return blockedSettings;
    }

    public ArrayList<WifiDevice> getConnectedDevices() {
        return connectedDevices;
    }

    public Map<String, WifiDeviceSettings> getConnectedSettings() {
        return connectedSettings;
    }

    public MutableLiveData<Boolean> getSelectAllResult() {
        return selectAllState;
    }

    public MutableLiveData<Boolean> getEditMode() {
        return editMode;
    }

    public MutableLiveData<Boolean> getDataLoaded() {
        return dataLoaded;
    }

    /**
     * Updates only the label, unlike toggleSelectAll, which also posts selectAllState to the list
     * observer.
     */
    public void setAllSelected(boolean selected, Context context){
        this.allSelected = selected;
        selectAllText.set(context.getString(allSelected ? R.string.common_deselect_all : R.string.common_select_all));
    }

    /**
     * Linear scan by MAC that returns the first match, or null when the key or list is null or
     * nothing matches.
     */
    public WifiDevice findDevice(String key, ArrayList<WifiDevice> devices) {
        if (devices != null && key != null) {
            for (WifiDevice device : devices) {
                if (key.equals(device.getMac())) {
                    return device;
                }
            }
        }
        return null;
    }

    /**
     * Any response other than success, including an error, still counts as loaded through
     * onOnlineUnavailable, so a failing device list cannot keep the screen waiting; a null
     * response changes nothing.
     */
    private void loadOnlineDevices() {
        checkDispose(onlineDisposable);
        onlineDisposable = WifiDeviceRepository.getInstance().fetchConnectedDevices().
                subscribe(new Consumer<ConnectedDeviceInfo>() {
                              @Override
                              public void accept(ConnectedDeviceInfo wifiDeviceInfo) {
                                  if (wifiDeviceInfo != null) {
                                      AppLogger.debugLog(TAG, wifiDeviceInfo.toString());
                                      if (wifiDeviceInfo.getResult() == 0) {
                                          AppLogger.debugLog(TAG, "get online device success!");
                                          onlineDeviceInfo.setValue(wifiDeviceInfo);
                                          onOnlineLoaded();
                                      } else {
                                          onOnlineUnavailable();
                                      }
                                  }
                              }
                          }, new Consumer<Throwable>() {
                              @Override
                              public void accept(Throwable throwable) {
                                  AppLogger.debugLog(TAG, "get online device info error!" + throwable);
                                  onOnlineUnavailable();
                              }
                          }
                );
    }

    /**
     * If the repository returns no observable, no callback runs and macFilterLoaded stays false
     * until a later load succeeds.
     */
    public void loadMacFilters(Context context) {
        checkDispose(macFilterDisposable);
        io.reactivex.Observable<MacFiltersConfiguration> observable = repository.fetchMacFilters();
        if (observable == null) {
            return;
        }
        macFilterDisposable = observable.
                subscribe(new Consumer<MacFiltersConfiguration>() {
                              @Override
                              public void accept(MacFiltersConfiguration macFiltersConfiguration) {
                                  if (macFiltersConfiguration != null) {
                                      if (macFiltersConfiguration.getResult() == 0) {
                                          AppLogger.debugLog(TAG, "get mac filters info success!");
                                          macFilterConfig.setValue(macFiltersConfiguration);
                                          // Pending and blocked lists are applied before the
                                          // capacity is updated, so the new maximum takes effect
                                          // for the next block action, not this one.
                                          onMacFilterSaved(context);
                                          // Capacity is replaced only by values above 10: a
                                          // reported 8 keeps the current value, while 32 becomes
                                          // the new limit.
                                          if (macFiltersConfiguration.getMaxDenyNum() != null && macFiltersConfiguration.getMaxDenyNum() > 10)
                                              macFilterMaxNum = macFiltersConfiguration.getMaxDenyNum();
                                      } else {
                                          onMacFilterFailed(context);
                                      }
                                  }
                              }
                          }, new Consumer<Throwable>() {
                              @Override
                              public void accept(Throwable throwable) {
                                  AppLogger.debugLog(TAG, "get mac filters error!" + throwable);
                                  // Clears the repository's cached filter data so other observers
                                  // do not keep using the stale value.
                                  WifiDeviceRepository.getInstance().getMacFiltersLiveData().setValue(null);
                                  onMacFilterFailed(context);
                              }
                          }
                );
    }

    public SingleEvent<Void> getCloseEvent() {
        return closeEvent;
    }

    /**
     * Without a prepared session or URL it returns without any callback, so trafficLoaded stays
     * false until refreshAll is called again.
     */
    private void loadTrafficInfo(Context context) {
        if (!isPrepared()) {
            return;
        }
        if (getUrl() == null) {
            return;
        }
        requestTrafficInfo(2, context);
    }

    // Retries while the result is 1, at most "remaining" more times.
    private void requestTrafficInfo(final int remaining, final Context context) {
        markDisposable(repository.fetchTraffic(getUrl(), isNeedDecrypt())
                .subscribe(new Consumer<GetTrafficInfoResponse>() {
                    @Override
                    public void accept(GetTrafficInfoResponse response) {
                        AppLogger.debugLog(TAG, "result is:" + response.getResult());
                        if (response.getResult() == 1) {
                            if (remaining > 0) {
                                requestTrafficInfo(remaining - 1, context);
                                return;
                            }
                        }
                        trafficInfo.setValue(response);
                        onTrafficResult(response.getResult(), context);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // A failed request still marks traffic as loaded and ends edit mode, so
                        // the screen can finish without traffic data.
                        AppLogger.logStackTrace(e);
                        onTrafficRefreshed();
                        if (editing) {
                            editing = false;
                            refreshEditUi(context);
                        }
                    }
                }));
    }

    /**
     * Rebuilds trafficSettings from the cached response and copies each entry into the connected
     * or blocked map when its MAC is in that list; entries already there for other MACs are not
     * removed.
     */
    private void applyTrafficInfo() {
        GetTrafficInfoResponse response = trafficInfo.getValue();
        if (response == null) {
            return;
        }
        // Marked changed even when no MAC matched, so refreshIfChanged can still run
        // distributeTrafficSettings once lists are filled.
        dataChanged = true;
        trafficSettings = WifiDeviceSettingsMapper.toSettingsMap(response);
        for (String key : trafficSettings.keySet()) {
            for (WifiDevice device : connectedDevices) {
                if (key.equals(device.getMac())) {
                    connectedSettings.put(key, trafficSettings.get(key));
                    break;
                }
            }
            for (WifiDevice device : blockedDevices) {
                if (key.equals(device.getMac())) {
                    blockedSettings.put(key, trafficSettings.get(key));
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds both online lists from a connected-devices response; example: online A, B, C with B
     * the phone and C blocked gives connectedDevices [B with state 1, A] and onlineDevices [A].
     */
    private void applyOnlineDevices(ConnectedDeviceInfo result) {
        if (result == null) return;

        if (onlineDevices != null) {
            onlineDevices.clear();
        }
        if (connectedDevices != null) {
            connectedDevices.clear();
        } else {
            connectedDevices = new ArrayList<>();
        }
        dataChanged = true;
        onlineDevices = ConnectedDevicesController.getConnectedDevices(result);

        //place current device on the first of total online devices list.
        String currentDeviceId = new LocalDeviceProvider(getApplication()).getMacAddress(getApplication());
        String currentDeviceIp = new LocalDeviceProvider(getApplication()).getIpAddress2();
        for (WifiDevice connectedDevice : onlineDevices) {
            // The current device is matched by MAC or by IP, so it is still found when the phone's
            // MAC cannot be read; only the first match is moved.
            if ((connectedDevice.getMac() != null && connectedDevice.getMac().equals(currentDeviceId))
                    || (connectedDevice.getIp() != null && connectedDevice.getIp().equals(currentDeviceIp))) {
                WifiDevice currentDevice =
                        new WifiDevice(connectedDevice.getMac(), connectedDevice.getName(), 1, connectedDevice.getType(), connectedDevice.getIp());
                connectedDevices.add(currentDevice);
                // Removing inside the for-each is followed at once by break, so the iterator is
                // never advanced after the change.
                onlineDevices.remove(connectedDevice);
                break;
            }
        }
        //remove all blocked devices from online devices.
        ArrayList<WifiDevice> copyOnlineDevices = new ArrayList<>(onlineDevices);
        if (blockedDevices != null && blockedDevices.size() > 0) {
            for (WifiDevice blocked : blockedDevices) {
                for (WifiDevice online : copyOnlineDevices) {
                    if (blocked.getMac() != null && blocked.getMac().equals(online.getMac()))
                        onlineDevices.remove(online);
                }
            }
        }
        connectedDevices.addAll(onlineDevices);
    }

    /**
     * Replaces the blocked list wholesale with the devices parsed from the filter configuration.
     */
    private void applyMacFilters(MacFiltersConfiguration result) {
        if (result == null) return;
        if (blockedDevices != null) blockedDevices.clear();
        dataChanged = true;
        blockedDevices = MacFilterController.getBlockedDevices(result);
    }

    /**
     * Entry point for showing the screen: leaves at once when the router is disconnected or logged
     * out; otherwise, for each source, it uses the cached value or starts a load, then publishes
     * whatever was applied.
     */
    public void refreshAll(Context context) {
        if (!mData.isConnected() || !mData.isLoggedIn()) {
            view.showToast(context.getString(R.string.device_disconnected_toast));
            view.finishPage();
            return;
        }

        if (macFilterConfig.getValue() != null && !forceMacFilterRefresh) {
            applyMacFilters(macFilterConfig.getValue());
            macFilterLoaded = true;
        } else {
            macFilterLoaded = false;
            forceMacFilterRefresh = false;
            view.showLoading(context.getString(R.string.common_loading));
            loadMacFilters(context);
        }
        // Without limit support, traffic is treated as already loaded so isAllLoaded depends only
        // on the other two sources.
        if (!supportsLimits) {
            trafficLoaded = true;
        } else {
            if (trafficInfo.getValue() != null && !forceTrafficRefresh) {
                applyTrafficInfo();
                trafficLoaded = true;
            } else {
                trafficLoaded = false;
                forceTrafficRefresh = false;
                view.showLoading(context.getString(R.string.common_loading));
                loadTrafficInfo(context);
            }
        }

        // Online devices are never fetched here; with no cached response the screen waits for the
        // poller started by startPolling.
        if (onlineDeviceInfo.getValue() == null) {
            onlineLoaded = false;
            view.showLoading(context.getString(R.string.common_loading));
        } else {
            applyOnlineDevices(onlineDeviceInfo.getValue());
            onlineLoaded = true;
        }
        refreshIfChanged();
    }

    /**
     * Result code 0 applies the new settings; any other code only marks traffic loaded and clears
     * the repository copy. Either way edit mode ends, which is how a successful limit save leaves
     * edit mode.
     */
    private void onTrafficResult(int errorResult, Context context) {
        if (errorResult == 0) {
            onTrafficInfoUpdated();
        } else {
            onTrafficRefreshed();
        }
        if (editing) {
            editing = false;
            refreshEditUi(context);
        }
    }

    /**
     * Drops any pending block because the deny list could not be confirmed, marks the source
     * loaded and releases the busy state.
     */
    private void onMacFilterFailed(Context context) {
        if (pendingDevices.size() > 0) {
            pendingDevices.clear();
        }
        onMacFilterUpdated();
        if (editing) {
            editing = false;
            refreshEditUi(context);
        }
        requesting = false;
    }

    /**
     * Strips pending devices from the cached online info and rebuilds the lists before the new
     * deny list is applied. Newly blocked devices therefore leave the connected list without
     * waiting for the next poll.
     */
    private void onMacFilterSaved(Context context) {
        if (pendingDevices.size() > 0) {
            ConnectedDevicesController.removeDevices(onlineDeviceInfo.getValue(), pendingDevices);
            applyOnlineDevices(onlineDeviceInfo.getValue());
            pendingDevices.clear();
        }
        onMacFilterConfigReady();
        if (editing) {
            editing = false;
            refreshEditUi(context);
        }
        requesting = false;
    }

    /**
     * Marks online loaded even though the request failed, so the other two sources can still
     * complete the screen.
     */
    private void onOnlineUnavailable() {
        if (!onlineLoaded) {
            onlineLoaded = true;
        }
        if (isAllLoaded()) {
            refreshIfChanged();
            view.refreshList();
        }
    }

    private void onOnlineLoaded() {
        if (!onlineLoaded) {
            onlineLoaded = true;
        }
        // While busy the fresh response stays in onlineDeviceInfo only; the next refreshAll or
        // non-busy poll applies it.
        if (isBusy()) return;

        applyOnlineDevices(onlineDeviceInfo.getValue());

        if (isAllLoaded()) {
            refreshIfChanged();
            view.refreshList();
        }
    }

    /**
     * Gate used by every completion handler; the list is redrawn only after all three sources have
     * reported.
     */
    private boolean isAllLoaded() {
        return trafficLoaded && onlineLoaded && macFilterLoaded;
    }

    /**
     * Successful traffic result: applies the settings, then redraws if the other sources are done.
     */
    private void onTrafficInfoUpdated() {
        if (!trafficLoaded) {
            trafficLoaded = true;
        }
        applyTrafficInfo();
        if (isAllLoaded()) {
            refreshIfChanged();
            view.refreshList();
        }
    }

    /**
     * Failed or non-zero traffic result: marks it loaded and clears the repository's traffic data
     * instead of applying anything.
     */
    private void onTrafficRefreshed() {
        if (!trafficLoaded) {
            trafficLoaded = true;
        }
        WifiDeviceRepository.getInstance().getTrafficLiveData().setValue(null);
        if (isAllLoaded()) {
            refreshIfChanged();
            view.refreshList();
        }
    }

    /**
     * Failure path for the deny list; nothing is applied, so the previous blocked list stays in
     * place.
     */
    private void onMacFilterUpdated() {
        if (!macFilterLoaded) {
            macFilterLoaded = true;
        }
        if (isAllLoaded()) {
            refreshIfChanged();
            view.refreshList();
        }
    }


    /**
     * Success path for the deny list; applies the cached configuration, which replaces
     * blockedDevices before the redraw.
     */
    private void onMacFilterConfigReady() {
        if (!macFilterLoaded) {
            macFilterLoaded = true;
        }
        applyMacFilters(macFilterConfig.getValue());
        if (isAllLoaded()) {
            refreshIfChanged();
            view.refreshList();
        }
    }

    /**
     * A successful save reloads traffic, and edit mode ends when that result arrives; a failed
     * save ends edit mode and redraws immediately.
     */
    private void onSettingsSaved(boolean saved, Context context) {
        if (saved) {
            loadTrafficInfo(context);
        } else {
            editing = false;
            refreshEditUi(context);
            view.refreshList();
        }
    }

    /**
     * Redistributes traffic settings when traffic was applied before the device lists were
     * populated. For example, if traffic arrives while connectedDevices is empty, nothing matches
     * until this runs after the online list is applied.
     */
    private void refreshIfChanged() {
        if (!dataChanged) return;
        if (connectedSettings.isEmpty() && !trafficSettings.isEmpty()) {
            distributeTrafficSettings();
        }
        dataLoaded.setValue(true);
        dataChanged = false;
    }

    /**
     * Limits count as supported only when the feature info reports download, upload and usage
     * limits together; limitsEnabled mirrors the result for the layout.
     */
    public void initFeatures(Context context) {
        editText.set(context.getString(R.string.common_edit));
        macFilterMaxNum = MifiUtils.getReadTimeout();
        FeatureInfo featureInfo = FeatureRepository.getInstance().getFeatureInfoLiveData().getValue();
        if (featureInfo != null && featureInfo.getMacFilters() != null
                && featureInfo.getMacFilters().isSupportDownloadLimit()
                && featureInfo.getMacFilters().isSupportUploadLimit()
                && featureInfo.getMacFilters().isSupportUsageLimit()) {
            supportsLimits = true;
        }
        limitsEnabled.set(supportsLimits);
        if (supportsLimits) {
            // Clears the repository's traffic data so this screen does not start from a value
            // cached elsewhere.
            WifiDeviceRepository.getInstance().getTrafficLiveData().setValue(null);
        }
    }

    /**
     * With no URL it returns silently, so no save callback runs and edit mode is left as it was.
     */
    private void saveDeviceSettings(ArrayList<WifiDeviceSettings> deviceSettings, Context context) {
        if (getUrl() == null)
            return;
        markDisposable(repository.updateWlanSettings(getUrl(), isNeedDecrypt(), deviceSettings)
                .subscribe(new Consumer<CommonResult>() {
                    @Override
                    public void accept(CommonResult result) {
                        AppLogger.debugLog(TAG, "result is:" + result.getResult());
                        onSettingsSaved(result.getResult() == 0, context);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        AppLogger.logStackTrace(e);
                        onSettingsSaved(false, context);
                    }
                }));
    }

    /**
     * The same download and upload limits go to every device in the list; each device's existing
     * settings are copied first, so the other fields keep their values and settingsMap itself is
     * not changed.
     */
    public void applySpeedLimits(
            Double downloadValue,
            String downloadUnit,
            boolean downloadEnabled,
            Double uploadValue,
            String uploadUnit,
            boolean uploadEnabled,
            ArrayList<WifiDevice> deviceList,
            Map<String, WifiDeviceSettings> settingsMap, Context context) {
        Double finalDownload = downloadValue;
        Double finalUpload = uploadValue;
        // A value of -1.0 passes through unconverted; a value given in the per-second MB unit is
        // multiplied by 1024, so 2 MB/s is sent as 2048.
        if (finalDownload != -1.0 && downloadUnit.equalsIgnoreCase(context.getString(R.string.common_mb_per_second))) {
            finalDownload = 1024.0 * finalDownload;
        }

        if (finalUpload != -1.0 && uploadUnit.equalsIgnoreCase(context.getString(R.string.common_mb_per_second))) {
            finalUpload = 1024.0 * finalUpload;
        }
        ArrayList<WifiDeviceSettings> settingsList = new ArrayList<>();
        for (WifiDevice device : deviceList) {
            String mac = device.getMac();
            WifiDeviceSettings settings = settingsMap.get(mac);
            WifiDeviceSettings finalSettings;
            if (settings == null) {
                finalSettings = new WifiDeviceSettings();
                finalSettings.setMac(mac);
            } else {
                finalSettings = new WifiDeviceSettings(settings);
            }
            finalSettings.setDownloadLimit(finalDownload);
            finalSettings.setUploadLimit(finalUpload);
            // Rate limiting is switched on if either direction is enabled, and the two limit
            // values are written even when it is off.
            finalSettings.setEnableRateLimit(downloadEnabled || uploadEnabled);
            settingsList.add(finalSettings);
        }
        view.showLoading(context.getString(R.string.common_loading));
        saveDeviceSettings(settingsList, context);
    }

    /**
     * Sets one usage limit on every listed device, copying existing settings the same way as
     * applySpeedLimits.
     */
    public void applyDataLimit(
            Double usageValue,
            String usageUnit,
            boolean usageEnabled,
            ArrayList<WifiDevice> deviceList,
            Map<String, WifiDeviceSettings> settingsMap, Context context) {
        Double finalUsage = usageValue;
        // GB values are multiplied by 1024 (3 GB becomes 3072) and MB values pass unchanged; any
        // other unit returns before anything is sent, without ending edit mode.
        if (usageUnit.equalsIgnoreCase(context.getString(R.string.common_gb))) {
            finalUsage = 1024.0 * finalUsage;
        } else if (!usageUnit.equalsIgnoreCase(context.getString(R.string.common_mb))) {
            return;
        }
        ArrayList<WifiDeviceSettings> settingsList = new ArrayList<>();
        for (WifiDevice device : deviceList) {
            String mac = device.getMac();
            WifiDeviceSettings settings = settingsMap.get(mac);
            WifiDeviceSettings finalSettings;
            if (settings == null) {
                finalSettings = new WifiDeviceSettings();
                finalSettings.setMac(mac);
            } else {
                finalSettings = new WifiDeviceSettings(settings);
            }
            finalSettings.setUsageLimit(finalUsage);
            finalSettings.setEnableUsageLimit(usageEnabled);
            settingsList.add(finalSettings);
        }
        view.showLoading(context.getString(R.string.common_loading));
        saveDeviceSettings(settingsList, context);
    }

    /**
     * Flips the selection state and posts it so the list observer can check or uncheck every row.
     */
    public void toggleSelectAll(Context context) {
        allSelected = !allSelected;
        selectAllText.set(context.getString(allSelected ? R.string.common_deselect_all : R.string.common_select_all));
        selectAllState.setValue(allSelected);
    }

    public void toggleEditMode(Context context) {
        editing = !editing;
        refreshEditUi(context);
    }


    /**
     * Disposes the five subscriptions held in fields; traffic and settings requests are registered
     * through markDisposable instead.
     */
    public void disposeAll() {
        DialogUtils.dispose(onlineDisposable, macFilterDisposable,
                blockDisposable, unblockDisposable, multiBlockDisposable);
    }

    /**
     * Uses the same MAC-or-IP rule as applyOnlineDevices to decide which device is the phone
     * running the app.
     */
    public boolean isCurrentDevice(WifiDevice connectedDevice) {
        String currentDeviceId = new LocalDeviceProvider(getApplication()).getMacAddress(getApplication());
        String currentDeviceIp = new LocalDeviceProvider(getApplication()).getIpAddress2();
        return ((connectedDevice.getMac() != null && connectedDevice.getMac().equals(currentDeviceId))
                || (connectedDevice.getIp() != null && connectedDevice.getIp().equals(currentDeviceIp)));
    }

    /**
     * Same matching as the loop in applyTrafficInfo, but it reuses the existing trafficSettings
     * without re-parsing and without setting dataChanged.
     */
    private void distributeTrafficSettings() {
        for (String key : trafficSettings.keySet()) {
            for (WifiDevice device : connectedDevices) {
                if (key.equals(device.getMac())) {
                    connectedSettings.put(key, trafficSettings.get(key));
                    break;
                }
            }
            for (WifiDevice device : blockedDevices) {
                if (key.equals(device.getMac())) {
                    blockedSettings.put(key, trafficSettings.get(key));
                    break;
                }
            }
        }
    }

    public boolean isForceTrafficRefresh() {
        return forceTrafficRefresh;
    }

    /**
     * Set before refreshAll to make it reload traffic instead of reusing the cached response.
     */
    public void setForceTrafficRefresh(boolean forceTrafficRefresh) {
        this.forceTrafficRefresh = forceTrafficRefresh;
    }

    public boolean isEditing() {
        return editing;
    }

    /**
     * Set before refreshAll to make it reload the deny list, for example after a block or unblock
     * result.
     */
    public void setForceMacFilterRefresh(boolean forceMacFilterRefresh) {
        this.forceMacFilterRefresh = forceMacFilterRefresh;
    }

    /**
     * Callbacks into the hosting screen; every load and block path above calls into it, so it must
     * be set before any of them run.
     */
    public interface DeviceControlView {

        void refreshList();

        void showLoading(String message);

        void finishPage();

        void showToast(String message);

        void showAlert(String no_more_wifi_users);
    }
}
