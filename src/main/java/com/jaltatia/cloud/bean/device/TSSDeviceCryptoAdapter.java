/*
 * A Gson adapter for TSSDeviceCryptoResult values that travel as one JSON string holding nested
 * JSON text. read parses that string's contents into the object, and write serializes the object
 * to JSON text and emits it as a single string value. Each call builds a new Gson from
 * GsonProvider.
 */
package com.jaltatia.cloud.bean.device;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.jaltatia.cloud.bean.device.result.TSSDeviceCryptoResult;

import app.json.GsonProvider;

import java.io.IOException;

public class TSSDeviceCryptoAdapter extends TypeAdapter<TSSDeviceCryptoResult> {
    @Override
    public TSSDeviceCryptoResult read(JsonReader reader) throws IOException {
        if (reader != null) {
            return GsonProvider.createGson().fromJson(reader.nextString(), TSSDeviceCryptoResult.class);
        } else {
            return null;
        }
    }

    @Override
    public void write(JsonWriter writer, TSSDeviceCryptoResult result) throws IOException {
        if (result != null) {
            writer.value(GsonProvider.createGson().toJson(result));
        }
    }
}
