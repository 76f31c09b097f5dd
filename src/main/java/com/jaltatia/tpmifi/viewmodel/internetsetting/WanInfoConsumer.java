/*
 * Handles the WAN configuration fetched by loadNetworkInfo. On result code 0 it stores the
 * response in the repository's shared LiveData, which refreshWanInfo later reads. On any other
 * code it re-reads the cached value and finishes the refresh callback.
 */
package com.jaltatia.tpmifi.viewmodel.internetsetting;

import io.reactivex.functions.Consumer;

import app.repository2.WanRepository;
import com.jaltatia.tpmifi.util.Logger;
import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurationAndStatus;

final class WanInfoConsumer<T> implements Consumer {
    WanInfoConsumer(NetworkSettingsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final void onWanInfo(WanConfigurationAndStatus wanInfo) {
        // A null response does nothing and leaves the cached value untouched.
        if (wanInfo != null) {
            if (wanInfo.getResult() == 0) {
                Logger.log(NetworkSettingsViewModel.getTag(this.viewModel), "get network info success");
                WanRepository manager = WanRepository.getInstance();
                manager.getWanConfigLiveData().setValue(wanInfo);
            } else {
                NetworkSettingsViewModel.refreshView(this.viewModel);
            }
        }
    }

    @Override
    public void accept(Object o) {
        this.onWanInfo((WanConfigurationAndStatus) o);
    }

    final NetworkSettingsViewModel viewModel;
}
