package com.jaltatia.tpmifi.viewmodel.main;

import io.reactivex.functions.Consumer;

import com.jaltatia.tpmifi.util.Logger;
import com.jaltatia.tpmifi.libnetwork.model.webserver.FeatureInfo;

class NewMainViewModel$4 implements Consumer<FeatureInfo> {
    final NewMainViewModel viewModel;

    NewMainViewModel$4(NewMainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(FeatureInfo featureInfo) throws Exception {
        Logger.debug(NewMainViewModel.TAG, "getFeature success");
        // Results that are not 0 are silently dropped in applyFeatureInfo.
        viewModel.applyFeatureInfo(featureInfo);
    }
}
