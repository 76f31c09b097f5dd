/*
 * Edits the Wi-Fi band, SSID and password for quick setup. loadWifi fills the fields from the
 * Wi-Fi config in QuickSetupConfig, and onBandChanged switches the band and adjusts the _5G suffix
 * on the SSID. validateInput checks the entries, and saveWifi stores them as WifiSettings in
 * QuickSetupProfileState. The SSID is LiveData while the other fields are data-binding
 * observables, so SSID changes made with postValue reach readers later than the others.
 */
package app.vm.network;

import android.app.Application;
import android.text.InputFilter;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.libnetwork.model.webserver.FeatureInfo;
import com.jaltatia.tpmifi.ui.custom.ValidTextFilter;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import app.controller.StatusController;
import app.controller.WifiConfigHelper;
import app.quicksetup.QuickSetupConfig;
import app.quicksetup.QuickSetupProfileState;
import app.quicksetup.WifiSettings;
import app.repository2.FeatureRepository;
import app.repository2.StatusManager;

public class WifiSettingViewModel extends BaseViewModel {
    public final ObservableField<String> bandText = new ObservableField<>();
    public final MutableLiveData<String> ssid = new MutableLiveData<>();
    public final ObservableField<String> password = new ObservableField<>();
    public final ObservableField<Integer> securityType = new ObservableField<>();
    public final ObservableField<Integer> channel = new ObservableField<>();
    public final ObservableField<String> passwordError = new ObservableField<>();
    public final ObservableField<String> ssidError = new ObservableField<>();
    public final ObservableBoolean bandSwitchDisabled = new ObservableBoolean();

    /**
     * 0-2.4GHz
     * 1-5GHz
     */
    private int bandIndex = 0;
    /**
     * loadWifi sets this from StatusController.isDisable5G2, and bandSwitchDisabled is published
     * as its negation.
     */
    private boolean bandSwitchLocked = false;

    public WifiSettingViewModel(Application application) {
        super(application);
    }

    /**
     * Caps the SSID at 32 characters and gives ValidTextFilter the printable ASCII set, space
     * included.
     */
    public final InputFilter[] ssidFilters = new InputFilter[]{
            new InputFilter.LengthFilter(32),
            new ValidTextFilter("!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~ ")
    };

    /**
     * Uses the same character set as the SSID, with a 64-character cap.
     */
    public final InputFilter[] passwordFilters = new InputFilter[]{
            new InputFilter.LengthFilter(64),
            new ValidTextFilter("!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~ ")
    };

    public boolean validateInput() {
        if (TextUtils.isEmpty(ssid.getValue())) {
            // Resetting the field to empty first makes the following set a real change, so
            // listeners are notified again even when the same alert is already shown.
            if (getApplication().getString(R.string.request_input).equals(ssidError.get())) {
                ssidError.set("");
            }
            ssidError.set(getApplication().getString(R.string.request_input));
            return false;
        } else if (TextUtils.isEmpty(password.get())) {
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

    public String[] getBandTypes() {
        return getApplication().getResources().getStringArray(R.array.band_type);
    }

    public int getBandIndex() {
        return bandIndex;
    }

    public void saveWifi() {
        WifiSettings settings = new WifiSettings();
        settings.setBand(bandIndex);
        settings.setSsid(ssid.getValue());
        settings.setPassword(password.get());
        QuickSetupProfileState.getInstance().setProfileConfig(settings);
    }

    public void loadWifi() {
        FeatureInfo info = FeatureRepository.getInstance().getFeatureInfoLiveData().getValue();
        bandSwitchLocked = StatusController.isDisable5G2(StatusManager.getInstance().getStatusInfoData().getValue(), info);
        bandSwitchDisabled.set(!bandSwitchLocked);

        int band = WifiConfigHelper.getBandType(QuickSetupConfig.getInstance().getWifiConfig());
        // Band values other than 0 and 1 keep the previous bandIndex and label.
        if (band == 0) {
            bandText.set(getApplication().getString(R.string.wireless_settings_band_24g));
            bandIndex = 0;
        } else if (band == 1) {
            bandText.set(getApplication().getString(R.string.wireless_settings_band_5g));
            bandIndex = 1;
        }

        String ssid5G = WifiConfigHelper.getSsid(QuickSetupConfig.getInstance().getWifiConfig());
        String passwordStr = WifiConfigHelper.getMixedKey(QuickSetupConfig.getInstance().getWifiConfig());

        // The SSID is posted, so ssid.getValue() returns the old value until the main thread
        // applies it, while the password is set at once.
        ssid.postValue(ssid5G);
        password.set(passwordStr);
    }

    public void onBandChanged(int which) {
        String name = ssid.getValue();
        if (which == 0) {
            bandText.set(getApplication().getString(R.string.wireless_settings_band_24g));
            // Strips a trailing _5G, so Home_5G becomes Home; names without the suffix are left as
            // they are.
            if (name != null && name.endsWith("_5G")) {
                name = name.substring(0, name.length() - 3);
                ssid.postValue(name);
            }
            bandIndex = 0;
        } else if (which == 1) {
            bandText.set(getApplication().getString(R.string.wireless_settings_band_5g));
            // Appends _5G only when the result fits in 32 bytes: a 29-byte name becomes 32 bytes,
            // and a 30-byte name is left unchanged. Length is counted in bytes of the default
            // charset, so multi-byte characters use more of the limit.
            if (name != null && name.getBytes().length + 3 <= 32 && !name.endsWith("_5G")) {
                StringBuilder builder = new StringBuilder(name);
                builder.append("_5G");
                name = builder.toString();
                ssid.postValue(name);
            }
            bandIndex = 1;
        }
    }
}
