/*
 * Converts a raw response string into a CommonResult with Gson, first passing it through
 * SecureRequestHelper's decrypt when built with encrypted set. ClientRenameViewModel creates one
 * per rename request and maps each reply through invoke.
 */
package app.devicedetail;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;

import app.util2.SecureRequestHelper;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Parses the response body, decrypting it first when the session is encrypted.
 */
final class ClientNameResponseParser extends Lambda<CommonResult> implements Function1<String, CommonResult> {
    final boolean encrypted;

    ClientNameResponseParser(boolean encrypted) {
        // Arity one, as the Kotlin Lambda base requires for a Function1.
        super(1);
        this.encrypted = encrypted;
    }

    @Override
    public final CommonResult invoke(String it) {
        return encrypted ?
                new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(it), CommonResult.class) :
                new Gson().fromJson(it, CommonResult.class);
    }
}
