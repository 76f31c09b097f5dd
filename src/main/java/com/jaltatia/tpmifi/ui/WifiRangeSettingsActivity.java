/*
 * Lets the user choose the Wi-Fi range, mapping the large, medium and small buttons to range
 * values 0, 1 and 2 in the power-saving info. Saving a different range first asks for confirmation
 * because Wi-Fi restarts, then sends a SetPowerSavingTask that keeps the current disable time. On
 * success the screen only shows a restarting progress dialog and stays open.
 */
package com.jaltatia.tpmifi.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.event.EventType;
import com.jaltatia.tpmifi.parser.PowerSavingParser;
import com.jaltatia.tpmifi.task.SetPowerSavingTask;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.ui.custom.CustomDialog;

public class WifiRangeSettingsActivity extends BaseActivity {
    private RadioGroup rangeGroup;

   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
		setContentView(R.layout.activity_wifi_range);
		
		((TextView) findViewById(R.id.title_name)).setText(R.string.wifi_range_title2);
		findViewById(R.id.title_left).setOnClickListener(this);

		TextView right = (TextView) findViewById(R.id.title_right_text);
		right.setText(R.string.common_save);
		right.setVisibility(View.VISIBLE);
		View rightView = findViewById(R.id.title_right);
		rightView.setVisibility(View.VISIBLE);
		rightView.setOnClickListener(this);

		rangeGroup = (RadioGroup) findViewById(R.id.wifi_range_group);
		int range = PowerSavingParser.getRange(mData.getPowerSavingInfo());
		// Any stored range other than 0, 1 or 2 is shown as medium.
		if (range == 0) {
			rangeGroup.check(R.id.wifi_range_large);
		} else if (range == 1) {
			rangeGroup.check(R.id.wifi_range_medium);
		} else if (range == 2) {
			rangeGroup.check(R.id.wifi_range_small);
		} else {
			rangeGroup.check(R.id.wifi_range_medium);
		}
    }

    @Override
    @SuppressWarnings("unused")
    public void onEventMainThread(EventType state) {
        super.onEventMainThread(state);
        switch (state) {
            case POWER_SAVING_SET_SUCCESS:
            	// Nothing in this screen closes the restarting dialog or finishes the activity
            	// after success.
            	showProgressDialog(R.string.wifi_restarting);
                break;

            case POWER_SAVING_SET_FAILED:
                // The failure toast replaces any progress dialog and keeps the screen open for
                // another try.
                showTextToast(R.string.common_save_failed);
                closeProgressDialog();
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
              finish();
                break;
            case R.id.title_right:
            	  // Defaults to medium (1) if no radio button is checked.
            	  int mode = 1;
                  int id = rangeGroup.getCheckedRadioButtonId();
                  if (id == R.id.wifi_range_large) {
                      mode = 0;
                  } else if (id == R.id.wifi_range_medium) {
                      mode = 1;
                  } else if (id == R.id.wifi_range_small) {
                      mode = 2;
                  }
                
                  // An unchanged range closes the screen with no dialog and no request.
                  if (mode == PowerSavingParser.getRange(mData.getPowerSavingInfo())) {
                      finish();
                  } else {
                      // Captured as finals for the dialog listener; the disable time is read at
                      // click time so the request resends it unchanged.
                      final int selectedMode = mode;
                      final int setTime = PowerSavingParser.getDisableTime(mData.getPowerSavingInfo());
                      new CustomDialog.Builder(this).setMessage(getString(R.string.wifi_need_restart))
      						.setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
      							@Override
      							public void onClick(DialogInterface dialog, int which) {
      								// No progress dialog is shown when the task starts; feedback
      								// comes from the POWER_SAVING_SET_* events.
      								doInBackground(new SetPowerSavingTask(mContext, true, selectedMode, setTime));
      							}
      						}).setNegativeButton(mContext.getString(R.string.common_cancel), null).show();
                  }
                break;

            default:
                break;
        }
    }
}
