package com.jaltatia.tpmifi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.event.DataEvent;
import com.jaltatia.tpmifi.event.EventType;
import com.jaltatia.tpmifi.parser.NetworkInfoParser;
import com.jaltatia.tpmifi.task.CarrierQueryTask;
import com.jaltatia.tpmifi.ui.custom.ApnListAdapter;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.util.DeviceLimits;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Lists the APN profiles from the cached WAN info and opens the editor for adding a profile.
 * Profile lists are reloaded after every profile event.
 */
public class ApnSettingsActivity extends BaseActivity {

	ArrayList profiles = new ArrayList();
	private ListView profileList;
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

	/**
	 * Leaves the previous list and indexes in place when no WAN info is cached yet.
	 */
	private void loadProfiles() {
		JSONObject networkInfoJson = mData.getWanInfo();
        if (networkInfoJson != null) {
            profiles = NetworkInfoParser.getProfiles(networkInfoJson);
            activeIndex = NetworkInfoParser.getActiveProfileIndex(networkInfoJson);
            defaultIndex = NetworkInfoParser.getDefaultProfileIndex(networkInfoJson);
            profileList.setAdapter(new ApnListAdapter(mContext, activeIndex, defaultIndex, profiles));
        }
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left:
			finish();
			break;
		case R.id.title_right:
			// Adds one to the device maximum, so the add button is refused only once the list
			// already holds max + 1 profiles.
			if (profiles.size() >= (DeviceLimits.getMaxProfileCount() + 1)) {
				showTextToast(R.string.apn_number_alert);
			} else {
				// Opens the editor with no "selected_profile" extra, so it starts in create mode.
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
		initViews();
		loadProfiles();
	}

    @Override
    public void onEventMainThread(EventType action) {
        super.onEventMainThread(action);
        switch (action) {
            case NETWORK_SET_ACTIVE_PROFILE_SUCCESS:
                loadProfiles();
                closeProgressDialog();
                break;
            // The list is reloaded on failure as well, so the view shows whatever the cached WAN
            // info holds.
            case NETWORK_SET_ACTIVE_PROFILE_FAILED:
                loadProfiles();
                showTextToast(R.string.common_save_failed);
                closeProgressDialog();
                break;
            case NETWORK_REMOVE_PROFILE_SUCCESS:
                loadProfiles();
                closeProgressDialog();
                break;
            case NETWORK_REMOVE_PROFILE_FAILED:
                loadProfiles();
                showTextToast(R.string.common_save_failed);
                closeProgressDialog();
                break;
            default:
                break;
        }
    }

	@Override
	public void onEventMainThread(DataEvent event) {
		super.onEventMainThread(event);
        switch (event.getType()) {
			// A WAN data update means the carrier query finished; the list is refreshed and the
			// progress dialog closed.
			case WAN:
				loadProfiles();
				closeProgressDialog();
				break;
			default:
				break;
        }
	}

	/**
	 * Queries the carrier on every resume, so the list also updates after returning from the
	 * editor.
	 */
	@Override
	protected void onResume() {
		super.onResume();
        doInBackground(new CarrierQueryTask(mContext));
	}
}
