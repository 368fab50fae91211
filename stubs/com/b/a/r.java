// Stand-in for Gson's JsonArray (shrunk name com.b.a.r), backed by a Gson JsonArray.
package com.b.a;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.Iterator;

/**
 * A JSON array. Iteration yields wrapped elements: objects as w, arrays as r.
 */
public class r extends t implements Iterable<t> {
    r(JsonArray array) {
        super(array);
    }

    /**
     * The number of elements.
     */
    public int a() {
        return ((JsonArray) element).size();
    }

    @Override
    public Iterator<t> iterator() {
        final Iterator<JsonElement> it = ((JsonArray) element).iterator();
        return new Iterator<t>() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public t next() {
                return wrap(it.next());
            }
        };
    }
}
