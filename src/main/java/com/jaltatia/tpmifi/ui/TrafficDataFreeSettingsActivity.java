/*
 * Lets the user switch a daily free-data period on or off and pick its start and end times on four
 * hour and minute wheels. onCreate reads the enable flag and "hh:mm" times from the launching
 * intent, builds the views and wheels, then refreshViews copies that state into the toggle, texts
 * and wheel positions. Tapping the start or end row opens that row's picker and closes the other.
 * The title's right button sends the period in the background and stores it in mData, and the
 * success event returns the period to the caller with result code 66.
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
import com.jaltatia.tpmifi.event.EventType;
import com.jaltatia.tpmifi.task.QueryTrafficRequest;
import com.jaltatia.tpmifi.task.SetFreeDataRequest;
import com.jaltatia.tpmifi.ui.custom.ArrayWheelAdapter;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.ui.custom.WheelAdapter;
import com.jaltatia.tpmifi.ui.custom.WheelView;

import java.util.Locale;

public class TrafficDataFreeSettingsActivity extends BaseActivity implements View.OnClickListener {
	
	// ui
	private ToggleButton periodToggle;
	
	View startLayout;
	TextView startText;
	private ImageView startIcon;
	
	View endLayout;
	TextView endText;
	private ImageView endIcon;
	
	private View startPicker;
	private View endPicker;
	
	WheelView startHourWheel;
	WheelView startMinsWheel;
	WheelView endHourWheel;
	WheelView endMinsWheel;
	
	WheelAdapter startHourAdapter;
	WheelAdapter startMinsAdapter;
	WheelAdapter endHourAdapter;
	WheelAdapter endMinsAdapter;
	
	// data
	boolean enabled;
	String startTime;
	String endTime;
	
	private CompoundButton.OnCheckedChangeListener checkedListener = new CheckedChangeListener(this);
	
	/**
	 * format input time string, padding a single digit with a leading zero
	 */
	private String padTime(String time) {
		if (time == null) {
			time = "";
		} else if (time.length() == 1) {
			time = "0" + time;
		}
		return time;
	}
	
	/**
	 * init the views in the activity
	 */
	private void initViews() {
		((TextView) findViewById(R.id.title_name)).setText(R.string.traffic_free_data_period_title);
		View left = findViewById(R.id.title_left);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		View right = findViewById(R.id.title_right);
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(this);

		periodToggle = (ToggleButton) findViewById(R.id.free_data_peroid_toggle_btn);
		periodToggle.setOnCheckedChangeListener(checkedListener);
		startLayout = findViewById(R.id.free_data_peroid_start_ll);
		startLayout.setOnClickListener(this);
		startText = (TextView) findViewById(R.id.free_data_peroid_start_tv);
		startIcon = (ImageView) findViewById(R.id.free_data_peroid_start_iv);
		endLayout = findViewById(R.id.free_data_peroid_end_ll);
		endLayout.setOnClickListener(this);
		endText = (TextView) findViewById(R.id.free_data_peroid_end_tv);
		endIcon = (ImageView) findViewById(R.id.free_data_peroid_end_iv);
		
		startPicker = findViewById(R.id.start_time_picker);
		endPicker = findViewById(R.id.end_time_picker);
		startHourWheel = (WheelView) findViewById(R.id.start_time_wheel_hour);
		startMinsWheel = (WheelView) findViewById(R.id.start_time_wheel_mins);
		endHourWheel = (WheelView) findViewById(R.id.end_time_wheel_hour);
		endMinsWheel = (WheelView) findViewById(R.id.end_time_wheel_mins);
		
		initWheels();
	}
	
	/**
	 * Gives all four wheels the same look: seven visible rows, cyclic scrolling, text size 20, a
	 * three-step white shadow whose alpha falls from 0xee to 0x99, a white background and a centre
	 * highlight drawable.
	 */
	private void setupWheel(WheelView wheel, WheelAdapter adapter) {
		wheel.setAdapter(adapter);
		wheel.setVisibleItems(7);
		wheel.setCyclic(true);
		wheel.setDrawLeftTag(false);
		wheel.setValueTextSize(20);
		wheel.setItemTextSize(20);
		int[] shadowColors = new int[] { 0xeeffffff, 0xaaffffff, 0x99ffffff };
		wheel.setDrawShadow(true);
		wheel.setShadowColor(shadowColors[0], shadowColors[1], shadowColors[2]);
		wheel.setBackgroundColor(getResources().getColor(R.color.common_white));
		wheel.setCenterDrawable(getResources().getDrawable(
				R.drawable.wheel_center_bg));
	}
	
	/**
	 * Builds zero-padded labels whose index equals their value: 24 entries "00" to "23" for hours,
	 * 60 entries "00" to "59" for minutes. This lets refreshViews pass a parsed hour or minute
	 * straight to setCurrentItem. Locale.US keeps the digits ASCII whatever the device locale.
	 */
	private String[] createTimeOptions(boolean isForHour) {
		String[] options = isForHour ? new String[24] : new String[60];
		for (int i = 0; i < options.length; i++) {
			options[i] = String.format(Locale.US, "%02d", i);
		}
		return options;
	}
	
	/**
	 * Null maps to 0, and a leading zero is dropped from two-character values. For example, "07"
	 * becomes "7" and then 7, while "30" stays 30. Non-numeric text makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private int parseTimeValue(String time) {
		if (time == null) {
			return 0;
		}
		
		String ret = time;
		if (ret.length() == 2 && ret.startsWith("0")) {
			ret = ret.substring(1);
		}
		return Integer.parseInt(ret);
	}
	
	/**
	 * update the views according the class member data
	 */
	private void refreshViews() {
		periodToggle.setChecked(enabled);
		// Hiding both rows also removes the only tap targets that open the pickers.
		if (enabled) {
			startLayout.setVisibility(View.VISIBLE);
			endLayout.setVisibility(View.VISIBLE);
		} else {
			startLayout.setVisibility(View.GONE);
			endLayout.setVisibility(View.GONE);
		}
		
		startText.setText(startTime);
		endText.setText(endTime);
		
		// Wheels are positioned only when both times are present. Each time must be "hh:mm" so the
		// split yields an hour and a minute; for example, "22:05" puts the start wheels at items
		// 22 and 5. With a null or empty time the wheels keep their current positions.
		if (startTime != null && endTime != null 
				&& startTime.length() != 0 
				&& endTime.length() != 0) {
			String[] startValues = startTime.split(":");
			int startHour = parseTimeValue(startValues[0]);
			int startMinute = parseTimeValue(startValues[1]);
			String[] endValues = endTime.split(":");
			int endHour = parseTimeValue(endValues[0]);
			int endMinute = parseTimeValue(endValues[1]);
			startHourWheel.setCurrentItem(startHour);
			startMinsWheel.setCurrentItem(startMinute);
			endHourWheel.setCurrentItem(endHour);
			endMinsWheel.setCurrentItem(endMinute);
		}
	}
	
	/**
	 * Must run after initViews has looked up the four wheels, since setupWheel dereferences them.
	 */
	private void initWheels() {
		startHourAdapter = new ArrayWheelAdapter(createTimeOptions(true));
		startMinsAdapter = new ArrayWheelAdapter(createTimeOptions(false));
		
		endHourAdapter = new ArrayWheelAdapter(createTimeOptions(true));
		endMinsAdapter = new ArrayWheelAdapter(createTimeOptions(false));
		
		setupWheel(startHourWheel, startHourAdapter);
		setupWheel(startMinsWheel, startMinsAdapter);
		setupWheel(endHourWheel, endHourAdapter);
		setupWheel(endMinsWheel, endMinsAdapter);
		
		startHourWheel.addChangingListener(new StartHourChangingListener(this));
		startMinsWheel.addChangingListener(new StartMinsChangingListener(this));
		endHourWheel.addChangingListener(new EndHourChangingListener(this));
		endMinsWheel.addChangingListener(new EndMinsChangingListener(this));
	}
	
	/**
	 * show or hide the start time picker
	 */
	private void toggleStartPicker() {
		// At most one picker is open at a time. Opening this one closes the end picker and updates
		// both arrows; closing it leaves the end picker as it was.
		if (startPicker.getVisibility() == View.GONE) {
			startPicker.setVisibility(View.VISIBLE);
			endPicker.setVisibility(View.GONE);
			startIcon.setImageResource(R.drawable.sd_option_fold);
			endIcon.setImageResource(R.drawable.sd_option_unfold);
		} else {
			startPicker.setVisibility(View.GONE);
			startIcon.setImageResource(R.drawable.sd_option_unfold);
		}
	}
	
	/**
	 * show or hide the end time picker
	 */
	private void toggleEndPicker() {
		if (endPicker.getVisibility() == View.GONE) {
			startPicker.setVisibility(View.GONE);
			endPicker.setVisibility(View.VISIBLE);
			startIcon.setImageResource(R.drawable.sd_option_unfold);
			endIcon.setImageResource(R.drawable.sd_option_fold);
		} else {
			endPicker.setVisibility(View.GONE);
			endIcon.setImageResource(R.drawable.sd_option_unfold);
		}
	}
	
	/**
	 * save change
	 */
	private void save() {
		// The progress dialog shown here is closed by onEventMainThread on TRAFFIC_SET_SUCCESS or
		// TRAFFIC_SET_FAILED. mData is updated at once, before either event arrives.
		doInBackground(new SetFreeDataRequest(mContext, enabled, startTime, endTime));
		mData.setFreeDataPeriod(enabled, startTime, endTime);
		showProgressDialog(R.string.common_saving);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
		case R.id.title_right:
			save();
			break;
		case R.id.free_data_peroid_start_ll:
			toggleStartPicker();
			break;
		case R.id.free_data_peroid_end_ll:
			toggleEndPicker();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic_data_free_settings);
		
		// A missing "enable" extra defaults to true. startTime and endTime stay null when their
		// extras are absent, and refreshViews then skips positioning the wheels.
		enabled = getIntent().getBooleanExtra("enable", true);
		startTime = getIntent().getStringExtra("startTime");
		endTime = getIntent().getStringExtra("endTime");
		
		// initViews must run first, because refreshViews writes into the views it looks up.
		initViews();
		refreshViews();
	}
	
	@Override
	public void onEventMainThread(EventType event) {
		super.onEventMainThread(event);
		switch (event) {
		case TRAFFIC_SET_SUCCESS:
			// The result code 66 is the one TrafficSettingsActivity checks. When the period is
			// disabled, only "peroid" = "off" is sent; otherwise "start" and "end" carry the times
			// held here.
			doInBackground(new QueryTrafficRequest(this.mContext));
			closeProgressDialog();
			Intent result = new Intent();
			if (!enabled) {
				result.putExtra("peroid", "off");
			} else {
				result.putExtra("start", startTime);
				result.putExtra("end", endTime);
			}
			this.setResult(66, result);
			finish();
			break;
		case TRAFFIC_SET_FAILED:
			// On failure the screen stays open with the current choices, so saving can be tried
			// again.
			showTextToast(R.string.common_save_failed);
			closeProgressDialog();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
}
