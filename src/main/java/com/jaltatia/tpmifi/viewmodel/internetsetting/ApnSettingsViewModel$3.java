package com.jaltatia.tpmifi.viewmodel.internetsetting;

import com.jaltatia.tpmifi.libnetwork.model.CommonResult;

import io.reactivex.functions.Consumer;

/**
 * Success handler for setting the active profile. It captures the requested index so the cache can
 * be updated once the device accepts it.
 */
class ApnSettingsViewModel$3 implements Consumer {

    final ApnSettingsViewModel viewModel;

    final int position;

    ApnSettingsViewModel$3(ApnSettingsViewModel model, int i) {
        viewModel = model;
        this.position = i;
    }

    public void onSetActiveResponse(CommonResult result) {
        viewModel.onSetActiveResult(result, position);
    }

    @Override
    public void accept(Object obj) throws Exception {
        onSetActiveResponse((CommonResult) obj);
    }
}
