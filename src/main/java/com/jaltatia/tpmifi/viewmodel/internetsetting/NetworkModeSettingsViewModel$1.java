package com.jaltatia.tpmifi.viewmodel.internetsetting;

import com.jaltatia.tpmifi.libnetwork.model.CommonResult;

import io.reactivex.functions.Consumer;

/**
 * Success handler for the mode change. It carries the requested mode so the cache can be updated
 * when the device accepts it.
 */
class NetworkModeSettingsViewModel$1 implements Consumer {
    final NetworkModeSettingsViewModel viewModel;

    final int mode;

    NetworkModeSettingsViewModel$1(NetworkModeSettingsViewModel model, int i) {
        viewModel = model;
        this.mode = i;
    }

    public void onResult(CommonResult commonResult) {
        viewModel.onSetModeResult(commonResult, mode);
    }

    @Override
    public void accept(Object obj) throws Exception {
        onResult((CommonResult) obj);
    }
}
