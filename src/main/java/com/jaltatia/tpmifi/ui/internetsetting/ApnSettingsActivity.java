/*
 * Lists the APN profiles from the cached WAN configuration, passing the active and default
 * positions to ApnListAdapter. Tapping a profile activates it, a long press offers edit or delete,
 * and the title button opens ApnEditActivity for a new profile. Each change goes through
 * ApnListViewModel behind a progress dialog. Every result, and every new WAN configuration
 * delivered by the LiveData observer, reloads the list and closes the dialog. onResume asks the
 * view model to load network info each time the screen returns.
 */
package com.jaltatia.tpmifi.ui.internetsetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurationAndStatus;
import com.jaltatia.tpmifi.ui.custom.ApnListAdapter;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.viewmodel.internetsetting.ApnListViewModel;

import java.util.ArrayList;

import app.controller.WanController;
import app.repository2.WanRepository;

public class ApnSettingsActivity extends BaseActivity {
	/**
	 * These codes only route the view model's boolean results into onProfileEvent and onDataEvent.
	 */
	private static final int NETWORK_SET_ACTIVE_PROFILE_SUCCESS = 1;
	private static final int NETWORK_SET_ACTIVE_PROFILE_FAILED = 2;
	private static final int NETWORK_REMOVE_PROFILE_SUCCESS = 3;
	private static final int NETWORK_REMOVE_PROFILE_FAILED = 4;
	private static final int WAN = 5;
	ApnListViewModel viewModel;

	ArrayList profiles = new ArrayList();
	private ListView profileList;
	/**
	 * Filled from WanController on each load. defaultIndex also marks the boundary below which
	 * profiles cannot be deleted.
	 */
	int activeIndex = 0;
	int defaultIndex = 0;

	private AdapterView.OnItemClickListener itemClickListener = new ApnItemClickListener(this);
	private AdapterView.OnItemLongClickListener itemLongClickListener = new ApnItemLongClickListener(this);

	private void initViews() {
		setContentView(R.layout.activity_apn_mgmt);

		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText(R.string.apn_mgmt_title);

		findViewById(R.id.title_left).setOnClickListener(this);

		TextView titleRightText = (TextView) findViewById(R.id.title_right_text);
		titleRightText.setVisibility(View.GONE);

		ImageView titleRightIcon = (ImageView) findViewById(R.id.title_right_icon);
		titleRightIcon.setImageResource(R.drawable.add_new);
		titleRightIcon.setVisibility(View.VISIBLE);
		View titleRight = findViewById(R.id.title_right);
		titleRight.setVisibility(View.VISIBLE);
		titleRight.setOnClickListener(this);

		profileList = (ListView) findViewById(R.id.apn_list);
		profileList.setOnItemClickListener(itemClickListener);
		profileList.setOnItemLongClickListener(itemLongClickListener);
	}

	private void loadProfiles() {
		// When no configuration is cached, the list, indexes and adapter are left as they were.
		// Otherwise a new adapter is built each time.
		WanConfigurationAndStatus networkInfoJson = WanRepository.getInstance().getWanConfigLiveData().getValue();
        if (networkInfoJson != null) {
            profiles = WanController.getProfileList(networkInfoJson);
            activeIndex = WanController.getActiveProfile2(networkInfoJson);
            defaultIndex = WanController.getDefaultProfile2(networkInfoJson);
            profileList.setAdapter(new ApnListAdapter(mContext, activeIndex, defaultIndex, profiles));
        }
	}

	/**
	 * Tapping a profile makes it the active one; tapping the active profile sends nothing.
	 */
	void activateProfile(int position) {
		// No dialog is shown and nothing is sent when the tapped profile is already active.
		if (position != activeIndex) {
			showProgressDialog(R.string.common_saving);
			viewModel.setActiveProfile(position);
		}
	}

	/**
	 * A long press offers editing the profile and, for added profiles, deleting it; the profiles
	 * built into the device come first and cannot be deleted.
	 */
	void showProfileActions(final int position) {
		// For example, with defaultIndex 2, positions 0 and 1 offer only Edit, while position 2
		// and above offer Edit and Delete, so which is 1 means delete.
		String[] actions = position < defaultIndex ? new String[]{getString(R.string.common_edit)}
				: new String[]{getString(R.string.common_edit), getString(R.string.common_delete)};
		new AlertDialog.Builder(this).setItems(actions, (dialog, which) -> {
			if (which == 0) {
				// The list position is passed as "selected_profile", which ApnEditActivity uses as
				// its index into the same profile list.
				startActivity(new Intent(this, ApnEditActivity.class).putExtra("selected_profile", position));
			} else {
				showProgressDialog(R.string.common_deleting);
				viewModel.removeProfile(position);
			}
		}).show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left:
			finish();
			break;
		case R.id.title_right:
			WanConfigurationAndStatus config = WanRepository.getInstance().getWanConfigLiveData().getValue();
			// The list may hold at most one more than getMaxProfileNum. With a maximum of 5,
			// adding is refused once 6 profiles exist. With no configuration or profile settings,
			// no limit is applied.
			if (config != null && config.getProfileSettings() != null && profiles.size() >= (config.getProfileSettings().getMaxProfileNum() + 1)) {
				showAlarmToast(R.string.apn_number_alert);
			} else {
				startActivity(new Intent(this, ApnEditActivity.class));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewModel = ViewModelProviders.of(this).get(ApnListViewModel.class);
		viewModel.getSetActiveResult().observe(this, success -> onProfileEvent(success ? NETWORK_SET_ACTIVE_PROFILE_SUCCESS : NETWORK_SET_ACTIVE_PROFILE_FAILED));
		viewModel.getRemoveResult().observe(this, success -> onProfileEvent(success ? NETWORK_REMOVE_PROFILE_SUCCESS : NETWORK_REMOVE_PROFILE_FAILED));
		// The delivered configuration is ignored, and loadProfiles reads the repository again.
		// LiveData also delivers the current value when the screen starts, so the list is reloaded
		// then as well.
		WanRepository.getInstance().getWanConfigLiveData().observe(this, config -> onDataEvent(WAN));
		initViews();
		loadProfiles();
	}

    private void onProfileEvent(int action) {
        // Every outcome reloads the list so it matches the device. Failures add a toast before the
        // dialog closes.
        switch (action) {
            case NETWORK_SET_ACTIVE_PROFILE_SUCCESS:
                loadProfiles();
                closeProgressDialog();
                break;
            case NETWORK_SET_ACTIVE_PROFILE_FAILED:
                loadProfiles();
                showAlarmToast(R.string.common_save_failed);
                closeProgressDialog();
                break;
            case NETWORK_REMOVE_PROFILE_SUCCESS:
                loadProfiles();
                closeProgressDialog();
                break;
            case NETWORK_REMOVE_PROFILE_FAILED:
                loadProfiles();
                showAlarmToast(R.string.common_save_failed);
                closeProgressDialog();
                break;
            default:
                break;
        }
    }

	private void onDataEvent(int type) {
        switch (type) {
			case WAN:
				loadProfiles();
				// Also closes any dialog left open by an activate or delete request.
				closeProgressDialog();
				break;
			default:
				break;
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
        // Runs on every resume, including returning from ApnEditActivity.
        viewModel.loadNetworkInfo();
	}
}
