/*
 * Edits the free-data window: whether it is on, and its start and end times. FlowstatViewModel is
 * first filled from the launching intent, then mirrored into two time pickers. Wheel changes are
 * written back as two-digit hour and minute strings, and observers keep the two rows' texts up to
 * date. Save runs only when the view model reports changes; a successful save returns the enable
 * flag and the "HH:MM" times to the caller.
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
import com.jaltatia.tpmifi.viewmodel.FlowstatViewModel;

import java.util.Locale;

import app.databinding.TimePickersBinding;
import app.util2.ScreenUtils;

/**
 * The free-data window that TrafficSettingsActivity opens: on or off, and its start and end times
 * picked on two time pickers. FlowstatViewModel saves it; the window goes back to the caller with
 * the extras it was opened with ("enable", "start_time", "end_time").
 */
public class TrafficDataFreeSettingsActivity extends BaseActivity {
    private TimePickersBinding binding;
    private FlowstatViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_traffic_free_data);
        viewModel = ViewModelProviders.of(this).get(FlowstatViewModel.class);
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        // Has to run before the pickers are set below, since their starting times are read from
        // these states.
        viewModel.loadFromIntent(getIntent());
        ((TextView) findViewById(R.id.title_name)).setText(R.string.traffic_free_data_period_title);
        ((TextView) findViewById(R.id.title_right_text)).setText(R.string.common_save);
        findViewById(R.id.title_left).setOnClickListener(this);
        findViewById(R.id.title_right).setOnClickListener(this);
        binding.thirdItem.setOnClickListener(this);
        binding.firstItem.setOnClickListener(this);
        binding.secondItem.setOnClickListener(this);
        // Seconds are always 0, because only hours and minutes are kept.
        binding.startPicker.setTime(parse(viewModel.startHourState.getValue()), parse(viewModel.startMinuteState.getValue()), 0);
        binding.endPicker.setTime(parse(viewModel.endHourState.getValue()), parse(viewModel.endMinuteState.getValue()), 0);
        // Any wheel change rereads both the hour and the minute, so moving just the minute wheel
        // still writes a matching hour.
        binding.startPicker.setOnItemSelectedListener((wheelView, adapter, position) -> {
            viewModel.startHourState.setValue(pad(binding.startPicker.getHourView().getSelectedPosition()));
            viewModel.startMinuteState.setValue(pad(binding.startPicker.getMinuteView().getSelectedPosition()));
        });
        binding.endPicker.setOnItemSelectedListener((wheelView, adapter, position) -> {
            viewModel.endHourState.setValue(pad(binding.endPicker.getHourView().getSelectedPosition()));
            viewModel.endMinuteState.setValue(pad(binding.endPicker.getMinuteView().getSelectedPosition()));
        });
        observe();
    }

    private static int parse(String value) {
        // A missing value starts the wheel at 0. Any other text must be a whole number, or
        // parseInt throws.
        return value == null ? 0 : Integer.parseInt(value);
    }

    private static String pad(int value) {
        // Pads to two digits, e.g. 7 becomes "07". Locale.US keeps ASCII digits whatever the
        // device language.
        return String.format(Locale.US, "%02d", value);
    }

    private void observe() {
        viewModel.enableState.observe(this, enabled -> binding.thirdItem.setChecked(Boolean.TRUE.equals(enabled)));
        viewModel.startHourState.observe(this, value -> showTimes());
        viewModel.startMinuteState.observe(this, value -> showTimes());
        viewModel.endHourState.observe(this, value -> showTimes());
        viewModel.endMinuteState.observe(this, value -> showTimes());
        viewModel.getSaveResult().observe(this, success -> {
            closeProgressDialog();
            if (Boolean.TRUE.equals(success)) {
                // Refreshes the traffic data before the screen closes. The result extras are then
                // read back from the same states, e.g. "08" and "30" give "08:30".
                viewModel.fetchTrafficInfo();
                Intent result = new Intent()
                        .putExtra("enable", Boolean.TRUE.equals(viewModel.enableState.getValue()))
                        .putExtra("start_time", viewModel.startHourState.getValue() + ":" + viewModel.startMinuteState.getValue())
                        .putExtra("end_time", viewModel.endHourState.getValue() + ":" + viewModel.endMinuteState.getValue());
                setResult(RESULT_OK, result);
                finish();
            } else {
                ScreenUtils.showToastRes(this, R.string.common_save_failed);
            }
        });
    }

    private void showTimes() {
        binding.firstItem.setSecondLineText(viewModel.startHourState.getValue() + ":" + viewModel.startMinuteState.getValue());
        binding.secondItem.setSecondLineText(viewModel.endHourState.getValue() + ":" + viewModel.endMinuteState.getValue());
    }

    private static void toggle(androidx.lifecycle.MutableLiveData<Boolean> state) {
        // A null state counts as off, so the first toggle turns it on.
        state.setValue(!Boolean.TRUE.equals(state.getValue()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left) {
            finish();
        } else if (v.getId() == R.id.title_right) {
            // Without changes the save button just closes the screen, so no request is sent and no
            // result is set.
            if (!viewModel.hasChanges()) {
                finish();
                return;
            }
            showProgressDialog(R.string.common_saving);
            viewModel.saveConfig();
        } else if (v == binding.thirdItem) {
            toggle(viewModel.enableState);
        } else if (v == binding.firstItem) {
            // Opening one time row closes the other, so at most one picker is expanded.
            toggle(viewModel.startState);
            viewModel.endState.setValue(Boolean.FALSE);
        } else if (v == binding.secondItem) {
            toggle(viewModel.endState);
            viewModel.startState.setValue(Boolean.FALSE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after the activity is torn down, so any view model work still running is stopped.
        viewModel.reset();
    }
}
