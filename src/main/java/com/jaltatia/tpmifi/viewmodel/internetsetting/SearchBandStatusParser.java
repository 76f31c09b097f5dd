/*
 * Parses each polled search-status response into a SearchBandStatus. It decrypts first when the
 * flag given at construction is set and writes the body to the debug log under the view model's
 * tag, so every poll leaves one log line.
 */
package com.jaltatia.tpmifi.viewmodel.internetsetting;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.util2.DebugLog;
import app.util2.SecureRequestHelper;

final class SearchBandStatusParser extends Lambda<SearchBandStatus> implements Function1<String, SearchBandStatus> {
    final boolean encrypted;
    final BandSettingViewModel viewModel;

    @Override
    public final SearchBandStatus invoke(String it) {
        if (encrypted) {
            String decrypted = SecureRequestHelper.getInstance().decrypt(it);
            it = decrypted;
        }

        // Logged after decryption, so the line shows the decrypted body that Gson is about to
        // parse.
        DebugLog.debugLog(BandSettingViewModel.getTag(viewModel), "pollingSearchBandStatus:" + it);
        return new Gson().fromJson(it, SearchBandStatus.class);
    }

    SearchBandStatusParser(boolean encrypted, BandSettingViewModel viewModel) {
        super(1);
        this.encrypted = encrypted;
        this.viewModel = viewModel;
    }
}
