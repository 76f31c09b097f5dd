/*
 * Shows the network settings screen: data and roaming toggles, entries that open the mode, APN,
 * PIN and carrier screens, labels for the current mode and carrier selection, a disconnection
 * reason, and a USSD entry that is shown only when the status info reports USSD support. Each
 * onResume sets the event tag and calls loadData, which starts background requests. Their results
 * come back through the two onEventMainThread overloads, which copy the cached WAN info into the
 * widgets through refreshState and close the progress dialog. The USSD flow goes send request,
 * then response check, then an optional cancel, then UssdActivity.
 */
package com.jaltatia.tpmifi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.util.DeviceInfoUtils;
import com.jaltatia.tpmifi.util.NetworkInfoParser;
import com.jaltatia.tpmifi.util.UssdParser;
import com.jaltatia.tpmifi.event.DataEvent;
import com.jaltatia.tpmifi.event.EventType;
import com.jaltatia.tpmifi.data.AppDataManager;
import com.jaltatia.tpmifi.request.CarrierQueryTask;
import com.jaltatia.tpmifi.request.GetConnectionStatusRequest;
import com.jaltatia.tpmifi.request.UssdCancelRequest;
import com.jaltatia.tpmifi.request.UssdConfigRequest;
import com.jaltatia.tpmifi.request.UssdSendRequest;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;

import org.json.JSONObject;

public class NetworkSettingsActivity extends BaseActivity {

    private ToggleButton dataToggle, roamingToggle;
    private View modeSettingEntry, pinMgmtEntry, apnMgmtEntry, carrierEntry,
            ussdEntry;
    private TextView modeText, selectionModeText, disconnectedReasonText;
    /**
     * Set to true only by the WAN data event. After that event, later resumes reuse the cached WAN
     * info instead of querying the carrier again.
     */
    private boolean wanConnected;
    /**
     * Must be decided before initViews runs, because initViews reads it to decide whether to show
     * and wire the USSD entry.
     */
    private boolean ussdEnabled = false;

    /**
     * Indexed directly by the value from NetworkInfoParser.getNetworkMode: 0 selects the first
     * label and 3 the last. Any other value throws, and refreshState catches it.
     */
    private int[] modeLabels = {R.string.network_2g_only,
            R.string.network_3g_only,
            R.string.network_4g_only,
            R.string.network_4g_pref};
    /**
     * Indexed by the selection mode, so only 0 and 1 have a label.
     */
    private int[] carrierLabels = {R.string.network_carrier_auto,
            R.string.network_carrier_manual};
    /**
     * Indexed by the disconnect reason. Reasons 0 and 3 both show the same empty-result text.
     */
    private int[] reasonLabels = {R.string.common_nothing,
            R.string.network_disconnected_reason_roaming,
            R.string.network_disconnected_reason_exceeded,
            R.string.common_nothing};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If there is no status info yet, ussdEnabled keeps its false default and the USSD entry
        // stays unwired.
        JSONObject status = AppDataManager.getInstance().getStatusInfo();

        if (status != null) {
            ussdEnabled = DeviceInfoUtils.isUssdSupported(status);
        }

        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initViews() {
        setContentView(R.layout.activity_network);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.network);
        findViewById(R.id.title_left).setOnClickListener(this);

        dataToggle = (ToggleButton) findViewById(R.id.network_data_toggle);
        dataToggle.setOnCheckedChangeListener(checkListener);
        roamingToggle = (ToggleButton) findViewById(R.id.network_roaming_toggle);
        roamingToggle.setOnCheckedChangeListener(checkListener);

        modeSettingEntry = findViewById(R.id.network_mode_setting_entry);
        modeSettingEntry.setOnClickListener(this);
        modeText = (TextView) findViewById(R.id.network_mode_text);

        pinMgmtEntry = findViewById(R.id.network_pin_mgmt_setting_entry);
        pinMgmtEntry.setOnClickListener(this);

        apnMgmtEntry = findViewById(R.id.network_apn_mgmt_setting_entry);
        apnMgmtEntry.setOnClickListener(this);


        carrierEntry = findViewById(R.id.network_carrier_entry);
        carrierEntry.setOnClickListener(this);
        selectionModeText = (TextView) findViewById(R.id.network_selection_mode_text);

        // When USSD is unsupported, ussdEntry stays null and no listener is attached here, so the
        // network_ussd_entry case in onClick cannot be reached from this view.
        if (ussdEnabled) {
            ussdEntry = findViewById(R.id.network_ussd_entry);
            ussdEntry.setVisibility(View.VISIBLE);
            ussdEntry.setOnClickListener(this);
        }

        disconnectedReasonText = (TextView) findViewById(R.id.network_disconnected_reason);
        // Hidden until a WAN_DISCONNECTED_REASON event arrives with a nonzero reason.
        disconnectedReasonText.setVisibility(View.GONE);
    }

    private void loadData() {
        // A carrier query with a loading dialog runs when there is no cached WAN info, or when no
        // WAN event has arrived yet in this activity. Otherwise the widgets are filled at once
        // from the cache.
        JSONObject current = mData.getWanInfo();
        if (current == null || !wanConnected) {
            showProgressDialog(R.string.common_loading);
            doInBackground(new CarrierQueryTask(mContext));
        } else {
            refreshState();
        }

        // The connection status is requested on every resume, whatever the cache holds. Its reason
        // result arrives as WAN_DISCONNECTED_REASON.
        doInBackground(new GetConnectionStatusRequest(mContext));

        // The init task runs only while the init info is still missing.
        if (mData.getInitInfo() == null) {
            doInBackground(new ActivityInitTask(this));
        }
    }

    private void refreshState() {
        // Without cached WAN info this leaves every widget unchanged.
        JSONObject current = mData.getWanInfo();
        if (current != null) {
            boolean dataEnabled = NetworkInfoParser.isDataEnabled(current);
            boolean roamingEnabled = NetworkInfoParser.isRoamingEnabled(current);
            int curMode = NetworkInfoParser.getNetworkMode(current);
            int curSelectionMode = NetworkInfoParser.getSelectionMode(current);
            // setChecked notifies checkListener whenever the checked state actually changes, so
            // showing the stored value also reaches NetworkToggleListener.
            dataToggle.setChecked(dataEnabled);
            roamingToggle.setChecked(roamingEnabled);
            // If curMode is 5, modeLabels[5] throws. The catch leaves the mode text as it was and
            // also skips setting the selection text.
            try {
                modeText.setText(modeLabels[curMode]);
                selectionModeText.setText(carrierLabels[curSelectionMode]);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * As a field initializer this runs when the activity is constructed, before onCreate, so
     * initViews can attach it even though it is declared later.
     */
    private CompoundButton.OnCheckedChangeListener checkListener = new NetworkToggleListener(this);

    @Override
    protected void onResume() {
        super.onResume();
        // The tag is set before loadData starts its requests.
        mData.setEventTag("eventNetwork");
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.network_mode_setting_entry:
                startActivity(new Intent(this, NetworkModeSettingsActivity.class));
                break;
            case R.id.network_apn_mgmt_setting_entry:
                startActivity(new Intent(this, ApnSettingsActivity.class));
                break;
            case R.id.network_pin_mgmt_setting_entry:
                startActivity(new Intent(this, PinSettingsActivity.class));
                break;
            case R.id.network_carrier_entry:
                startActivity(new Intent(this, CarrierActivity.class));
                break;
            case R.id.network_ussd_entry:
                requestUssdStart();
                break;
        }
    }

    private void requestCancelUssd() {
        doInBackground(new UssdCancelRequest(mContext));
    }

    private void openUssd() {
        startActivity(new Intent(this, UssdActivity.class));
    }

    /**
     * Issues a further config request each time a config result arrives without error code 2.
     */
    private void requestUssdConfig() {
        doInBackground(new UssdConfigRequest(this, true));
    }

    /**
     * The loading dialog stays open through the whole USSD flow. It is closed by the response,
     * cancel or failure handlers.
     */
    private void requestUssdStart() {
        showProgressDialog(R.string.common_loading);
        doInBackground(new UssdSendRequest(mContext));
    }

    /**
     * A null result closes the dialog with no message. Error code 2 ends the flow with a
     * mode-error toast. Any other code sends another config request.
     */
    private void handleUssdConfig(JSONObject result) {
        if (result == null) {
            closeProgressDialog();
        } else {
            int error_code = UssdParser.getErrorCode(result);
            if (error_code == 2) {
                closeProgressDialog();
                showTextToast(R.string.ussd_mode_error);
            } else {
                requestUssdConfig();
            }
        }
    }

    private void handleUssdResponse(JSONObject result) {
        if (result == null) {
            closeProgressDialog();
            showTextToast(R.string.ussd_internet_connection_error);
        } else {
            // The 0/1 pairs (1,0), (0,1) and (1,1) send a cancel first, and
            // CANCEL_USSD_REQ_SUCCESS then opens the screen. (0,0), or any value outside these
            // pairs, opens UssdActivity directly.
            int internal_screen = UssdParser.getInternalScreen(result);
            int need_cancel_object = UssdParser.getNeedCancel(result);
            // a pending session is cancelled first; the USSD screen opens once the cancel succeeds
            if ((internal_screen == 1) && (need_cancel_object == 0) ||
                    (internal_screen == 0) && (need_cancel_object == 1) ||
                    (internal_screen == 1) && (need_cancel_object == 1)) {
                requestCancelUssd();
            } else {
                closeProgressDialog();
                openUssd();
            }
        }
    }

    @Override
    public void onEventMainThread(EventType event) {
        super.onEventMainThread(event);
        switch (event) {
            // Even on failure, refreshState shows whatever WAN info is already cached.
            case GET_WAN_FAIL:
                refreshState();
                closeProgressDialog();
                break;
            case NETWORK_DATA_ENABLED_SET_SUCCESS:
                refreshState();
                closeProgressDialog();
                break;
            // After a failed set, refreshState puts the toggle back to the stored value and the
            // toast reports the failure.
            case NETWORK_DATA_ENABLED_SET_FAILED:
                refreshState();
                showTextToast(R.string.common_save_failed);
                closeProgressDialog();
                break;
            case NETWORK_ROAMING_ENABLED_SET_SUCCESS:
                refreshState();
                closeProgressDialog();
                break;
            case NETWORK_ROAMING_ENABLED_SET_FAILED:
                refreshState();
                showTextToast(R.string.common_save_failed);
                closeProgressDialog();
                break;
            case GET_USSD_CONFIG_FAIL:
                closeProgressDialog();
                showTextToast(R.string.ussd_internet_connection_error);
                break;
            case CANCEL_USSD_REQ_SUCCESS:
                // The progress dialog is closed before the USSD screen opens.
                closeProgressDialog();
                openUssd();
                break;
            case CANCEL_USSD_REQ_FAIL:
                closeProgressDialog();
                showTextToast(R.string.ussd_internet_connection_error);
                break;
            case GET_USSD_RESP_IN_SETTINGS_ATY_FAIL:
                closeProgressDialog();
                showTextToast(R.string.ussd_internet_connection_error);
                break;

            default:
                break;
        }
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        super.onEventMainThread(event);
        switch (event.getType()) {
            case WAN:
                // Marking the WAN as received makes later loadData calls skip the carrier query.
                wanConnected = true;
                refreshState();
                closeProgressDialog();
                break;
            case WAN_DISCONNECTED_REASON:
                JSONObject reasonResult = event.getData();
                // Reason 0 hides the label. Any other reason shows it, even when the index falls
                // outside reasonLabels and the text therefore stays as it was.
                int reason = NetworkInfoParser.getDisconnectedReason(reasonResult);
                try {
                    disconnectedReasonText.setText(reasonLabels[reason]);
                } catch (Exception e) {
                    // ignore
                }
                if (reason == 0) {
                    disconnectedReasonText.setVisibility(View.GONE);
                } else {
                    disconnectedReasonText.setVisibility(View.VISIBLE);
                }
                break;
            case USSD_CONFIG:
                JSONObject ussdConfigResult = event.getData();
                handleUssdConfig(ussdConfigResult);
                break;
            case USSD_RESP:
                JSONObject ussdResponseResult = event.getData();
                handleUssdResponse(ussdResponseResult);
                break;
        }
    }
}
