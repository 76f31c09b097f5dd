package com.jaltatia.tpmifi.viewmodel.about;

import android.app.Application;
import android.databinding.ObservableBoolean;
import android.databinding.k;

import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

/**
 * Holds the observable fields the about screen binds to; this class never fills them.
 */
public final class AboutViewModel extends BaseViewModel {

    private final k<String> versionName = new k<>();
    private final k<String> buildDate = new k<>();
    /**
     * Both flags start as false until they are set from outside.
     */
    private final ObservableBoolean updateAvailable = new ObservableBoolean(false);
    private final ObservableBoolean checkingUpdate = new ObservableBoolean(false);

    public AboutViewModel(Application application) {
        super(application);
    }

    public final k<String> getVersionName() {
        return versionName;
    }

    public final k<String> getBuildDate() {
        return buildDate;
    }

    public final ObservableBoolean isUpdateAvailable() {
        return updateAvailable;
    }

    public final ObservableBoolean isCheckingUpdate() {
        return checkingUpdate;
    }
}
