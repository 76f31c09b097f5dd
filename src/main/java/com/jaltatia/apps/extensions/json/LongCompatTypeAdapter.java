/*
 * Gson adapter that reads JSON numbers as Long, null as null, and values beyond the long range as
 * Long.MAX_VALUE.
 */
package com.jaltatia.apps.extensions.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class LongCompatTypeAdapter extends TypeAdapter<Number> {
    @Override
    public Number read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        try {
            // nextLong accepts quoted numbers too; for example, 10000000000000000000 exceeds the
            // long range and throws NumberFormatException.
            return Long.valueOf(in.nextLong());
        } catch (NumberFormatException e) {
            // Values that do not fit a long are skipped and read as Long.MAX_VALUE
            in.skipValue();
            return Long.MAX_VALUE;
        }
    }

    @Override
    public void write(JsonWriter out, Number value) throws IOException {
        // Writes any Number unchanged; a null writes JSON null.
        out.value(value);
    }
}
