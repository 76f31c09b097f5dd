/*
 * Error handler for the disconnect-reason query. It only logs the throwable under the view model's
 * tag, so the displayed reason text and its visibility stay as they were.
 */
package com.jaltatia.tpmifi.viewmodel.internetsetting;

import io.reactivex.functions.Consumer;

import com.jaltatia.tpmifi.util.Logger;

final class DisconnectReasonErrorConsumer<T> implements Consumer {
    DisconnectReasonErrorConsumer(NetworkSettingsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final void onDisconnectReasonError(Throwable e) {
        String tag = NetworkSettingsViewModel.getTag(this.viewModel);
        Logger.log(tag, "network get disconnect reason error!" + e);
    }

    @Override
    public void accept(Object o) {
        this.onDisconnectReasonError((Throwable) o);
    }

    final NetworkSettingsViewModel viewModel;
}
