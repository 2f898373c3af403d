/*
 * Records which key alias was deleted, as the JSON "alias" field next to the inherited "type"
 * field.
 */
package com.brivelia.identity.impl.log;

import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.keystore.TraceType;

public class CryptoStoreKeyDeletionTrace extends CryptoStoreTrace {
    @SerializedName("alias")
    private String alias;

    public CryptoStoreKeyDeletionTrace(TraceType type, String alias) {
        super(type);
        this.alias = alias;
    }
}
