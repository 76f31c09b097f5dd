/*
 * Error handler for the WAN configuration fetch. It logs the throwable, then re-reads whatever WAN
 * state is already cached and ends with the callback's onFinish.
 */
package com.jaltatia.tpmifi.viewmodel.internetsetting;

import io.reactivex.functions.Consumer;

import com.jaltatia.tpmifi.util.Logger;

final class WanInfoErrorConsumer<T> implements Consumer {
    WanInfoErrorConsumer(NetworkSettingsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final void onWanInfoError(Throwable e) {
        Logger.logException(e);
        NetworkSettingsViewModel.refreshView(this.viewModel);
    }

    @Override
    public void accept(Object o) {
        this.onWanInfoError((Throwable) o);
    }

    final NetworkSettingsViewModel viewModel;
}
