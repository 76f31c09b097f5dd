package com.jaltatia.tpmifi.viewmodel.main;

import io.reactivex.functions.Consumer;

import com.jaltatia.tpmifi.data.AppData;

class NewMainViewModel$6 implements Consumer<Boolean> {
    final NewMainViewModel viewModel;

    NewMainViewModel$6(NewMainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Boolean isDataRoaming) throws Exception {
        // True switches to the 30 s background poll and false to the 5 s foreground poll. Neither
        // happens while polling is locked.
        if (isDataRoaming != null) {
            if (isDataRoaming) {
                if (!AppData.getInstance().isPollingLocked()) viewModel.startBackgroundTasks2();
            } else {
                if (!AppData.getInstance().isPollingLocked()) viewModel.startForegroundTasks2();
            }
        }
    }
}
