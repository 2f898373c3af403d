/*
 * A key generation trace for signature keys; the alias, parameters and type are all stored by its
 * parent classes.
 */
package com.brivelia.identity.impl.log;

import com.brivelia.identity.keystore.KeyParameters;
import com.brivelia.identity.keystore.TraceType;

public class CryptoStoreSignatureKeyGenerationTrace extends KeyGenerationTrace {
    public CryptoStoreSignatureKeyGenerationTrace(TraceType type, String alias, KeyParameters keyParameters) {
        super(type, alias, keyParameters);
    }
}
