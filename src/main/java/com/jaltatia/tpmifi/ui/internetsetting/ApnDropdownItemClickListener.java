package com.jaltatia.tpmifi.ui.internetsetting;

import android.view.View;
import android.widget.AdapterView;

import com.jaltatia.tpmifi.R;

/**
 * Choice in one of the APN editor's dropdowns (dropdownType 0 PDP type, 1 APN type, 2 auth type):
 * stores the chosen index, shows its label and shows or hides the fields that depend on it, as
 * loading a profile does.
 */
class ApnDropdownItemClickListener implements AdapterView.OnItemClickListener {
    private final ApnEditActivity activity;

    ApnDropdownItemClickListener(ApnEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // dropdownType decides which field the chosen position sets; any other value only closes
        // the dropdown.
        switch (activity.dropdownType) {
            case 0:
                activity.pdpType = position;
                activity.pdpTypeText.setText(activity.getPdpTypeOptions()[position]);
                break;
            case 1:
                activity.apnType = position;
                activity.apnTypeText.setText(activity.getApnTypeOptions()[position]);
                // The APN name field is shown only for the first APN type.
                activity.apnNameEntry.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                break;
            case 2:
                activity.authType = position;
                activity.authTypeText.setText(activity.getAuthTypeOptions()[position]);
                // With the first auth type, username and password are hidden and set to
                // common_nothing, so hidden fields keep no earlier values.
                if (position == 0) {
                    activity.usernameEntry.setVisibility(View.GONE);
                    activity.passwordEntry.setVisibility(View.GONE);
                    activity.usernameEdit.setText(R.string.common_nothing);
                    activity.passwordEdit.setText(R.string.common_nothing);
                } else {
                    activity.usernameEntry.setVisibility(View.VISIBLE);
                    activity.passwordEntry.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        // The dropdown closes after every choice.
        activity.closeDropdown();
    }
}
