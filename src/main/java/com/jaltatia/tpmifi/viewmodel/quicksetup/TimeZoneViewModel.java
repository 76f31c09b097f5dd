/*
 * Shows the time zone fetched into QuickSetupState and stores the chosen id in ProfileManager for
 * the summary step.
 */
package com.jaltatia.tpmifi.viewmodel.quicksetup;

import android.app.Application;
import androidx.databinding.ObservableField;

import com.jaltatia.tpmifi.libnetwork.model.timezone.TimeZoneInfo;
import com.jaltatia.tpmifi.ui.quicksetup.ProfileManager;
import com.jaltatia.tpmifi.ui.quicksetup.QuickSetupState;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

public class TimeZoneViewModel extends BaseViewModel {

    public ObservableField<String> timeZoneId = new ObservableField<>();

    private TimeZoneInfo selectedTimeZone;

    public TimeZoneViewModel(Application application) {
        super(application);
    }

    /**
     * When no time zone has been fetched, timeZoneId keeps its previous value, which is null on a
     * fresh instance.
     */
    public void loadTimeZone() {
        selectedTimeZone = QuickSetupState.getInstance().getTimeZoneInfo();
        if (selectedTimeZone != null) {
            timeZoneId.set(selectedTimeZone.getId());
        }
    }

    /**
     * Stores whatever the field holds, which is null if loadTimeZone found nothing and nothing was
     * set since.
     */
    public void saveTimeZone() {
        ProfileManager.getInstance().setTimeZoneId(timeZoneId.get());
    }
}
