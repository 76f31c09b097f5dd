/*
 * Collects a download and an upload speed limit and hands them back to the caller instead of
 * saving them. The switches and unit spinners write into RateLimitViewModel's fields as they
 * change, while the typed numbers are read only on Save. applyLimits then answers through
 * RateLimitListener, and onRateLimitChanged packs the values, units and switch states into the
 * result intent and closes the screen.
 */
package com.jaltatia.tpmifi.ui.clients;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.viewmodel.clients.RateLimitListener;
import com.jaltatia.tpmifi.viewmodel.clients.RateLimitViewModel;

/**
 * Download and upload speed limits for the clients selected on the online list; the values go
 * back to the list as the result (request 10), which saves them for every selected client.
 */
public class RateLimitActivity extends BaseActivity implements RateLimitListener {

    private RateLimitViewModel viewModel;
    private EditText downloadInput;
    private EditText uploadInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_limit);
        viewModel = ViewModelProviders.of(this).get(RateLimitViewModel.class);
        viewModel.setListener(this);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.wifi_users_set_rate_limit);
        findViewById(R.id.title_left).setOnClickListener(this);
        findViewById(R.id.title_right).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_right_text)).setText(R.string.common_save);
        // Only the two text fields are kept; the rest of the screen's state lives in the view
        // model through the listeners below.
        downloadInput = findViewById(R.id.rate_limit_download);
        uploadInput = findViewById(R.id.rate_limit_upload);
        ((CompoundButton) findViewById(R.id.rate_limit_download_switch)).setOnCheckedChangeListener(
                (button, checked) -> viewModel.downloadLimitEnabled.set(checked));
        ((CompoundButton) findViewById(R.id.rate_limit_upload_switch)).setOnCheckedChangeListener(
                (button, checked) -> viewModel.uploadLimitEnabled.set(checked));
        ((Spinner) findViewById(R.id.rate_limit_download_unit)).setOnItemSelectedListener(new UnitListener(true));
        ((Spinner) findViewById(R.id.rate_limit_upload_unit)).setOnItemSelectedListener(new UnitListener(false));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                hideInputMethod();
                // A direction whose switch is off is sent as an empty string, so any text left in
                // its field is ignored; the units passed on are the positions stored by
                // UnitListener.
                viewModel.downloadLimit.set(viewModel.downloadLimitEnabled.get() ? downloadInput.getText().toString() : "");
                viewModel.uploadLimit.set(viewModel.uploadLimitEnabled.get() ? uploadInput.getText().toString() : "");
                viewModel.applyLimits(viewModel.downloadUnit.get(), viewModel.uploadUnit.get());
                break;
            default:
                break;
        }
    }

    /**
     * Both values arrive as numbers with unit strings. The two switch states are read from the
     * view model at this moment and added alongside, so each value travels with whether its limit
     * was on.
     */
    @Override
    public void onRateLimitChanged(double download, String downloadUnit, double upload, String uploadUnit) {
        setResult(RESULT_OK, new Intent()
                .putExtra("download_value", download)
                .putExtra("download_unit", downloadUnit)
                .putExtra("upload_value", upload)
                .putExtra("upload_unit", uploadUnit)
                .putExtra("download_limit_check", viewModel.downloadLimitEnabled.get())
                .putExtra("upload_limit_check", viewModel.uploadLimitEnabled.get()));
        finish();
    }

    /**
     * One listener class serves both unit spinners; the download flag picks which view model field
     * receives the selected position.
     */
    private class UnitListener implements AdapterView.OnItemSelectedListener {
        private final boolean download;

        UnitListener(boolean download) {
            this.download = download;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (download) {
                viewModel.downloadUnit.set(position);
            } else {
                viewModel.uploadUnit.set(position);
            }
        }

        /**
         * When nothing is selected, the last stored unit stays in place.
         */
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
