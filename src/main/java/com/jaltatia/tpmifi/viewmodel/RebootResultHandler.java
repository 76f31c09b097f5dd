/*
 * Publishes the parsed reboot reply to rebootResult: true when the device's result code is 0,
 * false for any other code.
 */
package com.jaltatia.tpmifi.viewmodel;

import com.jaltatia.tpmifi.libnetwork.model.CommonResult;

import io.reactivex.functions.Consumer;

final class RebootResultHandler<T> implements Consumer {
        public final void onRebootResult(CommonResult it) {
            // A null reply leaves rebootResult unchanged.
            if (it != null) {
                viewModel.getRebootResult().setValue(it.getResult() == 0);
            }

        }
    final FirmwareUpdateViewModel viewModel;

    RebootResultHandler(FirmwareUpdateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        onRebootResult((CommonResult) o);
    }
}
