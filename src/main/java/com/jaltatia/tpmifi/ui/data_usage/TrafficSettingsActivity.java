/*
 * The screen for data-usage settings. TrafficSettingsViewModel holds each value as LiveData and
 * handles most clicks itself. This activity redraws the rows from those values, shows progress,
 * errors and finishing as the view model reports them, and writes values returned by picker
 * screens back into the view model. The request codes keep each picker's result apart in
 * onActivityResult.
 */
package com.jaltatia.tpmifi.ui.data_usage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.viewmodel.TrafficSettingsViewModel;

import app.databinding.TrafficSettingsBinding;
import app.util2.ScreenUtils;

/**
 * The data usage screen the home and tools pages open: used data, the limit with its allowance
 * and alert, monthly counting with its payment day, the free-data window and resetting the
 * counter. TrafficSettingsViewModel loads and saves them; the pickers it opens answer here.
 */
public class TrafficSettingsActivity extends BaseActivity {
    /**
     * Only the free-data screen answers with RESULT_OK. The other three requests expect
     * RESULT_PICKED.
     */
    private static final int REQUEST_FREE_DATA = 66;
    private static final int REQUEST_USED = 67;
    private static final int REQUEST_ALLOWANCE = 68;
    private static final int REQUEST_ALERT = 69;
    /**
     * The result code of PickValueWithUnitActivity and SelectOneActivity.
     */
    private static final int RESULT_PICKED = 10;

    private TrafficSettingsBinding binding;
    private TrafficSettingsViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_traffic_settings_new);
        viewModel = ViewModelProviders.of(this).get(TrafficSettingsViewModel.class);
        // Set before any click or observation reaches the view model.
        viewModel.setContext(this);
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.traffic_settings_title);
        ((TextView) findViewById(R.id.title_right_text)).setText(R.string.common_save);
        // These rows and the title buttons send their clicks straight to the view model, not to
        // this activity.
        int[] clickable = {R.id.title_left, R.id.title_right, R.id.tl_traffic_used, R.id.tl_data_usage_type,
                R.id.tl_traffic_allowance, R.id.traffic_start_day, R.id.traffic_clear_statistics,
                R.id.tl_traffic_free_data_period, R.id.tl_traffic_alert};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(viewModel);
        }
        // A null flag counts as off, so the first tap turns the limit on.
        binding.limitItem.setOnClickListener(v -> viewModel.dataLimitFlag.setValue(!Boolean.TRUE.equals(viewModel.dataLimitFlag.getValue())));
        observe();
        // The view model starts watching its data only after this screen's observers are in place.
        viewModel.observeData(this);
    }

    private void observe() {
        viewModel.progressMessage.observe(this, message -> {
            // A null message means the work is done and closes the dialog.
            if (message != null) {
                showProgressDialog(message);
            } else {
                closeProgressDialog();
            }
        });
        viewModel.errorMessage.observe(this, message -> {
            closeProgressDialog();
            ScreenUtils.showToastMessage(this, message);
        });
        viewModel.finishEvent.observe(this, finish -> {
            if (Boolean.TRUE.equals(finish)) {
                closeProgressDialog();
                finish();
            }
        });
        // Value and unit are observed apart, and a change to either redraws the row, e.g. "500"
        // and "MB" give "500 MB".
        viewModel.usedValue.observe(this, value -> showUsed());
        viewModel.usedUnit.observe(this, value -> showUsed());
        viewModel.allowanceValue.observe(this, value -> showAllowance());
        viewModel.allowanceUnit.observe(this, value -> showAllowance());
        viewModel.dataLimitFlag.observe(this, enabled -> {
            binding.limitItem.setChecked(Boolean.TRUE.equals(enabled));
            binding.limitLayout.setVisibility(Boolean.TRUE.equals(enabled) ? View.VISIBLE : View.GONE);
        });
        viewModel.monthlyLive.observe(this, monthly -> binding.monthlyItem.setChecked(Boolean.TRUE.equals(monthly)));
        // e.g. 80 is shown as "80%".
        viewModel.alertPercentLive.observe(this, percent -> binding.alertItem.setSecondLineText(percent + "%"));
        viewModel.freePeriodEnabled.observe(this, enabled -> showFreePeriod());
        viewModel.freePeriodText.observe(this, text -> showFreePeriod());
    }

    private void showUsed() {
        binding.usageItem.setSecondLineText(viewModel.usedValue.getValue() + " " + viewModel.usedUnit.getValue());
    }

    private void showAllowance() {
        ((TextView) findViewById(R.id.traffic_allowance_value)).setText(viewModel.allowanceValue.getValue() + " " + viewModel.allowanceUnit.getValue());
    }

    private void showFreePeriod() {
        binding.dailyItem.setSecondLineText(
                Boolean.TRUE.equals(viewModel.freePeriodEnabled.getValue()) ? viewModel.freePeriodText.getValue()
                        : getString(R.string.traffic_free_data_period_off));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without result data changes nothing.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_FREE_DATA && resultCode == RESULT_OK) {
            // The "HH:MM" strings returned by TrafficDataFreeSettingsActivity are passed on as
            // they are.
            viewModel.setFreePeriod(data.getBooleanExtra("enable", false), data.getStringExtra("start_time"), data.getStringExtra("end_time"));
        } else if (resultCode == RESULT_PICKED && requestCode == REQUEST_USED) {
            viewModel.usedValue.setValue(data.getStringExtra("resultValue"));
            viewModel.usedUnit.setValue(data.getStringExtra("resultUnit"));
        } else if (resultCode == RESULT_PICKED && requestCode == REQUEST_ALLOWANCE) {
            viewModel.allowanceValue.setValue(data.getStringExtra("resultValue"));
            viewModel.allowanceUnit.setValue(data.getStringExtra("resultUnit"));
        } else if (resultCode == RESULT_PICKED && requestCode == REQUEST_ALERT) {
            String selected = data.getStringExtra("selected");
            // The chosen text carries a percent sign, so "80%" is stored as 80.
            viewModel.alertPercentLive.setValue(Integer.parseInt(selected.replace("%", "")));
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that reach the activity are routed to the view model like the others.
        viewModel.onClick(v);
    }
}
