/*
 * Handles a failed start-update request chain by logging the throwable and setting updateResult to
 * false, the same value a non-zero device result produces.
 */
package com.jaltatia.tpmifi.viewmodel;

import com.jaltatia.tpmifi.util.Logger;

import io.reactivex.functions.Consumer;

final class UpdateErrorHandler<T> implements Consumer {
        public final void onUpdateError(Throwable e) {
            Logger.debug(FirmwareUpdateViewModel.getTag(), "start update error!" + e);
            viewModel.getUpdateResult().setValue(false);
        }
    final FirmwareUpdateViewModel viewModel;

    UpdateErrorHandler(FirmwareUpdateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        onUpdateError((Throwable) o);
    }
}
