/*
 * Converts the raw start-update reply into a CommonResult with Gson, decrypting it through Crypto
 * first when constructed with encrypted set to true.
 */
package com.jaltatia.tpmifi.viewmodel;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.util.Crypto;

import io.reactivex.functions.Function;

final class UpdateResultParser<T, R> implements Function {
        public final CommonResult parseCommonResult(String s) {
            Gson gson;
            if (encrypted) {
                gson = new Gson();
                s = Crypto.getInstance().decrypt(s);
            } else {
                gson = new Gson();
            }

            // Either branch ends here with s holding plain JSON text.
            return gson.fromJson(s, CommonResult.class);
        }
    final boolean encrypted;

    UpdateResultParser(boolean encrypted) {
        this.encrypted = encrypted;
    }

    @Override
    public Object apply(Object o) {
        return parseCommonResult((String) o);
    }
}
