/*
 * Lets the user edit one of three limits of a WifiDeviceSettings received in the intent, chosen by
 * extra_type. onCreate reads the intent, builds the views with the current value prefilled in a
 * two-unit input, and subscribes to the view model's result. Text is validated as it is typed.
 * Save converts the value to the smaller unit, writes it into the settings with its enable flag,
 * shows a progress dialog and submits. Success, from the result LiveData or a
 * SET_DEV_SETTINGS_SUCCESS event, returns the edited settings to the caller with RESULT_OK.
 */
package com.jaltatia.tpmifi.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.type.WifiDeviceSettings;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.ui.custom.EditTextWithUnit;
import com.jaltatia.tpmifi.viewmodel.WifiDeviceSettingsViewModel;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import event.CmdEvent;

import app.util2.AppUtils;

public class DeviceLimitSettingsActivity extends BaseActivity implements TextWatcher{
    /**
     * Selects which limit this screen edits; initViews and saveSettings both switch on it.
     */
    private int limitType;
    private WifiDeviceSettings deviceSettings;
    private EditTextWithUnit limitInput;
    /**
     * Limit read from the settings in initViews, in the stored smaller unit; -1 means none is set.
     */
    private double currentLimit;
    private WifiDeviceSettingsViewModel viewModel;
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        // While an error shows, it clears only once the input has at most two decimals and at most
        // six characters without dots. Otherwise the decimal error is checked before the length
        // error. Example for the length rule: 12345.67 becomes 1234567 once the dot is removed, 7
        // characters, which exceeds 6.
        String input = s.toString();
        if(limitInput.isErrorEnable()){
            if(AppUtils.getDecimalDigits(input) <= 2 && (input.replace(".", "").length() <= 6)){
                limitInput.setErrorEnable(false);
            }
        } else {
            if((AppUtils.getDecimalDigits(input) > 2)){
                limitInput.setError(R.string.set_limit_decimal_error);
                limitInput.setErrorEnable(true);
            } else if((input.replace(".", "").length() > 6)){
                limitInput.setError(R.string.set_limit_length_error);
                limitInput.setErrorEnable(true);
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_left:
            // Cancelling returns no extras, so the caller gets no settings back.
            setResult(Activity.RESULT_CANCELED);
            finish();
            break;
        case R.id.title_right:
        // The save layout and its text view both carry this activity as listener, so a tap on
        // either saves.
        case R.id.title_right_text:
            saveSettings();
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews reads the limitType and deviceSettings that readIntent sets, and subscribe
        // creates the view model that saveSettings and onDestroy use.
        readIntent();
        initViews();
        subscribe();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.reset();
    }
    
    @Override
    public void onEventMainThread(CmdEvent event) {
        super.onEventMainThread(event);
        switch (event) {
        // The LiveData observer in subscribe handles the same outcomes; either path returns the
        // result or reports failure.
        case SET_DEV_SETTINGS_SUCCESS:
            returnResult();
            break;
        case SET_DEV_SETTINGS_FAILED:
            closeProgressDialog();
            showAlarmToast(R.string.common_save_failed);
            break;
        default:
            break;
        }
    }
    
    private void returnResult(){
        // Reuses the launching intent, overwriting its two extras with the edited values before
        // sending it back.
        Intent returnIntent = getIntent();
        returnIntent.putExtra("extra_type", limitType);
        // saveSettings has changed deviceSettings in place, so this parcel carries the new limit
        // and its enable flag.
        returnIntent.putExtra("extra_device_settings", deviceSettings);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
    
    private void initViews(){
        setContentView(R.layout.activity_device_limit_settings);
        
        findViewById(R.id.title_left).setOnClickListener(this);
        View rightLayout = findViewById(R.id.title_right);
        rightLayout.setVisibility(View.VISIBLE);
        rightLayout.setOnClickListener(this);
        TextView saveTextView = (TextView)findViewById(R.id.title_right_text);
        saveTextView.setText(getString(R.string.common_save));
        saveTextView.setOnClickListener(this);
        
        TextView titleTextView =(TextView)findViewById(R.id.title_name);
        TextView hintTextView = (TextView) findViewById(R.id.limit_settings_unit_hint);
        limitInput = (EditTextWithUnit) findViewById(R.id.limit_settings_input);
        
        // 0: usage limit, 1: download rate, 2: upload rate
        switch (limitType) {
        case 0:
            currentLimit = deviceSettings.getUsageLimit();
            titleTextView.setText(R.string.traffic_allowance);
            hintTextView.setText(R.string.usage_limit_gb_to_mb);
            limitInput.setUnits(R.string.common_gb, R.string.common_mb);
            break;
        case 1:
            currentLimit = deviceSettings.getDownloadLimit();
            titleTextView.setText(R.string.rate_limit_download_title);
            hintTextView.setText(R.string.rate_limit_mbs_to_kbs);
            limitInput.setUnits(R.string.common_mb_per_second, R.string.common_kb_per_second);
            break;
        case 2:
            currentLimit = deviceSettings.getUploadLimit();
            titleTextView.setText(R.string.rate_limit_upload_title);
            hintTextView.setText(R.string.rate_limit_mbs_to_kbs);
            limitInput.setUnits(R.string.common_mb_per_second, R.string.common_kb_per_second);
            break;
        default:
            break;
        }
        
        // Values of 1024 or more are shown in the larger unit with two decimals rounded half up;
        // smaller values are shown in the smaller unit as they are. Example: 1536 shows 1.50 with
        // unit 0, and 512 shows 512.0 with unit 1.
        if(currentLimit != -1d){
            DecimalFormat decimalFormat=new DecimalFormat("#0.00");
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            if(currentLimit >= 1024d){
                limitInput.setText(decimalFormat.format(currentLimit/1024d));
                limitInput.checkUnit(0);
            } else {
                limitInput.setText(currentLimit + "");
                limitInput.checkUnit(1);
            }
        }
        // Added after the prefill, so the prefilled text is not passed through afterTextChanged
        // validation.
        limitInput.addTextChangedListener(this);
    }
    
    private void readIntent(){
        Intent intent = getIntent();
        // A missing extra reads as 0, which selects the usage limit.
        limitType = intent.getIntExtra("extra_type", 0);
        deviceSettings = intent.getParcelableExtra("extra_device_settings");
        
        if(limitType == -1 || deviceSettings == null){
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }
    
    private void saveSettings(){
        String input = limitInput.getText().toString();

        // Empty input or an active validation error is rejected with a toast, and nothing is
        // submitted.
        if(!TextUtils.isEmpty(input) && !limitInput.isErrorEnable()){
            Double inputValue;
            try {
                // A parse failure, such as input that is only a dot, shows the same invalid-input
                // toast and leaves the screen open.
                inputValue = Double.parseDouble(input);
            } catch (NumberFormatException e) {
                showAlarmToast(R.string.wifi_users_invalid_input);
                return;
            }
            // An input equal to currentLimit closes the screen with RESULT_CANCELED and submits
            // nothing.
            if(inputValue == currentLimit){
                setResult(Activity.RESULT_CANCELED);
                finish();
                return;
            }
            // Unit index 0 is the larger unit, stored values use the smaller one
            if(limitInput.getCheckIndex() == 0){
                // Example: 1.5 with unit 0 becomes 1536.0.
                inputValue = inputValue*1024d;
            }
            switch (limitType) {
            case 0:
                // Setting a limit also turns on its flag; download and upload share the single
                // enableRateLimit flag.
                deviceSettings.setEnableUsageLimit(true);
                deviceSettings.setUsageLimit(inputValue);
                break;
            case 1:
                deviceSettings.setEnableRateLimit(true);
                deviceSettings.setDownloadLimit(inputValue);
                break;
            case 2:
                deviceSettings.setEnableRateLimit(true);
                deviceSettings.setUploadLimit(inputValue);
                break;
            default:
                break;
            }
        } else {
            showAlarmToast(R.string.wifi_users_invalid_input);
            return;
        }
        
        // The progress dialog stays open until a result arrives: failure closes it, and success
        // finishes the activity.
        showProgressDialog(R.string.common_loading);
        viewModel.submitSettings(deviceSettings);
    }
    
    private void subscribe(){

        // Created here during onCreate; saveSettings and onDestroy rely on this field being set.
        viewModel = ViewModelProviders.of(this)
                                      .get(WifiDeviceSettingsViewModel.class);

        viewModel.getResultLiveData()
                 .observe(this, new Observer<Boolean>() {
                     @Override
                     public void onChanged(final Boolean result) {
                         // A null value is skipped; true returns the edited settings, while false
                         // keeps the user on the screen with a toast.
                         if (result == null) {
                             return;
                         }
                         if (result) {
                             returnResult();
                         } else {

                             closeProgressDialog();
                             showAlarmToast(R.string.common_save_failed);
                         }
                     }
                 });
    }
}
