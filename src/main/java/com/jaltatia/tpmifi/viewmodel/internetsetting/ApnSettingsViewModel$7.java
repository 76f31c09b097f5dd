package com.jaltatia.tpmifi.viewmodel.internetsetting;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import app.util2.SecureRequestHelper;

import io.reactivex.functions.Function;

/**
 * Turns the raw delete response into a CommonResult. When the session is encrypted, the body is
 * decrypted before it is parsed as JSON.
 */
class ApnSettingsViewModel$7 implements Function<String, CommonResult> {
    final ApnSettingsViewModel viewModel;

    final boolean encrypted;

    ApnSettingsViewModel$7(ApnSettingsViewModel model, boolean flag) {
        viewModel = model;
        encrypted = flag;
    }

    @Override
    public CommonResult apply(String response) {
        Gson parser;
        // The flag was captured when the request was sent, so a later change to the session does
        // not affect this response.
        if (encrypted) {
            parser = new Gson();
            String decryptedString = SecureRequestHelper.getInstance().decrypt(response);
            response = decryptedString;
        } else {
            parser = new Gson();
        }
        return parser.fromJson(response, CommonResult.class);
    }
}
