/*
 * Forwards each parsed download-status reply to FirmwareUpdateViewModel's status logic, on the
 * main thread chosen by the polling chain's observeOn.
 */
package com.jaltatia.tpmifi.viewmodel;

import com.jaltatia.tpmifi.libnetwork.model.update.CheckDownloadStatusResponse;

import io.reactivex.functions.Consumer;

final class DownloadStatusHandler<T> implements Consumer {
        public final void onStatusResult(CheckDownloadStatusResponse it) {
            FirmwareUpdateViewModel.onDownloadStatus(viewModel, it);
        }
    final FirmwareUpdateViewModel viewModel;

    DownloadStatusHandler(FirmwareUpdateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        // A value of any other type fails here with a ClassCastException.
        onStatusResult((CheckDownloadStatusResponse) o);
    }
}
