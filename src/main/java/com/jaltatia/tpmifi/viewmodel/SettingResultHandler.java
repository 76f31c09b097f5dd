/*
 * Logs the device's result code for a device-limit request and publishes true to the view model's
 * result LiveData only when that code is 0.
 */
package com.jaltatia.tpmifi.viewmodel;

import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.util.Logger;

import io.reactivex.functions.Consumer;

final class SettingResultHandler<T> implements Consumer {
        public final void onResult(CommonResult it) {
            Logger.debug(DeviceLimitSettingViewModel.currentTag(viewModel), "result is:" + it.getResult());
            // Any non-zero code, including unknown ones, maps to false.
            viewModel.getResultLiveData().setValue(it.getResult() == 0);
        }
    final DeviceLimitSettingViewModel viewModel;

    SettingResultHandler(DeviceLimitSettingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        onResult((CommonResult) o);
    }
}
