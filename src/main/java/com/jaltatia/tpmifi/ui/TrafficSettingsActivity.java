/*
 * Shows and edits the device's traffic settings: used data, an optional limit with its alert
 * percentage, monthly counting with its start day, and the free-data period. onCreate builds the
 * views and takes the settings JSON from mData; if there is none, onResume starts a traffic query
 * and the first TRAFFIC data event fills it in. refreshViews copies the JSON into fields through
 * applySettings, then into the views. Saving validates the typed values, converts MB or GB to
 * bytes and sends them in the background; on success traffic is re-queried and the screen closes.
 * The free-data period is edited in TrafficDataFreeSettingsActivity, launched for a result with
 * code 66.
 */
package com.jaltatia.tpmifi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.JsonSettings;
import com.jaltatia.tpmifi.event.DataEvent;
import com.jaltatia.tpmifi.event.EventType;
import com.jaltatia.tpmifi.task.QueryTrafficRequest;
import com.jaltatia.tpmifi.task.SetTrafficRequest;
import com.jaltatia.tpmifi.ui.custom.BaseActivityWithPopup;
import com.jaltatia.tpmifi.ui.custom.CustomDialog;
import com.jaltatia.tpmifi.util.RateValueFormatter;

import org.json.JSONObject;

public class TrafficSettingsActivity extends BaseActivityWithPopup {

	// ui
	private View usedEntry;
	TextView usedTypeText;
	EditText usedEdit;
	TextView usageUnitText;
	
	private View limitEntry;
	private ToggleButton limitToggle;
	
	View allowanceEntry;
	TextView allowanceTypeText;
	EditText allowanceEdit;
	TextView allowanceUnitText;
	
	View alertEntry;
	TextView alertText;
	
	private View byMonthEntry;
	private ToggleButton byMonthToggle;
	
	View startDayEntry;
	TextView startDayText;
	
	private View freeDataPeriodEntry = null;
	private TextView freeDataPeriodText = null;
	private View clearButton = null;
	
	// data
	private JSONObject settings;
	/**
	 * These defaults apply until applySettings reads a settings object. The alertPercent of 90
	 * matches the fallback used when saving.
	 */
	private double usedBytes = 0;
	private boolean limitEnabled = false;
	double allowanceBytes = 0;
	int alertPercent = 90;
	private boolean byMonth = false;
	
	private boolean freeDataEnabled = false;
	private boolean freeDataPeriodSet = false;
	/**
	 * Sent to the free-data screen as its initial times even when no period is set.
	 */
	private String periodStart = "00:00";
	private String periodEnd = "00:00";
	int startDay = 1;
	
	int dropdownTarget = 0;// 0 - usage unit; 1 - allowance unit; 2 - alert; 3 - start day
	
	private CompoundButton.OnCheckedChangeListener checkedListener = new ToggleCheckedListener(this);
	
	private AdapterView.OnItemClickListener itemClickListener = new DropdownItemClickListener(this);
	
	/**
	 * read the traffic settings from the json settings data
	 */
	private void applySettings(JSONObject settings) {
		// A null object leaves every field at its current value.
		if (settings == null) {
			return;
		}
		
		usedBytes = JsonSettings.getUsedBytes(settings);
		limitEnabled = JsonSettings.isLimitEnabled(settings);
		allowanceBytes = JsonSettings.getAllowanceBytes(settings);
		alertPercent = JsonSettings.getAlertPercent(settings);
		byMonth = JsonSettings.isByMonth(settings);
		startDay = JsonSettings.getStartDay(settings);
		
		freeDataEnabled = JsonSettings.isFreeDataEnabled(settings);
		freeDataPeriodSet = JsonSettings.isFreeDataPeriodSet(settings);
		// Period times are read only when a period is set; otherwise the previous values,
		// initially "00:00", are kept.
		if (freeDataPeriodSet) {
			periodStart = JsonSettings.getPeriodStart(settings);
			periodEnd = JsonSettings.getPeriodEnd(settings);
		}
	}
	
	final String[] getTrafficUnits() {
		return getResources().getStringArray(R.array.traffic_unit);
	}
	
	final String[] getAlertPercents() {
		// Nine choices, "10 %" to "90 %". Every one has exactly two digits, which the save path
		// relies on when it reads the first two characters back as the percent.
		String[] ret = new String[9];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = String.valueOf(10 * (i+ 1)) + " %";
		}
		return ret;
	}
	
	final String[] getStartDays() {
		// Thirty-one labels, "1" to "31".
		String[] ret = new String[31];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = String.valueOf(i + 1);
		}
		return ret;
	}
	
	/**
	 * init the views in the activity
	 */
	private void initViews() {
		// The layout is set here, so onCreate only needs to call initViews before any view lookup.
		setContentView(R.layout.activity_traffic_settings);
		
		((TextView) findViewById(R.id.title_name)).setText(R.string.traffic_settings_title);
		View left = findViewById(R.id.title_left);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		View right = findViewById(R.id.title_right);
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(this);
		
		// A single key listener instance is shared by the used and allowance edits.
		DisableKeyListener usedDisableKeyListener = new DisableKeyListener(this);
		
		// The setting rows start hidden and are shown by refreshViews once settings exist. The
		// free-data row and the clear button are not hidden here.
		usedEntry = findViewById(R.id.traffic_used_entry);
		usedEntry.setVisibility(View.GONE);
		usedTypeText = (TextView) findViewById(R.id.traffic_used_type);
		usedEdit = (EditText) findViewById(R.id.traffic_used_edit);
		usedEdit.setLongClickable(false);
		usedEdit.setKeyListener(usedDisableKeyListener);
		usageUnitText = (TextView) findViewById(R.id.device_detail_usage_unit);
		usageUnitText.setClickable(true);
		usageUnitText.setOnClickListener(this);
		
		limitEntry = findViewById(R.id.traffic_is_limit_entry);
		limitEntry.setVisibility(View.GONE);
		limitToggle = (ToggleButton) findViewById(R.id.traffic_is_limit_toggle);
		limitToggle.setOnCheckedChangeListener(checkedListener);
		
		allowanceEntry = findViewById(R.id.traffic_allowance_entry);
		allowanceEntry.setVisibility(View.GONE);
		allowanceTypeText = (TextView) findViewById(R.id.traffic_allowance_type);
		allowanceEdit = (EditText) findViewById(R.id.traffic_allowance_edit);
		allowanceEdit.setLongClickable(false);
		allowanceEdit.setKeyListener(usedDisableKeyListener);
		allowanceUnitText = (TextView) findViewById(R.id.traffic_allowance_unit);
		allowanceUnitText.setClickable(true);
		allowanceUnitText.setOnClickListener(this);
		
		alertEntry = findViewById(R.id.traffic_alert_entry);
		alertEntry.setVisibility(View.GONE);
		alertText = (TextView) findViewById(R.id.traffic_alert_text);
		alertText.setClickable(true);
		alertText.setOnClickListener(this);
		
		byMonthEntry = findViewById(R.id.traffic_is_by_month_entry);
		byMonthEntry.setVisibility(View.GONE);
		byMonthToggle = (ToggleButton) findViewById(R.id.traffic_is_by_month_toggle);
		byMonthToggle.setOnCheckedChangeListener(checkedListener);
		
		startDayEntry = findViewById(R.id.traffic_start_day_entry);
		startDayEntry.setVisibility(View.GONE);
		startDayText = (TextView) findViewById(R.id.traffic_start_day_text);
		startDayText.setClickable(true);
		startDayText.setOnClickListener(this);
		freeDataPeriodEntry = findViewById(R.id.traffic_free_data_period);
		freeDataPeriodEntry.setOnClickListener(this);
		freeDataPeriodText = (TextView) findViewById(R.id.traffic_free_data_period_tv);
		
		clearButton = findViewById(R.id.traffic_clear_statistics);
		clearButton.setOnClickListener(this);
		
		findViewById(R.id.traffic_settings_content).setOnTouchListener(new TouchListener(this));
	}
	
	/**
	 * update the views according data (json settings data)
	 */
	private void refreshViews() {
		// The views change only once settings exist. applySettings runs on every refresh, so the
		// fields match the JSON before anything is shown.
		if (settings != null) {
			applySettings(settings);
			
			usedEntry.setVisibility(View.VISIBLE);
			if (byMonth) {
				usedTypeText.setText(R.string.traffic_monthly_used);
				usedEdit.setHint(R.string.traffic_monthly_used_enter);
			} else {
				usedTypeText.setText(R.string.traffic_total_used);
				usedEdit.setHint(R.string.traffic_total_used_enter);
			}

			// freeDataEnabled decides whether the period row is shown at all, while
			// freeDataPeriodSet decides whether it shows times or the off text.
			if (freeDataEnabled) {
				freeDataPeriodEntry.setVisibility(View.VISIBLE);
			} else {
				freeDataPeriodEntry.setVisibility(View.GONE);
			}
			// The same formatter produces the values the save path compares against, so an
			// untouched field counts as unchanged.
			usedEdit.setText(RateValueFormatter.toValueAndUnit(usedBytes)[0]);// in MB or GB format
			usageUnitText.setText(RateValueFormatter.toValueAndUnit(usedBytes)[1]);// "MB" or "GB"
			
			limitEntry.setVisibility(View.VISIBLE);
			limitToggle.setChecked(limitEnabled);
			
			// The allowance and alert rows follow the limit flag; the start-day row follows the
			// monthly flag.
			allowanceEntry.setVisibility(limitEnabled ? View.VISIBLE : View.GONE);
			allowanceEdit.setText(RateValueFormatter.toValueAndUnit(allowanceBytes)[0]);
			allowanceUnitText.setText(RateValueFormatter.toValueAndUnit(allowanceBytes)[1]);
			
			alertEntry.setVisibility(limitEnabled ? View.VISIBLE : View.GONE);
			alertText.setText(alertPercent + " %");
			
			byMonthEntry.setVisibility(View.VISIBLE);
			byMonthToggle.setChecked(byMonth);
			
			startDayText.setText(startDay + "");
			startDayEntry.setVisibility(byMonth ? View.VISIBLE : View.GONE);
			
			if (freeDataPeriodSet) {
				freeDataPeriodText.setText(getString(R.string.traffic_free_data_period_format, periodStart, periodEnd));
			} else {
				freeDataPeriodText.setText(getString(R.string.traffic_free_data_period_off));
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 66 is what TrafficDataFreeSettingsActivity returns after a successful save. A
		// non-empty "peroid" extra means the period was switched off, and its text is shown as is;
		// otherwise "start" and "end" carry the new times. The child has already saved the period,
		// so these fields only update the display and the extras for the next launch.
		if (resultCode == 66) {
			String peroid = data.getStringExtra("peroid");
			if (peroid != null && peroid.length() > 0) {
				freeDataPeriodText.setText(peroid);
				freeDataPeriodSet = false;
			} else if (data.hasExtra("start")) {
				freeDataPeriodSet = true;
				periodStart = data.getStringExtra("start");
				periodEnd = data.getStringExtra("end");
				freeDataPeriodText.setText(getString(R.string.traffic_free_data_period_format, periodStart, periodEnd));
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
			
		case R.id.device_detail_usage_unit:
			// All four dropdowns share itemClickListener, so dropdownTarget is set before each
			// list is shown.
			dropdownTarget = 0;
			showDropdownList(usageUnitText, new ArrayAdapter<String>(
					this, R.layout.popup_dropdown_list_item, getTrafficUnits()), itemClickListener);
			break;
		case R.id.traffic_allowance_unit:
			dropdownTarget = 1;
			showDropdownList(allowanceUnitText, new ArrayAdapter<String>(
					this, R.layout.popup_dropdown_list_item, getTrafficUnits()), itemClickListener);
			break;
		case R.id.traffic_alert_text:
			dropdownTarget = 2;
			showDropdownList(alertText, new ArrayAdapter<String>(
					this, R.layout.popup_dropdown_list_item_percent, getAlertPercents()), itemClickListener);
			break;
		case R.id.traffic_start_day_text:
			dropdownTarget = 3;
			showDropdownList(startDayText, new ArrayAdapter<String>(
					this, R.layout.popup_dropdown_list_item, getStartDays()), itemClickListener);
			break;
			
			
		case R.id.traffic_clear_statistics:
			// Clearing starts only through ClearConfirmListener after the user confirms; the
			// cancel button has no listener.
			new CustomDialog.Builder(this)
			.setMessage(getString(R.string.traffic_clear_alert))
			.setNegativeButton(getString(R.string.common_cancel), null)
			.setPositiveButton(getString(R.string.common_ok), new ClearConfirmListener(this)).show();
		
			break;


		case R.id.traffic_free_data_period:
			Intent screen = new Intent(this, TrafficDataFreeSettingsActivity.class);
			// The child gets freeDataPeriodSet as "enable", so its toggle starts on only when a
			// period is already set. Its result comes back through onActivityResult.
			screen.putExtra("enable", freeDataPeriodSet);
			screen.putExtra("startTime", periodStart);
			screen.putExtra("endTime", periodEnd);
			startActivityForResult(screen, 66);
			break;
			
		case R.id.title_right:
			// compare to see any change has been made
			String typedUsed = usedEdit.getText().toString();
			String usedUnit = usageUnitText.getText().toString();
			boolean isLimit = limitToggle.isChecked();
			String typedAllowance = allowanceEdit.getText().toString();
			String unitAllowance = allowanceUnitText.getText().toString();
			String alertPercentString = alertText.getText().toString();
			boolean isByMonth = byMonthToggle.isChecked();
			String startDayNubmer = startDayText.getText().toString();
			// The used amount is required in both modes. A lone "." is rejected because it
			// contains no digits.
			if (typedUsed == null || typedUsed.length() == 0
					|| typedUsed.equals(".")) {
				if (isByMonth) {
					showTextToast(R.string.traffic_monthly_used_please_enter);
				} else {
					showTextToast(R.string.traffic_total_used_please_enter);
				}
				return;
			} else if (isLimit && (typedAllowance == null || typedAllowance.length() == 0
					|| typedAllowance.equals("."))) {
				showTextToast(R.string.traffic_allowance_please_enter);
				return;
			} else if (typedUsed.equals(RateValueFormatter.toValueAndUnit(usedBytes)[0])
					&& usedUnit.equals(RateValueFormatter.toValueAndUnit(usedBytes)[1])
					&& isLimit == limitEnabled
					&& typedAllowance.equals(RateValueFormatter.toValueAndUnit(allowanceBytes)[0])
					&& unitAllowance.equals(RateValueFormatter.toValueAndUnit(allowanceBytes)[1])
					&& alertPercentString.equals(alertPercent + " %")
					&& isByMonth == byMonth
					&& startDayNubmer.equals(String.valueOf(startDay))) {
				finish();
				return;
			}
			
			// Typed values become bytes; for example, 1.5 with GB gives 1.5 × 1073741824 =
			// 1610612736. A unit other than MB or GB, or text Double cannot parse, leaves the
			// value at 0.
			double usedValue = 0;
			try {
				if (usedUnit.equals("MB")) {
					usedValue = 1024 * 1024 * Double.parseDouble(typedUsed);
				} else if (usedUnit.equals("GB")) {
					usedValue = 1024 * 1024 * 1024 * Double.parseDouble(typedUsed);
				}
			} catch (Exception e) {
			}
			
			double allowanceValue = 0;
			int alertValue = 90;
			// With the limit off, the stored allowance and alert are sent instead of the hidden
			// fields.
			if (isLimit) {
				try {
					if (unitAllowance.equals("MB")) {
						allowanceValue = 1024 * 1024 * Double.parseDouble(typedAllowance);
					} else if (unitAllowance.equals("GB")) {
						allowanceValue = 1024 * 1024 * 1024 * Double.parseDouble(typedAllowance);
					}
				} catch (Exception e) {
				}
				
				try {
					// The first two characters of, for example, "80 %" give 80. If parsing fails,
					// the default of 90 stays.
					alertValue = Integer.parseInt(alertPercentString.substring(0, 2));
				} catch (Exception e) {
				}
			} else {
				allowanceValue = allowanceBytes;
				alertValue = alertPercent;
			}
			
			int startDayValue = 1;
			// The start day is parsed only in monthly mode; otherwise the stored day is sent. A
			// parse failure leaves 1.
			if (isByMonth) {
				try {
					startDayValue = Integer.parseInt(startDayNubmer);
				} catch (Exception e) {
				}
			} else {
				startDayValue = startDay;
			}
			
			
			// The progress dialog shown below is closed by onEventMainThread on
			// TRAFFIC_SET_SUCCESS or TRAFFIC_SET_FAILED.
			doInBackground(new SetTrafficRequest(mContext, usedValue, isLimit,
						allowanceValue, alertValue, isByMonth, startDayValue));
			hideInputMethod();
			
			// save data to store
			mData.recordEventValue("eventUsageAlert", alertPercentString);
			showProgressDialog(R.string.common_saving);
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
		// Settings may still be null here. In that case refreshViews does nothing and onResume
		// starts the query.
		settings = mData.getTrafficSettings();
		refreshViews();
	}
	
	@Override
	public void onEventMainThread(EventType event) {
		super.onEventMainThread(event);
		switch (event) {
		case TRAFFIC_SET_SUCCESS:
			// Success re-queries traffic and closes the screen. Failure keeps the screen open for
			// another try.
			doInBackground(new QueryTrafficRequest(this.mContext));
			closeProgressDialog();
			finish();
			break;
		
		case TRAFFIC_SET_FAILED:
			showTextToast(R.string.common_save_failed);
			closeProgressDialog();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onEventMainThread(DataEvent dataEvent) {
		super.onEventMainThread(dataEvent);
		switch (dataEvent.getType()) {
		case TRAFFIC:
			// Only the first TRAFFIC event fills the screen. Later ones are ignored, which keeps
			// any edits in progress.
			if (settings == null) {
				settings = dataEvent.getData();
				refreshViews();
				closeProgressDialog();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mData.recordEvent("eventDataUsageSettings");
		// Without a connected, logged-in device the screen is left at once. Otherwise settings are
		// queried only if none are loaded, and the loading dialog is closed when the first TRAFFIC
		// event fills them.
		if (!mData.isConnected() || !mData.isLoggedIn()) {
			showTextToast(R.string.device_disconnected_toast);
			returnToMain();
		} else {
			if (settings == null) {
				doInBackground(new QueryTrafficRequest(mContext));
				showProgressDialog(R.string.common_loading);
			}
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
}
