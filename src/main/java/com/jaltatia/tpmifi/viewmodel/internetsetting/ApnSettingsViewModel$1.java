package com.jaltatia.tpmifi.viewmodel.internetsetting;

import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurationAndStatus;
import com.jaltatia.tpmifi.util.Logger;

import io.reactivex.functions.Consumer;

/**
 * Success handler for refreshNetworkInfo. Only a nonzero result flags failure; a null status posts
 * nothing.
 */
class ApnSettingsViewModel$1 implements Consumer {

    final ApnSettingsViewModel viewModel;

    ApnSettingsViewModel$1(ApnSettingsViewModel model) {
        viewModel = model;
    }

    public void onNetworkInfo(WanConfigurationAndStatus status) {
        if (status == null) {
            return;
        }
        if (status.getResult() == 0) {
            Logger.log(ApnSettingsViewModel.logTag, "get network info success");
        } else {
            viewModel.networkInfoFailed.setValue(Boolean.valueOf(true));
        }
    }

    @Override
    public void accept(Object obj) throws Exception {
        onNetworkInfo((WanConfigurationAndStatus) obj);
    }
}
