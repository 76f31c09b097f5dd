package com.jaltatia.tpmifi.viewmodel.internetsetting;

import com.jaltatia.tpmifi.util.Logger;

import io.reactivex.functions.Consumer;

/**
 * Error handler for a delete, reached only after the single retry has also failed.
 */
class ApnSettingsViewModel$6 implements Consumer {

    final ApnSettingsViewModel viewModel;

    ApnSettingsViewModel$6(ApnSettingsViewModel model) {
        viewModel = model;
    }

    public void onRemoveError(Throwable e) {
        Logger.log(ApnSettingsViewModel.logTag, (new StringBuilder()).append("remove profile error!").append(e).toString());
        viewModel.removeResult.setValue(Boolean.valueOf(false));
    }

    @Override
    public void accept(Object obj) throws Exception {
        onRemoveError((Throwable) obj);
    }
}
