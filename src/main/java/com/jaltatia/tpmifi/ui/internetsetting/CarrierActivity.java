/*
 * Switches the mobile network carrier between automatic and manual selection through
 * CarrierViewModel. onCreate maps each LiveData the view model exposes to an int event code, and
 * onCarrierEvent or onDataEvent uses that code to update the selection marks, the progress dialog
 * and the pending state. carrierState records which operation still awaits a result;
 * updateSelection and onResume read it to keep the manual mark and to resume polling with the
 * matching dialog. While an operation is pending, a single-thread scheduler calls
 * viewModel.searchNetworks every three seconds until an event or onStop stops it. A search result
 * fills a list, and tapping an entry in it starts manual registration.
 */
package com.jaltatia.tpmifi.ui.internetsetting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.libnetwork.model.wan.SearchNetworkState;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.viewmodel.CarrierViewModel;

import app.controller.WanController;
import app.repository2.WanRepository;
import model.Credentials;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CarrierActivity extends BaseActivity {
    /**
     * Pending operation codes for carrierState: NONE when idle, QUERY for a carrier search, MANUAL
     * for manual registration, AUTO for switching to automatic.
     */
    private static final int PENDING_STATE_NONE = 0;
    private static final int PENDING_STATE_QUERY = 1;
    private static final int PENDING_STATE_MANUAL = 2;
    private static final int PENDING_STATE_AUTO = 3;
    // The first six events are CarrierViewModel's selection actions 1 to 6.
    private static final int NETWORK_SLECTION_FAILED = 1;
    private static final int NETWORK_REGISTER_FAILED = 2;
    private static final int NETWORK_REGISTER_FAILED_ILLEGAL_SIM = 3;
    private static final int NETWORK_REGISTER_SUCCESS = 4;
    private static final int NETWORK_SLECTION_SAVE_SUCCESS = 5;
    private static final int NETWORK_MANUAL_CARRIER_FAILED = 6;
    /**
     * Codes 7 to 11 come from the boolean results mapped in onCreate, and 12 from the search
     * result; they share one number space with 1 to 6, so onCarrierEvent can switch on a single
     * int.
     */
    private static final int NETWORK_QUERY_CARRIER_FAILED = 7;
    private static final int NETWORK_AUTO_CARRIER_EARLY_SUCCESS = 8;
    private static final int NETWORK_AUTO_CARRIER_FAILED = 9;
    private static final int NETWORK_MANUAL_CARRIER_SUCCESS = 10;
    private static final int NETWORK_QUERY_CARRIER_EARLY_SUCCESS = 11;
    private static final int WAN_MANUAL_CARRIER_LIST = 12;
    private CarrierViewModel viewModel;
    private View carrierAutoEntryView;
    private View carrierManualEntryView;
    private ImageView autoSelectedView;
    private ImageView manualSelectedView;
    private View chooseView;
    private ListView carrierListView;
    /**
     * Only one scheduler exists at a time; startPolling replaces it, and stopPolling shuts it down
     * and clears the reference.
     */
    private ScheduledExecutorService scheduler = null;
    private int carrierState = PENDING_STATE_NONE;
    /**
     * Operator entries from the last search, read as Credentials; list positions match the rows
     * built by buildCarrierNames.
     */
    ArrayList carrierList;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            // MANUAL makes updateSelection keep the manual mark and lets onResume restore the
            // registering dialog if the screen is left meanwhile.
            carrierState = PENDING_STATE_MANUAL;
            showProgressDialog(R.string.network_carrier_registering);
            // The tapped entry's getPassword value is passed to setManualCarrier;
            // buildCarrierNames shows the same value in parentheses.
            viewModel.setManualCarrier(((Credentials) carrierList.get(position)).getPassword());
            hideChooseView();
        }
    };

    private void initViews() {
        setContentView(R.layout.activity_carrier);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.network_carrier);
        View view = findViewById(R.id.title_left);
        view.setOnClickListener(this);

        carrierAutoEntryView = findViewById(R.id.carrier_auto_entry);
        carrierAutoEntryView.setOnClickListener(this);
        autoSelectedView = (ImageView) findViewById(R.id.carrier_auto_selected);
        carrierManualEntryView = findViewById(R.id.carrier_manual_entry);
        carrierManualEntryView.setOnClickListener(this);
        manualSelectedView = (ImageView) findViewById(R.id.carrier_manual_selected);
        carrierListView = (ListView) findViewById(R.id.carrier_list);
        carrierListView.setOnItemClickListener(itemClickListener);
        chooseView = findViewById(R.id.carrier_choose_view);
        chooseView.setVisibility(View.GONE);
    }

    private void updateSelection() {
        // Mode 0 marks automatic and 1 marks manual; any other value leaves both marks as they
        // are.
        int selectedAp = WanController.getSelectionMode(WanRepository.getInstance().getWanConfigLiveData().getValue());
        // A pending search or manual registration overrides the stored mode, so the manual mark
        // stays while the device still reports automatic.
        if (carrierState == PENDING_STATE_QUERY || carrierState == PENDING_STATE_MANUAL) {
            selectedAp = 1;
        }
        if (selectedAp == 0) {
            autoSelectedView.setVisibility(View.VISIBLE);
            manualSelectedView.setVisibility(View.INVISIBLE);
        } else if (selectedAp == 1) {
            autoSelectedView.setVisibility(View.INVISIBLE);
            manualSelectedView.setVisibility(View.VISIBLE);
        }
    }

    private ArrayList buildCarrierNames() {
        ArrayList list = new ArrayList();
        for (int i = 0; i < carrierList.size(); i++) {
            // Each row reads getUser followed by getPassword in parentheses, for example "A
            // (123)".
            list.add(((Credentials) carrierList.get(i)).getUser() + " ("
                    + ((Credentials) carrierList.get(i)).getPassword() + ")");
        }
        return list;
    }

    private void hideChooseView() {
        chooseView.setVisibility(View.GONE);
    }

    private void showCarrierList() {
        chooseView.setVisibility(View.VISIBLE);
        carrierListView.setAdapter(new ArrayAdapter<String>(this,
                R.layout.carrier_list_item, buildCarrierNames()));
        carrierListView.invalidate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.carrier_auto_entry:
                hideChooseView();
                autoSelectedView.setVisibility(View.VISIBLE);
                manualSelectedView.setVisibility(View.INVISIBLE);

                // Automatic selection is requested only when the stored mode is not already 0;
                // otherwise only the marks change and no progress dialog appears.
                if (WanController.getSelectionMode(WanRepository.getInstance().getWanConfigLiveData().getValue()) != 0) {
                    viewModel.autoSelectIfNeeded();
                    showProgressDialog(R.string.common_saving);
                }
                break;
            case R.id.carrier_manual_entry:
                // Tapping manual starts a search, not a registration; the carrier list appears
                // once the search result arrives.
                viewModel.startCarrierQuery();
                carrierState = PENDING_STATE_MANUAL;
                showProgressDialog(R.string.network_carrier_searching);

                autoSelectedView.setVisibility(View.INVISIBLE);
                manualSelectedView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(CarrierViewModel.class);
        // getSelectionAction already emits codes 1 to 6; the other observers map their boolean to
        // a success or failure code.
        viewModel.getSelectionAction().observe(this, this::onCarrierEvent);
        viewModel.getCarrierQueryFailed().observe(this, accepted -> onCarrierEvent(accepted ? NETWORK_QUERY_CARRIER_EARLY_SUCCESS : NETWORK_QUERY_CARRIER_FAILED));
        viewModel.getCarrierSetResult().observe(this, accepted -> onCarrierEvent(accepted ? NETWORK_AUTO_CARRIER_EARLY_SUCCESS : NETWORK_AUTO_CARRIER_FAILED));
        viewModel.getManualSetResult().observe(this, accepted -> onCarrierEvent(accepted ? NETWORK_MANUAL_CARRIER_SUCCESS : NETWORK_MANUAL_CARRIER_FAILED));
        viewModel.getSearchResult().observe(this, result -> onDataEvent(WAN_MANUAL_CARRIER_LIST, result));
        initViews();
        updateSelection();
    }

    private void onCarrierEvent(int eventType) {
        switch (eventType) {
            case NETWORK_SLECTION_SAVE_SUCCESS:
                updateSelection();
                closeProgressDialog();
                finish();
                break;
            // Failures and a register success stop polling and reset carrierState to NONE, so
            // onResume restarts nothing.
            case NETWORK_SLECTION_FAILED:
                stopPolling();
                carrierState = PENDING_STATE_NONE;
                updateSelection();
                closeProgressDialog();
                break;
            case NETWORK_QUERY_CARRIER_FAILED:
                stopPolling();
                carrierState = PENDING_STATE_NONE;
                chooseView.setVisibility(View.GONE);
                showAlarmToast(R.string.network_carrier_search_failed);
                closeProgressDialog();
                break;
            case NETWORK_REGISTER_SUCCESS:
                stopPolling();
                carrierState = PENDING_STATE_NONE;
                closeProgressDialog();
                finish();
                break;
            case NETWORK_REGISTER_FAILED_ILLEGAL_SIM:
                stopPolling();
                carrierState = PENDING_STATE_NONE;
                showAlarmToast(R.string.network_carrier_not_supported);
                closeProgressDialog();
                break;
            case NETWORK_REGISTER_FAILED:
                stopPolling();
                carrierState = PENDING_STATE_NONE;
                showAlarmToast(R.string.network_carrier_register_failed);
                closeProgressDialog();
                break;
            case NETWORK_MANUAL_CARRIER_FAILED:
                stopPolling();
                carrierState = PENDING_STATE_NONE;
                showAlarmToast(R.string.network_carrier_register_failed);
                closeProgressDialog();
                break;
            // An early success means the request was accepted but not yet completed; polling goes
            // on, and AUTO lets onResume restore the saving dialog.
            case NETWORK_AUTO_CARRIER_EARLY_SUCCESS:
                startPolling();
                showProgressDialog(R.string.common_saving);
                carrierState = PENDING_STATE_AUTO;
                break;
            case NETWORK_AUTO_CARRIER_FAILED:
                showAlarmToast(R.string.network_set_auto_carrier_failed);
                closeProgressDialog();
                break;
            // Once the manual carrier is accepted, polling continues until one of the register
            // events stops it, and updateSelection keeps the manual mark.
            case NETWORK_MANUAL_CARRIER_SUCCESS:
                startPolling();
                carrierState = PENDING_STATE_MANUAL;
                updateSelection();
                break;
            case NETWORK_QUERY_CARRIER_EARLY_SUCCESS:
                startPolling();
                carrierState = PENDING_STATE_QUERY;
                break;
            default:
                break;
        }
    }

    private void onDataEvent(int type, SearchNetworkState data) {
        switch (type) {
            case WAN_MANUAL_CARRIER_LIST:
                stopPolling();
                carrierState = PENDING_STATE_NONE;
                // A new list replaces any earlier one; a null or empty list shows a toast and
                // leaves the choose view as it was.
                carrierList = WanController.getOperatorList(data);
                if (carrierList == null || carrierList.size() == 0) {
                    showAlarmToast(R.string.network_carrier_not_available);
                } else {
                    showCarrierList();
                }
                closeProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // loadNetworkInfo runs on every resume; a pending state then restarts polling, which
        // onStop had stopped, and shows the matching dialog again.
        viewModel.loadNetworkInfo();
        if (carrierState == PENDING_STATE_QUERY) {
            startPolling();
            showProgressDialog(R.string.network_carrier_searching);
        } else if (carrierState == PENDING_STATE_MANUAL) {
            startPolling();
            showProgressDialog(R.string.network_carrier_registering);
        } else if (carrierState == PENDING_STATE_AUTO) {
            startPolling();
            showProgressDialog(R.string.common_saving);
        }
    }

    @Override
    protected void onStop() {
        // Stopping here keeps the background thread from calling the view model while the screen
        // is not visible.
        stopPolling();
        super.onStop();
    }

    private void startPolling() {
        // Stopping first keeps two schedulers from polling at once when a new pending operation
        // starts.
        stopPolling();
        scheduler = Executors.newScheduledThreadPool(1);
        // The first call runs at once, and each later call starts 3000 ms after the previous one
        // finished, on the scheduler's own thread rather than the main thread.
        scheduler.scheduleWithFixedDelay(viewModel::searchNetworks, 0, 3000, TimeUnit.MILLISECONDS);
    }

    private void stopPolling() {
        if (scheduler != null) {
            // shutdownNow drops the scheduled repeats and attempts to interrupt a search that is
            // still running.
            scheduler.shutdownNow();
            scheduler = null;
        }
    }
}
