/*
 * The base of crypto store traces; it stores the TraceType name as the JSON "type" field that
 * every subclass inherits.
 */
package com.brivelia.identity.impl.log;

import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.keystore.TraceType;

public class CryptoStoreTrace extends JsonTrace {
    @SerializedName("type")
    private String type;

    public CryptoStoreTrace(TraceType traceType) {
        this.type = traceType.getName();
    }
}
