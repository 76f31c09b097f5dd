/*
 * Handles a failed reboot request chain by logging the throwable and setting rebootResult to
 * false, the same value a non-zero device result produces.
 */
package com.jaltatia.tpmifi.viewmodel;

import com.jaltatia.tpmifi.util.Logger;

import io.reactivex.functions.Consumer;

final class RebootErrorHandler<T> implements Consumer {
        public final void onRebootError(Throwable e) {
            Logger.debug(FirmwareUpdateViewModel.getTag(), "start update error!" + e);
            viewModel.getRebootResult().setValue(false);
        }
    final FirmwareUpdateViewModel viewModel;

    RebootErrorHandler(FirmwareUpdateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        onRebootError((Throwable) o);
    }
}
