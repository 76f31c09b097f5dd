package com.jaltatia.tpmifi.ui.internetsetting;

import android.view.View;
import android.widget.AdapterView;

/**
 * Row click on the APN list: hands the position to the screen, which activates that profile.
 */
class ApnItemClickListener implements AdapterView.OnItemClickListener {
    private final ApnSettingsActivity activity;

    ApnItemClickListener(ApnSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position counts header rows too, since the list holds headers and profiles alike.
        activity.activateProfile(position);
    }
}
