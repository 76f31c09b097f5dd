/*
 * Collects the password and optional static IP settings for joining a chosen Wi-Fi network as a
 * bridge, submits them, then polls the bridge connect status until it connects, fails or runs out
 * of retries. The SSID and security type arrive as intent extras and decide which fields are shown
 * and required. Tapping Done runs validateInputs and then submitSettings, which hands a
 * WifiExpansionRequest to the view model. Results arrive on two paths, the LiveData observers set
 * up in subscribe and the onEventMainThread handlers, and both share retryCount and the same
 * connected or failed handling.
 */
package com.jaltatia.tpmifi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.libnetwork.model.apbridge.HotSpotConnectInfo;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.ui.main.NewMainActivity;
import com.jaltatia.tpmifi.viewmodel.NetworkExpansionViewModel;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import util.NumberFormatter;
import app.util2.AppLogger;

import event.ActionEvent;
import event.MessageEvent;

import org.json.JSONException;

import app.task.RetryConnectStatusTask;

import model.WifiExpansionRequest;

public class NetworkExpansionSettingsActivity extends BaseActivity {

    /**
     * Set once from the intent extras; both are read by initViews, validateInputs and
     * submitSettings.
     */
    private String ssid = null;
    private int securityType = 0;

    private TextView networkNameTv = null;
    private TextView securityTv = null;
    private EditText pskEdt = null;
    private EditText ipEdt = null;
    private EditText subnetEdt = null;
    private EditText gatewayEdt = null;
    private EditText primaryDnsEdt = null;
    private EditText secondaryDnsEdt = null;
    private ToggleButton staticIpToggle = null;

    private TextView titleNameTv = null;
    private TextView titleRightTv = null;
    private View titleLeftView = null;
    private View titleRightView = null;

    /**
     * Number of status re-polls scheduled while the bridge reports connecting; shared by the
     * LiveData and event paths and reset to 0 whenever polling ends.
     */
    private int retryCount = 0;

    /**
     * Created in subscribe, so it is null until onCreate has finished.
     */
    private NetworkExpansionViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initViews, which shows ssid and picks the security label and password
        // visibility from securityType.
        readIntentExtras();

        setContentView(R.layout.activity_network_expansion_settings);

        initViews();

        // Runs last and creates viewModel, which submitSettings and onDestroy depend on.
        subscribe();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        ssid = intent.getStringExtra("INTENT_KEY_SSID");
        // A missing extra gives 0, which the code treats as an open network with no password.
        securityType = intent.getIntExtra("INTENT_KEY_SECURITY", 0);
    }

    private void initViews() {
        networkNameTv = (TextView) findViewById(R.id.expansion_network_name_tv);
        securityTv = (TextView) findViewById(R.id.expansion_network_security_tv);
        titleNameTv = (TextView) findViewById(R.id.title_name);
        titleRightTv = (TextView) findViewById(R.id.title_right_text);
        pskEdt = (EditText) findViewById(R.id.expansion_network_psw_edt);
        ipEdt = (EditText) findViewById(R.id.expansion_network_ip_edt);
        subnetEdt = (EditText) findViewById(R.id.expansion_network_subnet_edt);
        gatewayEdt = (EditText) findViewById(R.id.expansion_network_gateway_edt);
        primaryDnsEdt = (EditText) findViewById(R.id.expansion_network_primary_dns_edt);
        secondaryDnsEdt = (EditText) findViewById(R.id.expansion_network_secondary_dns_edt);
        staticIpToggle = (ToggleButton) findViewById(R.id.network_expansion_static_ip_toggle);

        titleLeftView = findViewById(R.id.title_left);
        titleRightView = findViewById(R.id.title_right);

        // The activity itself is the listener, so these clicks go to onClick.
        titleLeftView.setOnClickListener(this);
        titleRightView.setOnClickListener(this);

        titleRightView.setVisibility(View.VISIBLE);

        titleNameTv.setText(R.string.network_expansion);
        titleRightTv.setText(R.string.common_done);

        // The text gets its own listener, so a tap on the label alone still reaches the submit
        // branch in onClick.
        titleRightTv.setOnClickListener(this);

        networkNameTv.setText(ssid);
        // 0 is shown as no security, 1 as WEP, and 2 or 5 as WPA; any other value leaves the label
        // text as set in the layout.
        switch (securityType) {
        case 0:
            securityTv.setText(R.string.apn_auth_type_none);
            // An open network needs no password, matching the securityType check in
            // validateInputs.
            findViewById(R.id.expansion_network_psw_layout).setVisibility(View.GONE);
            break;
        case 1:
            securityTv.setText(R.string.network_expansion_security_wep);
            break;
        case 2:
            securityTv.setText(R.string.network_expansion_security_wpa);
            securityTv.setText(R.string.network_expansion_security_wpa);
            break;
        case 5:
            securityTv.setText(R.string.network_expansion_security_wpa);
            break;
        }

        // Set before the listener is attached, so this initial value does not trigger the
        // listener.
        staticIpToggle.setChecked(false);
        staticIpToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    findViewById(R.id.expansion_network_detail_layout).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.expansion_network_detail_layout).setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_left:
            finish();
            break;

        case R.id.title_right:
        case R.id.title_right_text:
            // Nothing is sent unless every check passes; each failed check has already shown its
            // own toast.
            if (validateInputs()) {
                submitSettings();
            }
            break;

        default:
            break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, showing one toast per attempt. Address
     * fields are checked only when static IP is on.
     */
    private boolean validateInputs() {
        try {
            if (ssid == null || ssid.length() < 1) {
                showAlarmToast(R.string.wifi_settings_ssid_please_enter);
                return false;
            }
            // For example, securityType 2 with an empty password fails here; securityType 0 skips
            // the check.
            if (securityType != 0 && pskEdt.getText().toString().length() < 1) {
                showAlarmToast(R.string.common_password_please_enter);
                return false;
            }
            if (staticIpToggle.isChecked()) {
                if (!NumberFormatter.isValidIpAddress(ipEdt.getText().toString())) {
                    showAlarmToast(R.string.network_expansion_enter_ip_invalid);
                    return false;
                }
                if (!NumberFormatter.isValidIpAddress(subnetEdt.getText().toString())) {
                    showAlarmToast(R.string.network_expansion_enter_subnet_invalid);
                    return false;
                }
                if (!NumberFormatter.isValidIpAddress(gatewayEdt.getText().toString())) {
                    showAlarmToast(R.string.network_expansion_enter_gateway_invalid);
                    return false;
                }
                if (!NumberFormatter.isValidIpAddress(primaryDnsEdt.getText().toString())) {
                    showAlarmToast(R.string.network_expansion_enter_dns1_invalid);
                    return false;
                }
                // Secondary DNS is optional: an empty field passes, and only non-empty text must
                // be a valid address.
                if (secondaryDnsEdt.getText().toString().length() > 0 && !NumberFormatter.isValidIpAddress(secondaryDnsEdt.getText().toString())) {
                    showAlarmToast(R.string.network_expansion_enter_dns2_invalid);
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    private void submitSettings() {
        hideInputMethod();
        showProgressDialog(R.string.common_loading);
        WifiExpansionRequest request = new WifiExpansionRequest();
        request.setSsid(ssid);
        request.setSecurityType(securityType);
        // The password is always sent, as an empty string for an open network.
        request.setPassword(pskEdt.getText().toString());
        if (staticIpToggle.isChecked()) {
            request.setIp(ipEdt.getText().toString());
            request.setGateway(gatewayEdt.getText().toString());
            request.setSubnet(subnetEdt.getText().toString());
            request.setPrimaryDns(primaryDnsEdt.getText().toString());
            // With static IP on, the typed addresses are sent as entered; without it, every
            // address field is 0.0.0.0.
            if (secondaryDnsEdt.getText() != null) {
                request.setSecondaryDns(secondaryDnsEdt.getText().toString());
            } else {
                request.setSecondaryDns("0.0.0.0");
            }
        } else {
            request.setIp("0.0.0.0");
            request.setGateway("0.0.0.0");
            request.setSubnet("0.0.0.0");
            request.setPrimaryDns("0.0.0.0");
            request.setSecondaryDns("0.0.0.0");
        }

        // The progress dialog stays open until a result observer or event handler closes it.
        viewModel.submitRequest(request);

    }

    private void subscribe() {

        // A ViewModelProvider bound to this activity returns the same view model instance across
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(NetworkExpansionViewModel.class);

        viewModel.getSetResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                // Null values are ignored, so no dialog is closed and no toast is shown.
                if (result == null) {
                    return;
                }

                // true moves on to polling the bridge status; false ends the attempt with a
                // failure toast.
                if (result) {
                    AppLogger.info("set wifi expansion successful,then get bridge connect status...");
                    requestConnectStatus();
                } else {
                    AppLogger.info("Http transfer failed");
                    closeProgressDialog();
                    showAlarmToast(R.string.network_expansion_set_failed);
                }
            }
        });

        viewModel.connectStatus().observe(this, new Observer<HotSpotConnectInfo>() {
            @Override
            public void onChanged(HotSpotConnectInfo result) {
                if (result == null) {
                    return;
                }

                // Only a result of 0 is handled; any other result leaves the progress dialog open.
                if (result.getResult() == 0) {
                    int connectStatus = result.getConnectStatus();
                    AppLogger.info("get bridge connect status = " + connectStatus);
                    boolean bridgeConnectStatus = false;

                    // still connecting: poll the status again later
                    if (connectStatus == 1) {
                        // With retryCount starting at 0, connecting replies schedule re-polls
                        // while retryCount is 0 to 11. The thirteenth connecting reply, after
                        // about 12 × 10 s = 120 s, sees 12 here and gives up.
                        if (retryCount >= 12) {
                            AppLogger.info("retry beyond max time.");
                            retryCount = 0;
                            closeProgressDialog();
                            showAlarmToast(R.string.network_expansion_set_failed);
                            return;
                        }

                        AppLogger.info("retry time=" + retryCount);

                        // Handler() binds to the current thread's looper, here the main thread
                        // where LiveData delivers onChanged, so the re-poll starts on the main
                        // thread after 10 s.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewModel.retryConnectStatus();
                            }

                        }, 10 * 1000);

                        // Counted after scheduling, so the log above shows the count before this
                        // retry.
                        retryCount++;
                        return;
                    } else if (connectStatus == 2) {
                        bridgeConnectStatus = true;
                        retryCount = 0;
                    } else {
                        bridgeConnectStatus = false;
                        retryCount = 0;
                    }

                    closeProgressDialog();

                    AppLogger.info("bridge connect status = " + bridgeConnectStatus);

                    if (bridgeConnectStatus) {
                        Intent intent = new Intent(NetworkExpansionSettingsActivity.this, NewMainActivity.class);
                        // CLEAR_TOP removes activities above an existing NewMainActivity in the
                        // task, then this screen finishes.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        NetworkExpansionSettingsActivity.this.finish();
                    } else {
                        showAlarmToast(R.string.network_expansion_set_failed);
                    }
                }
            }
        });

    }

    /**
     * Calls the same view model method whose returned LiveData subscribe observes.
     */
    private void requestConnectStatus() {
        viewModel.connectStatus();
    }

    @Override
    public void onEventMainThread(ActionEvent event) {
        super.onEventMainThread(event);
        // Either failure ends the attempt: the dialog closes and the shared failure toast is
        // shown.
        switch (event) {
        case SET_WIFI_EXPANSION_SETTINGS_FAIL:
        case GET_WIFI_EXPANSION_STATE_FAIL:
            AppLogger.info("Http transfer failed");
            closeProgressDialog();
            showAlarmToast(R.string.network_expansion_set_failed);
            break;
        default:
            break;
        }
    }

    @Override
    public void onEventMainThread(MessageEvent event) {
        switch (event.getEventType()) {
        case SET_WIFI_EXPANSION_SETTINGS:
            AppLogger.info("set wifi expansion successful,then get bridge connect status...");
            requestConnectStatus();
            break;
        case WIFI_EXPANSION_STATE:
            boolean bridgeConnectStatus = false;
            try {
                // Reads connectStatus from the event's JSON data; the values mean the same as on
                // the LiveData path.
                int connectStatus = event.getData().getInt("connectStatus");
                AppLogger.info("get bridge connect status = " + connectStatus);
                // still connecting: poll the status again later
                if (connectStatus == 1) {
                    if (retryCount >= 12) {
                        AppLogger.info("retry beyond max time.");
                        retryCount = 0;
                        closeProgressDialog();
                        showAlarmToast(R.string.network_expansion_set_failed);
                        return;
                    }

                    AppLogger.info("retry time=" + retryCount);
                    // A single-thread scheduler runs RetryConnectStatusTask once after 10 s.
                    // Calling shutdown right away still lets that delayed task run, since the
                    // default policy keeps delayed tasks after shutdown, and the thread ends
                    // afterwards.
                    ScheduledExecutorService executorService = Executors.newScheduledThreadPool(1);
                    executorService.schedule(new RetryConnectStatusTask(mContext, true), 10000,
                            TimeUnit.MILLISECONDS);
                    executorService.shutdown();
                    retryCount++;
                    return;
                } else if (connectStatus == 2) {
                    bridgeConnectStatus = true;
                    retryCount = 0;
                } else {
                    bridgeConnectStatus = false;
                    retryCount = 0;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            closeProgressDialog();

            AppLogger.info("bridge connect status = " + bridgeConnectStatus);

            if (bridgeConnectStatus) {
                Intent intent = new Intent(this, NewMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                this.finish();
            } else {
                showAlarmToast(R.string.network_expansion_set_failed);
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs after super.onDestroy and assumes subscribe has already created viewModel.
        viewModel.reset();
    }
}
