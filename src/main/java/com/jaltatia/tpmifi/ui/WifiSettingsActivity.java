/*
 * Edits the Wi-Fi name, password, band, SSID hiding and, where supported, whether the password
 * appears on the OLED screen. onResume sends the user back to the main screen when disconnected or
 * logged out, otherwise fills the fields from cached WLAN info or fetches it with GetWlanTask and
 * fills them on the WLAN data event. Saving validates the input, compares it with the cached info
 * and then either closes, asks to confirm a Wi-Fi restart before SetWlanTask, or saves straight
 * away when only the OLED setting changed. WLAN_SET_SUCCESS shows a restarting dialog, while
 * OLED_SET_SUCCESS closes the screen.
 */
package com.jaltatia.tpmifi.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.AppDataManager;
import com.jaltatia.tpmifi.event.DataEvent;
import com.jaltatia.tpmifi.event.EventType;
import com.jaltatia.tpmifi.parser.DeviceInfoUtils;
import com.jaltatia.tpmifi.parser.WlanParser;
import com.jaltatia.tpmifi.task.GetWlanTask;
import com.jaltatia.tpmifi.task.SetWlanTask;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.ui.custom.CustomDialog;
import com.jaltatia.tpmifi.ui.custom.ValidTextFilter;
import com.jaltatia.tpmifi.util.HexUtil;

import org.json.JSONObject;

public class WifiSettingsActivity extends BaseActivity {
    private EditText ssidInput;
    private EditText passwordInput;
    private View bandEntry;
    RadioGroup bandGroup;

    private ToggleButton hideSsidToggle;

    private View oledLayout;
    private ToggleButton showPwdToggle;
    /**
     * Read once at creation from device status, stays false if no status is cached, and is passed
     * unchanged into every SetWlanTask.
     */
    boolean oledPwdEnabled;
    private boolean bandHidden = false;
    
    /**
     * Set during save by comparing the form with the cached info and passed to SetWlanTask; true
     * routes the save through the restart confirmation dialog.
     */
    boolean restartRequired = false;

    /**
     * No case does anything; the selected band is read from the group only when saving.
     */
    private RadioGroup.OnCheckedChangeListener bandListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.wifi_settings_band_2_4g_btn:
                    break;

                case R.id.wifi_settings_band_5g_btn:
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        JSONObject jsonObject = AppDataManager.getInstance().getDeviceStatus();
        if (jsonObject != null) {
            oledPwdEnabled = DeviceInfoUtils.isOledPwdEnabled(jsonObject);
        }
        // A hidden band hides the band row, so saving then uses whatever button the loaded
        // settings checked, or 0 when none.
        bandHidden = DeviceInfoUtils.isBandHidden(mData.getDeviceInfo());
        initViews();
    }

    private void initViews() {
		setContentView(R.layout.activity_wifi_settings);

		((TextView) findViewById(R.id.title_name)).setText(R.string.wifi_settings);

		findViewById(R.id.title_left).setOnClickListener(this);

		TextView right = (TextView) findViewById(R.id.title_right_text);
		right.setText(R.string.common_save);
		right.setVisibility(View.VISIBLE);
		View rightView = findViewById(R.id.title_right);
		rightView.setVisibility(View.VISIBLE);
		rightView.setOnClickListener(this);

		ssidInput = (EditText) findViewById(R.id.wifi_settings_ssid_value_edit);
		ssidInput.setLongClickable(false);
		// The SSID is capped at 32 characters and the password at 64; both filters allow only
		// printable ASCII from '!' to '~' plus space, and long-press is turned off on both fields.
		ssidInput.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(32),
				new ValidTextFilter("!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~ ") });
		passwordInput = (EditText) findViewById(R.id.wifi_settings_password_value_edit);
		passwordInput.setLongClickable(false);
		passwordInput.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(64),
				new ValidTextFilter("!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~ ") });
		bandGroup = (RadioGroup) findViewById(R.id.wifi_settings_band_group);
		bandGroup.setOnCheckedChangeListener(bandListener);
		bandEntry = findViewById(R.id.wifi_settings_band_entry);
		if (bandHidden) {
			bandEntry.setVisibility(View.GONE);
		} else {
			bandEntry.setVisibility(View.VISIBLE);
		}
		hideSsidToggle = (ToggleButton) findViewById(R.id.wifi_settings_hide_ssid_toggle);

		oledLayout = findViewById(R.id.display_pwd_in_oled_ll);
		// Visibility is set here for the first layout and again in loadSettings when data arrives.
		if (WlanParser.isOledSupported()) {
			oledLayout.setVisibility(View.VISIBLE);
		} else {
			oledLayout.setVisibility(View.GONE);
		}

		showPwdToggle = (ToggleButton) findViewById(R.id.wifi_settings_show_pwd_toggle);
	}

    /**
     * Does nothing when no WLAN info is cached; a band other than 0 or 1 leaves the band group as
     * it was, and hideSsid is the inverse of the broadcast flag.
     */
    private void loadSettings() {
        JSONObject jsonObject = mData.getWlanInfo();
        if (jsonObject != null) {
            String ssid = WlanParser.getSsid(jsonObject);
            String password = WlanParser.getPassword(jsonObject);
            int band = WlanParser.getBand(jsonObject);
            boolean hideSsid = !WlanParser.isSsidBroadcast(jsonObject);
            ssidInput.setText(ssid);

            passwordInput.setText(password);

            if (band == 0) {
                bandGroup.check(R.id.wifi_settings_band_2_4g_btn);
            } else if (band == 1) {
                bandGroup.check(R.id.wifi_settings_band_5g_btn);
            }

            hideSsidToggle.setChecked(hideSsid);

            if (WlanParser.isOledSupported()) {
                oledLayout.setVisibility(View.VISIBLE);
                boolean showPwd = WlanParser.isShowPwdOnOled(jsonObject);
                showPwdToggle.setChecked(showPwd);
            } else {
                oledLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @SuppressWarnings("unused")
    public void onEventMainThread(EventType state) {
        super.onEventMainThread(state);
        switch (state) {
            case WLAN_SET_SUCCESS:
            	// The screen stays open with the restarting dialog after the main settings are
            	// saved.
            	showProgressDialog(R.string.wifi_restarting);
                break;

            case OLED_SET_SUCCESS:
                closeProgressDialog();
                finish();
                break;

            case WLAN_SET_FAILED:
                showTextToast(R.string.common_save_failed);
                closeProgressDialog();
            default:
                break;
        }
    }

    @Override
    @SuppressWarnings("unused")
    public void onEventMainThread(DataEvent event) {
        super.onEventMainThread(event);
        switch (event.getType()) {
            case WLAN:
            	// Fills the fields when fetched data arrives and closes the loading dialog opened
            	// in onResume.
            	loadSettings();
				closeProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume; returning early skips loading data the user can no longer save.
        if (!mData.isConnected() || !mData.isLoggedIn()) {
            showTextToast(R.string.device_disconnected_toast);
            returnToMain();
            return;
        }
        // Uses cached info when present; otherwise the WLAN data event fills the form later.
        if (mData.getWlanInfo() == null) {
            showProgressDialog(R.string.common_loading);
            doInBackground(new GetWlanTask(mContext));
        } else {
            loadSettings();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;

            case R.id.title_right:
                hideInputMethod();

                String ssid = ssidInput.getText().toString();
                if (ssid == null || ssid.length() == 0) {
                    showTextToast(R.string.wifi_settings_ssid_please_enter);
                    return;
                }

                String password = passwordInput.getText().toString();
                if (password == null || password.length() == 0) {
                    showTextToast(R.string.common_password_please_enter);
                    return;
                }
                // Passwords must be 8 to 64 characters, and one of exactly 64 characters must also
                // pass HexUtil.isHexString, so 64 'z' characters are rejected while 63 are
                // accepted.
                if (password.length() < 8) {
                    showTextToast(R.string.wifi_settings_password_length_alert);
                    return;
                }
                if (password.length() == 64 && !HexUtil.isHexString(password)) {
                    showTextToast(R.string.wifi_settings_password_invalid);
                    return;
                }

                // Defaults to 0 when no band button is checked.
                int band = 0;
                switch (bandGroup.getCheckedRadioButtonId()) {
                    case R.id.wifi_settings_band_2_4g_btn:
                        band = 0;
                        break;

                    case R.id.wifi_settings_band_5g_btn:
                        band = 1;
                        break;

                    default:
                        break;
                }

                final boolean hideSsid = hideSsidToggle.isChecked();

                final boolean showPwd = showPwdToggle.isChecked();

                // Final copies so the dialog's click listener can use the values.
                final String isssid = ssid;
                final String ispassword = password;
                final int isband = band;	
                JSONObject jsonObject = mData.getWlanInfo();
                if (jsonObject != null) {
                    try {
                        // Without OLED support, four equal fields close the screen without saving,
                        // and any difference requires a restart.
                        if (!WlanParser.isOledSupported()) {
                            if (WlanParser.getSsid(jsonObject).equals(ssid) && WlanParser.getPassword(jsonObject).equals(password)
                                    && WlanParser.getBand(jsonObject) == band && WlanParser.isSsidBroadcast(jsonObject) == !hideSsid) {
                                restartRequired = false;
                                finish();
                                break;
                            }
                            else {
                            	restartRequired = true;
                            }
                        }
                        else {	
                            // With OLED support, all five fields equal closes the screen, and a
                            // change to any of the four network fields requires a restart; a
                            // change to only the OLED flag does not set restartRequired here.
                            if (WlanParser.getSsid(jsonObject).equals(ssid) && WlanParser.getPassword(jsonObject).equals(password)
                                    && WlanParser.getBand(jsonObject) == band && WlanParser.isSsidBroadcast(jsonObject) == !hideSsid
                                    && WlanParser.isShowPwdOnOled(jsonObject) == showPwd) {
                                restartRequired = false;
                                finish();
                                break;
                            }
                            else if (!(WlanParser.getSsid(jsonObject).equals(ssid) && WlanParser.getPassword(jsonObject).equals(password)
                                    && WlanParser.getBand(jsonObject) == band && WlanParser.isSsidBroadcast(jsonObject) == !hideSsid)) {
                            	restartRequired = true;
                            }
                        }
                    } catch (Exception e) {
                        finish();
                        break;
                    }
                    
                    // The restart path sends nothing unless the user confirms, and shows no
                    // progress dialog until WLAN_SET_SUCCESS arrives.
                    if (restartRequired) {
                    	new CustomDialog.Builder(this).setMessage(getString(R.string.wifi_need_restart))
								.setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										doInBackground(new SetWlanTask(mContext, isssid, ispassword, isband, !hideSsid, 
												showPwd,restartRequired,oledPwdEnabled));
									}
								}).setNegativeButton(getString(R.string.common_cancel), null).show();
                    	
                    } else {
                    	// Reached when restartRequired is false, which happens only on OLED
                    	// devices, where the setting is saved directly under a saving dialog.
                    	if (WlanParser.isOledSupported()) {
                    		showProgressDialog(R.string.common_saving);
                            doInBackground(new SetWlanTask(mContext, ssid, password, band, !hideSsid, showPwd,restartRequired,oledPwdEnabled));
                        }
                    }
                }
                break;

            default:
                break;
        }
    }
}
