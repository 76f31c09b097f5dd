package com.jaltatia.tpmifi.viewmodel.main;

import io.reactivex.functions.Consumer;

class NewMainViewModel$3 implements Consumer<Throwable> {
    final NewMainViewModel viewModel;

    NewMainViewModel$3(NewMainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Receives stream errors only; non-zero result codes arrive through handleStatusInfo.
        viewModel.handleStatusError(throwable);
    }
}
