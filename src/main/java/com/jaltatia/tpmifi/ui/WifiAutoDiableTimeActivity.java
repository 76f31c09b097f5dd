/*
 * Edits how long Wi-Fi waits before turning itself off, shown in minutes while the power-saving
 * info stores seconds. Saving converts the minutes back, closes without a request when nothing
 * changed, and otherwise sends a SetPowerSavingTask that keeps the current range; the screen
 * closes on the success event.
 */
package com.jaltatia.tpmifi.ui;

import android.os.Bundle;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.event.EventType;
import com.jaltatia.tpmifi.parser.PowerSavingParser;
import com.jaltatia.tpmifi.task.SetPowerSavingTask;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;

public class WifiAutoDiableTimeActivity extends BaseActivity{
    private EditText timeInput;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
		setContentView(R.layout.activity_wifi_disable_time_setting);
		
        ((TextView) findViewById(R.id.title_name)).setText(R.string.wifi_auto_disable_time_title);

        findViewById(R.id.title_left).setOnClickListener(this);

        TextView right = (TextView) findViewById(R.id.title_right_text);
        right.setText(R.string.common_save);
        right.setVisibility(View.VISIBLE);
        View rightView = findViewById(R.id.title_right);
        rightView.setVisibility(View.VISIBLE);
        rightView.setOnClickListener(this);
        // Despite the name this holds the stored value, which is in seconds.
        int time_min = PowerSavingParser.getDisableTime(mData.getPowerSavingInfo());
        timeInput = (EditText) findViewById(R.id.battery_time_value_edit);
        timeInput.setHint(R.string.wifi_auto_disable_time_enter);
        // Only the digits 0-9 are accepted, so the decimal flag only shapes the keyboard and no
        // decimal point can be typed.
        timeInput.setKeyListener(new DigitsKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            }

            @Override
            protected char[] getAcceptedChars() {
                return new char[] {
                        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'
                };
            }
        });

        // stored in seconds, edited in minutes
        timeInput.setText(String.valueOf(time_min / 60));
    }

    @Override
    @SuppressWarnings("unused")
    public void onEventMainThread(EventType state) {
        super.onEventMainThread(state);
        switch (state) {
            case POWER_SAVING_SET_SUCCESS:
                closeProgressDialog();
                finish();
                break;

            case POWER_SAVING_SET_FAILED:
                // The screen stays open after a failure so the value can be changed and saved
                // again.
                showTextToast(R.string.power_saving_set_failed);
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
            	String str = timeInput.getText().toString();
				// Empty input and the single value "0" are rejected with a prompt instead of being
				// saved.
				if (str == null || str.length() == 0 || str.equals("0")) {
					showTextToast(R.string.wifi_auto_disable_time_please_enter);
				} else {
					// Minutes become seconds, e.g. "5" gives 300; a number too large for an int
					// fails to parse and falls back to 600 seconds (10 minutes).
					int setTime = 600;
					try {
						setTime = Integer.parseInt(str) * 60;
					} catch (Exception e) {
						setTime = 600;
					}
					hideInputMethod();
					// Saving the value already stored closes the screen without a request.
					if (setTime == PowerSavingParser.getDisableTime(mData.getPowerSavingInfo())) {
						finish();
					} else {
						// The request always switches power saving on and resends the current
						// range unchanged, so only the disable time changes.
						boolean state = true;
						int range = PowerSavingParser.getRange(mData.getPowerSavingInfo());
						doInBackground(new SetPowerSavingTask(mContext, state, range, setTime));
						showProgressDialog(R.string.common_saving);
					}
				}
                break;

            default:
                break;
        }
    }
}
