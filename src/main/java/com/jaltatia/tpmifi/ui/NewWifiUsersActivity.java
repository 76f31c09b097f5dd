/*
 * Shows the Wi-Fi clients of the connected router as one list, with this phone first, then online
 * devices, then blocked devices, and lets the user bulk-edit them. Three sources load on their own
 * through background tasks and arrive as events: online devices, the MAC-filter (blocked) list and
 * per-device settings. Each source has a loaded flag that is set on success or failure, and the
 * list is drawn and the progress dialog closed only once all three flags are set. Edit mode shows
 * a bottom bar for setting usage or rate limits and for toggling block state on the selected rows;
 * a save's success event starts a refresh task whose data event ends edit mode. Between onStart
 * and onStop a one-thread scheduler runs PollingTask every 5 seconds.
 */
package com.jaltatia.tpmifi.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jaltatia.tpmifi.CurrentDeviceStore;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.parser.BlockedDeviceParser;
import com.jaltatia.tpmifi.parser.DeviceInfoUtils;
import com.jaltatia.tpmifi.parser.DeviceSettingsParser;
import com.jaltatia.tpmifi.parser.WifiDeviceParser;
import com.jaltatia.tpmifi.event.DataEvent;
import com.jaltatia.tpmifi.event.EventType;
import com.jaltatia.tpmifi.data.AppDataManager;
import com.jaltatia.tpmifi.task.BlockDevicesTask;
import com.jaltatia.tpmifi.task.BlockSingleDeviceTask;
import com.jaltatia.tpmifi.task.DeviceSettingsSaveTask;
import com.jaltatia.tpmifi.task.PollingTask;
import com.jaltatia.tpmifi.task.RefreshSettingsTask;
import com.jaltatia.tpmifi.task.RefreshUsersTask;
import com.jaltatia.tpmifi.task.UnblockSingleDeviceTask;
import com.jaltatia.tpmifi.util.DeviceLimits;
import com.jaltatia.tpmifi.util.StatusBarUtils;
import com.jaltatia.tpmifi.type.WifiDevice;
import com.jaltatia.tpmifi.type.WifiDeviceSettings;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.ui.custom.CustomDialog;
import com.jaltatia.tpmifi.ui.custom.EditTextWithUnit;
import com.jaltatia.tpmifi.ui.custom.ListDividerDecoration;
import com.jaltatia.tpmifi.ui.custom.OnItemClickListener;
import com.jaltatia.tpmifi.ui.custom.TpSwipeMenuLayout;
import com.jaltatia.tpmifi.ui.custom.WifiUsersListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class NewWifiUsersActivity extends BaseActivity implements OnItemClickListener, WifiUsersListAdapter.OnMenuClickListener {

	/**
	 * Snapshot of the adapter's selection, read again at the start of each bulk action.
	 */
	private ArrayList selectedDevices;
	private RecyclerView userListView;
	private WifiUsersListAdapter userAdapter;
	/**
	 * Parsed online devices without this phone's own entry, which loadOnlineUsers moves into
	 * selfDevice.
	 */
	private ArrayList onlineUsers;
	private ArrayList blockedUsers;
	/**
	 * Entry whose MAC equals the local MAC, rebuilt with type 1; blockSelectedUsers refuses to act
	 * on type 1.
	 */
	private WifiDevice selfDevice;

	/**
	 * True only when the home device JSON reports an accessible SSID, an accessible password and
	 * MAC-filter support; it gates the Edit button, row clicks and the settings read.
	 */
	private boolean deviceConnected;

	private TextView titleRightText;
	private boolean editMode;
	private int maxBlockedCount;

	View editSelectionBar;
	private ObjectAnimator showAnimator;
	private ObjectAnimator hideAnimator;

	/**
	 * These three flags are set on success or failure, so one failed source does not leave the
	 * screen waiting.
	 */
	private boolean onlineLoaded;
	private boolean blockedLoaded;
	private boolean settingsLoaded;
	/**
	 * Set whenever new JSON is parsed; refreshUserList rebuilds the adapter only when it is set,
	 * then clears it.
	 */
	private boolean dataChanged;
	/**
	 * Set when the detail screen returns RESULT_OK, so the next onResume reads device settings
	 * again even if they are cached.
	 */
	private boolean returnedFromDetail;
    private ScheduledExecutorService pollExecutor = null;
    /**
     * True from a block or unblock request until a MAC_FILTERS data event or
     * GET_MAC_FILTER_DEVICE_FAILED arrives; while set, online-device updates are not parsed.
     */
    private boolean blockPending = false;
	/**
	 * Maps MAC to WifiDeviceSettings. Edits are made on a new object built from the cached entry,
	 * not on the entry itself.
	 */
	private Map deviceSettings = new HashMap();
	/**
	 * Devices just sent for blocking; on the next MAC_FILTERS event they are written into the
	 * cached online-device JSON and then cleared.
	 */
	private ArrayList pendingBlockList = new ArrayList();

	/**
	 * If there is no home device, deviceConnected keeps its default false. Clearing the cached
	 * online devices makes onResume show progress and wait for a fresh ONLINE_DEVICES event.
	 */
	private void loadSettingsAndCheckPermission() {
        maxBlockedCount = DeviceLimits.getMaxBlockedCount();

        // 只有满足以下条件时才允许编辑和查看客户端详情
		JSONObject homeDeviceJsonObj = AppDataManager.getInstance().getHomeDevice();
        if (homeDeviceJsonObj != null) {
			boolean hasAccessibleSsidSSid = DeviceInfoUtils.isSsidAccessible(homeDeviceJsonObj);
			boolean hasAccessibleSsidPassword = DeviceInfoUtils.isPasswordAccessible(homeDeviceJsonObj);
			boolean hasWifiMacFilter = DeviceInfoUtils.isMacFilterSupported(homeDeviceJsonObj);
			deviceConnected = hasAccessibleSsidSSid && hasAccessibleSsidPassword && hasWifiMacFilter;
        }

		if (deviceConnected)
			// 清空在线设备数据，重新读取
			mData.setOnlineDevices(null);
	}

	/**
	 * Converts the amount to MB: 2 GB gives 2 × 1024 = 2048 MB, and an MB value is used as is. Any
	 * other unit returns without saving. Each selected device gets its own settings object with
	 * the limit enabled. The save's result arrives as SET_DEV_SETTINGS_SUCCESS or
	 * SET_DEV_SETTINGS_FAILED.
	 */
	final void applyUsageLimit(final Double usageToBeSet, String currentUnit) {
		Double usage = usageToBeSet;

		if (currentUnit.equalsIgnoreCase(getString(R.string.common_gb))) {
			usage *= 1024;		// GB => MB
		} else if (!currentUnit.equalsIgnoreCase(getString(R.string.common_mb))) {
			return;
		}

		selectedDevices = userAdapter.getSelectedDevices();
		ArrayList settingsList = new ArrayList();

		for (WifiDevice selectedDevice : (ArrayList<WifiDevice>) selectedDevices) {
			String mac = selectedDevice.getMac();
			WifiDeviceSettings settings = (WifiDeviceSettings) deviceSettings.get(mac);
            if (settings == null) {
                settings = new WifiDeviceSettings();
				settings.setMac(mac);
            } else {
                settings = new WifiDeviceSettings(settings);
            }
			settings.setUsageLimit(usage);
			settings.setUsageLimitEnabled(true);
			settingsList.add(settings);
		}

		showProgressDialog(R.string.common_loading);
		doInBackground(new DeviceSettingsSaveTask(this, settingsList));
	}

	/**
	 * Converts each rate to KB/s separately: 1.5 MB/s gives 1536 KB/s. A value of -1 is never
	 * scaled and is stored as -1, and any unit other than MB/s is taken as already in KB/s. Both
	 * limits go onto every selected device, with the rate limit enabled.
	 */
	final void applyRateLimit(final Double downloadLimit, String downloadUnit, final Double uploadLimit, String uploadUnit) {
		double dlLimit = downloadLimit;
		double ulLimit = uploadLimit;

		if (dlLimit != -1 && downloadUnit.equalsIgnoreCase(getString(R.string.common_mb_per_second))) {
			dlLimit *= 1024;	// MB/s => KB/s

		}
		if (ulLimit != -1 && uploadUnit.equalsIgnoreCase(getString(R.string.common_mb_per_second))) {
			ulLimit *= 1024;
		}

		selectedDevices = userAdapter.getSelectedDevices();
		ArrayList settingsList = new ArrayList();

		for (WifiDevice selectedDevice : (ArrayList<WifiDevice>) selectedDevices) {
			String mac = selectedDevice.getMac();
			WifiDeviceSettings settings = (WifiDeviceSettings) deviceSettings.get(mac);
			if (settings == null) {
				settings = new WifiDeviceSettings();
				settings.setMac(mac);
			} else {
				settings = new WifiDeviceSettings(settings);
			}

			settings.setDownloadLimit(dlLimit);
			settings.setUploadLimit(ulLimit);
			settings.setRateLimitEnabled(true);
			settingsList.add(settings);
		}

		showProgressDialog(R.string.common_loading);
		doInBackground(new DeviceSettingsSaveTask(this, settingsList));
	}

	private void initViews() {
		setContentView(R.layout.activity_new_wifi_users);

		initTitleBar();

		editSelectionBar = findViewById(R.id.wifi_users_edit_selection);
		findViewById(R.id.wifi_users_set_usage).setOnClickListener(this);
		findViewById(R.id.wifi_users_set_rate).setOnClickListener(this);
		findViewById(R.id.wifi_users_block).setOnClickListener(this);

		userListView = (RecyclerView) findViewById(R.id.wifi_users_list);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		userListView.setLayoutManager(layoutManager);
		// Draws a one-unit divider between rows.
		ListDividerDecoration itemDecoration = new ListDividerDecoration(this, getResources().getColor(R.color.list_item_border), 1);
		userListView.addItemDecoration(itemDecoration);
		userAdapter = new WifiUsersListAdapter(this);
		userAdapter.setOnMenuClickListener(this);
		// Row taps open the detail screen only when permitted; swipe-menu clicks are wired in
		// every case.
		if (deviceConnected) {
			userAdapter.setOnItemClickListener(this);
		}
		userListView.setAdapter(userAdapter);
	}

	private void initTitleBar() {
		((TextView) findViewById(R.id.title_name)).setText(R.string.wifi_users);
		View rightButton = findViewById(R.id.title_right);
		rightButton.setOnClickListener(this);
		// INVISIBLE keeps the button's space in the title bar, so the layout does not shift.
		rightButton.setVisibility(deviceConnected ? View.VISIBLE : View.INVISIBLE);
		titleRightText = (TextView) findViewById(R.id.title_right_text);
		titleRightText.setText(R.string.common_edit);
		findViewById(R.id.title_left).setOnClickListener(this);
	}

	private boolean isAllDataLoaded() {
		return settingsLoaded && onlineLoaded && blockedLoaded;
	}

	/**
	 * While a block is pending, edit mode is on or a swipe menu is open (the view cache is
	 * non-null), new online data is not parsed into the list.
	 */
	private boolean isLoadingBusy() {
		return blockPending || editMode || TpSwipeMenuLayout.getViewCache() != null;
	}

	/**
	 * The flag is set even when busy, but then neither parsing nor the all-loaded check happens;
	 * the data stays cached for a later loadOnlineUsers.
	 */
	private void onOnlineDevicesLoaded() {
		if (!onlineLoaded)
			onlineLoaded = true;

		if (!isLoadingBusy()) {
			loadOnlineUsers();
			if (isAllDataLoaded()) {
				refreshUserList();
				closeProgressDialog();
			}
		}
	}

	/**
	 * Unlike the online handler, blocked and settings results are applied even while busy.
	 */
	private void onBlockedDevicesLoaded() {
		if (!blockedLoaded)
			blockedLoaded = true;

		loadBlockedUsers();

		if (isAllDataLoaded()) {
			refreshUserList();
			closeProgressDialog();
		}
	}

	private void onDeviceSettingsLoaded() {
		if (!settingsLoaded) {
			settingsLoaded = true;
		}

		loadDeviceSettings();

		if (isAllDataLoaded()) {
			refreshUserList();
			closeProgressDialog();
		}
	}

	/**
	 * A failure only marks the source done, so the list is built from whatever the other sources
	 * loaded.
	 */
	private void onOnlineDevicesFailed() {
		if (!onlineLoaded)
			onlineLoaded = true;
		if (isAllDataLoaded()) {
			refreshUserList();
			closeProgressDialog();
		}
	}

	private void onBlockedDevicesFailed() {
		if (!blockedLoaded)
			blockedLoaded = true;
		if (isAllDataLoaded()) {
			refreshUserList();
			closeProgressDialog();
		}
	}


	private void onDeviceSettingsFailed() {
		if (!settingsLoaded)
			settingsLoaded = true;
		if (isAllDataLoaded()) {
			refreshUserList();
			closeProgressDialog();
		}
	}

	/**
	 * Does nothing when no online-device JSON is cached, which keeps the previous list.
	 */
	private void loadOnlineUsers() {
		JSONObject onlineDevicesJsonObj = mData.getOnlineDevices();
		if (onlineDevicesJsonObj != null) {
			if (onlineUsers != null)
				onlineUsers.clear();

			dataChanged = true;
			onlineUsers = WifiDeviceParser.parse(onlineDevicesJsonObj);
			CurrentDeviceStore deviceStore = new CurrentDeviceStore(mContext);
			String selfMac = deviceStore.getLocalMac();
			for (WifiDevice device : (ArrayList<WifiDevice>) onlineUsers) {
				// Only the first match is moved. The break right after the removal stops the loop
				// before the iterator would detect that the list was changed.
				if (device.getMac().equals(selfMac)) {
					selfDevice = new WifiDevice(selfMac, device.getName(), 1, device.getIp());
					onlineUsers.remove(device);
					break;
				}
			}
		}
	}

	private void loadBlockedUsers() {
		JSONObject blockedDevicesJsonObj = mData.getMacFilters();
		if (blockedDevicesJsonObj != null) {
			if (blockedUsers != null)
				blockedUsers.clear();
			dataChanged = true;
			blockedUsers = BlockedDeviceParser.parse(blockedDevicesJsonObj);
		}
	}

	/**
	 * Replaces the whole map, so devices missing from the new JSON lose their settings.
	 */
	private void loadDeviceSettings() {
		JSONObject deviceSettingsJsonObj = mData.getDeviceSettings();
		if (deviceSettingsJsonObj != null) {
			dataChanged = true;
			deviceSettings = DeviceSettingsParser.parse(deviceSettingsJsonObj);
		}
	}

	/**
	 * Example: self plus 2 online plus 1 blocked gives 4 rows, with self at position 0. An empty
	 * result finishes the screen, but the adapter is still updated first.
	 */
	private void refreshUserList() {
		if (dataChanged) {
			List onlineAndOfflineUsers = new ArrayList();
			if (selfDevice != null)
				onlineAndOfflineUsers.add(selfDevice);
			if (onlineUsers != null && onlineUsers.size() > 0)
				onlineAndOfflineUsers.addAll(onlineUsers);
			if (blockedUsers != null && blockedUsers.size() > 0)
				onlineAndOfflineUsers.addAll(blockedUsers);
			// 如果设备列表为空，直接退出当前页面
			if (onlineAndOfflineUsers.size() == 0) {
				finish();
			}
			dataChanged = false;
			userAdapter.setItems(onlineAndOfflineUsers, deviceSettings);
		}
	}

    /**
     * Stops any earlier executor first, so two schedulers never run at once. The first poll runs
     * at once, and each later poll starts 5000 ms after the previous one ends.
     */
    private void startPolling() {
        stopPolling();
        pollExecutor = Executors.newScheduledThreadPool(1);
        pollExecutor.scheduleWithFixedDelay(new PollingTask(mContext), 0, 5000, TimeUnit.MILLISECONDS);
    }

    /**
     * shutdownNow also interrupts a poll that is running.
     */
    private void stopPolling() {
        if (pollExecutor != null) {
            pollExecutor.shutdownNow();
            pollExecutor = null;
        }
    }

	/**
	 * Selected type 2 devices are blocked and type 3 devices are unblocked; any type 1 device
	 * (this phone) aborts the whole batch. The limit check counts the net result: with 8 blocked,
	 * 3 to block and 1 to unblock, 8+3-1=10 passes a maximum of 10, while one more block gives 11
	 * and is refused. The whole selection goes to BlockDevicesTask, but only the devices to block
	 * are kept as pending.
	 */
	private void blockSelectedUsers() {
		selectedDevices = userAdapter.getSelectedDevices();
		if (selectedDevices == null || selectedDevices.size() <= 0)
			return;

		// 未屏蔽的设备需要屏蔽，已屏蔽的设备需要解除屏蔽；本机不能被屏蔽
		ArrayList newBlockDevices = new ArrayList();
		ArrayList newUnblockDevices = new ArrayList();

		for (WifiDevice selectedDevice : (ArrayList<WifiDevice>) selectedDevices) {
			if (selectedDevice.getType() == 1) {
				showTextToast(R.string.wifi_users_block_error);
				return;
			} else if (selectedDevice.getType() == 2) {
				newBlockDevices.add(selectedDevice);
			} else if (selectedDevice.getType() == 3) {
				newUnblockDevices.add(selectedDevice);
			}
		}

		// 最多能屏蔽的设备数量小于当前已经屏蔽和即将屏蔽的设备总和
		int blockedCount = blockedUsers == null ? 0 : blockedUsers.size();
		if (blockedCount + newBlockDevices.size() - newUnblockDevices.size() > maxBlockedCount) {
			showTextToast(R.string.wifi_users_cannot_block_more_alert);
			return;
		}

		showProgressDialog(R.string.common_loading);
		blockPending = true;
		pendingBlockList.clear();
		pendingBlockList.addAll(newBlockDevices);
		doInBackground(new BlockDevicesTask(this, selectedDevices));
	}

	/**
	 * The first show starts from the bar's measured height, which is off-screen below. Later shows
	 * start from the bar's current offset, so reversing a half-finished hide does not jump.
	 */
	private void showBottomBar() {
		if (showAnimator == null) {
			int editSelectBarHeight = StatusBarUtils.measureHeight(editSelectionBar);
			showAnimator = ObjectAnimator.ofFloat(editSelectionBar, "TranslationY", editSelectBarHeight, 0).setDuration(300);
		} else {
			showAnimator = ObjectAnimator.ofFloat(editSelectionBar, "TranslationY", editSelectionBar.getTranslationY(), 0).setDuration(300);
		}

		// Cancels a running hide so its animation stops before the show begins.
		if (hideAnimator != null && hideAnimator.isRunning())
			hideAnimator.cancel();

		editSelectionBar.setVisibility(View.VISIBLE);
		showAnimator.start();
	}

	/**
	 * Builds a new animator on each call, sliding from the current offset down by the bar's own
	 * height, and attaches HideAnimatorListener.
	 */
	private void hideBottomBar() {
		// 隐藏编辑条
		hideAnimator = ObjectAnimator.ofFloat(editSelectionBar, "TranslationY", editSelectionBar.getTranslationY(), editSelectionBar.getHeight()).setDuration(300);
		hideAnimator.addListener(new HideAnimatorListener(this));

		if (showAnimator != null && showAnimator.isRunning())
			showAnimator.cancel();

		hideAnimator.start();
	}

	/**
	 * Keeps the adapter's check mode, the Cancel/Edit label and the bottom bar in step with
	 * editMode.
	 */
	private void updateEditMode() {
		userAdapter.setEditMode(editMode);
		titleRightText.setText(editMode ? R.string.common_cancel : R.string.common_edit);
		if (editMode)
			showBottomBar();
		else
			hideBottomBar();
	}

	/**
	 * Each field gets its own text watcher; the OK button hands both fields to
	 * RateLimitConfirmListener.
	 */
	private void showRateLimitDialog() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.content_set_rate, null);
		final EditTextWithUnit downloadLimitText = (EditTextWithUnit) contentView.findViewById(R.id.download_limit_input);
		final EditTextWithUnit uploadLimitText = (EditTextWithUnit) contentView.findViewById(R.id.upload_limit_input);
		downloadLimitText.addTextChangedListener(new DownloadLimitWatcher(this, downloadLimitText));
		uploadLimitText.addTextChangedListener(new UploadLimitWatcher(this, uploadLimitText));

		CustomDialog dialog = new CustomDialog.Builder(this)
				.setTitle(getString(R.string.set_limit_rate))
				.setContentView(contentView)
				.setPositiveButton(getString(R.string.common_ok), new RateLimitConfirmListener(this, downloadLimitText, uploadLimitText))
				.setNegativeButton(getString(R.string.common_cancel), null)
				.build(false);

		dialog.show();
	}

	private void showUsageLimitDialog() {
		EditTextWithUnit usageLimitText = (EditTextWithUnit) LayoutInflater.from(this).inflate(R.layout.content_set_usage, null);
		usageLimitText.addTextChangedListener(new UsageLimitWatcher(this, usageLimitText));

		CustomDialog dialog = new CustomDialog.Builder(this)
				.setTitle(getString(R.string.set_limit_usage))
				.setContentView(usageLimitText)
				.setPositiveButton(getString(R.string.common_ok), new UsageLimitConfirmListener(this, usageLimitText))
				.setNegativeButton(getString(R.string.common_cancel), null)
				.build(false);

		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the one used in onItemClick.
		if (requestCode == 1 && resultCode == RESULT_OK)
			// 接收返回值，重新读取设备设置数据
			returnedFromDetail = true;
	}
	
	@Override
	public void onBackPressed() {
		if (editMode){
			editMode = !editMode;
			updateEditMode();
		} else
			super.onBackPressed();		// 退出当前页面
	}

	@Override
	public void onClick(View v) {
		// The three bottom-bar actions do nothing when no row is selected.
		switch (v.getId()) {
			case R.id.title_left:
				// 如果处于编辑模式，点击返回意味着取消编辑
				if (editMode) {
					editMode = editMode ? false : true;
					updateEditMode();
				} else {
					finish();
				}
				break;
			case R.id.title_right:
				editMode = editMode ? false : true;
				updateEditMode();
				break;
			case R.id.wifi_users_set_usage:
				if (userAdapter.getSelectedDevices().size() > 0)
					showUsageLimitDialog();
				break;
			case R.id.wifi_users_set_rate:
				if (userAdapter.getSelectedDevices().size() > 0)
					showRateLimitDialog();
				break;
			case R.id.wifi_users_block:
				if (userAdapter.getSelectedDevices().size() > 0)
					blockSelectedUsers();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before initViews, because initTitleBar and initViews read deviceConnected.
		loadSettingsAndCheckPermission();
		initViews();
	}

	@Override
	public void onEventMainThread(EventType eventType) {
		super.onEventMainThread(eventType);
		// Events that refresh users or blocked users rebuild the list at once, without the
		// loaded-flag gate. Every block or unblock outcome starts RefreshUsersTask; blockPending
		// is cleared only by the later MAC-filter result or by its failure.
		switch (eventType) {
			case GET_MAC_FILTER_DEVICE_FAILED:
				// A failed MAC-filter read drops pending blocks, marks that source done, leaves
				// edit mode and ends the pending state.
				if (pendingBlockList.size() > 0)
					pendingBlockList.clear();
				onBlockedDevicesFailed();
				if (editMode) {
					editMode = false;
					updateEditMode();
				}
				blockPending = false;
				break;
			case REFRESH_ONLINE_USERS:
                loadOnlineUsers();
                refreshUserList();
                break;
            case REFRESH_BLOCKED_USERS:
                loadBlockedUsers();
                refreshUserList();
                break;
			case GET_DEVICE_SETTINGS_FAILED:
				onDeviceSettingsFailed();
				if (editMode) {
					editMode = false;
					updateEditMode();
				}
				break;
			case GET_ONLINE_DEVICE_FAILED:
				onOnlineDevicesFailed();
				break;
			case BLOCK_FAILED:
				doInBackground(new RefreshUsersTask(mContext));
				showTextToast(R.string.wifi_users_block_failed);
				break;
			case UNBLOCK_FAILED:
				doInBackground(new RefreshUsersTask(mContext));
				showTextToast(R.string.wifi_users_unblock_failed);
				break;
			case MULTI_BLOCK_AND_UNBLOCK_FAILED:
				doInBackground(new RefreshUsersTask(mContext));
				break;
			case BLOCK_SUCCESS:
			case UNBLOCK_SUCCESS:
				doInBackground(new RefreshUsersTask(mContext));
				break;
			case MULTI_BLOCK_AND_UNBLOCK_SUCCESS:
				doInBackground(new RefreshUsersTask(mContext));
				break;
			// A failed save leaves edit mode and closes the dialog without a toast.
			case SET_DEV_SETTINGS_FAILED:
				editMode = false;
				updateEditMode();
				closeProgressDialog();
				break;
			case SET_DEV_SETTINGS_SUCCESS:
				// A successful save reloads settings; the DEV_SETTINGS event that follows ends
				// edit mode.
				doInBackground(new RefreshSettingsTask(mContext));
				break;
			default:
				break;
		}
	}

	@Override
	public void onEventMainThread(DataEvent event) {
		super.onEventMainThread(event);
		switch (event.getType()) {
			case ONLINE_DEVICES:
				onOnlineDevicesLoaded();
				break;
			// Pending blocks are written into the cached online JSON and parsed again before the
			// blocked list reloads. Here loadOnlineUsers runs while blockPending is still true, so
			// the busy check does not stop it.
			case MAC_FILTERS:
				// 根据pendingBlockList更新在线设备列表
				if (pendingBlockList.size() > 0) {
					WifiDeviceParser.applyBlockedDevices(mData.getOnlineDevices(), pendingBlockList);
					loadOnlineUsers();
					pendingBlockList.clear();
				}
				onBlockedDevicesLoaded();
				if (editMode) {
					editMode = false;
					updateEditMode();
				}
				blockPending = false;
				break;
			case DEV_SETTINGS:
				onDeviceSettingsLoaded();
				if (editMode) {
					editMode = false;
					updateEditMode();
				}
				break;
			default:
				break;
		}
	}

    @Override
    public void onItemClick(View view, int position) {
        // Only reachable when permitted, since this listener is registered only then. The detail
        // screen gets a settings object, either new with the MAC set or built from the cached
        // entry, and returns through request code 1.
        WifiDevice selectedDevice = userAdapter.getItem(position);
        String mac = selectedDevice.getMac();
        WifiDeviceSettings settings = (WifiDeviceSettings) deviceSettings.get(mac);
        if (settings == null) {
            settings = new WifiDeviceSettings();
            settings.setMac(mac);
        } else {
            settings = new WifiDeviceSettings(settings);
        }
        Intent intent = new Intent(this, DeviceDetailActivity.class);
        intent.putExtra("extra_device_settings", settings);
        intent.putExtra("extra_device", selectedDevice);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onMenuClick(View menuView, int position) {
        // Blocking needs room under the cap: with a maximum of 10 and 10 already blocked, the
        // toast is shown. Unblocking (type 3) records nothing as pending, and other types do
        // nothing.
        WifiDevice selectedDevice = userAdapter.getItem(position);
        if (selectedDevice.getType() == 2) {
            if ((blockedUsers == null ? 0 : blockedUsers.size()) < maxBlockedCount) {
                showProgressDialog(R.string.common_loading);
				pendingBlockList.clear();
				pendingBlockList.add(selectedDevice);
				blockPending = true;
                doInBackground(new BlockSingleDeviceTask(mContext, selectedDevice));
            } else
                showTextToast(R.string.wifi_users_cannot_block_more_alert);

        } else if (selectedDevice.getType() == 3) {
			blockPending = true;
            showProgressDialog(R.string.common_loading);
            doInBackground(new UnblockSingleDeviceTask(mContext, selectedDevice));
        }
    }

	@Override
	protected void onResume() {
		super.onResume();

		// For each source, cached data is parsed and marked loaded, or a read is started with the
		// flag cleared and the progress dialog shown.
		mData.setEventTag("eventWiFiUsers");
		if (mData.isDeviceConnected() && mData.isLoggedIn()) {
			// 读取屏蔽设备列表
			if (mData.getMacFilters() == null) {
				blockedLoaded = false;
				showProgressDialog(R.string.common_loading);
				doInBackground(new RefreshUsersTask(mContext));
			} else {
				loadBlockedUsers();
				blockedLoaded = true;
			}

			// 读取设备设置数据
			if (!deviceConnected) {
				settingsLoaded = true;
			} else {
				if (mData.getDeviceSettings() == null || returnedFromDetail) {
					settingsLoaded = false;
					returnedFromDetail = false;
					showProgressDialog(R.string.common_loading);
					doInBackground(new RefreshSettingsTask(mContext));
				} else {
					loadDeviceSettings();
					settingsLoaded = true;
				}
			}

			// 读取在线设备列表
			if (mData.getOnlineDevices() == null) {
				onlineLoaded = false;
				showProgressDialog(R.string.common_loading);
			} else {
				loadOnlineUsers();
				onlineLoaded = true;
			}

			// Draws whatever is cached now; the dialog stays open until the pending sources
			// report.
			refreshUserList();
		} else {
			showTextToast(R.string.device_disconnected_toast);
			returnToMain();
		}
	}

    @Override
    protected void onStart() {
        super.onStart();
        // Polling runs only while the screen is visible, since onStop stops it.
        startPolling();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopPolling();
    }

}
