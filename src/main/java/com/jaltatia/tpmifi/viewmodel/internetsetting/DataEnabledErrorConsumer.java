/*
 * RxJava error handler for the data-switch request. It logs the throwable, then reports failure
 * through the view model, which re-reads the cached WAN state and tells the callback.
 */
package com.jaltatia.tpmifi.viewmodel.internetsetting;

import io.reactivex.functions.Consumer;

import com.jaltatia.tpmifi.util.Logger;

final class DataEnabledErrorConsumer<T> implements Consumer {
    DataEnabledErrorConsumer(NetworkSettingsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final void onDataEnabledError(Throwable e) {
        Logger.logException(e);
        NetworkSettingsViewModel.setDataEnabledFlag(this.viewModel, false);
    }

    @Override
    public void accept(Object o) {
        // The cast assumes the error stream only delivers Throwable values.
        this.onDataEnabledError((Throwable) o);
    }

    final NetworkSettingsViewModel viewModel;
}
