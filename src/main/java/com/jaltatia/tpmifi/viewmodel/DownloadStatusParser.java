/*
 * Turns one raw download-status reply into a CheckDownloadStatusResponse, first decrypting it
 * through Crypto when the flag given at construction is true.
 */
package com.jaltatia.tpmifi.viewmodel;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.libnetwork.model.update.CheckDownloadStatusResponse;
import com.jaltatia.tpmifi.util.Crypto;

import io.reactivex.functions.Function;

final class DownloadStatusParser<T, R> implements Function {
        public final CheckDownloadStatusResponse parseDownloadStatus(String s) {
            // A new Gson is built for each reply. A JSON error here ends the polling chain,
            // because this map step sits after the retry.
            return (new Gson()).fromJson(encrypted ? Crypto.getInstance().decrypt(s) : s, CheckDownloadStatusResponse.class);
        }
    final boolean encrypted;

    DownloadStatusParser(boolean encrypted) {
        this.encrypted = encrypted;
    }

    @Override
    public Object apply(Object o) {
        return parseDownloadStatus((String) o);
    }
}
