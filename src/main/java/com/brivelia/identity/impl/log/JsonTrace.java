/*
 * The base of traces that carry data. The description is the class name without its suffix, a
 * space, then this object serialized to JSON by one shared static Gson.
 */
package com.brivelia.identity.impl.log;

import com.google.gson.Gson;
import com.brivelia.identity.serialization.GsonProvider;
import com.brivelia.identity.log.Trace;

public class JsonTrace implements Trace {
    protected static Gson gson = GsonProvider.createGson();

    @Override
    public String getDescription() {
        return SimpleTrace.traceName(this) + " " + gson.toJson(this);
    }
}
