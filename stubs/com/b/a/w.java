// Stand-in for Gson's JsonObject (shrunk name com.b.a.w), backed by a Gson JsonObject.
package com.b.a;

import com.google.gson.JsonObject;

/**
 * A JSON object.
 */
public class w extends t {
    w(JsonObject object) {
        super(object);
    }

    /**
     * The member named key (w for an object, r for an array), or null when absent or JSON null.
     */
    public t a(String key) {
        return wrap(((JsonObject) element).get(key));
    }
}
