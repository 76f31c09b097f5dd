/*
 * Backs the screen that adds or edits one APN profile of the device's WAN configuration.
 * loadCurrentProfile reads the cached WAN configuration from WanRepository, picks the entry at
 * editingIndex and copies its values into the bound fields, choosing which group of entry fields
 * to read by the PDP type. The picker setters keep the stored indexes and the displayed labels in
 * step, and switch the credential and auth inputs on or off. save checks the entered text, then
 * createOrUpdateProfile builds a create request for a new profile or a WAN configure request for
 * an existing one. The outcome is reported through saveResult, while alerts, keyboard hiding and
 * the loading message go through the listener.
 */
package com.jaltatia.tpmifi.viewmodel.internetsetting;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.libnetwork.model.wan.CreateProfileRequest;
import com.jaltatia.tpmifi.libnetwork.model.wan.ProfileDetailInfo;
import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurateRequest;
import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurationAndStatus;
import com.jaltatia.tpmifi.libnetwork.model.webserver.FeatureInfo;
import com.jaltatia.tpmifi.ui.internetsetting.ApnEditActivity;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import app.controller.WanController;
import app.repository2.FeatureRepository;
import app.repository2.StatusManager;
import app.repository2.WanRepository;
import app.util2.DebugLog;
import app.util2.MifiUtils;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import model.NetworkInfo2;

import event.SingleEvent;

import java.util.ArrayList;

public class ApnEditViewModel extends BaseViewModel {

    private static final String TAG = "a";

    /**
     * Bound view state: the text inputs are LiveData, and the picker labels and enable flags are
     * observables, all written by loadCurrentProfile and the setters below.
     */
    public final MutableLiveData<String> profileNameText = new MutableLiveData<>("");
    public final ObservableField<String> pdpTypeText = new ObservableField<>("");
    public final ObservableField<String> apnTypeText = new ObservableField<>("");
    public final MutableLiveData<String> apnText = new MutableLiveData<>("");
    /**
     * Set to false when the APN type index is 1, which also lets isInputValid accept an empty APN.
     */
    public final ObservableBoolean credentialsEnabled = new ObservableBoolean(true);
    public final ObservableField<String> authTypeText = new ObservableField<>("");
    /**
     * Set to false when the auth type index is 0, and the username and password fields are cleared
     * at the same time.
     */
    public final ObservableBoolean authEnabled = new ObservableBoolean(true);
    public final MutableLiveData<String> usernameText = new MutableLiveData<>("");
    public final MutableLiveData<String> passwordText = new MutableLiveData<>("");
    /**
     * Last values loaded from the edited entry or passed to save; save sends these parameter
     * values, not the bound fields.
     */
    private String profileName = null;
    private String apn = null;
    private String username = null;
    private String password = null;
    /**
     * Entry being edited; it is set only when editingIndex is not -1, and save reads its title to
     * decide whether a rename needs the duplicate check.
     */
    private NetworkInfo2 currentProfile;
    /**
     * Position of the edited entry in profileList, or -1 for a new profile; save also passes it as
     * the profile id to createOrUpdateProfile, where -1 selects the create path.
     */
    private int editingIndex = -1;
    private ApnEditActivity.ApnEditCallback listener;
    /**
     * Picker selections, used both as indexes into the option arrays and as the numeric PDP, APN
     * and auth types sent to the device; a new profile starts at 0, 0 and 2.
     */
    private int pdpTypeIndex = 0;
    private int apnTypeIndex = 0;
    private int authTypeIndex = 2;
    /**
     * Profiles from the last loadCurrentProfile call; until then the list is empty, so the
     * duplicate-name check finds no match.
     */
    private ArrayList<NetworkInfo2> profileList = new ArrayList<>();
    /**
     * Gets true when the device reports result 0, and false on any other result, on a request
     * error, or when no request could be built.
     */
    private MutableLiveData<Boolean> saveResult = new MutableLiveData<>();
    /**
     * The single pending save subscription; it is replaced on each save and disposed by reset.
     */
    private Disposable saveDisposable;
    private SingleEvent<View> clickEvent = new SingleEvent<>();
    private SingleEvent<Void> closeEvent = new SingleEvent<>();

    /**
     * The starting labels come from single string resources; loadCurrentProfile and the setters
     * later replace them with entries from the option arrays.
     */
    public ApnEditViewModel(Application application) {
        super(application);
        pdpTypeText.set(getApplication().getString(R.string.apn_ipv4));
        apnTypeText.set(getApplication().getString(R.string.apn_type_static));
        authTypeText.set(getApplication().getString(R.string.apn_auth_type_chap));

    }

    /**
     * Alerts, keyboard hiding and the loading message are routed through this callback; save skips
     * its validation alerts when it is null.
     */
    public void setListener(ApnEditActivity.ApnEditCallback listener) {
        this.listener = listener;
    }

    /**
     * Must be called before loadCurrentProfile, which reads this index to pick the entry; -1 marks
     * a new profile.
     */
    public void setEditingIndex(int index) {
        this.editingIndex = index;
    }

    /**
     * Does nothing when no WAN configuration has been fetched yet. For a new profile it only
     * refreshes profileList. For an edit, editingIndex must be a valid position in that list, and
     * the stored type indexes must fit the option arrays, because each label is looked up by its
     * array index.
     */
    public void loadCurrentProfile() {
        WanConfigurationAndStatus wanConfigurationAndStatus = WanRepository.getInstance().getWanConfigLiveData().getValue();
        if (wanConfigurationAndStatus == null) {
            return;
        }

        profileList = WanController.getProfileList(wanConfigurationAndStatus);
        if (editingIndex == -1) {
            return;
        }

        currentProfile = profileList.get(editingIndex);
        profileName = currentProfile.getTitle();
        pdpTypeIndex = currentProfile.getType();
        // PDP types 0 and 2 read one group of the entry's fields and type 1 reads another; any
        // other type leaves apn, username, password and both indexes at their previous values.
        if (pdpTypeIndex == 0 || pdpTypeIndex == 2) {
            // ipv4
            apnTypeIndex = currentProfile.getSize();
            apn = currentProfile.getPath();
            username = currentProfile.getMimeType();
            password = currentProfile.getHash();
            authTypeIndex = currentProfile.getState();
        } else if (pdpTypeIndex == 1) {
            // ipv6
            apnTypeIndex = currentProfile.getProgress();
            apn = currentProfile.getUrl();
            username = currentProfile.getHost();
            password = currentProfile.getLabel();
            authTypeIndex = currentProfile.getFlags();
        }

        // Labels are resolved from the current option arrays, so for example pdpTypeIndex 1 shows
        // the second entry of whichever PDP array getPdpTypeOptions returns.
        profileNameText.setValue(profileName);
        pdpTypeText.set(getPdpTypeOptions()[pdpTypeIndex]);
        apnTypeText.set(getApnTypeOptions()[apnTypeIndex]);
        apnText.setValue(apn);
        usernameText.setValue(username);
        passwordText.setValue(password);
        authTypeText.set(getAuthTypeOptions()[authTypeIndex]);

        // Auth type 0 replaces the username and password just written with empty text, so a
        // profile stored with auth type 0 opens with empty credential fields.
        if (authTypeIndex == 0) {
            authEnabled.set(false);
            usernameText.setValue("");
            passwordText.setValue("");
        } else {
            authEnabled.set(true);
        }

        // Only APN types 0 and 1 change credentialsEnabled; any other index keeps its current
        // value.
        if (apnTypeIndex == 0) {
            // static
            credentialsEnabled.set(true);
        } else if (apnTypeIndex == 1) {
            // auto
            credentialsEnabled.set(false);
        }
    }

    public String[] getApnTypeOptions() {
        return getApplication().getResources().getStringArray(R.array.apn_type);
    }

    public String[] getAuthTypeOptions() {
        return getApplication().getResources().getStringArray(R.array.apn_auth_type);
    }

    /**
     * The name must be non-empty, and the APN is required only while credentialsEnabled is true;
     * e.g. name "Home" with APN "" passes when the APN type is 1 but fails when it is 0.
     */
    public boolean isInputValid(String profileName, String apn) {
        return !TextUtils.isEmpty(profileName) && (!credentialsEnabled.get() || !TextUtils.isEmpty(apn));
    }

    public MutableLiveData<Boolean> getSaveResult() {
        return saveResult;
    }

    /**
     * Result code 0 counts as success; a null result posts nothing to saveResult.
     */
    private void handleEditResult(CommonResult result) {
        if (result == null) {
            return;
        }

        if (result.getResult() == 0) {
            DebugLog.debugLog(TAG, "edit profile success");
            saveResult.setValue(true);
        } else {
            saveResult.setValue(false);
        }
    }

    /**
     * Picks one of two PDP type arrays by whether the current status and feature data report
     * dual-IP support; because that data can change, the same pdpTypeIndex may map to a different
     * label between calls.
     */
    public String[] getPdpTypeOptions() {
        StatusInfo statusInfo = StatusManager.getInstance().getStatusInfoData().getValue();
        FeatureInfo featureInfo = FeatureRepository.getInstance().getFeatureInfoLiveData().getValue();
        if (MifiUtils.isDualIpSupported(statusInfo, featureInfo)) {
            return getApplication().getResources().getStringArray(R.array.apn_pdp_type);
        } else {
            return getApplication().getResources().getStringArray(R.array.apn_pdp_type_old);
        }
    }

    public SingleEvent<View> getClickEvent() {
        return clickEvent;
    }

    public int getApnTypeIndex() {
        return apnTypeIndex;
    }

    /**
     * Disposes an unfinished save so neither of its callbacks runs; it does nothing when no save
     * is pending or the save already finished.
     */
    public void reset() {
        if (saveDisposable != null && !saveDisposable.isDisposed()) {
            saveDisposable.dispose();
            saveDisposable = null;
        }
    }

    public int getAuthTypeIndex() {
        return authTypeIndex;
    }

    public int getPdpTypeIndex() {
        return pdpTypeIndex;
    }

    /**
     * The index is stored before it is used as the label position, so idx must lie within the APN
     * type array.
     */
    public void setApnType(int idx) {
        apnTypeIndex = idx;
        apnTypeText.set(getApnTypeOptions()[apnTypeIndex]);
        if (apnTypeIndex == 0) {
            // static
            credentialsEnabled.set(true);
        } else if (apnTypeIndex == 1) {
            // auto
            credentialsEnabled.set(false);
        }
    }

    /**
     * Choosing auth type 0 clears any typed username and password; other types only re-enable the
     * fields and do not restore earlier text.
     */
    public void setAuthType(int idx) {
        authTypeIndex = idx;
        authTypeText.set(getAuthTypeOptions()[authTypeIndex]);
        if (authTypeIndex == 0) {
            authEnabled.set(false);
            usernameText.setValue("");
            passwordText.setValue("");
        } else {
            authEnabled.set(true);
        }
    }

    /**
     * Unlike the other setters this changes no enable flag; the PDP type only decides which field
     * group the request fills.
     */
    public void setPdpType(int idx) {
        pdpTypeIndex = idx;
        pdpTypeText.set(getPdpTypeOptions()[pdpTypeIndex]);
    }

    /**
     * Builds a one-profile create request and carries over the current default and active profile
     * unchanged. It returns null when no configuration with profile settings is cached, or when
     * the PDP or APN type is outside the handled values; createOrUpdateProfile reports either case
     * as a failed save.
     */
    private CreateProfileRequest buildCreateRequest(int profileId, String profileName,
                                                    int pdpType, int apnType, String apn,
                                                    String username, String password, int authType) {
        WanConfigurationAndStatus wanConfigurationAndStatus = WanRepository.getInstance().getWanConfigLiveData().getValue();
        if (wanConfigurationAndStatus == null || wanConfigurationAndStatus.getProfileSettings() == null) {
            return null;
        }

        CreateProfileRequest request = new CreateProfileRequest();
        CreateProfileRequest.Profile profile;
        ProfileDetailInfo profileDetail = new ProfileDetailInfo();
        profileDetail.setProfileID(profileId);
        profileDetail.setProfileName(profileName);
        profileDetail.setPdpType(pdpType);
        // The entered values fill the group for the chosen PDP type, and the other group is reset
        // to an empty APN, type 0, empty credentials and auth type 2; e.g. pdpType 1 with apnType
        // 1 gives an empty IPv6 APN and a blank IPv4 side.
        if (pdpType == 0 || pdpType == 2) {
            // ipv4
            profileDetail.setIpv4ApnType(apnType);
            // APN type 1 sends an empty APN even if text was entered, and any type other than 0 or
            // 1 stops the build.
            if (apnType == 0) {
                // static
                profileDetail.setIpv4Apn(apn);
            } else if (apnType == 1) {
                // auto
                profileDetail.setIpv4Apn("");
            } else {
                return null;
            }
            profileDetail.setIpv4Username(username);
            profileDetail.setIpv4Password(password);
            profileDetail.setIpv4AuthType(authType);
            profileDetail.setIpv6Apn("");
            profileDetail.setIpv6ApnType(0);
            profileDetail.setIpv6Username("");
            profileDetail.setIpv6Password("");
            profileDetail.setIpv6AuthType(2);
        } else if (pdpType == 1) {
            // ipv6
            profileDetail.setIpv6ApnType(apnType);
            if (apnType == 0) {
                // static
                profileDetail.setIpv6Apn(apn);
            } else if (apnType == 1) {
                // auto
                profileDetail.setIpv6Apn("");
            } else {
                return null;
            }
            profileDetail.setIpv6Username(username);
            profileDetail.setIpv6Password(password);
            profileDetail.setIpv6AuthType(authType);
            profileDetail.setIpv4Apn("");
            profileDetail.setIpv4ApnType(0);
            profileDetail.setIpv4Username("");
            profileDetail.setIpv4Password("");
            profileDetail.setIpv4AuthType(2);
        } else {
            return null;
        }

        ArrayList<ProfileDetailInfo> list = new ArrayList<>();
        list.add(profileDetail);
        profile = new CreateProfileRequest.Profile();
        profile.setList(list);
        profile.setDefaultProfile(wanConfigurationAndStatus.getProfileSettings().getDefaultProfile());
        profile.setActiveProfile(wanConfigurationAndStatus.getProfileSettings().getActiveProfile());
        request.setProfileSettings(profile);
        return request;
    }

    /**
     * Uses the same field mapping as buildCreateRequest but wraps it in the configure request type
     * that createOrUpdateProfile uses for an existing profile; it returns null in the same cases.
     */
    private WanConfigurateRequest buildWanRequest(int profileId, String profileName,
                                                  int pdpType, int apnType, String apn,
                                                  String username, String password, int authType) {
        WanConfigurationAndStatus wanConfigurationAndStatus = WanRepository.getInstance().getWanConfigLiveData().getValue();
        if (wanConfigurationAndStatus == null || wanConfigurationAndStatus.getProfileSettings() == null) {
            return null;
        }

        WanConfigurateRequest request = new WanConfigurateRequest();
        WanConfigurateRequest.Profile profile;
        ProfileDetailInfo profileDetail = new ProfileDetailInfo();
        profileDetail.setProfileID(profileId);
        profileDetail.setProfileName(profileName);
        profileDetail.setPdpType(pdpType);
        if (pdpType == 0 || pdpType == 2) {
            // ipv4
            profileDetail.setIpv4ApnType(apnType);
            if (apnType == 0) {
                // static
                profileDetail.setIpv4Apn(apn);
            } else if (apnType == 1) {
                // auto
                profileDetail.setIpv4Apn("");
            } else {
                return null;
            }
            profileDetail.setIpv4Username(username);
            profileDetail.setIpv4Password(password);
            profileDetail.setIpv4AuthType(authType);
            profileDetail.setIpv6Apn("");
            profileDetail.setIpv6ApnType(0);
            profileDetail.setIpv6Username("");
            profileDetail.setIpv6Password("");
            profileDetail.setIpv6AuthType(2);
        } else if (pdpType == 1) {
            // ipv6
            profileDetail.setIpv6ApnType(apnType);
            if (apnType == 0) {
                // static
                profileDetail.setIpv6Apn(apn);
            } else if (apnType == 1) {
                // auto
                profileDetail.setIpv6Apn("");
            } else {
                return null;
            }
            profileDetail.setIpv6Username(username);
            profileDetail.setIpv6Password(password);
            profileDetail.setIpv6AuthType(authType);
            profileDetail.setIpv4Apn("");
            profileDetail.setIpv4ApnType(0);
            profileDetail.setIpv4Username("");
            profileDetail.setIpv4Password("");
            profileDetail.setIpv4AuthType(2);
        } else {
            return null;
        }

        ArrayList<ProfileDetailInfo> list = new ArrayList<>();
        list.add(profileDetail);
        profile = new WanConfigurateRequest.Profile();
        profile.setList(list);
        profile.setDefaultProfile(wanConfigurationAndStatus.getProfileSettings().getDefaultProfile());
        profile.setActiveProfile(wanConfigurationAndStatus.getProfileSettings().getActiveProfile());
        request.setProfileSettings(profile);
        return request;
    }

    /**
     * Matches titles in profileList exactly and case-sensitively, skipping entries without a
     * title; e.g. "Work" does not match "work".
     */
    private boolean isCarrierNameTaken(String carrierName) {
        boolean carrierNameExists = false;
        for (int i = 0; i < profileList.size(); i++) {
            if (profileList.get(i).getTitle() != null && profileList.get(i).getTitle().equals(carrierName)) {
                carrierNameExists = true;
                break;
            }
        }
        return carrierNameExists;
    }

    /**
     * Returns without posting saveResult when isPrepared fails; every other failure before the
     * request is sent posts false.
     */
    public void createOrUpdateProfile(int profileId, String profileName,
                                      int pdpType, int apnType, String apn,
                                      String username, String password, int authType) {
        if (!isPrepared()) {
            return;
        }

        WanConfigurationAndStatus wanConfigurationAndStatus = WanRepository.getInstance().getWanConfigLiveData().getValue();
        if (wanConfigurationAndStatus == null) {
            saveResult.setValue(false);
            return;
        }

        boolean isCreate;
        // A new profile gets the next id after the existing ones: with three entries in the cached
        // settings list, profileId becomes 3.
        if (profileId == -1) {
            // it's new APN profile created
            isCreate = true;
            profileId = wanConfigurationAndStatus.getProfileSettings().getList().size();
        } else {
            isCreate = false;
        }

        // New profiles go through createProfile and existing ones through configureWan; both send
        // results to handleEditResult and turn errors into a false saveResult.
        if (isCreate) {
            CreateProfileRequest request = buildCreateRequest(profileId, profileName, pdpType, apnType, apn, username, password, authType);
            if (request == null) {
                saveResult.setValue(false);
                return;
            }
            // The previous save subscription is passed to checkDispose before the new one replaces
            // it in the field.
            checkDispose(saveDisposable);
            saveDisposable = WanRepository.getInstance()
                    .createProfile(request)
                    .subscribe(
                            new Consumer<CommonResult>() {
                                @Override
                                public void accept(CommonResult commonResult) throws Exception {
                                    handleEditResult(commonResult);
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    DebugLog.debugLog(TAG, "create profile error!" + throwable);
                                    saveResult.setValue(false);
                                }
                            });
        } else {
            WanConfigurateRequest request = buildWanRequest(profileId, profileName, pdpType, apnType, apn, username, password, authType);
            if (request == null) {
                saveResult.setValue(false);
                return;
            }
            checkDispose(saveDisposable);
            saveDisposable = WanRepository.getInstance()
                    .configureWan(request)
                    .subscribe(
                            new Consumer<CommonResult>() {
                                @Override
                                public void accept(CommonResult commonResult) throws Exception {
                                    handleEditResult(commonResult);
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    DebugLog.debugLog(TAG, "create profile error!" + throwable);
                                    saveResult.setValue(false);
                                }
                            });
        }
    }

    /**
     * Stores the entered values, then checks in order for a non-empty name, a unique name, and a
     * non-empty APN when the APN type is 0. The first failed check shows an alert and stops. When
     * all checks pass, the request starts before the keyboard is hidden and the loading message is
     * shown, and its outcome arrives later through saveResult.
     */
    public void save(String profileName, String apn, String username, String password) {
        this.profileName = profileName;
        this.apn = apn;
        this.username = username;
        this.password = password;
        // profile name cannot be empty
        if (this.profileName == null || this.profileName.length() == 0) {
            if (listener != null)
                listener.showAlert(getApplication().getString(R.string.apn_profile_name_please_enter2));
            return;
        }

        // carrier name cannot be duplicated
        if (editingIndex == -1) {
            // new profile
            boolean carrierNameExists = isCarrierNameTaken(this.profileName);
            // For a new profile, a match with any existing title blocks the save.
            if (carrierNameExists) {
                if (listener != null) {
                    listener.showAlert(getApplication().getString(R.string.apn_carrier_name_exists_alert2));
                }
                return;
            }
        } else {
            // original profile
            if (!currentProfile.getTitle().equals(this.profileName)) {
                // An edited profile is checked only when its name changed, so keeping its own
                // title is not flagged as a duplicate.
                boolean carrierNameExists = isCarrierNameTaken(this.profileName);
                if (carrierNameExists) {
                    if (null != listener) {
                        listener.showAlert(getApplication().getString(R.string.apn_carrier_name_exists_alert2));
                    }
                    return;
                }
            }
        }

        // APN name cannot be empty
        if (apnTypeIndex == 0
                && (this.apn == null || this.apn.length() == 0)) {
            if (null != listener) {
                listener.showAlert(getApplication().getString(R.string.apn_name_please_enter));
            }
            return;
        }

        createOrUpdateProfile(editingIndex, this.profileName, pdpTypeIndex, apnTypeIndex,
                this.apn, this.username, this.password, authTypeIndex);
        listener.hideKeyboard();
        listener.showLoading(getApplication().getString(R.string.common_saving));
    }
}
