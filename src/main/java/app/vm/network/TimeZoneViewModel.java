/*
 * Shows the time zone id loaded into QuickSetupConfig and, on save, writes the displayed text into
 * QuickSetupProfileState as its profile name.
 */
package app.vm.network;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.jaltatia.tpmifi.libnetwork.model.timezone.TimeZoneInfo;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import app.quicksetup.QuickSetupConfig;
import app.quicksetup.QuickSetupProfileState;

public class TimeZoneViewModel extends BaseViewModel {
    private TimeZoneInfo timeZone;
    public ObservableField<String> timeZoneName = new ObservableField<>();

    public TimeZoneViewModel(Application application) {
        super(application);
    }

    public void saveTimeZone() {
        QuickSetupProfileState.getInstance().setProfileName(timeZoneName.get());
    }

    public void loadTimeZone() {
        timeZone = QuickSetupConfig.getInstance().getTimeZone();
        // When no time zone is loaded, timeZoneName keeps its previous value, which is null at
        // first.
        if(timeZone != null) {
            timeZoneName.set(timeZone.getId());
        }
    }
}
