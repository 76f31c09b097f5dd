/*
 * Lists the devices on the hotspot in three areas (this phone, other online devices, blocked
 * devices) and lets the user block or unblock each one. Every list is rebuilt from JSON cached in
 * mData, on resume and whenever an ActionEvent or MessageEvent arrives on the main thread. Between
 * onStart and onStop a single-thread scheduler runs RefreshOnlineDevicesTask every 5 seconds.
 * Tapping a block or unblock button first rewrites the cached blocked-devices JSON and redraws,
 * then runs the matching task; its success or failure event starts RefreshMacFilterTask. Devices
 * are matched by MAC address throughout.
 */
package com.jaltatia.tpmifi.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.type.WifiDevice;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;

import de.greenrobot.event.EventBus;

import f5.NetworkChecker;

import j5.DeviceListJson;
import j5.MacFilterJson;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import k6.DeviceLimits;

import l5.ActionEvent;
import l5.MessageEvent;

import org.json.JSONObject;

import v5.BlockDeviceTask;
import v5.DeviceTask;
import v5.RefreshMacFilterTask;
import v5.RefreshOnlineDevicesTask;
import v5.UnblockDeviceTask;

/**
 * This activity is the click listener for the title back button, for each list row and for each
 * row's action button, so onClick tells them apart by view id.
 */
public class WifiUsersActivity extends BaseActivity {

    private LayoutInflater inflater;
    private LinearLayout myDeviceArea;
    private LinearLayout onlineDevicesArea;
    private LinearLayout blockedDevicesArea;
    private View blockedDevicesTitle;
    private View onlineDevicesTitle;

    /**
     * Null whenever polling is stopped; startPolling and stopPolling keep at most one scheduler
     * alive.
     */
    private ScheduledExecutorService pollExecutor = null;

    /**
     * Both lists are replaced by freshly parsed lists on every refresh instead of being edited in
     * place.
     */
    private ArrayList<WifiDevice> onlineDevices = new ArrayList<WifiDevice>();
    private ArrayList<WifiDevice> blockedDevices = new ArrayList<WifiDevice>();


    /**
     * Rebuilds a device from the labels next to a tapped action button, so the button must sit
     * directly in the row that holds the hostname and MAC views. The type comes from the button
     * label: the block label gives 2, the unblock label gives 3, and any other text gives 0.
     */
    private WifiDevice parseDeviceFromAction(TextView action) {
        if (action == null) return null;

        View parent = (View)action.getParent();
        if (parent == null) return null;

        TextView hostname = (TextView)parent.findViewById(R.id.wifi_user_hostname);
        TextView macAddress = (TextView)parent.findViewById(R.id.wifi_user_mac_address);

        // Returns null when the parent row lacks either label, and onClick then ignores the tap.
        if ((hostname != null) && (macAddress != null)) {
            String name = hostname.getText().toString();
            String mac = macAddress.getText().toString();
            String act = action.getText().toString();

            int type = 0;
            if (act.equals(getString(R.string.wifi_users_block))) {
                type = 2;
            } else if (act.equals(getString(R.string.wifi_users_unblock))) {
                type = 3;
            }

            WifiDevice device = new WifiDevice(mac, name, type, act);
            return device;
        }

        return null;
    }

    /**
     * Reads the same fields as parseDeviceFromAction but starts from the whole row. The default
     * branch of onClick uses it mainly to get the MAC key for expandedDevices.
     */
    private WifiDevice parseDeviceFromItem(View item) {
        if (item == null) return null;

        TextView hostname = (TextView)item.findViewById(R.id.wifi_user_hostname);
        TextView macAddress = (TextView)item.findViewById(R.id.wifi_user_mac_address);
        TextView action = (TextView)item.findViewById(R.id.wifi_user_action);

        if ((hostname != null) && (macAddress != null) && (action != null)) {
            String name = hostname.getText().toString();
            String mac = macAddress.getText().toString();
            String _action = action.getText().toString();
            String act = action.getText().toString();

            int type = 0;
            if (_action.equals(getString(R.string.wifi_users_block))) {
                type = 2;
            } else if (_action.equals(getString(R.string.wifi_users_unblock))) {
                type = 3;
            }

            WifiDevice device = new WifiDevice(mac, name, type, act);
            return device;
        }

        return null;
    }

    /**
     * MACs of rows whose action button is showing. bindDeviceItem checks this list so that rows
     * inflated again on each refresh keep their expanded state.
     */
    private ArrayList<WifiDevice> expandedDevices = new ArrayList<WifiDevice>();

    private WifiDevice selectedDevice = new WifiDevice();

    /**
     * Keeps MACs unique: adding a device whose MAC is already in the list leaves the list
     * unchanged.
     */
    private void addDevice(ArrayList<WifiDevice> devices, WifiDevice device) {
        if ((devices == null) || (device == null)) return;

        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getMacAddress().equals(device.getMacAddress())) return;
        }

        devices.add(device);
    }

    /**
     * Removes only the first match. Because addDevice never inserts duplicates, that is the only
     * match.
     */
    private void removeDevice(ArrayList<WifiDevice> devices, WifiDevice device) {
        if ((devices == null) || (device == null)) return;

        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getMacAddress().equals(device.getMacAddress())) {
                devices.remove(i);
                return;
            }
        }
    }

    private boolean containsDevice(ArrayList<WifiDevice> devices, WifiDevice device) {
        if ((devices == null) || (device == null)) return false;

        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getMacAddress().equals(device.getMacAddress())) return true;
        }

        return false;
    }

    /**
     * Read once in onCreate. While it is 0, the limit check in onClick refuses every block.
     */
    private int maxBlockedDevices = 0;
    /**
     * True from a block tap until BLOCK_SUCCESS or BLOCK_FAILED. While it is set, ONLINE_DEVICES
     * messages from polling do not redraw the online list.
     */
    private boolean blockRequestPending = false;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
            {
                finish();
                break;
            }
            case R.id.wifi_user_action:
            {
                TextView userAction = (TextView)v;
                // Replaced on every button tap. Null means the row labels could not be read, and
                // no task runs.
                selectedDevice = parseDeviceFromAction(userAction);
                if (selectedDevice == null) return;

                DeviceTask refreshDevicesTask;
                if (selectedDevice.getType() == 2) { //block device
                    // check the current number of blocked devices
                    if (blockedDevices.size() >= maxBlockedDevices) {
                        // With a limit of 5 and 5 devices already listed as blocked, the tap only
                        // shows a toast and sends no request.
                        showAlarmToast(R.string.wifi_users_cannot_block_more_alert);
                        return;
                    }

                    // Before the block task runs, the cached blocked-devices JSON is replaced by a
                    // request built from the blocked list plus this device. The blocked list
                    // therefore reads from that request until a MAC filter refresh replaces it.
                    JSONObject blockRequest = DeviceListJson.buildBlockRequest(mData
                            .getBlockedDevicesJson(), selectedDevice);
                    mData.setBlockedDevicesJson(blockRequest);
                    // Stops polled online-device updates from redrawing the list until the block
                    // result event clears this flag.
                    blockRequestPending = true;
                    // Drops the device from the expanded set so its row is drawn collapsed on the
                    // next rebuild.
                    removeDevice(expandedDevices, selectedDevice);
                    // Handled by onEventMainThread in this class, which rebuilds the online list
                    // at once.
                    EventBus.getDefault().post(ActionEvent.REFRESH_ONLINE_USERS);
                    refreshDevicesTask = new BlockDeviceTask(mContext, selectedDevice);
                } else if (selectedDevice.getType() == 3) { //unblock device

                    JSONObject unblockRequest = MacFilterJson.buildUnblockRequest(mData
                            .getBlockedDevicesJson(), selectedDevice);
                    // Unblock follows the same order but rebuilds the blocked list instead and
                    // does not set blockRequestPending.
                    mData.setBlockedDevicesJson(unblockRequest);
                    removeDevice(expandedDevices, selectedDevice);
                    EventBus.getDefault().post(ActionEvent.REFRESH_BLOCKED_USERS);
                    refreshDevicesTask = new UnblockDeviceTask(mContext, selectedDevice);
                } else return;
                // The task reports its outcome as an ActionEvent, which onEventMainThread handles.
                doInBackground(refreshDevicesTask);
                break;
            }
            default:
            {
                // Any other view is a list row, because only rows are also given this listener.
                // Tapping a row toggles its action button and records the change in
                // expandedDevices.
                TextView userAction = (TextView)v.findViewById(R.id.wifi_user_action);
                if (userAction == null) return;

                WifiDevice device = parseDeviceFromItem(v);

                if (userAction.getVisibility() == View.VISIBLE) {
                    userAction.setVisibility(View.GONE);
                    removeDevice(expandedDevices, device);
                } else {
                    userAction.setVisibility(View.VISIBLE);
                    addDevice(expandedDevices, device);
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Read before initViews, so the limit is set before any tap can reach onClick.
        maxBlockedDevices = DeviceLimits.getMaxBlockedDevices();
        inflater = getLayoutInflater();
        initViews();
    }

    /**
     * Stopping first ensures a second start never leaves two schedulers running. The initial delay
     * of 0 polls at once, and after that there is a 5000 ms gap between the end of one run and the
     * start of the next.
     */
    private void startPolling() {
        stopPolling();

        pollExecutor = Executors.newScheduledThreadPool(1);
        pollExecutor.scheduleWithFixedDelay(new RefreshOnlineDevicesTask(mContext), 0L,
            5000L, TimeUnit.MILLISECONDS);
    }

    private void stopPolling() {
        if (pollExecutor != null) {
            // shutdownNow also interrupts a poll that is still running. Clearing the field makes
            // the next start build a new scheduler.
            pollExecutor.shutdownNow();
            pollExecutor = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        startPolling();
    }

    @Override
    protected void onStop() {
        stopPolling();
        super.onStop();
    }

    /**
     * Kept across refreshes. Its fields change only when a match is found, so an earlier match
     * keeps showing if a later poll finds none.
     */
    private WifiDevice myDevice = new WifiDevice();
    /**
     * Returns without touching the views while no online-device JSON is cached.
     */
    private void refreshOnlineDevices() {
        JSONObject json = mData.getOnlineDevicesJson();
        if (json == null) return;

        if (onlineDevices != null) onlineDevices.clear();
        onlineDevices = DeviceListJson.parseList(json);

        // A device counts as this phone if either its MAC or its IP matches. The first match is
        // removed from the online list, so this phone shows only in the top area. Example: with
        // rows for MACs A, B and C, where B is this phone, the online area shows A and C.
        String myMacAddress = (new NetworkChecker(mContext)).getMacAddress(mContext);
        String myIpAddress = (new NetworkChecker(mContext)).getIpAddress();
        for (int i = 0; i < onlineDevices.size(); i++) {
            if (onlineDevices.get(i).getMacAddress().equals(myMacAddress) ||
                    onlineDevices.get(i).getIpAddress().equals(myIpAddress)) {
                myDevice.setMacAddress(myMacAddress);
                myDevice.setIpAddress(myIpAddress);
                myDevice.setHostname(onlineDevices.get(i).getHostname());
                myDevice.setType(1);
                onlineDevices.remove(i);
                break;
            }
        }
        // This row gets no click listener, and type 1 hides its button, so it cannot be blocked
        // from here.
        View mydevice_item = inflater.inflate(R.layout.wifi_users_list_item, null);
        bindDeviceItem(mydevice_item, myDevice);
        myDeviceArea.removeAllViews();
        myDeviceArea.addView(mydevice_item);

        onlineDevicesArea.removeAllViews();

        int i = 0;

        // The section title is hidden when the list is empty, so no empty heading is shown.
        if ((onlineDevices == null) || (onlineDevices.size() == 0)) {
            onlineDevicesTitle.setVisibility(View.GONE);
        } else {
            onlineDevicesTitle.setVisibility(View.VISIBLE);

            for (i = 0; i < onlineDevices.size(); i++) {
                View item = inflater.inflate(R.layout.wifi_users_list_item, null);
                item.setClickable(true);
                item.setOnClickListener(this);
                bindDeviceItem(item, onlineDevices.get(i));
                onlineDevicesArea.addView(item);
            }
        }
    }

    /**
     * Returns early while no blocked-devices JSON is cached. The cache may hold the request
     * written by a tap rather than data read from the device.
     */
    private void refreshBlockedDevices() {
        JSONObject json = mData.getBlockedDevicesJson();
        if (json == null) return;

        if (blockedDevices != null) blockedDevices.clear();
        blockedDevices = MacFilterJson.parseList(json);

        blockedDevicesArea.removeAllViews();

        int i = 0;

        if ((blockedDevices == null) || (blockedDevices.size() == 0)) {
            blockedDevicesTitle.setVisibility(View.GONE);
        } else {
            blockedDevicesTitle.setVisibility(View.VISIBLE);

            for (i = 0; i < blockedDevices.size(); i++) {
                View item = inflater.inflate(R.layout.wifi_users_list_item, null);
                item.setClickable(true);
                item.setOnClickListener(this);
                bindDeviceItem(item, blockedDevices.get(i));
                blockedDevicesArea.addView(item);
            }
        }
    }

    /**
     * Fills a row from a device. A null hostname shows the common unknown string. The type sets
     * the button: 1 hides it, 2 labels it block, 3 labels it unblock, and any other type leaves
     * the button as inflated.
     */
    private void bindDeviceItem(View item, WifiDevice device) {
        if ((item == null) || (device == null)) return;

        item.setVisibility(View.VISIBLE);

        ImageView deviceImage = (ImageView)item.findViewById(R.id.wifi_user_image);
        TextView hostname = (TextView)item.findViewById(R.id.wifi_user_hostname);
        TextView macAddress = (TextView)item.findViewById(R.id.wifi_user_mac_address);
        TextView action = (TextView)item.findViewById(R.id.wifi_user_action);

        if (device.getHostname() != null)
            hostname.setText(device.getHostname());
        else
            hostname.setText(R.string.common_unknown);
        macAddress.setText(device.getMacAddress());

        // Expanded state is looked up by MAC, so it survives a row being inflated again.
        boolean isExpanded = containsDevice(expandedDevices, device);

        switch (device.getType()) {
            case 1:
                deviceImage.setImageResource(R.drawable.wifi_device_my);
                action.setVisibility(View.GONE);
                break;
            case 2:
                deviceImage.setImageResource(R.drawable.wifi_device_my);

                if (isExpanded) {
                    action.setVisibility(View.VISIBLE);
                } else {
                    action.setVisibility(View.GONE);
                }

                // This label is later read back by the parse methods to pick the type, so the
                // label and the type stay tied together.
                action.setText(R.string.wifi_users_block);
                action.setBackgroundResource(R.drawable.block_btn_bg);
                action.setOnClickListener(this);
                break;
            case 3:
                deviceImage.setImageResource(R.drawable.wifi_device_my);

                if (isExpanded) {
                    action.setVisibility(View.VISIBLE);
                } else {
                    action.setVisibility(View.GONE);
                }

                action.setText(R.string.wifi_users_unblock);
                action.setBackgroundResource(R.drawable.unblock_btn_bg);
                action.setOnClickListener(this);
                break;
            default:
                break;
        }
    }

    /**
     * Must run before any refresh, since the refresh methods write into the area and title views
     * it looks up.
     */
    private void initViews() {
        setContentView(R.layout.activity_wifi_users);
        ((TextView)findViewById(R.id.title_name)).setText(R.string.wifi_users);
        findViewById(R.id.title_left).setOnClickListener(this);

        myDeviceArea = (LinearLayout)findViewById(R.id.wifi_users_my_device_area);
        onlineDevicesArea = (LinearLayout)findViewById(R.id.wifi_users_online_devices_area);
        blockedDevicesArea = (LinearLayout)findViewById(R.id.wifi_users_blocked_devices_area);
        blockedDevicesTitle = (View)findViewById(R.id.wifi_users_blocked_devices_title);
        onlineDevicesTitle = (View)findViewById(R.id.wifi_users_online_devices_title);
    }

    @Override
    public void onEventMainThread(ActionEvent event) {
        super.onEventMainThread(event);
        // -1 means no toast, so only the two failure cases show one.
        int resId = -1;

        switch (event) {
            case REFRESH_ONLINE_USERS:
                refreshOnlineDevices();
                break;
            case REFRESH_BLOCKED_USERS:
                refreshBlockedDevices();
                break;
            case BLOCK_FAILED:
                // After a failure, refreshing the MAC filter replaces the JSON that the tap wrote
                // ahead of the result.
                doInBackground(new RefreshMacFilterTask(mContext));
                blockRequestPending = false;
                resId = R.string.wifi_users_block_failed;
                break;
            case UNBLOCK_FAILED:
                doInBackground(new RefreshMacFilterTask(mContext));
                resId = R.string.wifi_users_unblock_failed;
                break;
            case BLOCK_SUCCESS:
                doInBackground(new RefreshMacFilterTask(mContext));
                blockRequestPending = false;
                break;
            case UNBLOCK_SUCCESS:
                doInBackground(new RefreshMacFilterTask(mContext));
                break;
            default:
                break;
        }

        if (resId != -1) {
            showAlarmToast(resId);
        }
    }

    @Override
    public void onEventMainThread(MessageEvent event) {
        super.onEventMainThread(event);

        switch (event.getType()) {
            // The loading dialog closes only when both caches hold data, whichever of the two
            // messages arrives last.
            case MAC_FILTERS:
                refreshBlockedDevices();
                if (mData.getOnlineDevicesJson() != null) closeProgressDialog();
                break;
            case ONLINE_DEVICES:
                // Skipped while a block is pending, so a poll does not redraw the online list
                // before the block result arrives.
                if (!blockRequestPending) refreshOnlineDevices();
                if (mData.getBlockedDevicesJson() != null) closeProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        boolean needProgress = true;

        // When both caches already hold data, the screen is drawn from them with no dialog.
        // Otherwise a MAC filter refresh starts and a loading dialog shows until both messages
        // have arrived.
        if ((mData.getOnlineDevicesJson() != null) && (mData.getBlockedDevicesJson() != null)) {
            needProgress = false;
        }

        if (needProgress) {
            doInBackground(new RefreshMacFilterTask(mContext));
            showProgressDialog(R.string.common_loading);
        }

        // These calls run even with empty caches, because each one returns early when its JSON is
        // null.
        refreshOnlineDevices();
        refreshBlockedDevices();
    }
}
