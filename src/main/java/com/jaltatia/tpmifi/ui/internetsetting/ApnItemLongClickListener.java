package com.jaltatia.tpmifi.ui.internetsetting;

import android.view.View;
import android.widget.AdapterView;

/**
 * Row long click on the APN list: opens the edit and delete choices for that profile.
 */
class ApnItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final ApnSettingsActivity activity;

    ApnItemLongClickListener(ApnSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showProfileActions(position);
        // Returning true uses up the long click, so no plain click (activation) follows it.
        return true;
    }
}
