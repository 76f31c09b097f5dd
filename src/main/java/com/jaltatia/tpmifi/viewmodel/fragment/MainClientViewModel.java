/*
 * A view model subclass adding no state or behavior beyond BaseViewModel.
 */
package com.jaltatia.tpmifi.viewmodel.fragment;

import android.app.Application;

import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

public class MainClientViewModel extends BaseViewModel {

    /**
     * Only forwards the Application to the BaseViewModel constructor.
     */
    public MainClientViewModel(Application application) {
        super(application);
    }
}
