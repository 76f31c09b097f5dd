/*
 * Shows one client and lets the user change its settings. onCreate reads the two parcelled extras,
 * wires the views, then hands the client to DeviceDetailViewModel and observes its LiveData for
 * the name, MAC, online time and usage. The limit switches and inputs are seeded once from the
 * view model and written back to it only when Save is pressed. The view model then answers through
 * ViewCallback (unit choices, progress, nothing to save) and getLimitSaved. Renaming runs
 * separately through ClientRenameViewModel, whose one-shot result updates the shown name without
 * closing the screen.
 */
package com.jaltatia.tpmifi.ui.clients;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.type.WifiDevice;
import com.jaltatia.tpmifi.type.WifiDeviceSettings;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;

import app.devicedetail.ClientRenameViewModel;
import app.devicedetail.DeviceDetailViewModel;

/**
 * One client ("extra_device", "extra_device_settings"): its name, MAC and online time, renaming
 * it where the device supports that, and, with "support_limit_setting", its usage allowance and
 * speed limits. RESULT_OK tells the list that something was saved.
 */
public class DeviceDetailActivity extends BaseActivity implements DeviceDetailViewModel.ViewCallback {

    private DeviceDetailViewModel viewModel;
    private ClientRenameViewModel renameViewModel;
    private WifiDevice device;
    private TextView nameView;
    private EditText allowanceInput;
    private EditText downloadInput;
    private EditText uploadInput;
    private Spinner allowanceUnit;
    private Spinner downloadUnit;
    private Spinner uploadUnit;
    private String[] sizeUnits;
    private String[] rateUnits;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        device = getIntent().getParcelableExtra("extra_device");
        WifiDeviceSettings settings = getIntent().getParcelableExtra("extra_device_settings");
        // Both extras are required; without them the screen closes before setContentView, and the
        // return keeps the findViewById calls below from running against no layout.
        if (device == null || settings == null) {
            finish();
            return;
        }
        boolean supportLimit = getIntent().getBooleanExtra("support_limit_setting", false);
        setContentView(R.layout.activity_device_detail);
        sizeUnits = getResources().getStringArray(R.array.traffic_unit);
        rateUnits = getResources().getStringArray(R.array.upload_download_unit);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.device_detail);
        findViewById(R.id.title_left).setOnClickListener(this);
        View save = findViewById(R.id.title_right);
        save.setOnClickListener(this);
        // Save and the whole limits block appear only with support_limit_setting, so without it
        // the only change the screen allows is renaming.
        save.setVisibility(supportLimit ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.title_right_text)).setText(R.string.common_save);
        findViewById(R.id.device_detail_limits).setVisibility(supportLimit ? View.VISIBLE : View.GONE);
        nameView = findViewById(R.id.device_detail_name);
        allowanceInput = findViewById(R.id.device_detail_allowance);
        downloadInput = findViewById(R.id.rate_limit_download);
        uploadInput = findViewById(R.id.rate_limit_upload);
        allowanceUnit = findViewById(R.id.device_detail_allowance_unit);
        downloadUnit = findViewById(R.id.rate_limit_download_unit);
        uploadUnit = findViewById(R.id.rate_limit_upload_unit);
        View rename = findViewById(R.id.device_detail_rename);
        rename.setOnClickListener(this);

        viewModel = ViewModelProviders.of(this).get(DeviceDetailViewModel.class);
        viewModel.setCallback(this);
        // supportLimit is passed for both trailing flags, and loadSettings runs before the reads
        // below so they can see what it sets.
        viewModel.setDevice(device, settings, supportLimit, supportLimit);
        viewModel.loadSettings();
        viewModel.macName.observe(this, name -> nameView.setText(name));
        viewModel.deviceInfo.observe(this, mac -> ((TextView) findViewById(R.id.device_detail_mac)).setText(mac));
        viewModel.onlineTime.observe(this, time -> ((TextView) findViewById(R.id.device_detail_online_time)).setText(time));
        viewModel.usedFlow.observe(this, used -> ((TextView) findViewById(R.id.device_detail_usage)).setText(used));
        viewModel.clientRenameSupported.observe(this, supported -> rename.setVisibility(supported ? View.VISIBLE : View.GONE));
        // The switches and inputs take the view model's current values once, here, instead of
        // observing them, so a value that arrives later is not shown.
        bindSwitch(R.id.usage_limit_toggle, viewModel.usageLimitEnabledLive.getValue(), viewModel.usageLimitEnabledLive);
        bindSwitch(R.id.rate_limit_download_switch, viewModel.downloadLimitEnabled.getValue(), viewModel.downloadLimitEnabled);
        bindSwitch(R.id.rate_limit_upload_switch, viewModel.uploadLimitEnabled.getValue(), viewModel.uploadLimitEnabled);
        allowanceInput.setText(viewModel.allowance.getValue());
        downloadInput.setText(viewModel.downloadLimit.getValue());
        uploadInput.setText(viewModel.uploadLimit.getValue());
        viewModel.allowanceError.observe(this, error -> allowanceInput.setError(error));
        viewModel.downloadError.observe(this, error -> downloadInput.setError(error));
        viewModel.uploadError.observe(this, error -> uploadInput.setError(error));
        // A failed limit save keeps the screen open with a toast so the entries can be corrected
        // and saved again; success returns RESULT_OK and closes.
        viewModel.getLimitSaved().observe(this, saved -> {
            closeProgressDialog();
            if (saved) {
                setResult(RESULT_OK);
                finish();
            } else {
                showAlarmToast(R.string.common_save_failed);
            }
        });

        renameViewModel = ViewModelProviders.of(this).get(ClientRenameViewModel.class);
        renameViewModel.getSaveResultLiveData().observe(this, event -> {
            // Null content means the event was already consumed, so a repeated delivery neither
            // closes a dialog nor shows the toast twice.
            Boolean renamed = event.getContentIfNotHandled();
            if (renamed == null) {
                return;
            }
            closeProgressDialog();
            // Unlike the limit save, a successful rename stays on this screen: it shows the new
            // name and sets RESULT_OK so the caller still learns of the change when the user
            // leaves.
            if (renamed) {
                nameView.setText(renameViewModel.getDeviceNameLiveData().getValue());
                setResult(RESULT_OK);
            } else {
                showAlarmToast(R.string.common_save_failed);
            }
        });
    }

    private void bindSwitch(int id, Boolean checked, androidx.lifecycle.MutableLiveData<Boolean> target) {
        CompoundButton button = findViewById(id);
        // A null value counts as unchecked; the listener is attached after setChecked, so seeding
        // the switch does not write back into the LiveData.
        button.setChecked(checked != null && checked);
        button.setOnCheckedChangeListener((b, isChecked) -> target.setValue(isChecked));
    }

    /**
     * The field starts with the shown name, and the MAC identifies the client. Progress is shown
     * only when submitDeviceName returns true; the save-result observer in onCreate closes it.
     */
    private void showRenameDialog() {
        EditText input = new EditText(this);
        input.setText(nameView.getText());
        new AlertDialog.Builder(this)
                .setTitle(R.string.wifi_users_rename)
                .setView(input)
                .setPositiveButton(R.string.common_save, (dialog, which) -> {
                    renameViewModel.updateDevice(input.getText().toString(), device.getMac());
                    if (renameViewModel.submitDeviceName()) {
                        showProgressDialog(R.string.common_saving);
                    }
                })
                .setNegativeButton(R.string.common_cancel, null)
                .show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                // Leaving sets no result here, so the caller gets whatever is already set:
                // RESULT_CANCELED by default, or RESULT_OK after a successful rename.
                finish();
                break;
            case R.id.title_right:
                hideInputMethod();
                // The typed texts are copied into the view model before saveLimits. The spinner
                // positions index the arrays loaded in onCreate, so each spinner's entries must
                // follow the order of its array.
                viewModel.allowance.setValue(allowanceInput.getText().toString());
                viewModel.downloadLimit.setValue(downloadInput.getText().toString());
                viewModel.uploadLimit.setValue(uploadInput.getText().toString());
                viewModel.saveLimits(sizeUnits[allowanceUnit.getSelectedItemPosition()],
                        rateUnits[downloadUnit.getSelectedItemPosition()],
                        rateUnits[uploadUnit.getSelectedItemPosition()]);
                break;
            case R.id.device_detail_rename:
                showRenameDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The view model preselects the allowance unit; the index is the spinner position that later
     * picks the entry from sizeUnits.
     */
    @Override
    public void setAllowanceUnit(int index) {
        allowanceUnit.setSelection(index);
    }

    @Override
    public void setDownloadUnit(int index) {
        downloadUnit.setSelection(index);
    }

    @Override
    public void setUploadUnit(int index) {
        uploadUnit.setSelection(index);
    }

    @Override
    public void showSaving(int resId) {
        showProgressDialog(resId);
    }

    /**
     * Closes with RESULT_CANCELED, which replaces any RESULT_OK set by an earlier rename.
     */
    @Override
    public void onUnchanged() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
