package com.jaltatia.tpmifi.viewmodel.internetsetting;

import com.jaltatia.tpmifi.util.Logger;

import io.reactivex.functions.Consumer;

/**
 * Error handler for refreshNetworkInfo. Any thrown error, network or parsing, is reported as a
 * failed fetch.
 */
class ApnSettingsViewModel$2 implements Consumer {

    final ApnSettingsViewModel viewModel;

    ApnSettingsViewModel$2(ApnSettingsViewModel model) {
        viewModel = model;
    }

    public void onNetworkInfoError(Throwable e) {
        Logger.log(ApnSettingsViewModel.logTag, (new StringBuilder()).append("get network info error!").append(e).toString());
        viewModel.networkInfoFailed.setValue(Boolean.valueOf(true));
    }

    @Override
    public void accept(Object obj) throws Exception {
        onNetworkInfoError((Throwable) obj);
    }
}
