/*
 * Receives the terminal error of the download-status polling chain from
 * FirmwareUpdateViewModel.pollDownloadStatus, after its resubscriptions run out or when parsing a
 * reply throws, and reports the download as failed.
 */
package com.jaltatia.tpmifi.viewmodel;

import com.jaltatia.tpmifi.util.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class DownloadStatusErrorHandler<T> implements Consumer {
        public final void onStatusError(Throwable it) {
            Logger.debug(FirmwareUpdateViewModel.getTag(), "query download status error!" + it);
            viewModel.getDownloadDone().setValue(false);
            Logger.debug(FirmwareUpdateViewModel.getTag(), "failure, times up, dispose");
            // Disposal is skipped when the view model holds no polling subscription.
            Disposable disposable = FirmwareUpdateViewModel.getStatusDisposable(viewModel);
            if (disposable != null) {
                disposable.dispose();
            }
        }
    final FirmwareUpdateViewModel viewModel;

    DownloadStatusErrorHandler(FirmwareUpdateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        onStatusError((Throwable) o);
    }
}
