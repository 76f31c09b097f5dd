/*
 * Backs a form for entering a new APN profile. Data-bound fields hold the text, and the three type
 * pickers are tracked by index. Each picker works as setXxxTypeIndex followed by onXxxTypeChanged,
 * which copies the chosen label into the bound text and shows or hides the inputs that depend on
 * it. The profile list read once in the constructor is used only for the duplicate-name check, so
 * profiles added later are not seen by it. saveProfile reports a problem through nameError,
 * fieldError or duplicateEvent, or fires saveEvent, after which getProfile returns the built
 * profile.
 */
package app.vm.network;

import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.quicksetup.ProfileInfo;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import java.util.ArrayList;

import app.controller.WanController;
import event.SingleEvent;
import app.quicksetup.QuickSetupConfig;
import app.repository2.FeatureRepository;
import app.repository2.StatusManager;
import app.util2.MifiUtils;
import model.NetworkInfo2;

public class ApnEditViewModel extends BaseViewModel {
    public final ObservableField<String> profileName = new ObservableField<>("");
    public final ObservableField<String> pdpTypeText = new ObservableField<>("");
    public final ObservableField<String> apnTypeText = new ObservableField<>("");
    public final ObservableField<String> apnAddress = new ObservableField<>("");
    public final ObservableBoolean showPdpOptions = new ObservableBoolean(true);
    public final ObservableField<String> authTypeText = new ObservableField<>("");
    public final ObservableBoolean showAuthCredentials = new ObservableBoolean(true);
    public final ObservableField<String> authUsername = new ObservableField<>("");
    public final ObservableField<String> authPassword = new ObservableField<>("");
    public final MutableLiveData<String> nameError = new MutableLiveData<>("");
    public final MutableLiveData<String> fieldError = new MutableLiveData<>("");

    private ArrayList<NetworkInfo2> profiles;
    private ProfileInfo profile;
    private int pdpTypeIndex = 0;
    private int apnTypeIndex = 0;
    /**
     * These are the starting indices; the constructor sets the starting labels from single string
     * resources, not from the arrays these indices point into.
     */
    private int authTypeIndex = 2;
    private String apnName = null;
    private String apnValue = null;
    private String pdpValue = null;
    private String authValue = null;
    private int profileIndex = -1;

    private SingleEvent<String> duplicateEvent = new SingleEvent<>();
    private SingleEvent<Void> saveEvent = new SingleEvent<>();
    private SingleEvent<View> viewEvent = new SingleEvent<>();

    public ApnEditViewModel(Application application) {
        super(application);
        pdpTypeText.set(getApplication().getString(R.string.apn_ipv4));
        apnTypeText.set(getApplication().getString(R.string.apn_type_static));
        authTypeText.set(getApplication().getString(R.string.apn_auth_type_chap));
        profiles = WanController.getProfileList(QuickSetupConfig.getInstance().getWanConfig());
    }

    private void loadFields() {
        apnName = profileName.get();
        apnValue = apnAddress.get();
        // The username goes into pdpValue and the password into authValue, and saveProfile passes
        // them on to setUsername and setPassword.
        pdpValue = authUsername.get();
        authValue = authPassword.get();
    }

    private boolean hasDuplicateName(String name) {
        boolean hasDuplicate = false;
        for (int i = 0; i < profiles.size(); i++) {
            NetworkInfo2 prof = profiles.get(i);
            // This is an exact, case-sensitive match on each profile's title, so "Home" and "home"
            // count as different names.
            if (prof.getTitle().equals(name)) {
                hasDuplicate = true;
                break;
            }
        }
        return hasDuplicate;
    }

    public String[] getApnTypes() {
        return getApplication().getResources().getStringArray(R.array.apn_type);
    }

    public String[] getAuthTypes() {
        return getApplication().getResources().getStringArray(R.array.apn_auth_type);
    }

    public SingleEvent<Void> getSaveEvent() {
        return saveEvent;
    }

    public String[] getPdpTypes() {
        // The array is chosen from the current status and feature values, so the list, and what
        // pdpTypeIndex refers to, can change if those values change between calls.
        return MifiUtils.isDualIpSupported(StatusManager.getInstance().getStatusInfoData().getValue(), FeatureRepository.getInstance().getFeatureInfoLiveData().getValue()) ? getApplication().getResources().getStringArray(R.array.apn_pdp_type) : getApplication().getResources().getStringArray(R.array.apn_pdp_type_old);
    }

    public ProfileInfo getProfile() {
        return profile;
    }

    public SingleEvent<View> getViewEvent() {
        return viewEvent;
    }

    public SingleEvent<String> getDuplicateEvent() {
        return duplicateEvent;
    }

    public int getApnTypeIndex() {
        return apnTypeIndex;
    }

    public int getAuthTypeIndex() {
        return authTypeIndex;
    }

    public int getPdpTypeIndex() {
        return pdpTypeIndex;
    }

    public void onApnTypeChanged() {
        // setApnTypeIndex must be called first, and an index outside the array throws
        // ArrayIndexOutOfBoundsException. Indices other than 0 and 1 update the label but leave
        // showPdpOptions as it was.
        apnTypeText.set(getApnTypes()[apnTypeIndex]);
        if (apnTypeIndex == 0) {
            showPdpOptions.set(true);
        } else if (apnTypeIndex == 1) {
            showPdpOptions.set(false);
        }
    }

    public void onAuthTypeChanged() {
        authTypeText.set(getAuthTypes()[authTypeIndex]);
        // Index 0 hides the credentials and empties them, so a profile saved afterwards carries an
        // empty username and password.
        if (authTypeIndex == 0) {
            showAuthCredentials.set(false);
            authUsername.set("");
            authPassword.set("");
        } else {
            showAuthCredentials.set(true);
        }
    }

    public void onPdpTypeChanged() {
        pdpTypeText.set(getPdpTypes()[pdpTypeIndex]);
    }

    public void saveProfile() {
        // The checks run in order: null or empty name, then duplicate name, then a missing APN
        // address when apnTypeIndex is 0. The first failure reports and stops, so each attempt
        // raises at most one error.
        loadFields();
        if (apnName != null && !apnName.isEmpty()) {
            if (hasDuplicateName(apnName)) {
                // setValue must run on the main thread, while the two error fields use postValue
                // and are delivered later.
                duplicateEvent.setValue(getApplication().getString(R.string.apn_carrier_name_exists_alert2));
                return;
            } else if (apnTypeIndex == 0 && (apnValue == null || apnValue.isEmpty())) {
                fieldError.postValue(getApplication().getString(R.string.request_input));
                return;
            } else {
                profile = new ProfileInfo();
                profile.setName(apnName);
                profile.setApnType(apnTypeIndex);
                profile.setApn(apnValue);
                profile.setPdpType(pdpTypeIndex);
                profile.setAuthType(authTypeIndex);
                profile.setUsername(pdpValue);
                profile.setPassword(authValue);
                profile.setIndex(-1);
                // Observers that read getProfile after this event get the profile just built. It
                // stays set until the next successful save replaces it.
                saveEvent.call();
            }
        } else {
            nameError.postValue(getApplication().getString(R.string.request_input));
        }
    }

    public void setApnTypeIndex(int apnTypeIndex) {
        this.apnTypeIndex = apnTypeIndex;
    }

    public void setAuthTypeIndex(int authTypeIndex) {
        this.authTypeIndex = authTypeIndex;
    }

    public void setPdpTypeIndex(int pdpTypeIndex) {
        this.pdpTypeIndex = pdpTypeIndex;
    }
}
