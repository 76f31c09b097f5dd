/*
 * Shows the connected device's identity, storage and version details from the inherited mData, and
 * drives a firmware upgrade. onResume requests firmware info when none is cached, and a later
 * DataEvent UPDATE re-checks it and shows the update entry when FirmwareUtils reports newer
 * firmware. Tapping the entry needs device info with a battery level of at least 50 before it
 * confirms and starts FirmwareDownloadStartTask. EventType results then chain a finished download
 * into FirmwareUpdateTask and a finished update into a rebooting dialog. FirmwareEvent progress
 * messages appear only while the static FirmwareUtils.updating flag is true; failures, a pause,
 * the back key and onDestroy clear that flag.
 */
package com.jaltatia.tpmifi.ui.about;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.event.DataEvent;
import com.jaltatia.tpmifi.event.EventType;
import com.jaltatia.tpmifi.event.FirmwareEvent;
import com.jaltatia.tpmifi.parser.DeviceInfoUtils;
import com.jaltatia.tpmifi.parser.FirmwareUtils;
import com.jaltatia.tpmifi.task.FirmwareDownloadStartTask;
import com.jaltatia.tpmifi.task.FirmwareInfoQueryTask;
import com.jaltatia.tpmifi.task.FirmwareUpdateTask;
import com.jaltatia.tpmifi.ui.custom.BaseActivityRaw;
import com.jaltatia.tpmifi.ui.custom.CustomDialog;
import com.jaltatia.tpmifi.util.VersionUtils;

import org.json.JSONObject;

public class DeviceInfoActivity extends BaseActivityRaw {
    private TextView mModelView;
    private TextView mFwVersionView;
    private TextView mMacView;
    private TextView mImeiView;
    private TextView mSdStorage;
    private TextView mSdAvailable;
    /**
     * Container for the hardware version row, shown only when the device reports a hardware
     * version.
     */
    private View mHwInfoView;
    private View mUpdateView;
    private TextView mHwVersionView;
    private TextView mSimView;
    /**
     * Back on the progress dialog stops following the download and closes the dialog, as a paused
     * download does.
     */
    private DialogInterface.OnKeyListener mOnBackKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning true consumes the back key, so the dialog does not also handle it.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                FirmwareUtils.updating = false;
                closeProgressDialog();
                return true;
            }
            return false;
        }
    };

    private void initViews() {
        setContentView(R.layout.activity_device_info);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.device_info_title);
        View view = findViewById(R.id.title_left);
        view.setOnClickListener(this);

        mModelView = (TextView) findViewById(R.id.device_model_value);
        mImeiView = (TextView) findViewById(R.id.device_imei_value);
        mSimView = (TextView) findViewById(R.id.device_sim_number_value);
        mMacView = (TextView) findViewById(R.id.device_mac_address_value);

        mFwVersionView = (TextView) findViewById(R.id.device_fw_version_value);
        mUpdateView = findViewById(R.id.device_update);
        mUpdateView.setOnClickListener(this);

        mHwVersionView = (TextView) findViewById(R.id.device_hw_version_value);
        mSdStorage = (TextView) findViewById(R.id.device_sd_storage_value);
        mSdAvailable = (TextView) findViewById(R.id.device_available_storage_value);

        mHwInfoView = findViewById(R.id.device_hw_info);
    }

    private void updateFwVersion() {
        JSONObject fwInfo = mData.getFirmwareInfo();
        // Without cached firmware info, the update entry keeps its current visibility until a
        // DataEvent UPDATE calls this again.
        if (fwInfo != null) {
            boolean needUpdate = FirmwareUtils.hasNewFirmware(fwInfo);
            mUpdateView.setVisibility(needUpdate ? View.VISIBLE : View.GONE);
        }
    }

    private void updateUi(){
        JSONObject object = mData.getDeviceInfo();
        // Without device info, every field keeps its layout default.
        if (object != null) {
            String name = DeviceInfoUtils.getModel(object);
            String imei = DeviceInfoUtils.getImei(object);
            String sim = DeviceInfoUtils.getSimNumber(object);
            String mac = DeviceInfoUtils.getMac(object);
            String rawFwVer = DeviceInfoUtils.getFirmwareVersion(object);
            String stVer = VersionUtils.formatFirmwareVersion(rawFwVer);
            int sdStatus = DeviceInfoUtils.getSdStatus(object);
            String availableSd = DeviceInfoUtils.getSdAvailable(object);
            String totalSd = DeviceInfoUtils.getSdTotal(object);
            String hwVer = DeviceInfoUtils.getHardwareVersion(object);
            // With a hardware version string, the model shows that string minus the extracted
            // part, trimmed, and the version row drops every 'v'; for example, if "v2.0" is
            // extracted from "X v2.0", the model shows "X" and the version shows "2.0".
            if (hwVer != null) {
                String hwInfo = VersionUtils.extractHardwareVersion(hwVer);
                mHwInfoView.setVisibility(View.VISIBLE);
                mModelView.setText(hwVer.replace(hwInfo, "").trim());
                mHwVersionView.setText(hwInfo.replace("v", ""));
            }else {
                mModelView.setText(name);
            }

            // Hide the IMEI row when no IMEI is reported.
            if (imei == null || imei.length() == 0) {
                ((View)(mImeiView.getParent().getParent())).setVisibility(View.GONE);
            } else {
                ((View)(mImeiView.getParent().getParent())).setVisibility(View.VISIBLE);
                mImeiView.setText(imei);
            }

            // An empty SIM number leaves the view's existing text.
            if (sim != null && sim.length() != 0) {
                mSimView.setText(sim);
            }
            mMacView.setText(mac);
            mFwVersionView.setText(stVer);
            // SD figures are filled only when the status is 1; other statuses leave those rows as
            // laid out.
            if (sdStatus == 1) {
                mSdAvailable.setText(availableSd);
                mSdStorage.setText(totalSd);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.device_update:
                JSONObject object = mData.getDeviceInfo();
                // Missing device info is treated like a low battery and shows the same warning.
                if (object != null && DeviceInfoUtils.getBatteryLevel(object) >= 50) {
                    new CustomDialog.Builder(this)
                            .setMessage(getString(R.string.device_fw_update_alert1))
                            .setPositiveButton(getString(R.string.common_yes),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Confirming only starts the download; the rest of the
                                        // chain runs from onEventMainThread.
                                        doInBackground(new FirmwareDownloadStartTask(mContext));
                                    }
                                })
                            .setNegativeButton(getString(R.string.common_cancel), null)
                            .show();
                } else {
                    new CustomDialog.Builder(this)
                            .setMessage(getString(R.string.device_fw_update_low_battery_alert))
                            .setNegativeButton(getString(R.string.common_ok), null)
                            .show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        updateUi();
        updateFwVersion();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // The flag is static, so it is cleared here to stop later progress messages from being
        // shown as an active download.
        FirmwareUtils.updating = false;
    }

    @Override
    public void onEventMainThread(EventType eventType) {
        super.onEventMainThread(eventType);
        switch (eventType) {
            case FW_UPDATE_SUCCESS:
                showProgressDialog(R.string.reboot_ing);
                FirmwareUtils.updating = false;
                break;
            // A failed update shows its toast, then falls through to the same cleanup as a paused
            // download.
            case FW_UPDATE_FAILED:
                showTextToast(R.string.device_fw_update_failed);
            case FW_PAUSE_DOWNLOAD_SUCCESS:
                FirmwareUtils.updating = false;
                closeProgressDialog();
                break;
            // A finished download immediately starts the install step under its own progress
            // dialog.
            case FW_DOWNLOAD_SUCCESS:
                doInBackground(new FirmwareUpdateTask(mContext));
                showProgressDialog(R.string.device_fw_updating);
                break;
            case FW_START_DOWNLOAD_SUCCESS:
                doInBackground(new FirmwareDownloadStartTask(mContext));
                break;
            // Both failures share the toast and cleanup; falling into default has no further
            // effect.
            case FW_START_DOWNLOAD_FAILED:
            case FW_DOWNLOAD_FAILED:
                showTextToast(R.string.device_fw_update_failed);
                FirmwareUtils.updating = false;
                closeProgressDialog();
            default:
                break;
        }
    }

    @Override
    public void onEventMainThread(DataEvent dataEvent) {
        super.onEventMainThread(dataEvent);
        switch (dataEvent.getType()) {
            case UPDATE:
                updateFwVersion();
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(FirmwareEvent firmwareEvent) {
        switch (firmwareEvent.getType()) {
            case FW_UPDATE_DOWNLOAD_MSG:
                // Progress is shown only while the flag is set, so after back or a failure, new
                // messages do not reopen the dialog.
                if (FirmwareUtils.updating) {
                    showProgressDialog(firmwareEvent.getMessage(), mOnBackKeyListener);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Firmware info is fetched only while none is cached; its arrival reaches updateFwVersion
        // through the DataEvent handler.
        if (mData.getFirmwareInfo() == null) {
            doInBackground(new FirmwareInfoQueryTask(mContext));
        }
    }
}
