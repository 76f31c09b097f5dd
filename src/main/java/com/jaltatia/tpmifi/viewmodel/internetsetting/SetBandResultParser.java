/*
 * Turns the raw set-band response into a CommonResult. When the flag given at construction is set,
 * the body first goes through SecureRequestHelper.decrypt and is then parsed with a new Gson
 * instance; SetBandResultHandler treats code 0 as success.
 */
package com.jaltatia.tpmifi.viewmodel.internetsetting;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.util2.SecureRequestHelper;

final class SetBandResultParser extends Lambda<CommonResult> implements Function1<String, CommonResult> {
    final boolean encrypted;

    @Override
    public final CommonResult invoke(String it) {
        return encrypted ?
                new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(it), CommonResult.class)
                : new Gson().fromJson(it, CommonResult.class);
    }

    SetBandResultParser(boolean encrypted) {
        super(1);
        this.encrypted = encrypted;
    }
}
