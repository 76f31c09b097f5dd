/*
 * Lets the user pick which APN profile quick setup will use, from the device's stored profiles
 * plus at most one pending profile added in this session. loadState must run first, because it
 * fills the name list, the selected name and profileIndex. Without it, profileNames is null and
 * the selection methods fail. addProfile appends a pending entry after the stored ones.
 * saveProfile writes either a stored profile's index and name or that pending profile into
 * QuickSetupProfileState, together with the hasCustomApn switch.
 */
package app.vm.network;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurationAndStatus;
import com.jaltatia.tpmifi.ui.quicksetup.ProfileInfo;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import app.controller.WanController;
import event.SingleEvent;
import app.quicksetup.QuickSetupConfig;
import app.quicksetup.QuickSetupProfileState;
import app.repository2.WanRepository;
import model.NetworkInfo2;

public class ApnProfileViewModel extends BaseViewModel {
    public ObservableBoolean hasCustomApn = new ObservableBoolean(false);
    public ObservableField<String> selectedName = new ObservableField<>();

    private List<NetworkInfo2> profiles;
    private ArrayList<String> profileNames;
    /**
     * This is a position in profileNames; values at or above profileCount point at the pending
     * entry.
     */
    private int profileIndex = 0;
    private ProfileInfo profile;
    private SingleEvent<String> errorEvent = new SingleEvent<>();
    private int profileCount = 0;

    public ApnProfileViewModel(Application application) {
        super(application);
    }

    private List<NetworkInfo2> loadProfiles() {
        WanConfigurationAndStatus wan = QuickSetupConfig.getInstance().getWanConfig();
        if (wan == null) {
            return new ArrayList<>();
        }
        List<NetworkInfo2> items = WanController.getProfileList(wan);
        // As a side effect this resets the selection to the active profile; when there is no WAN
        // config the previous index is kept.
        profileIndex = WanController.getActiveProfile2(wan);
        return items;
    }

    private void refreshNames() {
        if(profileNames == null) {
            profileNames = new ArrayList<>();
        }else {
            profileNames.clear();
        }
        for(NetworkInfo2 p : profiles) {
            profileNames.add(p.getTitle());
        }
    }

    public void syncSelectedName() {
        selectedName.set(profileNames.get(profileIndex));
    }

    public boolean isProfileLimitReached() {
        WanConfigurationAndStatus wan = QuickSetupConfig.getInstance().getWanConfig();
        int profileLimit = WanController.getDefaultProfile2(wan);
        // The limit check compares profileCount minus the value from getDefaultProfile2 against
        // the device's maxProfileNum. When the check fails it raises the alert event and
        // returns true.
        int result = profileCount - profileLimit;
        // For example, profileCount 5, a value of 1 from getDefaultProfile2 and a maxProfileNum of
        // 4 give 4 >= 4, so the alert fires. With no WAN config or no profile settings the method
        // returns false.
        if(wan != null && wan.getProfileSettings() != null && result >= wan.getProfileSettings().getMaxProfileNum()) {
            errorEvent.setValue(getApplication().getString(R.string.apn_number_alert));
            return true;
        }else {
            return false;
        }
    }

    public ArrayList<String> getProfileNames() {
        return profileNames;
    }

    public SingleEvent<String> getErrorEvent() {
        return errorEvent;
    }

    public int getProfileIndex() {
        return profileIndex;
    }

    public void saveProfile() {
        ProfileInfo profile = null;
        if(this.profile == null) {
            //There is no profile pending
            profile = new ProfileInfo();
            profile.setIndex(profileIndex);
            profile.setName(selectedName.get());
        }else {
            //There is a profile pending
            if(profileIndex < profileCount) {
                //An existing profile is selected, ignore the profile pending
                profile = new ProfileInfo();
                profile.setIndex(profileIndex);
                profile.setName(selectedName.get());
            }else {
                //The pending profile is selected, use it
                profile = this.profile;
            }
        }
        QuickSetupProfileState.getInstance().setProfileInfo(profile);
        QuickSetupProfileState.getInstance().setEnabled(hasCustomApn.get());
    }

    public void loadState() {
        WanConfigurationAndStatus wan = WanRepository.getInstance().getWanConfigLiveData().getValue();
        if(wan != null) {
            // hasCustomApn mirrors WanController.isRoamingEnabled for the repository's config;
            // when there is no config it keeps its last value.
            hasCustomApn.set(WanController.isRoamingEnabled(wan));
        }
        // The list comes from QuickSetupConfig rather than the repository. The count taken here is
        // what separates stored entries from a pending one.
        profiles = loadProfiles();
        profileCount = profiles.size();
        if (profileCount > profileIndex) {
            selectedName.set(profiles.get(profileIndex).getTitle());
        } else {
            selectedName.set("");
        }
        // Rebuilding the names drops any pending entry from profileNames, although this.profile
        // still holds it.
        refreshNames();
    }

    public void setProfileIndex(int profileIndex) {
        this.profileIndex = profileIndex;
        // The index is not bounds-checked and must be below profileNames.size().
        selectedName.set(profileNames.get(profileIndex));
    }

    public void addProfile(ProfileInfo profile) {
        selectedName.set(profile.getName());
        this.profile = profile;
        // For example, with 3 stored profiles, adding A gives a list of size 4 and profileIndex 3.
        // Adding B next removes A, so B also lands at index 3.
        if (profileNames.size() > profileCount) {
            // In case the previous profile is not saved, remove it from the list
            profileNames.remove(profileNames.size() - 1);
        }
        profileIndex = profileNames.size();
        profileNames.add(profile.getName());
    }
}
