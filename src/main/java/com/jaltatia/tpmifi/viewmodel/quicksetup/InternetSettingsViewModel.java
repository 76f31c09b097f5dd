/*
 * Lists the APN profiles from the WAN configuration held in QuickSetupState and tracks which one
 * the user picks. One profile created on another screen can be appended after the loaded ones.
 * load must run first: it fills the profile list, the loaded count and the name list.
 * selectProfile and addProfile then move the selection. applySettings turns the selection into a
 * ProfileInfo and hands it to ProfileManager, together with the enabled flag.
 */
package com.jaltatia.tpmifi.viewmodel.quicksetup;

import android.app.Application;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.helper.WanProfileParser;
import com.jaltatia.tpmifi.common.SingleLiveEvent;
import com.jaltatia.tpmifi.utils.ConnectionUtils;
import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurationAndStatus;
import com.jaltatia.tpmifi.type.ApnProfile;
import com.jaltatia.tpmifi.ui.quicksetup.ProfileInfo;
import com.jaltatia.tpmifi.ui.quicksetup.ProfileManager;
import com.jaltatia.tpmifi.ui.quicksetup.QuickSetupState;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public class InternetSettingsViewModel extends BaseViewModel {

    public ObservableBoolean enabled = new ObservableBoolean(false);
    public ObservableField<String> selectedName = new ObservableField<>();

    private List<ApnProfile> profiles;
    private ArrayList<String> profileNames;
    /**
     * Position in profileNames; a value at or above profileCount means the appended, newly created
     * profile is selected.
     */
    private int selectedIndex = 0;
    private ProfileInfo editingProfile;
    private SingleLiveEvent<String> errorMessage = new SingleLiveEvent<>();
    /**
     * Number of profiles read from the configuration; any entry in profileNames beyond this count
     * is the appended new profile.
     */
    private int profileCount = 0;

    public InternetSettingsViewModel(Application app) {
        super(app);
    }

    /**
     * Also updates selectedIndex from the configuration as a side effect; with no configuration it
     * leaves selectedIndex unchanged.
     */
    private List<ApnProfile> loadProfiles() {

        WanConfigurationAndStatus wanConfigurationAndStatus = QuickSetupState.getInstance().getWanConfiguration();
        if (wanConfigurationAndStatus == null) {
            return new ArrayList<>();
        } else {
            ArrayList<ApnProfile> profiles =  WanProfileParser.getProfiles(wanConfigurationAndStatus);
            selectedIndex = WanProfileParser.getSelectedProfileIndex(wanConfigurationAndStatus);
            return profiles;
        }
    }

    /**
     * Clears and refills the same list instance, so a list obtained earlier from getProfileNames
     * reflects the update.
     */
    private void refreshProfileNames() {
        if (profileNames == null) {
            profileNames = new ArrayList<>();
        } else {
            profileNames.clear();
        }
        for (ApnProfile profile : profiles) {
            profileNames.add(profile.getName());
        }
    }

    public void load() {
        profiles = loadProfiles();
        profileCount = profiles.size();
        // With an empty profile list or selectedIndex out of range, for example when no WAN
        // configuration has been loaded, the selected name is cleared.
        if (profileCount > selectedIndex) {
            selectedName.set(profiles.get(selectedIndex).getName());
        } else {
            selectedName.set("");
        }
        refreshProfileNames();
    }

    /**
     * The position must be a valid index into profileNames.
     */
    public void selectProfile(int position) {
        selectedIndex = position;
        selectedName.set(profileNames.get(position));

    }

    /**
     * At most one new profile is kept. Example: with 3 loaded profiles, the first add gives 4
     * names and selectedIndex 3. A second add removes name 3 and appends the replacement at
     * position 3, so selectedIndex is 3 again.
     */
    public void addProfile(ProfileInfo profileInfo) {
        selectedName.set(profileInfo.getName());
        editingProfile = profileInfo;
        if (profileNames.size() > profileCount) {
            profileNames.remove(profileNames.size()-1);
        }
        selectedIndex = profileNames.size();
        profileNames.add(profileInfo.getName());
    }

    /**
     * Existing profiles are described only by index and name. The new profile is passed whole,
     * with all the fields filled in on the create screen.
     */
    public void applySettings() {
        ProfileInfo profileInfo;
        if (editingProfile == null) {
            //No editing profile, we save the selected profile
            profileInfo = new ProfileInfo();
            profileInfo.setIndex(selectedIndex);
            profileInfo.setName(selectedName.get());
        } else {
            //We have a just-created profile
            if (selectedIndex < profileCount) {
                //An existing profile is selected
                profileInfo = new ProfileInfo();
                profileInfo.setIndex(selectedIndex);
                profileInfo.setName(selectedName.get());
            } else {
                //The just-created profile is selected
                profileInfo = editingProfile;
            }
        }

        ProfileManager.getInstance().setProfileInfo(profileInfo);
        ProfileManager.getInstance().setEnabled(enabled.get());
    }

    /**
     * Counts only profiles beyond the preset ones. Example: 5 profiles with 2 preset gives 3; if
     * the maximum were 3, the limit is reached and the alert message is emitted.
     */
    public boolean isProfileLimitReached() {
        int profileLeft = profileCount - WanProfileParser.getPresetProfileCount(QuickSetupState.getInstance().getWanConfiguration());
        int maxProfileNumber = ConnectionUtils.getMaxProfileCount();
        boolean limitReached = profileLeft >= maxProfileNumber;
        if (limitReached) {
            errorMessage.setValue(getApplication().getString(R.string.apn_number_alert));
            return true;
        }
        return false;
    }

    public ArrayList<String> getProfileNames() {
        return profileNames;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public SingleLiveEvent<String> getErrorMessage() {
        return errorMessage;
    }
}
