/*
 * Publishes the parsed start-update reply to updateResult: true when the result code is 0, false
 * for any other code.
 */
package com.jaltatia.tpmifi.viewmodel;

import com.jaltatia.tpmifi.libnetwork.model.CommonResult;

import io.reactivex.functions.Consumer;

final class UpdateResultHandler<T> implements Consumer {
        public final void onUpdateResult(CommonResult it) {
            // A null reply leaves updateResult unchanged.
            if (it != null) {
                viewModel.getUpdateResult().setValue(it.getResult() == 0);
            }

        }
    final FirmwareUpdateViewModel viewModel;

    UpdateResultHandler(FirmwareUpdateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        onUpdateResult((CommonResult) o);
    }
}
