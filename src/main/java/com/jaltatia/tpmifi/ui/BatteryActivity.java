/*
 * Shows the hotspot's battery level, charge state and power-saving settings, drawn from cached
 * data in mData and redrawn whenever main-thread events arrive. onCreate sets the flags once:
 * whether the device model supports power saving, and whether remaining and standby times are
 * reported. updateBatteryStatus and updatePowerSavingStatus then read those flags. onResume starts
 * a PowerSavingQueryTask in the background. POWER_SAVE data and REFRESH_POWER_SAVING_STATUS events
 * redraw the power-saving section and close the loading dialog. The toggle's listener is a
 * separate class built with this activity, and restartPending and setControlsEnabled are
 * package-visible.
 */
package com.jaltatia.tpmifi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.AppDataManager;
import com.jaltatia.tpmifi.event.DataEvent;
import com.jaltatia.tpmifi.event.EventType;
import com.jaltatia.tpmifi.parser.DeviceInfoUtils;
import com.jaltatia.tpmifi.parser.PowerSavingParser;
import com.jaltatia.tpmifi.task.PowerSavingQueryTask;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.util.BatteryLevels;
import com.jaltatia.tpmifi.util.DeviceLimits;

import org.json.JSONObject;

public class BatteryActivity extends BaseActivity {
	
	private ImageView batteryImage;
	private TextView percentText;
	private ToggleButton powerSavingToggle;
	private View wifiRangeEntry;
	private TextView wifiRangeText;
	private View autoDisableTimeEntry;
	private TextView autoDisableTimeText;
	private TextView powerSavingUnsupported;
	private TextView remainingTimeText;
	private TextView standbyTimeText;
	private View statusOld;
	private View statusNew;
	
	/**
	 * Starts true but is replaced in onCreate from the device model before any view is drawn.
	 */
	private boolean powerSavingSupported = true;
	/**
	 * In this class it is only read and reset. When true, a set-success event shows the restarting
	 * dialog, and a set-failed event clears the flag and shows a toast.
	 */
	boolean restartPending = false;
	/**
	 * Both of these must be true for the new status layout with times to appear. If device info is
	 * missing in onCreate, both stay false.
	 */
	private boolean standbyInfoAvailable = false;
	private boolean remainingInfoAvailable = false;

	/**
	 * The row comes from BatteryLevels.getStateIndex and the column from getLevelIndex, so those
	 * must stay within 0 to 1 and 0 to 10. Row 0 holds the normal icons and row 1 the charging
	 * ones, each running from 0 to 100 in steps of ten.
	 */
	private int[][] batteryIcons = {
		{
			R.drawable.battery_0_normal, 
			R.drawable.battery_10_normal,
			R.drawable.battery_20_normal,
			R.drawable.battery_30_normal,
			R.drawable.battery_40_normal,
			R.drawable.battery_50_normal,
			R.drawable.battery_60_normal,
			R.drawable.battery_70_normal,
			R.drawable.battery_80_normal,
			R.drawable.battery_90_normal,
			R.drawable.battery_100_normal
		},
		{
			R.drawable.battery_0_charging,
			R.drawable.battery_10_charging,
			R.drawable.battery_20_charging,
			R.drawable.battery_30_charging,
			R.drawable.battery_40_charging,
			R.drawable.battery_50_charging,
			R.drawable.battery_60_charging,
			R.drawable.battery_70_charging,
			R.drawable.battery_80_charging,
			R.drawable.battery_90_charging,
			R.drawable.battery_100_charging
		}
	};

	/**
	 * Indexed directly by the range value from PowerSavingParser.getWifiRange, so only values 0 to
	 * 2 can be shown.
	 */
	private int[] wifiRangeLabels = {
		R.string.wifi_range_large, 
		R.string.wifi_range_medium, 
		R.string.wifi_range_small
	};

	/**
	 * Created when the field is initialised and attached to the toggle in initViews.
	 */
	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new PowerSavingCheckedChangeListener(this);

	private void initViews() {
		setContentView(R.layout.activity_battery);
		findViewById(R.id.battery_back).setOnClickListener(this);
		batteryImage = (ImageView) findViewById(R.id.battery_image);
		percentText = (TextView) findViewById(R.id.battery_percent);
		powerSavingToggle = (ToggleButton) findViewById(R.id.battery_power_saving_mode_toggle);
		powerSavingToggle.setOnCheckedChangeListener(checkedChangeListener);
		wifiRangeEntry = findViewById(R.id.battery_wifi_range_entry);
		wifiRangeEntry.setOnClickListener(this);
		wifiRangeText = (TextView) findViewById(R.id.battery_wifi_range_text);
		autoDisableTimeEntry = findViewById(R.id.battery_wifi_auto_disable_time_entry);
		autoDisableTimeEntry.setOnClickListener(this);
		autoDisableTimeText = (TextView) findViewById(R.id.battery_wifi_auto_disable_time_setting_text);
		powerSavingUnsupported = (TextView) findViewById(R.id.battery_power_saving_unsupported);
		remainingTimeText = (TextView) findViewById(R.id.battery_remaining_time);
		standbyTimeText = (TextView) findViewById(R.id.battery_standby_time);
		statusOld = findViewById(R.id.battery_status_old);
		statusNew = findViewById(R.id.battery_status_new);
	}

	/**
	 * Switches the toggle and both setting entries together. updatePowerSavingStatus calls it with
	 * true whenever power-saving info is present.
	 */
	final void setControlsEnabled(boolean enable) {
		powerSavingToggle.setEnabled(enable);
		wifiRangeEntry.setEnabled(enable);
		autoDisableTimeEntry.setEnabled(enable);
	}

	private void updateBatteryStatus() {
		// When no status is cached, nothing is changed and the last drawn values stay on screen.
		JSONObject status = mData.getStatusInfo();
        if (status != null) {
            int percent = DeviceInfoUtils.getBatteryPercent(status);
            boolean charging = DeviceInfoUtils.isCharging(status);
            batteryImage.setImageResource(
                    batteryIcons[BatteryLevels.getStateIndex(charging, percent)][BatteryLevels.getLevelIndex(percent)]);
            percentText.setText(String.valueOf(percent));
            // Unless both flags are set, the old status view stays and the time texts are never
            // written.
            if (standbyInfoAvailable && remainingInfoAvailable) {
                statusOld.setVisibility(View.GONE);
                statusNew.setVisibility(View.VISIBLE);
                int rt = DeviceInfoUtils.getRemainingTime(status);
                int st = DeviceInfoUtils.getStandbyTime(status);
                // The value is treated as minutes. For example, 135 gives "2h 15m" and 45 gives
                // "45m".
                if (rt >= 60) {
                    remainingTimeText.setText((rt/60) + "h " + rt%60 + "m");
                } else {
                    remainingTimeText.setText(rt%60 + "m");
                }
                standbyTimeText.setText(getString(R.string.battery_standby_time_format, st + ""));
            }
        }
	}
	
	/**
	 * Handles three states. On an unsupported model everything is disabled and the unsupported
	 * note is shown. On a supported model with no info yet, the controls are disabled and hidden
	 * and the note stays hidden too. Once info is present, the controls are enabled and reflect
	 * the device's settings.
	 */
	private void updatePowerSavingStatus() {
		if (!powerSavingSupported) {
			powerSavingToggle.setChecked(false);
			powerSavingToggle.setEnabled(false);
			wifiRangeEntry.setVisibility(View.GONE);
			autoDisableTimeEntry.setVisibility(View.GONE);
			powerSavingUnsupported.setVisibility(View.VISIBLE);
		} else {
			JSONObject powerSavingStatus = mData.getPowerSavingInfo();
			if (powerSavingStatus == null) {
				powerSavingToggle.setChecked(false);
				powerSavingToggle.setEnabled(false);
				wifiRangeEntry.setVisibility(View.GONE);
				autoDisableTimeEntry.setVisibility(View.GONE);
				powerSavingUnsupported.setVisibility(View.GONE);
			} else {
				boolean enabled = PowerSavingParser.isEnabled(powerSavingStatus);
				int range = PowerSavingParser.getWifiRange(powerSavingStatus);
				int time = PowerSavingParser.getAutoDisableTime(powerSavingStatus);
				setControlsEnabled(true);
				powerSavingToggle.setChecked(enabled);
				if (enabled) {
					wifiRangeEntry.setVisibility(View.VISIBLE);
					wifiRangeText.setText(wifiRangeLabels[range]);
					autoDisableTimeEntry.setVisibility(View.VISIBLE);
					// Integer division drops any remainder, so 600 shows as 10 followed by the
					// minute label, and 90 shows as 1.
					autoDisableTimeText.setText((time / 60) + getString(R.string.common_minute));
				} else {
					wifiRangeEntry.setVisibility(View.GONE);
					autoDisableTimeEntry.setVisibility(View.GONE);
				}
				powerSavingUnsupported.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View view) {
		// The two entries open their settings screens and the back button closes this one.
		if (view.getId() == R.id.battery_wifi_range_entry) {
			startActivity(new Intent(this, WifiRangeSettingsActivity.class));
		} else if (view.getId() == R.id.battery_wifi_auto_disable_time_entry) {
			startActivity(new Intent(this, WifiAutoDiableTimeActivity.class));
		} else if (view.getId() == R.id.battery_back) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before onResume calls updatePowerSavingStatus, which reads it.
		powerSavingSupported = DeviceLimits.supportsPowerSaving(mData.getDeviceModel());
		// Reads device info from AppDataManager rather than the status info that
		// updateBatteryStatus uses.
		JSONObject status = AppDataManager.getInstance().getDeviceInfo();
		if (status != null) {
			standbyInfoAvailable = DeviceInfoUtils.hasStandbyInfo(status);
			remainingInfoAvailable = DeviceInfoUtils.hasRemainingInfo(status);
		}
		initViews();
	}
	
	@Override
	public void onEventMainThread(EventType action) {
		super.onEventMainThread(action);
		// After a successful set, the dialog is left open while restartPending is true.
		// REFRESH_POWER_SAVING_STATUS is what closes it.
		switch (action) {
		case REFRESH_POWER_SAVING_STATUS:
		    updatePowerSavingStatus();
		    closeProgressDialog();
		    break;
		case POWER_SAVING_SET_SUCCESS:
		    updatePowerSavingStatus();
		    if (restartPending) {
		    	showProgressDialog(R.string.wifi_restarting);
		    }
		    break;
		case POWER_SAVING_SET_FAILED:
		    updatePowerSavingStatus();
		    if (restartPending) {
		    	restartPending = false;
		    	showTextToast(R.string.power_saving_set_failed);
		    }
		    break;
		default:
		    break;
		}
	}

	@Override
	public void onEventMainThread(DataEvent event) {
		super.onEventMainThread(event);
		switch (event.getType()) {
		// STATUS redraws only the battery part. POWER_SAVE also closes the loading dialog that
		// onResume may have opened.
		case STATUS:
			updateBatteryStatus();
			break;
		case POWER_SAVE:
			updatePowerSavingStatus();
			closeProgressDialog();
			break;
		default:
			break;
		}			
	}

	@Override
	protected void onResume() {
		super.onResume();
		mData.setEventTag("eventBattery");
		// Without a live, logged-in connection the screen shows a toast and returns to the main
		// screen instead of drawing anything.
		if (mData.isConnected() && mData.isLoggedIn()) {
			// The cached data is drawn first so the screen is filled before the background query
			// answers.
			updateBatteryStatus();
			updatePowerSavingStatus();
			// The query is started on every resume, even when powerSavingSupported is false.
			doInBackground(new PowerSavingQueryTask(mContext));
			// The loading dialog appears only when power saving is supported and nothing is cached
			// yet.
			if (powerSavingSupported && mData.getPowerSavingInfo() == null) {
				showProgressDialog(R.string.common_loading);
			}
		} else {
			showTextToast(R.string.device_disconnected_toast);
			returnToMain();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
