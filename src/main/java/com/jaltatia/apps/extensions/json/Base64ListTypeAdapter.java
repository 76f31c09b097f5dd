/*
 * Gson adapter for a JSON array of Base64 strings: read decodes each element that looks like
 * Base64 and keeps the rest unchanged, and write encodes every element. The class extends the raw
 * TypeAdapter, so the inherited write(Object) casts its value and hands off to the typed overload.
 */
package com.jaltatia.apps.extensions.json;

import kotlin.text.Regex;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.util.CodecUtils;
import app.util.TextUtils2;

public final class Base64ListTypeAdapter extends TypeAdapter {
    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        // A value that is not a List fails here with ClassCastException.
        write(writer, (List) value);
    }

    @Override
    public List<String> read(JsonReader reader) throws IOException {
        List<String> arrayList;
        // A JSON null reads as an empty list rather than null.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            arrayList = new ArrayList();
        } else {
            reader.beginArray();
            arrayList = new ArrayList();
            while (reader.hasNext()) {
                String it = reader.nextString();
                // Empty strings skip the pattern test and go straight to decodeBase64; a value
                // such as abc, three characters with no padding, fails the pattern and is kept as
                // it is.
                if (!TextUtils2.isEmpty(it)) {
                    // Values that are not valid Base64 are kept as they are
                    if (!new Regex("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$").matches(it)) {
                        arrayList.add(it);
                        continue;
                    }
                }
                arrayList.add(CodecUtils.decodeBase64(it));
            }
            reader.endArray();
        }
        return arrayList;
    }

    public void write(JsonWriter writer, List<String> value) throws IOException {
        writer.beginArray();
        // value must not be null, or the loop throws NullPointerException.
        for (String it : value) {
            writer.value(CodecUtils.encodeBase64(it));
        }
        writer.endArray();
    }
}
