/*
 * Records the alias a certificate was set for; the JSON holds "type" from the parent and "alias"
 * from this class.
 */
package com.brivelia.identity.impl.log;

import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.keystore.TraceType;

public class CryptoStoreSetCertificateTrace extends CryptoStoreTrace {
    @SerializedName("alias")
    private String alias;

    public CryptoStoreSetCertificateTrace(TraceType type, String alias) {
        super(type);
        this.alias = alias;
    }
}
