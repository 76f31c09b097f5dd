/*
 * Reads a data usage limit, its unit and an on/off check, and returns them to the caller as the
 * activity result. Empty or non-numeric input gives a toast instead of a result. The left title
 * button finishes without setting a result, so the caller gets RESULT_CANCELED.
 * UsageLimitViewModel holds the entered state and supplies the unit name for the spinner position.
 */
package com.jaltatia.tpmifi.ui.clients;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.viewmodel.clients.UsageLimitViewModel;

/**
 * A data usage limit for the clients selected on the online list; the value and unit go back to
 * the list as the result (request 9), which saves them for every selected client.
 */
public class UsageLimitActivity extends BaseActivity {

    private UsageLimitViewModel viewModel;
    private EditText limitInput;
    /**
     * Starts as the first entry of traffic_unit so that a save without touching the spinner still
     * sends a unit. Later it follows getUnitName.
     */
    private String unit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usage_limit);
        viewModel = ViewModelProviders.of(this).get(UsageLimitViewModel.class);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.wifi_users_set_usage_limit);
        findViewById(R.id.title_left).setOnClickListener(this);
        findViewById(R.id.title_right).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_right_text)).setText(R.string.common_save);
        limitInput = findViewById(R.id.usage_limit_value);
        CompoundButton limitSwitch = findViewById(R.id.usage_limit_switch);
        limitSwitch.setChecked(viewModel.usageLimitEnabled.get());
        // The switch writes straight into the view model; its value is read only when the result
        // is built.
        limitSwitch.setOnCheckedChangeListener((button, checked) -> viewModel.usageLimitEnabled.set(checked));
        unit = getResources().getStringArray(R.array.traffic_unit)[0];
        viewModel.getUnitName().observe(this, name -> unit = name);
        ((Spinner) findViewById(R.id.usage_limit_unit)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the index, and selectUnit turns it into the name that reaches unit
                // through the getUnitName observer.
                viewModel.usageUnit.set(position);
                viewModel.selectUnit(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                // The field is copied into the view model only on save, not as the user types.
                viewModel.usageLimit.set(limitInput.getText().toString());
                if (TextUtils.isEmpty(viewModel.usageLimit.get())) {
                    showAlarmToast(R.string.request_input);
                    return;
                }
                double value;
                try {
                    // Accepts any text Double can parse: "12.5" gives 12.5, while "abc" throws and
                    // gets the same toast as empty input.
                    value = Double.parseDouble(viewModel.usageLimit.get());
                } catch (NumberFormatException e) {
                    showAlarmToast(R.string.request_input);
                    return;
                }
                hideInputMethod();
                // Extras: "value" is a double, "unit" is the unit name and "usage_check" is the
                // switch state. The caller reads them under these keys.
                setResult(RESULT_OK, new Intent()
                        .putExtra("value", value)
                        .putExtra("unit", unit)
                        .putExtra("usage_check", viewModel.usageLimitEnabled.get()));
                finish();
                break;
            default:
                break;
        }
    }
}
