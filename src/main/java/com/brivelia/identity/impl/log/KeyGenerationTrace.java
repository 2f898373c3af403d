/*
 * Adds the key alias and the text of KeyParameters to the inherited type. The JSON keys are type,
 * alias and key_parameters.
 */
package com.brivelia.identity.impl.log;

import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.keystore.KeyParameters;
import com.brivelia.identity.keystore.TraceType;

public class KeyGenerationTrace extends CryptoStoreTrace {
    @SerializedName("alias")
    private String alias;

    @SerializedName("key_parameters")
    private String keyParameters;

    public KeyGenerationTrace(TraceType type, String alias, KeyParameters keyParameters) {
        super(type);
        this.alias = alias;
        // Calls toString on keyParameters, so a null value throws NullPointerException.
        this.keyParameters = keyParameters.toString();
    }
}
