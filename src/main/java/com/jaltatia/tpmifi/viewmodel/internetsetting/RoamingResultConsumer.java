/*
 * Success handler for the roaming request built in setRoamingEnabled. A result code of 0 hands the
 * requested flag to the cached WAN state and reports success. Any other code reports failure.
 */
package com.jaltatia.tpmifi.viewmodel.internetsetting;

import io.reactivex.functions.Consumer;

import com.jaltatia.tpmifi.util.Logger;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;

final class RoamingResultConsumer<T> implements Consumer {
    RoamingResultConsumer(NetworkSettingsViewModel viewModel, boolean enabled) {
        this.viewModel = viewModel;
        this.enabled = enabled;
    }

    public final void onRoamingResult(CommonResult result) {
        // A null result returns before any callback, so onFinish is never sent for it.
        if (result == null) {
            return;
        }

        if (result.getResult() == 0) {
            String tag = NetworkSettingsViewModel.getTag(this.viewModel);

            Logger.log(tag, "set network roaming enabled success");
            NetworkSettingsViewModel.setRoamingEnabledFlag(this.viewModel, this.enabled);
        } else {
            NetworkSettingsViewModel.setRoamingFlag(this.viewModel, false);
        }
    }

    @Override
    public void accept(Object o) {
        this.onRoamingResult((CommonResult) o);
    }

    final NetworkSettingsViewModel viewModel;
    final boolean enabled;
}
