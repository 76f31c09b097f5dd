package com.jaltatia.tpmifi.ui.about;

import android.content.Context;
import android.widget.CompoundButton;

import com.jaltatia.tpmifi.data.PreferenceHelper;

/**
 * Stores the push-notification switch of the about page under "notification_enabled", the
 * setting the status polling reads before notifying.
 */
class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final Context context;

    NotificationToggleListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This is written on every change of the switch. That includes a setChecked from code
        // while this listener is attached.
        PreferenceHelper.getInstance(context).putBoolean("notification_enabled", isChecked);
    }
}
