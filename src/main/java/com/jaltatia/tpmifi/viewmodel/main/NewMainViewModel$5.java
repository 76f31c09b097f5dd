package com.jaltatia.tpmifi.viewmodel.main;

import io.reactivex.functions.Consumer;

import com.jaltatia.tpmifi.util.Logger;

class NewMainViewModel$5 implements Consumer<Throwable> {
    final NewMainViewModel viewModel;

    NewMainViewModel$5(NewMainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Only logged. The connection state is unchanged, and a later status tick with an unloaded
        // cache tries again.
        Logger.debug(NewMainViewModel.TAG, "get FeatureList failed! throwable is:" + throwable);
    }
}
