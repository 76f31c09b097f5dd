/*
 * Edits one connected device's usage and rate limits, given a WifiDevice and its
 * WifiDeviceSettings through the launching Intent. onCreate reads the extras and unit labels, then
 * initViews fills each edit field and unit label from the settings and keeps those values as a
 * baseline. The toggles and unit dropdowns change the enabled flags and unit labels. The title
 * bar's save button runs saveSettings, which validates the input, compares it with the baseline,
 * converts the text back into settings numbers and starts DeviceSettingsSaveTask. The task's
 * outcome arrives as an EventType on the main thread, which either closes the screen with
 * RESULT_OK or shows a failure toast.
 */
package com.jaltatia.tpmifi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.event.EventType;
import com.jaltatia.tpmifi.task.DeviceSettingsSaveTask;
import com.jaltatia.tpmifi.type.WifiDevice;
import com.jaltatia.tpmifi.type.WifiDeviceSettings;
import com.jaltatia.tpmifi.ui.custom.BaseActivityWithPopup;
import com.jaltatia.tpmifi.util.RateValueFormatter;

public class DeviceDetailActivity extends BaseActivityWithPopup
        implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = DeviceDetailActivity.class.getSimpleName();
    /**
     * Settings object received from the caller; saveSettings writes the edited values into this
     * same instance before handing it to the save task.
     */
    private WifiDevice device;
    private WifiDeviceSettings deviceSettings;
    /**
     * Index 0 is the base size unit and index 1 the larger one; saveSettings multiplies by 1024
     * only when a unit label equals index 1.
     */
    private String[] sizeUnits;
    /**
     * Same layout as sizeUnits, shared by the download and upload rate fields.
     */
    private String[] rateUnits;
    private TextView nameView;
    private TextView macView;
    private TextView onlineTimeView;
    private EditText usageEdit;
    private TextView usageUnitView;
    private EditText allowanceEdit;
    private TextView allowanceUnitView;
    private EditText downloadRateEdit;
    private TextView downloadRateUnitView;
    private EditText uploadRateEdit;
    private TextView uploadRateUnitView;
    private View usageLimitEntry;
    private View rateLimitItem;
    private ToggleButton usageLimitToggle;
    private ToggleButton rateLimitToggle;
    /**
     * Formatted pairs from RateValueFormatter, read as [0] for the number text and [1] for the
     * unit label; they fill the views and later serve as the baseline that saveSettings compares
     * the edited text against.
     */
    private String[] usageValues;
    private String[] allowanceValues;
    private String[] downloadRateValues;
    private String[] uploadRateValues;
    /**
     * Current toggle states, changed only by user taps in onCheckedChanged; the initial copies
     * below stay fixed, so a toggle flipped and flipped back counts as unchanged.
     */
    private boolean usageLimitEnabled;
    private boolean rateLimitEnabled;
    private boolean initialUsageLimitEnabled;
    private boolean initialRateLimitEnabled;
    /**
     * Which unit label the open dropdown edits: 0 usage, 1 allowance, 2 download rate, 3 upload
     * rate. onClick sets it before showing the list, and onItemClick reads it to route the chosen
     * unit.
     */
    private int selectedUnitIndex;

    private void loadArguments() {
        Intent i = getIntent();
        device = i.getParcelableExtra("extra_device");
        deviceSettings = i.getParcelableExtra("extra_device_settings");
        // finish() does not return early here, so the unit arrays are still built; onCreate checks
        // isFinishing before initViews, which would otherwise read from null objects.
        if (device == null || deviceSettings == null) {
            finish();
        }
        sizeUnits = new String[]{
                getString(R.string.common_mb),
                getString(R.string.common_gb)
        };
        rateUnits = new String[]{
                getString(R.string.common_kb_per_second),
                getString(R.string.common_mb_per_second)
        };
    }

    private void initViews() {
        setContentView(R.layout.activity_device_detail);
        initTitleBar();

        String name = device.getName();
        String mac = device.getMac();
        String onlineTime = device.getOnlineTime();
        // Each stored number becomes display text plus a unit label, given the unit array to
        // choose from.
        usageValues = RateValueFormatter.format(deviceSettings.getUsage(), sizeUnits);
        usageLimitEnabled = deviceSettings.isUsageLimitEnabled();
        // The loaded flags are kept so saveSettings can tell whether the user changed a toggle.
        initialUsageLimitEnabled = usageLimitEnabled;
        allowanceValues = RateValueFormatter.format(deviceSettings.getAllowance(), sizeUnits);
        rateLimitEnabled = deviceSettings.isRateLimitEnabled();
        initialRateLimitEnabled = rateLimitEnabled;
        downloadRateValues = RateValueFormatter.format(deviceSettings.getDownloadRate(), rateUnits);
        uploadRateValues = RateValueFormatter.format(deviceSettings.getUploadRate(), rateUnits);

        nameView = (TextView)findViewById(R.id.device_detail_name);
        // An empty name leaves the layout's default text in place.
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }
        macView = (TextView)findViewById(R.id.device_detail_mac);
        macView.setText(mac);
        onlineTimeView = (TextView)findViewById(R.id.device_detail_online_time);
        if (!TextUtils.isEmpty(onlineTime)) {
            onlineTimeView.setText(onlineTime);
        } else {
            onlineTimeView.setText(R.string.common_unknown);
        }

        usageEdit = (EditText)findViewById(R.id.device_detail_usage);
        usageUnitView = (TextView)findViewById(R.id.device_detail_usage_unit);
        usageUnitView.setOnClickListener(this);
        usageEdit.setText(usageValues[0]);
        usageUnitView.setText(usageValues[1]);

        allowanceEdit = (EditText)findViewById(R.id.device_detail_allowance);
        // Allowance input accepts only digits and '.', so no sign can be typed; text such as 1.2.3
        // can still be entered, and saveSettings then stores 0 for it.
        allowanceEdit.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                char[] numberChars = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '.'};
                return numberChars;
            }
        });
        allowanceUnitView = (TextView)findViewById(R.id.device_detail_allowance_unit);
        allowanceUnitView.setOnClickListener(this);
        allowanceEdit.setText(allowanceValues[0]);
        allowanceUnitView.setText(allowanceValues[1]);

        usageLimitEntry = findViewById(R.id.usage_limit_entry);
        usageLimitToggle = (ToggleButton)findViewById(R.id.usage_limit_toggle);
        usageLimitToggle.setOnCheckedChangeListener(this);
        // setChecked fires onCheckedChanged, but that listener ignores buttons that are not
        // pressed, so the flags stay as loaded and updateVisibility is called explicitly below.
        usageLimitToggle.setChecked(usageLimitEnabled);

        downloadRateEdit = (EditText)findViewById(R.id.rate_limit_download);
        downloadRateUnitView = (TextView)findViewById(R.id.rate_limit_download_unit);
        downloadRateUnitView.setOnClickListener(this);
        downloadRateEdit.setText(downloadRateValues[0]);
        downloadRateUnitView.setText(downloadRateValues[1]);
        uploadRateEdit = (EditText)findViewById(R.id.rate_limit_upload);
        uploadRateUnitView = (TextView)findViewById(R.id.rate_limit_upload_unit);
        uploadRateUnitView.setOnClickListener(this);
        uploadRateEdit.setText(uploadRateValues[0]);
        uploadRateUnitView.setText(uploadRateValues[1]);

        rateLimitItem = findViewById(R.id.rate_limit_item);
        rateLimitToggle = (ToggleButton)findViewById(R.id.rate_limit_toggle);
        rateLimitToggle.setOnCheckedChangeListener(this);
        rateLimitToggle.setChecked(rateLimitEnabled);

        updateVisibility();
        findViewById(R.id.device_detail_content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputMethod();
                return false;
            }
        });
    }

    private void initTitleBar() {
        ((TextView)findViewById(R.id.title_name)).setText(R.string.device_detail);
        // The title views share onClick with the unit labels; title_right acts as the save button.
        findViewById(R.id.title_left).setOnClickListener(this);
        View view = findViewById(R.id.title_right);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(this);
        TextView textView = (TextView)findViewById(R.id.title_right_text);
        textView.setVisibility(View.VISIBLE);
        textView.setText(R.string.common_save);
    }

    /**
     * Sections follow the flags rather than the toggle views, so this must run after each flag
     * update.
     */
    private void updateVisibility() {
        usageLimitEntry.setVisibility(usageLimitEnabled ? View.VISIBLE : View.GONE);
        rateLimitItem.setVisibility(rateLimitEnabled ? View.VISIBLE : View.GONE);
    }

    private void saveSettings() {
        String usage = usageEdit.getText().toString();
        String usageUnit = usageUnitView.getText().toString();
        String allowance = allowanceEdit.getText().toString();
        String allowanceUnit = allowanceUnitView.getText().toString();
        String downloadRate = downloadRateEdit.getText().toString();
        String downloadRateUnit = downloadRateUnitView.getText().toString();
        String uploadRate = uploadRateEdit.getText().toString();
        String uploadRateUnit = uploadRateUnitView.getText().toString();

        // An enabled usage limit needs an allowance, and an enabled rate limit needs a download or
        // an upload rate; usage itself may be empty. A failed check shows a toast and leaves the
        // screen open.
        if (usageLimitEnabled && TextUtils.isEmpty(allowance)) {
            showTextToast(R.string.traffic_allowance_please_enter);
        } else if (rateLimitEnabled && TextUtils.isEmpty(downloadRate) && TextUtils.isEmpty(uploadRate)) {
            showTextToast(R.string.wifi_users_please_enter_rate);
        } else {
            // Change detection compares raw text and unit labels with the formatted baseline, so
            // if the baseline reads 5.0, typing 5 counts as a change even though the number is the
            // same.
            boolean changed = false;
            if (usageLimitEnabled != initialUsageLimitEnabled) {
                changed = true;
            } else if (rateLimitEnabled != initialRateLimitEnabled) {
                changed = true;
            } else if (!usage.equals(usageValues[0]) || !usageUnit.equals(usageValues[1])) {
                changed = true;
            } else if (!allowance.equals(allowanceValues[0]) || !allowanceUnit.equals(allowanceValues[1])) {
                changed = true;
            } else if (!downloadRate.equals(downloadRateValues[0]) || !downloadRateUnit.equals(downloadRateValues[1])) {
                changed = true;
            } else if (!uploadRate.equals(uploadRateValues[0]) || !uploadRateUnit.equals(uploadRateValues[1])) {
                changed = true;
            }

            // When nothing differs, the caller gets RESULT_CANCELED and no save task runs.
            if (!changed) {  // No changes.
                setResult(RESULT_CANCELED);
                finish();
            } else {
                hideInputMethod();
                showProgressDialog(R.string.common_saving);

                // Both flags and the usage are always written, but the allowance and rates are
                // written only for enabled sections, so a disabled limit keeps the numbers that
                // came in the Intent.
                deviceSettings.setUsageLimitEnabled(usageLimitEnabled);
                deviceSettings.setRateLimitEnabled(rateLimitEnabled);
                // Update usage.
                try {
                    // Usage is stored in the base size unit: empty text stores 0, and 2.5 with the
                    // larger unit becomes 2.5 * 1024 = 2560.
                    if (TextUtils.isEmpty(usage)) {
                        deviceSettings.setUsage(0);
                    } else {
                        // Any unit text other than sizeUnits[1] is treated as the base unit.
                        if (usageUnit.equals(sizeUnits[1])) {
                            deviceSettings.setUsage(Double.parseDouble(usage) * 1024);
                        } else {  // sizeUnits[0]
                            deviceSettings.setUsage(Double.parseDouble(usage));
                        }
                    }
                } catch (Exception e) {
                    // Fall back to zero on parse errors.
                    deviceSettings.setUsage(0);
                }
                // Update allowance.
                if (usageLimitEnabled) {
                    // The earlier check means the allowance is non-empty here; text that still
                    // fails to parse stores 0.
                    try {
                        if (allowanceUnit.equals(sizeUnits[1])) {
                            deviceSettings.setAllowance(Double.parseDouble(allowance) * 1024);
                        } else {  // sizeUnits[0]
                            deviceSettings.setAllowance(Double.parseDouble(allowance));
                        }
                    } catch (Exception e) {
                        deviceSettings.setAllowance(0);
                    }
                }
                // Update download rate, and upload rate.
                if (rateLimitEnabled) {
                    try {
                        // -1 marks a direction with no rate; empty or unparsable text stores it,
                        // and validation means at least one of the two was entered. For example,
                        // 1.5 with the larger rate unit stores 1536.
                        if (TextUtils.isEmpty(downloadRate)) {
                            deviceSettings.setDownloadRate(-1);
                        } else {
                            if (downloadRateUnit.equals(rateUnits[1])) {
                                deviceSettings.setDownloadRate(Double.parseDouble(downloadRate) * 1024);
                            } else {  // rateUnits[0]
                                deviceSettings.setDownloadRate(Double.parseDouble(downloadRate));
                            }
                        }
                    } catch (Exception e) {
                        deviceSettings.setDownloadRate(-1);
                    }
                    try {
                        if (TextUtils.isEmpty(uploadRate)) {
                            deviceSettings.setUploadRate(-1);
                        } else {
                            if (uploadRateUnit.equals(rateUnits[1])) {
                                deviceSettings.setUploadRate(Double.parseDouble(uploadRate) * 1024);
                            } else {  // rateUnits[0]
                                deviceSettings.setUploadRate(Double.parseDouble(uploadRate));
                            }
                        }
                    } catch (Exception e) {
                        deviceSettings.setUploadRate(-1);
                    }
                }
                // The save result comes back later through onEventMainThread, and the progress
                // dialog stays up until then.
                doInBackground(new DeviceSettingsSaveTask(this, deviceSettings));
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed filters out programmatic setChecked calls, such as those in initViews, so only
        // user taps change the flags.
        if (buttonView.isPressed()) {
            switch (buttonView.getId()) {
                case R.id.usage_limit_toggle:
                    usageLimitEnabled = isChecked;
                    break;
                case R.id.rate_limit_toggle:
                    rateLimitEnabled = isChecked;
                    break;
                default:
                    break;
            }
            updateVisibility();
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes the same unit array that onClick gave to the dropdown adapter for that
        // label.
        switch (selectedUnitIndex) {
            case 0:
                usageUnitView.setText(sizeUnits[position]);
                break;
            case 1:
                allowanceUnitView.setText(sizeUnits[position]);
                break;
            case 2:
                downloadRateUnitView.setText(rateUnits[position]);
                break;
            case 3:
                uploadRateUnitView.setText(rateUnits[position]);
                break;
            default:
                break;
        }
        closePopupWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                saveSettings();
                break;
            case R.id.device_detail_usage_unit:
                // The index is set before the dropdown opens because onItemClick relies on it to
                // find which label to update.
                selectedUnitIndex = 0;
                showDropdownList(usageUnitView,
                        new ArrayAdapter<String>(this, R.layout.popup_dropdown_list_item, sizeUnits), this);
                break;
            case R.id.device_detail_allowance_unit:
                selectedUnitIndex = 1;
                showDropdownList(allowanceUnitView,
                        new ArrayAdapter<String>(this, R.layout.popup_dropdown_list_item, sizeUnits), this);
                break;
            case R.id.rate_limit_download_unit:
                selectedUnitIndex = 2;
                showDropdownList(downloadRateUnitView,
                        new ArrayAdapter<String>(this, R.layout.popup_dropdown_list_item, rateUnits), this);
                break;
            case R.id.rate_limit_upload_unit:
                selectedUnitIndex = 3;
                showDropdownList(uploadRateUnitView,
                        new ArrayAdapter<String>(this, R.layout.popup_dropdown_list_item, rateUnits), this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
        // Missing extras already finished the activity.
        if (isFinishing()) {
            return;
        }
        initViews();
    }

    @Override
    public void onEventMainThread(EventType eventType) {
        super.onEventMainThread(eventType);
        switch (eventType) {
            // Success ends the screen with RESULT_OK; failure keeps it open with the edits in
            // place, so the user can save again.
            case SET_DEV_SETTINGS_SUCCESS:
                closeProgressDialog();
                setResult(RESULT_OK);
                finish();
                break;
            case SET_DEV_SETTINGS_FAILED:
                closeProgressDialog();
                showTextToast(R.string.common_save_failed);
                break;
            default:
                break;
        }
    }
}
