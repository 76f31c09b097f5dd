/*
 * Offers reboot, power-off and restore of the device, each behind a yes/cancel dialog whose
 * positive button passes this activity to a confirm listener. The outcome returns as an EventType.
 * A success shows a progress dialog naming the running operation; a failure shows a toast and
 * closes the dialog. A backup entry is wired up only when the app config enables it.
 */
package com.jaltatia.tpmifi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.util.DeviceInfoUtils;
import com.jaltatia.tpmifi.event.EventType;
import com.jaltatia.tpmifi.data.AppDataManager;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.ui.custom.CustomDialog;

import org.json.JSONObject;

public class SystemToolsActivity extends BaseActivity {

	private View backupEntry;
	/**
	 * Set in onCreate before initViews runs, because initViews looks up and shows the backup entry
	 * only when this is true. It stays false when no config is loaded.
	 */
	private boolean backupEnabled = false;
	
	private void initViews() {
		setContentView(R.layout.activity_system_tools);
		((TextView) findViewById(R.id.title_name)).setText(R.string.system_tools_title);
		findViewById(R.id.title_left).setOnClickListener(this);
		findViewById(R.id.system_tools_reboot).setOnClickListener(this);
		findViewById(R.id.system_tools_poweroff).setOnClickListener(this);
		findViewById(R.id.system_tools_restore).setOnClickListener(this);
		if(backupEnabled) {
			backupEntry = findViewById(R.id.system_tools_backup_entry);
			backupEntry.setOnClickListener(this);
			backupEntry.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.title_left:
			finish();
			break;
		// Reachable only when initViews has made the backup entry visible and clickable.
		case R.id.system_tools_backup_entry:
			startActivity(new Intent(this, BackupAndRestoreActivity.class));
			break;
		case R.id.system_tools_reboot:
			new CustomDialog.Builder(this).setMessage(getString(R.string.reboot_alert)).setPositiveButton(getString(R.string.common_yes),
					new RebootConfirmListener(this)).setNegativeButton(getString(R.string.common_cancel), null).show();
			break;
		case R.id.system_tools_poweroff:
			new CustomDialog.Builder(this).setMessage(getString(R.string.power_off_alert)).setPositiveButton(getString(R.string.common_yes),
					new PowerOffConfirmListener(this)).setNegativeButton(getString(R.string.common_cancel), null).show();
			break;
		case R.id.system_tools_restore:
			new CustomDialog.Builder(this).setMessage(getString(R.string.restore_alert)).setPositiveButton(getString(R.string.common_yes),
					new RestoreConfirmListener(this)).setNegativeButton(getString(R.string.common_cancel), null).show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JSONObject config = AppDataManager.getInstance().getConfig();
		if(config != null) {
			backupEnabled = DeviceInfoUtils.isBackupEnabled(config);
		}
		initViews();
	}
	
	@Override
	public void onEventMainThread(EventType event) {
		super.onEventMainThread(event);
		switch(event) {
		// A success leaves its progress dialog open; no other event here closes it.
		case REBOOT_SUCCESS:
			showProgressDialog(R.string.reboot_ing);
			break;
		case REBOOT_FAILED:
			showTextToast(R.string.reboot_failed);
			closeProgressDialog();
			break;
		case POWEROFF_SUCCESS:
			showProgressDialog(R.string.power_off_ing);
			break;
		case POWEROFF_FAILED:
			showTextToast(R.string.power_off_failed);
			closeProgressDialog();
			break;
		case RESTORE_SUCCESS:
			showProgressDialog(R.string.restore_ing);
			break;
		case RESTORE_FAILED:
			showTextToast(R.string.restore_failed);
			closeProgressDialog();
			break;
		}
	}
}
