package com.jaltatia.tpmifi.viewmodel.main;

import com.jaltatia.tpmifi.CurrentDeviceInfo;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.util.Logger;

class NewMainViewModel$1 implements Runnable {
    final NewMainViewModel viewModel;

    NewMainViewModel$1(NewMainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        // While the flag is set, each tick is skipped but the schedule keeps running.
        if (AppConfig.pollingPaused) {
            return;
        }
        CurrentDeviceInfo currentDeviceInfo = new CurrentDeviceInfo(viewModel.getApplication());
        if (!currentDeviceInfo.isWifiConnected()) {
            Logger.warn("can not get status info, wifi is disconnected.");
            // Runs on the polling thread, not the main thread. The status request below is still
            // sent.
            viewModel.callback.gotoDisconnectActivity();
            AppConfig.getInstance().setDeviceConnected(false);
        }
        viewModel.connectDevice(null);
        viewModel.startKeepAlive();
    }
}
