/*
 * Gson factory that wraps the adapter Gson would otherwise use for each type, so that reading a
 * value of the wrong JSON shape yields null instead of failing; writing passes straight through.
 */
package com.jaltatia.apps.extensions.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class JsonObjectCompatTypeAdapterFactory implements TypeAdapterFactory {
    @Override // com.google.gson.TypeAdapterFactory
    public <E> TypeAdapter<E> create(Gson gson, TypeToken<E> type) {
        // getDelegateAdapter skips this factory when choosing an adapter, so the wrapper does not
        // wrap itself.
        final TypeAdapter<E> delegateAdapter = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<E>() {

            @Override
            public E read(JsonReader in) throws IOException {
                try {
                    // Only IllegalStateException, which JsonReader raises on an unexpected token,
                    // is caught; IOException and other exceptions reach the caller.
                    return delegateAdapter.read(in);
                } catch (IllegalStateException unused) {
                    // A value of an unexpected JSON type is skipped and read as null
                    in.skipValue();
                    return null;
                }
            }

            @Override
            public void write(JsonWriter out, E e) throws IOException {
                delegateAdapter.write(out, e);
            }
        };
    }
}
