package com.jaltatia.tpmifi.viewmodel.internetsetting;

import a.a.d.f;

import com.jaltatia.tpmifi.libnetwork.model.wan.NetworkDisconnectReason;

/**
 * Forwards every disconnect reason reply, null included, to the view model, which filters it.
 */
final class DisconnectReasonConsumer<T> implements f {
    DisconnectReasonConsumer(NetworkSettingsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final void onDisconnectReason(NetworkDisconnectReason disconnectReason) {
        NetworkSettingsViewModel.dispatchDisconnectReason(this.viewModel, disconnectReason);
    }

    @Override
    public void accept(Object o) {
        this.onDisconnectReason((NetworkDisconnectReason) o);
    }

    final NetworkSettingsViewModel viewModel;
}
