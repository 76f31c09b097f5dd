package com.jaltatia.tpmifi.viewmodel.internetsetting;

import com.jaltatia.tpmifi.libnetwork.model.CommonResult;

import io.reactivex.functions.Consumer;

/**
 * Success handler for a delete. It defers the result until the config refetch in
 * refreshAfterRemove completes.
 */
class ApnSettingsViewModel$5 implements Consumer {

    final ApnSettingsViewModel viewModel;

    ApnSettingsViewModel$5(ApnSettingsViewModel model) {
        viewModel = model;
    }

    public void onRemoveResponse(CommonResult commonResult) {
        ApnSettingsViewModel.access$11300(viewModel, commonResult);
    }

    @Override
    public void accept(Object obj) throws Exception {
        onRemoveResponse((CommonResult) obj);
    }
}
