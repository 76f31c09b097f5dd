/*
 * Success handler for the data-switch request sent by NetworkSettingsViewModel.setDataEnabled. A
 * result code of 0 applies the requested state, and any other code reports failure. A null result
 * is ignored, and no callback is sent for it.
 */
package com.jaltatia.tpmifi.viewmodel.internetsetting;

import io.reactivex.functions.Consumer;

import com.jaltatia.tpmifi.util.Logger;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;

final class DataEnabledResultConsumer<T> implements Consumer {
    DataEnabledResultConsumer(NetworkSettingsViewModel viewModel, boolean enabled) {
        this.viewModel = viewModel;
        // The requested value is captured when the request is subscribed, so the state that gets
        // applied matches what was sent.
        this.enabled = enabled;
    }

    public final void onDataEnabledResult(CommonResult result) {
        if (result != null) {
            if (result.getResult() == 0) {
                Logger.log(NetworkSettingsViewModel.getTag(this.viewModel),
                        "set network data enabled success");
                NetworkSettingsViewModel.applyDataEnabledChange(this.viewModel, this.enabled);
            } else {
                NetworkSettingsViewModel.setDataEnabledFlag(this.viewModel, false);
            }
        }
    }

    @Override
    public void accept(Object o) {
        this.onDataEnabledResult((CommonResult) o);
    }

    final NetworkSettingsViewModel viewModel;
    final boolean enabled;
}
