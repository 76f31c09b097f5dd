package com.jaltatia.tpmifi.viewmodel.internetsetting;

import com.jaltatia.tpmifi.util.Logger;

import io.reactivex.functions.Consumer;

/**
 * Error handler for setting the active profile. A transport failure is reported the same way as a
 * device rejection.
 */
class ApnSettingsViewModel$4 implements Consumer {
    final ApnSettingsViewModel viewModel;

    ApnSettingsViewModel$4(ApnSettingsViewModel model) {
        viewModel = model;
    }

    public void onSetActiveError(Throwable e) {
        Logger.log(ApnSettingsViewModel.logTag, (new StringBuilder()).append("network set active profile error!").append(e).toString());
        viewModel.setActiveResult.setValue(Boolean.valueOf(false));
    }

    @Override
    public void accept(Object obj) throws Exception {
        onSetActiveError((Throwable) obj);
    }
}
