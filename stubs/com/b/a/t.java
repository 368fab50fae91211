// Stand-in for Gson's JsonElement (shrunk name com.b.a.t), backed by a Gson JsonElement.
package com.b.a;

import com.google.gson.JsonElement;

/**
 * A JSON value. Objects are always held as w and arrays as r.
 */
public class t {
    final JsonElement element;

    t(JsonElement element) {
        this.element = element;
    }

    /**
     * Wraps an element in its matching class; null for a missing or JSON null value.
     */
    static t wrap(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            return new w(element.getAsJsonObject());
        }
        if (element.isJsonArray()) {
            return new r(element.getAsJsonArray());
        }
        return new t(element);
    }

    /**
     * The value as an int, as JsonElement.getAsInt.
     */
    public int g() {
        return element.getAsInt();
    }

    /**
     * The value as a string, as JsonElement.getAsString.
     */
    public String c() {
        return element.getAsString();
    }

    /**
     * The value as an object. Throws IllegalStateException when it is not one.
     */
    public w i() {
        return new w(element.getAsJsonObject());
    }

    /**
     * The value as an array. Throws IllegalStateException when it is not one.
     */
    public r j() {
        return new r(element.getAsJsonArray());
    }

    /**
     * The JSON text.
     */
    @Override
    public String toString() {
        return element.toString();
    }
}
