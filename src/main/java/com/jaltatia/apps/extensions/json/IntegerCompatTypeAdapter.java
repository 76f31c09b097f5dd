/*
 * Gson adapter that reads JSON numbers as Integer, turning null into null and out-of-range values
 * into Integer.MAX_VALUE.
 */
package com.jaltatia.apps.extensions.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class IntegerCompatTypeAdapter extends TypeAdapter<Number> {
    @Override
    public Number read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        try {
            // nextInt accepts quoted numbers too; for example, 3000000000 exceeds the int range
            // and throws NumberFormatException. A token such as an object throws
            // IllegalStateException, which passes through.
            return Integer.valueOf(in.nextInt());
        } catch (NumberFormatException e) {
            // Values that do not fit an int are skipped and read as Integer.MAX_VALUE
            in.skipValue();
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public void write(JsonWriter out, Number n) throws IOException {
        // Writes any Number unchanged; a null writes JSON null.
        out.value(n);
    }
}
