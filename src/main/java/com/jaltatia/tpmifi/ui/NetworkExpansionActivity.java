/*
 * Drives the screen that turns AP bridging on or off and lists nearby Wi-Fi networks. Device state
 * arrives on two paths that are handled the same way: LiveData from NetworkExpansionViewModel,
 * observed in subscribe(), and event-bus MessageEvents parsed by ApBridgeHelper. A bridge status
 * fills the selected-network row and, when bridging is on, starts hotspot and connection-status
 * polling, whose results fill the list and the status icon. connectedSsid is shared between these
 * handlers so the connected network is drawn in its own row and taken out of the list. Polling
 * stops in onStop, and toggling the bridge asks for confirmation, sends the new state and closes
 * the screen after a delay.
 */
package com.jaltatia.tpmifi.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.libnetwork.model.apbridge.HotSpotConnectInfo;
import com.jaltatia.tpmifi.libnetwork.model.apbridge.HotSpotInfo;
import com.jaltatia.tpmifi.libnetwork.model.apbridge.WISPClientConfiguration;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.ui.custom.CustomDialog;
import com.jaltatia.tpmifi.ui.custom.NetworkExpansionSsidAdapter;
import com.jaltatia.tpmifi.viewmodel.NetworkExpansionViewModel;

import event.ActionEvent;
import event.MessageEvent;

import helper.ApBridgeHelper;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;

import model.SsidItem;

import app.util2.AppLogger;

public class NetworkExpansionActivity extends BaseActivity {
    private NetworkExpansionViewModel viewModel;

    private ToggleButton wifiToggle = null;
    private TextView selectedWifiName = null;
    private ImageView wifiStateIcon = null;
    private ListView wifiList = null;

    private View backButton = null;
    private TextView titleName = null;
    private ImageView lockIcon = null;
    private ImageView wifiSignalIcon = null;
    private View selectWifiLayout = null;
    private View selectedWifiLayout = null;
    private View wifiListLayout;

    /**
     * SSID reported as connected by the last bridge status; the list handlers use it to pull that
     * network out of the scan results.
     */
    private String connectedSsid = null;
    /**
     * Replaced on every scan result and handed to the adapter as the same list, which is why item
     * clicks can index it by position.
     */
    private ArrayList<SsidItem> apList = new ArrayList<SsidItem>();
    private NetworkExpansionSsidAdapter ssidAdapter = null;
    private ApBridgeHelper apBridgeHelper = null;

    private ScheduledExecutorService scheduler = null;

    /**
     * Copies only SSID, security and signal from each hotspot entry; an empty input gives an empty
     * list.
     */
    private ArrayList<SsidItem> toSsidItems(ArrayList<HotSpotInfo.HotSpotsInfo> apList) {
        ArrayList<SsidItem> ssidList = new ArrayList<>();
        for (HotSpotInfo.HotSpotsInfo ap : apList) {
            SsidItem ssidItem = new SsidItem();
            ssidItem.setSsid(ap.getSsid());
            ssidItem.setSecurity(ap.getSecurity());
            ssidItem.setSignal(ap.getSignal());
            ssidList.add(ssidItem);
        }
        return ssidList;
    }

    /**
     * Called with each new bridge status. INVISIBLE rather than GONE keeps the selection area's
     * space when bridging is off. Each call either restarts or stops polling, so polling follows
     * the latest bridge state.
     */
    private void updateSelectedWifi(boolean isApBridge, String connectedSsid) {
        selectedWifiName.setText(connectedSsid);
        wifiToggle.setChecked(isApBridge);

        // Show the selected wifi row only when a wifi is connected
        if (connectedSsid != null && connectedSsid.length() != 0) {
            selectedWifiLayout.setVisibility(View.VISIBLE);
        } else {
            selectedWifiLayout.setVisibility(View.GONE);
        }

        if (!isApBridge) {
            selectWifiLayout.setVisibility(View.INVISIBLE);
            stopWifiScan();
        } else {
            selectWifiLayout.setVisibility(View.VISIBLE);
            startWifiScan();
        }
    }

    /**
     * The loading dialog stays up for 10000 ms, and then the screen closes without waiting for any
     * response.
     */
    private void showLoadingAndFinish() {
        showProgressDialog(R.string.common_loading);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                closeProgressDialog();
                NetworkExpansionActivity.this.finish();
            }
        }, 10000);
    }

    /**
     * Status 0 and 1 show the alert icon and 2 shows the selected icon; any other value leaves the
     * previous icon in place.
     */
    private void setConnectStatusIcon(int result) {
        switch (result) {
            case 0:
            case 1:
                wifiStateIcon.setImageResource(R.drawable.main_traffic_alert);
                break;
            case 2:
                wifiStateIcon.setImageResource(R.drawable.single_selected);
                break;
        }
    }

    private void bindViews() {
        backButton = findViewById(R.id.title_left);
        titleName = (TextView) findViewById(R.id.title_name);

        wifiToggle = (ToggleButton) findViewById(R.id.network_expansion_toggle);
        selectedWifiName = (TextView) findViewById(R.id.network_expansion_wifi_name);
        wifiList = (ListView) findViewById(R.id.network_expansion_wifi_list);

        wifiStateIcon = (ImageView) findViewById(R.id.network_expansion_wifi_state_iv);
        lockIcon = (ImageView) findViewById(R.id.network_expansion_lock_iv);
        wifiSignalIcon = (ImageView) findViewById(R.id.network_expansion_wifi_iv);
        selectWifiLayout = findViewById(R.id.network_expansion_select_wifi_layout);
        selectedWifiLayout = findViewById(R.id.network_expansion_selected_wifi_ll);
        wifiListLayout = findViewById(R.id.network_expansion_wifi_list_layout);


        titleName.setText(R.string.network_expansion);
        backButton.setOnClickListener(this);
        wifiToggle.setOnClickListener(this);

        // The position indexes apList, which holds the networks shown by the adapter with the
        // connected one already removed. The chosen SSID and security go to the settings screen as
        // extras.
        wifiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SsidItem selectedWifi = apList.get(position);
                final Intent settingsIntent = new Intent(mContext, NetworkExpansionSettingsActivity.class);
                settingsIntent.putExtra("INTENT_KEY_SSID", selectedWifi.getSsid());
                settingsIntent.putExtra("INTENT_KEY_SECURITY", selectedWifi.getSecurity());
                startActivity(settingsIntent);
            }
        });
    }

    /**
     * Stopping first means a repeated call restarts both pollers instead of asking the view model
     * to start them while they are already running.
     */
    private void startWifiScan() {
        stopWifiScan();
        viewModel.startHotSpotPolling();
        viewModel.startConnectStatusPolling();
    }

    private void stopWifiScan() {
        viewModel.stopHotSpotPolling();
        viewModel.stopConnectStatusPolling();
    }

    private void subscribe() {
        // The view model is obtained here, so subscribe() must run before anything that uses
        // viewModel, such as onStart and onClick.
        viewModel = ViewModelProviders.of(this).get(NetworkExpansionViewModel.class);
        viewModel.getWispConfig().observe(this, new Observer<WISPClientConfiguration>() {
            @Override
            public void onChanged(WISPClientConfiguration config) {
                if (config == null) return;
                // A result of 0 means success. Any other result closes the screen, as does a false
                // set result below.
                if (config.getResult() == 0) {
                    closeProgressDialog();
                    connectedSsid = config.getConnectedSSID();
                    updateSelectedWifi(config.isApEnable(), connectedSsid);
                } else {
                    AppLogger.log("Http transfer failed");
                    NetworkExpansionActivity.this.finish();
                }
            }
        });

        viewModel.getSetResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean set) {
                if (set == null) return;
                if (!set) {
                    AppLogger.log("Http transfer failed");
                    NetworkExpansionActivity.this.finish();
                }
            }
        });

        viewModel.getHotSpotInfo().observe(this, new Observer<HotSpotInfo>() {
            @Override
            public void onChanged(HotSpotInfo info) {
                if (info == null) return;
                if (info.getResult() == 0) {
                    apList = toSsidItems(info.getApList());
                    // Only the first entry matching connectedSsid is used. Its security sets the
                    // lock icon (0 hides it), its signal of 0 to 3 picks the strength icon (other
                    // values keep the old icon), and then it is removed. For example, scan results
                    // A, B, C with B connected leave A and C in the list, while results holding
                    // only B leave the list empty and hide its area.
                    for (int i = 0; i < apList.size(); i++) {
                        if (connectedSsid != null && connectedSsid.equals(apList.get(i).getSsid())) {
                            if (apList.get(i).getSecurity() == 0) {
                                lockIcon.setVisibility(View.INVISIBLE);
                            } else {
                                lockIcon.setVisibility(View.VISIBLE);
                            }
                            switch (apList.get(i).getSignal()) {
                                case 3:
                                    wifiSignalIcon.setImageResource(R.drawable.network_expansion_signal_high);
                                    break;
                                case 2:
                                    wifiSignalIcon.setImageResource(R.drawable.network_expansion_signal_medium);
                                    break;
                                case 1:
                                    wifiSignalIcon.setImageResource(R.drawable.network_expansion_signal_low);
                                    break;
                                case 0:
                                    wifiSignalIcon.setImageResource(R.drawable.network_expansion_signal_zero);
                                    break;
                            }
                            apList.remove(i);
                            break;
                        }
                    }

                    wifiListLayout.setVisibility(apList.size() > 0 ? View.VISIBLE : View.GONE);

                    // Update data for list view
                    if (ssidAdapter == null) {
                        // The adapter is built once with the first list; later results are passed
                        // in through setItems, so the ListView keeps the same adapter.
                        ssidAdapter = new NetworkExpansionSsidAdapter(mContext, apList);
                        wifiList.setAdapter(ssidAdapter);
                    } else {
                        ssidAdapter.setItems(apList);
                    }
                }
            }
        });

        viewModel.getConnectInfo().observe(this, new Observer<HotSpotConnectInfo>() {
            @Override
            public void onChanged(HotSpotConnectInfo connectInfo) {
                if (connectInfo == null) return;
                if (connectInfo.getResult() == 0) {
                    setConnectStatusIcon(connectInfo.getConnectStatus());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        final boolean isChecked;
        int id = v.getId();
        if (id == R.id.title_left) {
            finish();
        } else if (id == R.id.network_expansion_toggle) {
            // A ToggleButton flips its checked state before the click listener runs, so isChecked
            // is the new state. Turning the bridge on gives true; Yes then sends true, and Cancel
            // sets the toggle back to false.
            isChecked = wifiToggle.isChecked();
            new CustomDialog.Builder(this)
                    .setMessage(getString(R.string.wifi_need_restart))
                    .setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            viewModel.setApBridgeEnabled(wifiToggle.isChecked());
                            // After sending the new state, the screen shows loading and closes 10
                            // seconds later instead of waiting for a new status.
                            showLoadingAndFinish();
                        }
                    })
                    .setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            wifiToggle.setChecked(!isChecked);
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_expansion_list);
        bindViews();
        subscribe();
        apBridgeHelper = new ApBridgeHelper(this);
        // The loading dialog stays until a bridge status arrives, through either the LiveData
        // observer or GET_AP_BRIDGE_STATUS.
        showProgressDialog(getString(R.string.common_loading));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.reset();
    }

    @Override
    public void onEventMainThread(ActionEvent action) {
        super.onEventMainThread(action);
        switch (action) {
            // A failed default request closes the screen, the same as a failed config or set
            // result.
            case DEFAULT_RET_FAILED:
                AppLogger.log("Http transfer failed");
                NetworkExpansionActivity.this.finish();
                break;
        }
    }

    @Override
    public void onEventMainThread(MessageEvent msg) {
        switch (msg.getType()) {
            case GET_AP_LIST:
                // Event-bus version of the hotspot observer, with the same lookup, removal and
                // adapter update, except that ApBridgeHelper parses the payload straight into
                // SsidItems.
                if (apBridgeHelper.isSuccess(msg.getData())) {
                    apList = apBridgeHelper.getApList(msg.getData());
                    for (int i = 0; i < apList.size(); i++) {
                        if (connectedSsid != null && connectedSsid.equals(apList.get(i).getSsid())) {
                            if (apList.get(i).getSecurity() == 0) {
                                lockIcon.setVisibility(View.INVISIBLE);
                            } else {
                                lockIcon.setVisibility(View.VISIBLE);
                            }
                            switch (apList.get(i).getSignal()) {
                                case 3:
                                    wifiSignalIcon.setImageResource(R.drawable.network_expansion_signal_high);
                                    break;
                                case 2:
                                    wifiSignalIcon.setImageResource(R.drawable.network_expansion_signal_medium);
                                    break;
                                case 1:
                                    wifiSignalIcon.setImageResource(R.drawable.network_expansion_signal_low);
                                    break;
                                case 0:
                                    wifiSignalIcon.setImageResource(R.drawable.network_expansion_signal_zero);
                                    break;
                            }
                            apList.remove(i);
                            break;
                        }
                    }

                    wifiListLayout.setVisibility(apList.size() > 0 ? View.VISIBLE : View.GONE);

                    // Update data for list view
                    if (ssidAdapter == null) {
                        ssidAdapter = new NetworkExpansionSsidAdapter(mContext, apList);
                        wifiList.setAdapter(ssidAdapter);
                    } else {
                        ssidAdapter.setItems(apList);
                    }
                }
                break;
            case GET_WIFI_EXPANSION_STATE:
                if (apBridgeHelper.isSuccess(msg.getData())) {
                    setConnectStatusIcon(apBridgeHelper.getConnectStatus(msg.getData()));
                }
                break;
            case GET_AP_BRIDGE_STATUS:
                // The progress dialog is closed before the success check, so a failed status still
                // removes it but leaves the rows unchanged.
                closeProgressDialog();
                if (apBridgeHelper.isSuccess(msg.getData())) {
                    // connectedSsid is updated before updateSelectedWifi starts polling, so the
                    // scan results that follow are matched against the new SSID.
                    connectedSsid = apBridgeHelper.getConnectedSsid(msg.getData());
                    updateSelectedWifi(apBridgeHelper.isApBridgeEnabled(msg.getData()),
                            apBridgeHelper.getConnectedSsid(msg.getData()));
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called on every start. The value it returns is not used here; the config itself is
        // handled by the observer registered in subscribe().
        viewModel.getWispConfig();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops both pollers while the screen is not visible; they restart only when
        // updateSelectedWifi sees that bridging is enabled.
        stopWifiScan();
    }
}
