/*
 * Holds bindable state for an about screen: version name, build date, and two flags for update
 * availability and an ongoing update check, both starting false. Nothing in this class writes
 * them. Each getter returns the same observable instance every time, so whatever the caller sets
 * is seen by bound views.
 */
package com.jaltatia.tpmifi.viewmodel.about;

import android.app.Application;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

public final class AboutViewModel extends BaseViewModel {

    private final ObservableField<String> versionName = new ObservableField<>();
    private final ObservableField<String> buildDate = new ObservableField<>();
    private final ObservableBoolean updateAvailable = new ObservableBoolean(false);
    private final ObservableBoolean checkingUpdate = new ObservableBoolean(false);

    public AboutViewModel(Application application) {
        super(application);
    }

    public final ObservableField<String> getVersionName() {
        return versionName;
    }

    public final ObservableField<String> getBuildDate() {
        return buildDate;
    }

    public final ObservableBoolean isUpdateAvailable() {
        return updateAvailable;
    }

    public final ObservableBoolean isCheckingUpdate() {
        return checkingUpdate;
    }
}
