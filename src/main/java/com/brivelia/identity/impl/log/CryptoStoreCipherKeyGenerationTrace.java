/*
 * A key generation trace for cipher keys. Every field is stored by KeyGenerationTrace, and the
 * description prefix is CryptoStoreCipherKeyGeneration.
 */
package com.brivelia.identity.impl.log;

import com.brivelia.identity.keystore.KeyParameters;
import com.brivelia.identity.keystore.TraceType;

public class CryptoStoreCipherKeyGenerationTrace extends KeyGenerationTrace {
    public CryptoStoreCipherKeyGenerationTrace(TraceType type, String alias, KeyParameters keyParameters) {
        super(type, alias, keyParameters);
    }
}
