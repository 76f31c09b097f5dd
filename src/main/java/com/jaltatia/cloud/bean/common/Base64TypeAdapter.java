/*
 * A Gson adapter that keeps a String as plain text in Java but as Base64 text in JSON, decoding on
 * read and encoding on write through CodecUtils.
 */
package com.jaltatia.cloud.bean.common;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.util.CodecUtils;

public class Base64TypeAdapter extends TypeAdapter<String> {
    @Override
    public String read(JsonReader reader) throws IOException {
        // nextString accepts a string or number token; a JSON null makes it throw unless Gson's
        // null-safe wrapper handles the null first.
        return CodecUtils.decodeBase64(reader.nextString());
    }

    @Override
    public void write(JsonWriter writer, String value) throws IOException {
        if (value != null) {
            writer.value(CodecUtils.encodeBase64(value));
        }
    }
}
