/*
 * Shows the SIM PIN lock state held in the cached SIM lock info: a PIN toggle, an auto-unlock
 * toggle and a modify-PIN entry. onResume always starts RefreshPinTask; cached info is drawn at
 * once, and without it a progress dialog is shown. SIM_LOCK data events and both auto-unlock
 * result events redraw the screen from the cache and close the dialog.
 */
package com.jaltatia.tpmifi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.parser.PinConfigParser;
import com.jaltatia.tpmifi.event.DataEvent;
import com.jaltatia.tpmifi.event.EventType;
import com.jaltatia.tpmifi.task.RefreshPinTask;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;

import org.json.JSONObject;

public class PinSettingsActivity extends BaseActivity {

	private ToggleButton pinEnableToggle;
	private ToggleButton autoUnlockToggle;
	private View autoUnlockEntry;
	private View modifyEntry;
	/**
	 * A single listener instance serves both toggles.
	 */
	private CompoundButton.OnCheckedChangeListener toggleListener = new PinToggleListener(this);

	private void initViews() {
		setContentView(R.layout.activity_pin_mgmt);
		((TextView) findViewById(R.id.title_name)).setText(R.string.pin_mgmt_title);
		findViewById(R.id.title_left).setOnClickListener(this);

		pinEnableToggle = (ToggleButton) findViewById(R.id.pin_enable_toggle);
		pinEnableToggle.setOnCheckedChangeListener(toggleListener);
		autoUnlockToggle = (ToggleButton) findViewById(R.id.pin_auto_unlock_toggle);
		autoUnlockToggle.setOnCheckedChangeListener(toggleListener);
		autoUnlockEntry = findViewById(R.id.pin_auto_unlock);
		modifyEntry = findViewById(R.id.pin_modify_entry);
		modifyEntry.setOnClickListener(this);
	}

	/**
	 * Does nothing when no SIM lock info is cached. The auto-unlock state is set in both branches,
	 * but its row and the modify row show only while the PIN is enabled. Because setChecked
	 * notifies toggleListener whenever a state changes, redrawing can reach that listener.
	 */
	private void refreshPinSettings() {
		JSONObject pinRemainJsonObj = mData.getSimLockInfo();
		if (pinRemainJsonObj != null) {
			boolean isPinEnable = PinConfigParser.isPinEnabled(pinRemainJsonObj);
			boolean autoUnlockIsEnabled = PinConfigParser.isAutoUnlockEnabled(pinRemainJsonObj);
			pinEnableToggle.setChecked(isPinEnable);

			if (isPinEnable) {
				autoUnlockToggle.setChecked(autoUnlockIsEnabled);
				autoUnlockEntry.setVisibility(View.VISIBLE);
				modifyEntry.setVisibility(View.VISIBLE);
			} else {
				autoUnlockToggle.setChecked(autoUnlockIsEnabled);
				autoUnlockEntry.setVisibility(View.GONE);
				modifyEntry.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left:
				finish();
				break;
			case R.id.pin_modify_entry:
				startActivity(new Intent(this, PinModifyActivity.class));
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
	}

	@Override
	public void onEventMainThread(EventType eventType) {
		super.onEventMainThread(eventType);
		switch (eventType) {
			// Both outcomes redraw from the cache, so a failed save shows the stored state again.
			case PIN_ENABLE_AUTO_UNLOCK_SUCCESS:
				refreshPinSettings();
				closeProgressDialog();
				break;
			case PIN_ENABLE_AUTO_UNLOCK_FAILED:
				refreshPinSettings();
				showTextToast(R.string.common_save_failed);
				closeProgressDialog();
			default:
				break;
		}
	}

	@Override
	public void onEventMainThread(DataEvent event) {
		super.onEventMainThread(event);
		switch (event.getType()) {
			case SIM_LOCK:
				refreshPinSettings();
				closeProgressDialog();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A fresh read starts on every resume, even when cached info is shown at once.
		if (mData.isLoggedIn() && mData.isDeviceConnected()) {
			doInBackground(new RefreshPinTask(mContext));
			if (mData.getSimLockInfo() == null) {
				showProgressDialog(R.string.common_loading);
			} else {
				refreshPinSettings();
			}
		} else {
			showTextToast(R.string.device_disconnected_toast);
			returnToMain();
		}
	}
}
