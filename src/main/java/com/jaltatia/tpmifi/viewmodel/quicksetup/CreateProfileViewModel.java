/*
 * Collects and validates the fields of a new APN profile and hands the result to the screen
 * through one-shot events. Text fields are read when saveProfile runs, while the three selector
 * setters keep a display label and an index in step. A save first checks for an empty name, then
 * for a name already among the WAN profiles loaded at construction, and then, for the first APN
 * type only, for an empty APN name. When all checks pass it builds a ProfileInfo and fires
 * saveEvent. The caller then collects the ProfileInfo with getProfileInfo.
 */
package com.jaltatia.tpmifi.viewmodel.quicksetup;

import android.app.Application;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.helper.WanProfileParser;
import com.jaltatia.tpmifi.common.SingleLiveEvent;
import com.jaltatia.tpmifi.data.repository.FeatureRepository;
import com.jaltatia.tpmifi.data.repository.StatusRepository;
import com.jaltatia.tpmifi.utils.ConnectionUtils;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.libnetwork.model.webserver.FeatureInfo;
import com.jaltatia.tpmifi.type.ApnProfile;
import com.jaltatia.tpmifi.ui.quicksetup.ProfileInfo;
import com.jaltatia.tpmifi.ui.quicksetup.QuickSetupState;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import java.util.ArrayList;

public class CreateProfileViewModel extends BaseViewModel {

    /**
     * Text holders bound to the form; pdpType, apnType and authType hold only display labels,
     * while the matching index fields below are what gets saved.
     */
    public final ObservableField<String> profileName = new ObservableField<>("");
    public final ObservableField<String> pdpType = new ObservableField<>("");
    public final ObservableField<String> apnType = new ObservableField<>("");
    public final ObservableField<String> apnName = new ObservableField<>("");
    public final ObservableBoolean apnTypeEnabled = new ObservableBoolean(true);
    public final ObservableField<String> authType = new ObservableField<>("");
    public final ObservableBoolean credentialsEnabled = new ObservableBoolean(true);
    public final ObservableField<String> username = new ObservableField<>("");
    public final ObservableField<String> password = new ObservableField<>("");
    /**
     * Error text for the two required fields; both start empty and are set to the request-input
     * message by saveProfile or when a field loses focus.
     */
    public final ObservableField<String> profileNameError = new ObservableField<>("");
    public final ObservableField<String> apnNameError = new ObservableField<>("");

    /**
     * Positions in the option arrays returned by the get...Options methods; these, not the labels,
     * go into the ProfileInfo.
     */
    private int pdpTypeIndex = 0;
    private int apnTypeIndex = 0;
    private int authTypeIndex = 2; //CHAP by default
    private String profileNameText = null;
    private String apnNameText = null;
    private String usernameText = null;
    private String passwordText = null;

    /**
     * Stays -1 within this class and is written to the saved ProfileInfo as its index.
     */
    private int profileId = -1;

    private SingleLiveEvent<String> alertMessage = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> saveEvent = new SingleLiveEvent<>();
    private ProfileInfo profileInfo;
    private ArrayList<ApnProfile> existingProfiles;
    SingleLiveEvent<View> focusEvent = new SingleLiveEvent<>();

    public CreateProfileViewModel(Application app) {
        super(app);
        pdpType.set(getApplication().getString(R.string.apn_ipv4));
        apnType.set(getApplication().getString(R.string.apn_type_static));
        authType.set(getApplication().getString(R.string.apn_auth_type_chap));
        // Snapshot taken once at construction, so profiles added to the WAN configuration later
        // are not seen by the duplicate-name check.
        existingProfiles = WanProfileParser.getProfiles(QuickSetupState.getInstance().getWanConfiguration());
    }

    /**
     * Linear scan with String.equals, so the match is exact and case-sensitive: "Work" and "work"
     * count as different names.
     */
    private boolean isProfileNameTaken(String name) {
        boolean isTaken = false;
        for (int i = 0; i < existingProfiles.size(); i++) {
            if (existingProfiles.get(i).getName().equals(name)) {
                isTaken = true;
                break;
            }
        }
        return isTaken;
    }

    /**
     * Copies the field text once so that validation and the built ProfileInfo see the same values.
     */
    private void loadFieldValues() {
        profileNameText = profileName.get();
        apnNameText = apnName.get();
        usernameText = username.get();
        passwordText = password.get();
    }

    /**
     * The index must be within the current options array. That array is recomputed on every call
     * from the latest status and feature info, so it can switch between the two PDP type lists.
     */
    public void setPdpTypeIndex(int index) {
        pdpTypeIndex = index;
        pdpType.set(getPdpTypeOptions()[index]);
    }

    public String[] getPdpTypeOptions() {
        boolean ipv6Supported = ConnectionUtils.supportsNewPdpTypes(StatusRepository.getInstance().getStatusInfo().getValue(), FeatureRepository.getInstance().getFeatureInfo().getValue());
        return ipv6Supported ? getApplication().getResources().getStringArray(R.array.apn_pdp_type) : getApplication().getResources().getStringArray(R.array.apn_pdp_type_old);
    }

    /**
     * Index 0 enables the APN-type-dependent input and index 1 disables it; any other in-range
     * index leaves the flag as it was. Only index 0 makes saveProfile require an APN name.
     */
    public void setApnTypeIndex(int index) {
        apnTypeIndex = index;
        apnType.set(getApnTypeOptions()[index]);
        switch (index) {
            case 0:
                apnTypeEnabled.set(true);
                break;
            case 1:
                apnTypeEnabled.set(false);
                break;
            default:
                break;
        }
    }

    public String[] getApnTypeOptions() {
        return getApplication().getResources().getStringArray(R.array.apn_type);
    }

    /**
     * Index 0 disables the credential fields and wipes them, so a saved profile then carries empty
     * strings. Any other index re-enables them and keeps whatever text was already typed.
     */
    public void setAuthTypeIndex(int index) {
        authTypeIndex = index;
        authType.set(getAuthTypeOptions()[index]);
        if (index == 0) {
            credentialsEnabled.set(false);
            username.set("");
            password.set("");
        } else {
            credentialsEnabled.set(true);
        }
    }

    public String[] getAuthTypeOptions() {
        return getApplication().getResources().getStringArray(R.array.apn_auth_type);
    }

    /**
     * Example: with the name "Work" already present, a save shows the duplicate alert and builds
     * nothing, even if the APN name is empty, because the duplicate check runs before the APN name
     * check.
     */
    public void saveProfile() {
        loadFieldValues();
        if (profileNameText == null || profileNameText.length() == 0) {
            // Clearing first guarantees a change notification, so the bound view shows the message
            // again even when the same text is already set.
            if (getApplication().getString(R.string.request_input).equals(profileNameError.get())) {
                profileNameError.set("");
            }
            profileNameError.set(getApplication().getString(R.string.request_input));
            return;
        }
        if (!isProfileNameTaken(profileNameText)) {
            if (apnTypeIndex == 0) {
                if (apnNameText == null || apnNameText.length() == 0) {
                    if (getApplication().getString(R.string.request_input).equals(apnNameError.get())) {
                        apnNameError.set("");
                    }
                    apnNameError.set(getApplication().getString(R.string.request_input));
                    return;
                }
            }

            // Built only after every check passes, so getProfileInfo returns null until the first
            // successful save.
            profileInfo = new ProfileInfo();
            profileInfo.setName(profileNameText);
            profileInfo.setApnType(apnTypeIndex);
            profileInfo.setApnName(apnNameText);
            profileInfo.setPdpType(pdpTypeIndex);
            profileInfo.setAuthType(authTypeIndex);
            profileInfo.setUsername(usernameText);
            profileInfo.setPassword(passwordText);
            profileInfo.setIndex(profileId);

            saveEvent.call();

        } else {
            alertMessage.setValue(getApplication().getString(R.string.apn_carrier_name_exists_alert2));
        }
    }

    public SingleLiveEvent<String> getAlertMessage() {
        return alertMessage;
    }

    public SingleLiveEvent<Void> getSaveEvent() {
        return saveEvent;
    }

    public ProfileInfo getProfileInfo() {
        return profileInfo;
    }

    public SingleLiveEvent<View> getFocusEvent() {
        return focusEvent;
    }

    /**
     * On focus loss, only the APN name and profile name edits are checked for emptiness. Gaining
     * focus on any view forwards that view through focusEvent.
     */
    public View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (!hasFocus) {
                switch (view.getId()) {
                    case R.id.apn_name_edit:
                        if (TextUtils.isEmpty(apnName.get())) {
                            if (getApplication().getString(R.string.request_input).equals(apnNameError.get())) {
                                apnNameError.set("");
                            }
                            apnNameError.set(getApplication().getString(R.string.request_input));
                        }
                        break;
                    case R.id.apn_profile_name_edit:
                        if (TextUtils.isEmpty(profileName.get())) {
                            if (getApplication().getString(R.string.request_input).equals(profileNameError.get())) {
                                profileNameError.set("");
                            }
                            profileNameError.set(getApplication().getString(R.string.request_input));
                        }
                        break;
                    default:
                        break;
                }
            } else {
                focusEvent.setValue(view);
            }
        }
    };

    public int getPdpTypeIndex() {
        return pdpTypeIndex;
    }

    public int getApnTypeIndex() {
        return apnTypeIndex;
    }

    public int getAuthTypeIndex() {
        return authTypeIndex;
    }
}
