/*
 * Error handler for the roaming request. It logs the throwable under the view model's tag, then
 * reports failure, which re-reads the cached WAN state and sends onFailure and then onFinish to
 * the callback.
 */
package com.jaltatia.tpmifi.viewmodel.internetsetting;

import io.reactivex.functions.Consumer;

import com.jaltatia.tpmifi.util.Logger;

final class RoamingErrorConsumer<T> implements Consumer {
    RoamingErrorConsumer(NetworkSettingsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final void onRoamingError(Throwable e) {
        String tag = NetworkSettingsViewModel.getTag(this.viewModel);

        Logger.log(tag, "set roaming enabled error!" + e);
        NetworkSettingsViewModel.setRoamingFlag(this.viewModel, false);
    }

    @Override
    public void accept(Object o) {
        this.onRoamingError((Throwable) o);
    }

    final NetworkSettingsViewModel viewModel;
}
