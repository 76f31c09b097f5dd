/*
 * Gson adapter for a single string stored as Base64: read decodes it and write encodes it.
 */
package com.jaltatia.apps.extensions.json;

import kotlin.text.Regex;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import tinylog.TinyLog;

import java.io.IOException;

import app.util.CodecUtils;
import app.util.TextUtils2;

public final class Base64TypeAdapter extends TypeAdapter<String> {
    @Override
    public String read(JsonReader in) throws IOException {
        // A JSON null makes nextString throw IllegalStateException.
        String s = in.nextString();
        if (!TextUtils2.isEmpty(s)) {
            // Values that are not valid Base64 are returned as they are
            if (!new Regex("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$").matches(s)) {
                // The problem is logged at fatal level, yet reading goes on with the raw text.
                TinyLog.fatal("Attention!!! illegal base64 string");
                return s;
            }
        }
        // Empty strings reach here without the pattern check.
        return CodecUtils.decodeBase64(s);
    }

    @Override
    public void write(JsonWriter out, String s) throws IOException {
        // A null string writes no value at all.
        if (s != null) {
            out.value(CodecUtils.encodeBase64(s));
        }
    }
}
