/*
 * Lets the user choose the preferred network mode from a radio group and save it. onCreate
 * registers an observer on the view model's result before anything can be saved, then builds the
 * views and preselects the current mode from the WAN repository's cached configuration. Saving
 * maps the checked button to a mode number, passes it to the view model and to mData, and shows a
 * saving dialog. The observer turns the boolean result into one of two local codes: success closes
 * the screen, failure shows a toast and stays.
 */
package com.jaltatia.tpmifi.ui.internetsetting;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurationAndStatus;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.viewmodel.internetsetting.NetworkModeViewModel;

import app.controller.WanController;
import app.repository2.WanRepository;

public class NetworkModeSettingsActivity extends BaseActivity {
    /**
     * Local codes only, used to route the view model's boolean into onModeEvent.
     */
    private static final int NETWORK_PREF_MODE_SET_SUCCESS = 1;
    private static final int NETWORK_PREF_MODE_SET_FAILED = 2;
    private NetworkModeViewModel viewModel;

    private RadioGroup modeGroup;
    /**
     * Position 0 holds the 3G button, so mode 1 maps to index 0.
     */
    private int[] modeIds = {R.id.network_mode_3g_only,
            R.id.network_mode_4g_only,
            R.id.network_mode_4g_pref};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(NetworkModeViewModel.class);
        viewModel.getModeResult().observe(this, success -> onModeEvent(success ? NETWORK_PREF_MODE_SET_SUCCESS : NETWORK_PREF_MODE_SET_FAILED));
        initViews();
        refreshMode();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    private void initViews() {
        setContentView(R.layout.activity_network_mode);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.network_mode_title);
        findViewById(R.id.title_left).setOnClickListener(this);

        TextView saveText = (TextView) findViewById(R.id.title_right_text);
        saveText.setText(R.string.common_save);
        saveText.setVisibility(View.VISIBLE);

        View right = findViewById(R.id.title_right);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(this);

        modeGroup = (RadioGroup) findViewById(R.id.network_mode_group);
    }

    private void refreshMode() {
        // Reads the current LiveData value once, without observing it. If no configuration is
        // loaded yet, nothing is preselected.
        WanConfigurationAndStatus current = WanRepository.getInstance().getWanConfigLiveData().getValue();
        if (current != null) {
            int curMode = WanController.getPreferredMode(current);
            // Card type 1 hides the 3G choice, though it stays in the id table.
            if (WanController.getCardType(current) == 1) {
                RadioButton mode3g = (RadioButton) findViewById(R.id.network_mode_3g_only);
                mode3g.setVisibility(View.GONE);
            }
            // modes are 1-based, the id table is 0-based
            try {
                // Mode 2 checks modeIds[1], the 4G-only button. Mode 0 or 4 goes out of range, and
                // the catch leaves no button checked.
                modeGroup.check(modeIds[curMode - 1]);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;

            case R.id.title_right:
                int selectedId = modeGroup.getCheckedRadioButtonId();
                // If no button is checked, getCheckedRadioButtonId returns -1, no case matches and
                // mode 3 is sent.
                int selectedMode = 3;
                switch (selectedId) {
                    case R.id.network_mode_3g_only:
                        selectedMode = 1;
                        break;
                    case R.id.network_mode_4g_only:
                        selectedMode = 2;
                        break;
                    case R.id.network_mode_4g_pref:
                        selectedMode = 3;
                        break;
                }
                // The dialog opened here is closed by onModeEvent once the view model reports a
                // result.
                viewModel.setPreferredMode(selectedMode);
                mData.setNetworkMode(selectedMode);
                showProgressDialog(R.string.common_saving);
                break;
        }
    }

    private void onModeEvent(int event) {
        switch (event) {
            case NETWORK_PREF_MODE_SET_SUCCESS:
                // The screen closes only on success; a failure keeps it open so the user can try
                // again.
                closeProgressDialog();
                finish();
                break;
            case NETWORK_PREF_MODE_SET_FAILED:
                showAlarmToast(R.string.common_save_failed);
                closeProgressDialog();
                break;
        }
    }
}
