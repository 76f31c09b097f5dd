/*
 * Edits the Wi-Fi band, SSID and password for quick setup. load fills the fields from the Wi-Fi
 * configuration in QuickSetupState and marks them read-only when the device status is restricted.
 * The user then edits them, isInputValid checks them, and save stores a ProfileDraft in
 * ProfileManager for the summary step. Input filters cap the length and the allowed characters of
 * both text fields.
 */
package com.jaltatia.tpmifi.viewmodel.quicksetup;

import android.app.Application;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import android.text.InputFilter;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.helper.DisplaySettings;
import com.jaltatia.tpmifi.helper.SdStatusHelper;
import com.jaltatia.tpmifi.data.repository.FeatureRepository;
import com.jaltatia.tpmifi.data.repository.StatusRepository;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.libnetwork.model.webserver.FeatureInfo;
import com.jaltatia.tpmifi.ui.custom.ValidTextFilter;
import com.jaltatia.tpmifi.ui.quicksetup.ProfileDraft;
import com.jaltatia.tpmifi.ui.quicksetup.ProfileManager;
import com.jaltatia.tpmifi.ui.quicksetup.QuickSetupState;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

public class WirelessViewModel extends BaseViewModel {

    public final ObservableField<String> bandName = new ObservableField<>();
    public final ObservableField<String> ssid = new ObservableField<>();
    public final ObservableField<String> password = new ObservableField<>();

    /**
     * Not set anywhere in this class, so it stays null unless bound code writes it.
     */
    public final ObservableField<Integer> channelIndex = new ObservableField<>();

    public final ObservableField<Integer> bandwidthIndex = new ObservableField<>();

    public final ObservableField<String> passwordError = new ObservableField<>();
    public final ObservableField<String> ssidError = new ObservableField<>();

    /**
     * False when the device status is restricted, so the view can block edits.
     */
    public final ObservableBoolean editable = new ObservableBoolean();

    private int bandIndex = 0;

    private boolean restricted = false;

    /**
     * The SSID is capped at 32 characters by LengthFilter and also passes through ValidTextFilter
     * with the listed character set; the password filters below do the same with a cap of 64.
     */
    public final InputFilter[] ssidFilters = new InputFilter[] {
            new InputFilter.LengthFilter(32),
            new ValidTextFilter("!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~ ")
    };
    public final InputFilter[] passwordFilters = new InputFilter[] {
            new InputFilter.LengthFilter(64),
            new ValidTextFilter("!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~ ")
    };


    public WirelessViewModel(Application application) {
        super(application);

    }

    public void load() {

        FeatureInfo featureInfo = FeatureRepository.getInstance().getFeatureInfo().getValue();
        restricted = SdStatusHelper.isRestricted(StatusRepository.getInstance().getStatusInfo().getValue(), featureInfo);
        editable.set(!restricted);

        // Only band values 0 and 1 are recognised; any other value leaves bandName and bandIndex
        // unchanged.
        int displayBand = DisplaySettings.getBand(QuickSetupState.getInstance().getWifiConfiguration());
        if (displayBand == 0) {
            bandName.set(getApplication().getString(R.string.wireless_settings_band_24g));
            bandIndex = 0;
        } else if (displayBand == 1) {
            bandName.set(getApplication().getString(R.string.wireless_settings_band_5g));
            bandIndex = 1;
        }

        String ssidName = DisplaySettings.getSsid(QuickSetupState.getInstance().getWifiConfiguration());
        String passwordText = DisplaySettings.getPassword(QuickSetupState.getInstance().getWifiConfiguration());

        ssid.set(ssidName);
        password.set(passwordText);
    }

    public int getBandIndex() {
        return bandIndex;
    }

    /**
     * Values other than 0 and 1 are ignored, so bandIndex always stays 0 or 1.
     */
    public void setBandIndex(int bandIndex) {
        if (bandIndex == 0) {
            bandName.set(getApplication().getString(R.string.wireless_settings_band_24g));
            this.bandIndex = 0;
        } else if (bandIndex == 1) {
            bandName.set(getApplication().getString(R.string.wireless_settings_band_5g));
            this.bandIndex = 1;
        }
    }

    /**
     * Copies the current field values into a new draft, replacing any wireless settings stored
     * before.
     */
    public void save() {
        ProfileDraft draft = new ProfileDraft();
        draft.setBand(bandIndex);
        draft.setSsid(ssid.get());
        draft.setPassword(password.get());
        ProfileManager.getInstance().setWirelessSettings(draft);
    }

    /**
     * Checks run in order and stop at the first failure: empty SSID, then empty password, then a
     * password shorter than 8 characters. Example: SSID "Home" with password "abc" passes the
     * first two checks and sets the length alert.
     */
    public boolean isInputValid() {
        if (android.text.TextUtils.isEmpty(ssid.get())) {
            // Resetting to empty first forces a change notification, so the same message is shown
            // again on a repeated failure.
            if (getApplication().getString(R.string.request_input).equals(ssidError.get())) {
                ssidError.set("");
            }
            ssidError.set(getApplication().getString(R.string.request_input));
            return false;
        } else if (android.text.TextUtils.isEmpty(password.get())) {
            if (getApplication().getString(R.string.request_input).equals(passwordError.get())) {
                passwordError.set("");
            }
            passwordError.set(getApplication().getString(R.string.request_input));
            return false;
        } else if (password.get().length() < 8) {
            if (getApplication().getString(R.string.wifi_settings_password_length_alert).equals(passwordError.get())) {
                passwordError.set("");
            }
            passwordError.set(getApplication().getString(R.string.wifi_settings_password_length_alert));
            return false;
        }

        return true;
    }

    public String[] getBandOptions() {
        return getApplication().getResources().getStringArray(R.array.band_type);
    }
}
