/*
 * Converts the raw reply of a device-limit request into a CommonResult, decrypting it through
 * Crypto first when the view model reports that decryption is needed.
 */
package com.jaltatia.tpmifi.viewmodel;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.util.Crypto;

import io.reactivex.functions.Function;

final class SettingResultParser<T, R> implements Function {
        public final CommonResult parseResult(String it) {
            Gson gson;
            String json;
            // Unlike the firmware parsers, the decrypt flag is read when the reply arrives rather
            // than fixed when the request was sent.
            if (DeviceLimitSettingViewModel.needsDecrypt(viewModel)) {
                gson = new Gson();
                json = Crypto.getInstance().decrypt(it);
            } else {
                gson = new Gson();
                json = it;
            }
            return gson.fromJson(json, CommonResult.class);
        }
    final DeviceLimitSettingViewModel viewModel;

    SettingResultParser(DeviceLimitSettingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object o) {
        return parseResult((String) o);
    }
}
