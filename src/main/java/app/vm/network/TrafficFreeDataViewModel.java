/*
 * Builds a read-only summary from values that other quick setup screens stored in
 * QuickSetupProfileState: the profile name, the enabled flag, the chosen APN profile and the Wi-Fi
 * settings.
 */
package app.vm.network;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import app.quicksetup.QuickSetupProfileState;

public class TrafficFreeDataViewModel extends BaseViewModel {
    public final ObservableField<String> usageText = new ObservableField<>();
    public final ObservableField<String> statusText = new ObservableField<>();
    public final ObservableField<String> periodText = new ObservableField<>();
    public final ObservableField<String> bandText = new ObservableField<>();
    public final ObservableField<String> channel = new ObservableField<>();
    public final ObservableField<String> bandwidth = new ObservableField<>();

    public TrafficFreeDataViewModel(Application application) {
        super(application);
    }

    public void refresh() {
        // Profile info and profile config must already be stored, because their results are used
        // here without a null check.
        usageText.set(QuickSetupProfileState.getInstance().getProfileName());

        statusText.set(QuickSetupProfileState.getInstance().isEnabled() ? getApplication().getString(R.string.common_on) : getApplication().getString(R.string.traffic_free_data_period_off));
        periodText.set(QuickSetupProfileState.getInstance().getProfileInfo().getName());

        // Wifi config
        int band = QuickSetupProfileState.getInstance().getProfileConfig().getBand();
        // Band values other than 0 and 1 leave bandText showing its previous value.
        if (band == 0) {
            bandText.set(getApplication().getString(R.string.wireless_settings_band_24g));
        } else if (band == 1) {
            bandText.set(getApplication().getString(R.string.wireless_settings_band_5g));
        }
        // channel shows the saved SSID and bandwidth shows the saved password, each copied as
        // stored.
        channel.set(QuickSetupProfileState.getInstance().getProfileConfig().getSsid());
        bandwidth.set(QuickSetupProfileState.getInstance().getProfileConfig().getPassword());
    }
}
