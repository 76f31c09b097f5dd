/*
 * Maps the raw restore reply string to a CommonResult with Gson. When the model reports that
 * decryption is needed, it first decrypts the string with the Crypto singleton.
 */
package com.jaltatia.tpmifi.viewmodel;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.util.Crypto;

import io.reactivex.functions.Function;

final class RestoreResponseParser<T, R> implements Function {
    final BackAndRestoreViewModel model;

    RestoreResponseParser(BackAndRestoreViewModel model) {
        this.model = model;
    }

    public final CommonResult parseRestoreResponse(String  it) {
        Gson gson;
        // Checked on every reply, so the model's current setting applies.
        if(BackAndRestoreViewModel.shouldDecrypt(this.model)) {
            gson = new Gson();
            it = Crypto.getInstance().decrypt(it);
        }else{
            gson = new Gson();
        }
        return gson.fromJson(it, CommonResult.class);
    }

    @Override
    public Object apply(Object it) {
        return parseRestoreResponse((String)it);
    }
}
