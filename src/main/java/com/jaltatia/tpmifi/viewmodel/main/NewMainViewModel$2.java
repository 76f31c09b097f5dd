package com.jaltatia.tpmifi.viewmodel.main;

import io.reactivex.functions.Consumer;

import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;

class NewMainViewModel$2 implements Consumer<StatusInfo> {
    final NewMainViewModel viewModel;

    NewMainViewModel$2(NewMainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(StatusInfo statusInfo) throws Exception {
        // Any successful emission resets the failure count, whatever its result code.
        viewModel.handleStatusInfo(statusInfo);
    }
}
