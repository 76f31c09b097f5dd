/*
 * Turns any error in DeviceLimitSettingViewModel's request chain into a logged throwable and a
 * false value on its result LiveData.
 */
package com.jaltatia.tpmifi.viewmodel;

import com.jaltatia.tpmifi.util.Logger;

import io.reactivex.functions.Consumer;

final class SettingErrorHandler<T> implements Consumer {
        public final void onError(Throwable e) {
            Logger.error(e);
            viewModel.getResultLiveData().setValue(false);
        }
    final DeviceLimitSettingViewModel viewModel;

    SettingErrorHandler(DeviceLimitSettingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        onError((Throwable) o);
    }
}
