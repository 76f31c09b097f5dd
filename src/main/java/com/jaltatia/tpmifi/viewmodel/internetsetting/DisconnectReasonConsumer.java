/*
 * Forwards each disconnect-reason response from the WAN repository to the view model. The view
 * model shows the response only when its result code is 0 and drops null responses.
 */
package com.jaltatia.tpmifi.viewmodel.internetsetting;

import io.reactivex.functions.Consumer;

import com.jaltatia.tpmifi.libnetwork.model.wan.NetworkDisconnectReason;

final class DisconnectReasonConsumer<T> implements Consumer {
    DisconnectReasonConsumer(NetworkSettingsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final void onDisconnectReason(NetworkDisconnectReason disconnectReason) {
        NetworkSettingsViewModel.dispatchDisconnectReason(this.viewModel, disconnectReason);
    }

    @Override
    public void accept(Object o) {
        // The cast assumes the stream emits NetworkDisconnectReason values.
        this.onDisconnectReason((NetworkDisconnectReason) o);
    }

    final NetworkSettingsViewModel viewModel;
}
