package com.jaltatia.tpmifi.viewmodel.internetsetting;

import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurationAndStatus;
import app.repository2.WanRepository;
import com.jaltatia.tpmifi.util.Logger;

import io.reactivex.functions.Consumer;

/**
 * Handles the refetch that follows a delete. It stores the fresh config into the repository first,
 * then reports the delete's own result code. A null config posts nothing.
 */
class ApnSettingsViewModel$8 implements Consumer {

    final ApnSettingsViewModel viewModel;

    final CommonResult result;

    ApnSettingsViewModel$8(ApnSettingsViewModel model, CommonResult commonResult) {
        viewModel = model;
        result = commonResult;
    }

    public void onRemoveNetworkInfo(WanConfigurationAndStatus info) {
        if (info == null) {
            return;
        }
        WanRepository.getInstance().getWanConfigLiveData().setValue(info);
        if (result.getResult() == 0) {
            Logger.log(ApnSettingsViewModel.logTag, "remove profile success");
            viewModel.removeResult.setValue(Boolean.valueOf(true));
        } else {
            viewModel.removeResult.setValue(Boolean.valueOf(false));
        }
    }

    @Override
    public void accept(Object obj) throws Exception {
        onRemoveNetworkInfo((WanConfigurationAndStatus) obj);
    }
}
