// Stand-in for Gson's Gson facade (shrunk name com.b.a.j), handing on to the Gson library.
package com.b.a;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Parses JSON into beans. Fields declared as t, w or r receive the matching element wrapper.
 */
public class j {
    private static final JsonDeserializer<t> ELEMENT = new JsonDeserializer<t>() {
        @Override
        public t deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            t value = t.wrap(json);
            // A field declared as w (or r) only takes an object (or array).
            if (value != null && !((Class<?>) typeOfT).isInstance(value)) {
                throw new JsonParseException("Expected " + ((Class<?>) typeOfT).getSimpleName()
                        + " but was " + json);
            }
            return value;
        }
    };

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(t.class, ELEMENT)
            .registerTypeAdapter(w.class, ELEMENT)
            .registerTypeAdapter(r.class, ELEMENT)
            .create();

    /**
     * Same as Gson.fromJson(json, cls).
     */
    public <T> T a(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
