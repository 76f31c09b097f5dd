package com.jaltatia.tpmifi.viewmodel.internetsetting;

import com.jaltatia.tpmifi.util.Logger;

import io.reactivex.functions.Consumer;

/**
 * A failed refetch after a delete is reported as a failed remove, even if the delete itself
 * succeeded.
 */
class ApnSettingsViewModel$9 implements Consumer {

    final ApnSettingsViewModel viewModel;

    ApnSettingsViewModel$9(ApnSettingsViewModel model) {
        viewModel = model;
    }

    public void onNetworkRefreshError(Throwable e) {
        Logger.logException(e);
        viewModel.removeResult.setValue(Boolean.valueOf(false));
    }

    @Override
    public void accept(Object obj) throws Exception {
        onNetworkRefreshError((Throwable) obj);
    }
}
