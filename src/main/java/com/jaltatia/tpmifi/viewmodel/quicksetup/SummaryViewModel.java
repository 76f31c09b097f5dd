/*
 * Fills the quick-setup summary fields from the choices stored in ProfileManager. loadSummary
 * assumes the profile and wireless settings were stored by the earlier steps, since it reads from
 * both objects without checking.
 */
package com.jaltatia.tpmifi.viewmodel.quicksetup;

import android.app.Application;
import androidx.databinding.ObservableField;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.quicksetup.ProfileManager;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

public class SummaryViewModel extends BaseViewModel {

    public final ObservableField<String> profileName = new ObservableField<>();
    public final ObservableField<String> trafficStatus = new ObservableField<>();
    public final ObservableField<String> carrierName = new ObservableField<>();
    public final ObservableField<String> bandText = new ObservableField<>();
    public final ObservableField<String> channel = new ObservableField<>();
    public final ObservableField<String> encryption = new ObservableField<>();

    public SummaryViewModel(Application application) {
        super(application);
    }

    public void loadSummary() {
        profileName.set(ProfileManager.getInstance().getTimeZoneId());
        // Maps the enabled flag to one of two labels: on when true, off otherwise.
        boolean trafficEnabled = ProfileManager.getInstance().isEnabled();
        trafficStatus.set(trafficEnabled? getApplication().getString(R.string.common_on) :
                getApplication().getString(R.string.traffic_free_data_period_off));
        carrierName.set(ProfileManager.getInstance().getProfileInfo().getName());
        int band = ProfileManager.getInstance().getWirelessSettings().getBand();
        // Only band values 0 and 1 have a label; any other value leaves bandText as it was.
        if (band == 0) {
            bandText.set(getApplication().getString(R.string.wireless_settings_band_24g));
        } else if (band == 1) {
            bandText.set(getApplication().getString(R.string.wireless_settings_band_5g));
        }
        channel.set(ProfileManager.getInstance().getWirelessSettings().getSsid());
        encryption.set(ProfileManager.getInstance().getWirelessSettings().getPassword());
    }
}
