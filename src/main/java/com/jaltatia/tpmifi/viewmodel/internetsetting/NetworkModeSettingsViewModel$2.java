package com.jaltatia.tpmifi.viewmodel.internetsetting;

import com.jaltatia.tpmifi.util.Logger;

import io.reactivex.functions.Consumer;

/**
 * Error handler for the mode change. A transport failure is posted as false, just like a rejected
 * result.
 */
class NetworkModeSettingsViewModel$2
        implements Consumer {

    final NetworkModeSettingsViewModel viewModel;

    NetworkModeSettingsViewModel$2(NetworkModeSettingsViewModel model) {
        viewModel = model;
    }

    public void onError(Throwable e) {
        Logger.log(NetworkModeSettingsViewModel.logTag, (new StringBuilder()).append("network set pref mode error!").append(e).toString());
        viewModel.modeResult.setValue(Boolean.valueOf(false));
    }

    @Override
    public void accept(Object obj) throws Exception {
        onError((Throwable) obj);
    }
}
