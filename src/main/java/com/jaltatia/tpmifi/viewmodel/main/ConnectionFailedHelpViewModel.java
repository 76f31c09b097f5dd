/*
 * A view model that adds nothing to BaseViewModel beyond passing the Application to it.
 */
package com.jaltatia.tpmifi.viewmodel.main;

import android.app.Application;

import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

public final class ConnectionFailedHelpViewModel extends BaseViewModel {
    public ConnectionFailedHelpViewModel(Application application) {
        super(application);
    }
}
