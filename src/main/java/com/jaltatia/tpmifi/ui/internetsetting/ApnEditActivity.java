/*
 * Edits one APN profile, chosen by its index in the device's WAN profile list, or builds a new
 * profile when the intent carries no index. onCreate wires the save-result observer, reads the
 * index and layout direction, builds the views and then fills them from the cached WAN
 * configuration. That order matters because loadProfile writes into the views and initViews reads
 * isRtl. The three type values live in package-visible fields that ApnDropdownItemClickListener
 * can set, using dropdownType to tell which list is open. Saving checks the profile name and APN
 * name before anything is sent.
 */
package com.jaltatia.tpmifi.ui.internetsetting;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurationAndStatus;
import com.jaltatia.tpmifi.ui.custom.BaseActivityWithPopup;
import com.jaltatia.tpmifi.ui.custom.ValidTextFilter;
import com.jaltatia.tpmifi.viewmodel.internetsetting.ApnEditViewModel;

import java.util.ArrayList;

import app.controller.WanController;
import app.repository2.FeatureRepository;
import app.repository2.StatusManager;
import app.repository2.WanRepository;
import app.util2.MifiUtils;
import model.NetworkInfo2;

/**
 * Screen for creating or editing one APN profile; saving hands the fields to ApnEditViewModel
 * and waits for a success or failure event before closing.
 */
public class ApnEditActivity extends BaseActivityWithPopup {
    /**
     * These codes only turn the view model's boolean save result into a branch of onEditEvent.
     */
    private static final int NETWORK_EDIT_PROFILE_SUCCESS = 1;
    private static final int NETWORK_EDIT_PROFILE_FAILED = 2;
    private ApnEditViewModel viewModel;

    private EditText apnNameEdit, profileNameEdit;
    EditText usernameEdit, passwordEdit;
    TextView pdpTypeText, apnTypeText, authTypeText;
    View apnNameEntry, usernameEntry, passwordEntry;

    /**
     * These stay null until loadProfile fills them from an existing profile or readInputs copies
     * them from the fields.
     */
    private String profileName = null;
    private String apnName = null;
    private String username = null;
    private String password = null;
    /**
     * -1 means a new profile. Any other value is a position in the list from
     * WanController.getProfileList.
     */
    private int profileIndex = -1;
    /**
     * Each type value is used as an index into its options array, so it must fit that array. A new
     * profile starts from 0, 0 and 2.
     */
    int pdpType = 0;
    int apnType = 0;
    int authType = 2;
    private NetworkInfo2 currentProfile;
    /**
     * Raw list whose items are cast to NetworkInfo2 wherever they are read. It stays empty if no
     * WAN configuration is cached.
     */
    private ArrayList profiles = new ArrayList();
    // Tells the item click listener which dropdown list is shown: 0 PDP type, 1 APN type, 2 auth type
    int dropdownType = 0;
    private AdapterView.OnItemClickListener itemClickListener = new ApnDropdownItemClickListener(this);
    private boolean isRtl = false;

    /**
     * A linear scan using String.equals, so names that differ only in case count as different. An
     * empty list always gives false.
     */
    private boolean profileNameExists(String name) {
        boolean exists = false;
        for (int idx = 0; idx < profiles.size(); idx++) {
            if (((NetworkInfo2) profiles.get(idx)).getTitle().equals(name)) {
                exists = true;
                break;
            }
        }
        return exists;
    }

    final String[] getPdpTypeOptions() {
        // Picks one of two PDP type arrays depending on dual-IP support. A stored pdpType must
        // therefore fit whichever array is chosen.
        return MifiUtils.isDualIpSupported(StatusManager.getInstance().getStatusInfoData().getValue(), FeatureRepository.getInstance().getFeatureInfoLiveData().getValue()) ?
                getResources().getStringArray(R.array.apn_pdp_type) :
                getResources().getStringArray(R.array.apn_pdp_type_old);
    }

    final String[] getApnTypeOptions() {
        return getResources().getStringArray(R.array.apn_type);
    }

    final String[] getAuthTypeOptions() {
        return getResources().getStringArray(R.array.apn_auth_type);
    }

    private void initViews() {
        setContentView(R.layout.activity_apn_edit);
        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(R.string.apn_name);
        View backButton = findViewById(R.id.title_left);
        backButton.setOnClickListener(this);
        TextView saveText = (TextView) findViewById(R.id.title_right_text);
        saveText.setText(R.string.common_save);
        // A visibility of 0 is View.VISIBLE, so the save text and button are shown.
        saveText.setVisibility(0);
        View saveButton = findViewById(R.id.title_right);
        saveButton.setVisibility(0);
        saveButton.setOnClickListener(this);

        usernameEntry = findViewById(R.id.apn_username_entry);
        passwordEntry = findViewById(R.id.apn_password_entry);
        profileNameEdit = (EditText) findViewById(R.id.apn_profile_name_edit);
        profileNameEdit.setLongClickable(false);
        // The same two filters, a 31-character limit and a ValidTextFilter built from the listed
        // characters, are shared by the profile name, APN name, user name and password fields.
        InputFilter[] searchFilters = new InputFilter[] {
                new InputFilter.LengthFilter(31),
                new ValidTextFilter("0123456789ABCDEFabcdefGHIJKLMNOPQRSTUVWXYZghijklmnopqrstuvwxyz`~!@#$%^&*()-=_+[]{}<>;:\\|/?.,/")};
        profileNameEdit.setFilters(searchFilters);
        pdpTypeText = (TextView) findViewById(R.id.apn_pdp_type);
        pdpTypeText.setOnClickListener(this);
        apnTypeText = (TextView) findViewById(R.id.apn_apn_type);
        apnTypeText.setOnClickListener(this);
        apnNameEntry = findViewById(R.id.apn_apn_name_entry);
        apnNameEntry.setVisibility(0);
        apnNameEdit = (EditText) findViewById(R.id.apn_apn_name_edit);
        apnNameEdit.setLongClickable(false);
        apnNameEdit.setFilters(searchFilters);
        usernameEdit = (EditText) findViewById(R.id.apn_username_edit);
        usernameEdit.setLongClickable(false);
        usernameEdit.setFilters(searchFilters);
        passwordEdit = (EditText) findViewById(R.id.apn_password_edit);
        // Depends on checkLayoutDirection having run before initViews.
        if (isRtl) {
            passwordEdit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        passwordEdit.setLongClickable(false);
        passwordEdit.setFilters(searchFilters);
        authTypeText = (TextView) findViewById(R.id.apn_auth_type);
        authTypeText.setOnClickListener(this);
    }

    private void loadIntentExtras() {
        if (getIntent() != null) {
            // With no "selected_profile" extra the index stays -1, so the screen starts as a new
            // profile.
            profileIndex = getIntent().getIntExtra("selected_profile", -1);
        }
    }

    private void checkLayoutDirection() {
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            isRtl = true;
        }
    }

	private void loadProfile() {
		// If no WAN configuration is cached, nothing is loaded and the duplicate-name check later
		// runs on an empty list.
		WanConfigurationAndStatus networkInfoJson = WanRepository.getInstance().getWanConfigLiveData().getValue();
        if (networkInfoJson != null) {
            profiles = WanController.getProfileList(networkInfoJson);
            if (profileIndex != -1) {
                // The index must lie within the list, or get throws IndexOutOfBoundsException.
                currentProfile = (NetworkInfo2) profiles.get(profileIndex);
                profileName = currentProfile.getTitle();
                pdpType = currentProfile.getType();
                // Which getters hold the APN fields depends on pdpType: 0 and 2 use one set and 1
                // another. Any other value leaves the default fields in place.
                if (pdpType == 0 || pdpType == 2) {
                    apnType = currentProfile.getSize();
                    apnName = currentProfile.getPath();
                    username = currentProfile.getMimeType();
                    password = currentProfile.getHash();
                    authType = currentProfile.getState();
                } else if (pdpType == 1) {
                    apnType = currentProfile.getProgress();
                    apnName = currentProfile.getUrl();
                    username = currentProfile.getHost();
                    password = currentProfile.getLabel();
                    authType = currentProfile.getFlags();
                }
                profileNameEdit.setText(profileName);
                // Each type is used as an array index here, so a value past the end of its options
                // array throws ArrayIndexOutOfBoundsException.
                pdpTypeText.setText(getPdpTypeOptions()[pdpType]);
                apnTypeText.setText(getApnTypeOptions()[apnType]);
                apnNameEdit.setText(apnName);
                usernameEdit.setText(username);
                passwordEdit.setText(password);
                authTypeText.setText(getAuthTypeOptions()[authType]);
                // With authType 0 the credential entries are hidden and filled with the
                // common_nothing string. readInputs later copies that text back when saving.
                if (authType == 0) {
                    usernameEntry.setVisibility(View.GONE);
                    passwordEntry.setVisibility(View.GONE);
                    usernameEdit.setText(R.string.common_nothing);
                    passwordEdit.setText(R.string.common_nothing);
                } else {
                    usernameEntry.setVisibility(View.VISIBLE);
                    passwordEntry.setVisibility(View.VISIBLE);
                }
                // APN type 0 shows the APN name entry and 1 hides it. Any other value leaves it
                // visible, as initViews set it.
                if (apnType == 0) {
                    apnNameEntry.setVisibility(View.VISIBLE);
                } else if (apnType == 1) {
                    apnNameEntry.setVisibility(View.GONE);
                }
            }
		}
	}

    /**
     * Copies the edit fields into the members that the save check and the view model read. The
     * type fields are not read here; they are set from the dropdown.
     */
    private void readInputs() {
        profileName = profileNameEdit.getText().toString();
        apnName = apnNameEdit.getText().toString();
        username = usernameEdit.getText().toString();
        password = passwordEdit.getText().toString();
    }

    @Override
    public void onClick(View v) {
        ArrayAdapter adapter;
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.apn_pdp_type:
                // dropdownType is set before the list opens so the shared item listener knows
                // which field the chosen row belongs to.
                dropdownType = 0;
                adapter = new ArrayAdapter(this, R.layout.popup_dropdown_list_item, getPdpTypeOptions());
                showDropdownList(pdpTypeText, adapter, itemClickListener);
                break;
            case R.id.apn_apn_type:
                dropdownType = 1;
                adapter = new ArrayAdapter(this, R.layout.popup_dropdown_list_item, getApnTypeOptions());
                showDropdownList(apnTypeText, adapter, itemClickListener);
                break;
            case R.id.apn_auth_type:
                dropdownType = 2;
                adapter = new ArrayAdapter(this, R.layout.popup_dropdown_list_item, getAuthTypeOptions());
                showDropdownList(authTypeText, adapter, itemClickListener);
                break;
            case R.id.title_right:
                // readInputs runs first so the checks below see the current text rather than the
                // values loaded at start.
                readInputs();
                if (profileName == null || profileName.length() == 0) {
                    showAlarmToast(R.string.apn_profile_name_please_enter2);
                } else {
                    // A new profile is rejected if its name matches any existing one. An edited
                    // profile may keep its own title, but may not take another profile's. For
                    // example, saving "Work" unchanged passes, while renaming it to an existing
                    // "Home" is refused.
                    if (profileIndex == -1) {
                        if (profileNameExists(profileName)) {
                            showAlarmToast(R.string.apn_carrier_name_exists_alert2);
                            return;
                        }
                    } else {
                        if ((currentProfile == null || !currentProfile.getTitle().equals(profileName)) && profileNameExists(profileName)) {
                            showAlarmToast(R.string.apn_carrier_name_exists_alert2);
                            return;
                        }
                    }
                    // The APN name is required only when apnType is 0. User name and password are
                    // never checked.
                    if (apnType == 0 &&
                            (apnName == null || apnName.length() == 0)) {
                        showAlarmToast(R.string.apn_name_please_enter);
                    } else {
                        // The progress dialog stays up until the save-result observer calls
                        // onEditEvent.
                        viewModel.createOrUpdateProfile(
                            profileIndex, profileName, pdpType, apnType, apnName, username, password, authType);
                        hideInputMethod();
                        showProgressDialog(R.string.common_saving);
                    }
                }
                break;
            default:
                break;
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(ApnEditViewModel.class);
        // The observer is registered before the profile loads, and it maps the boolean to the two
        // codes.
        viewModel.getSaveResult().observe(this, success -> onEditEvent(success ? NETWORK_EDIT_PROFILE_SUCCESS : NETWORK_EDIT_PROFILE_FAILED));
        // Order matters: the index and direction are needed by initViews and loadProfile, and
        // loadProfile writes into views that initViews creates.
        loadIntentExtras();
        checkLayoutDirection();
        initViews();
        loadProfile();
	}

    private void onEditEvent(int action) {
        // Success closes the dialog and the screen. Failure keeps the screen open with the typed
        // values so the user can retry.
        switch (action) {
            case NETWORK_EDIT_PROFILE_SUCCESS:
                closeProgressDialog();
                finish();
                break;
            case NETWORK_EDIT_PROFILE_FAILED:
                showAlarmToast(R.string.common_save_failed);
                closeProgressDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Lets ApnDropdownItemClickListener close the dropdown after a choice.
     */
    void closeDropdown() {
        closePopupWindow();
    }

    /**
     * What ApnEditViewModel.save reports back to its screen.
     */
    public interface ApnEditCallback {
        void showAlert(String message);

        void hideKeyboard();

        void showLoading(String message);
    }
}
