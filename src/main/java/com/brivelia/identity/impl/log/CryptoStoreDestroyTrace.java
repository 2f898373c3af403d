/*
 * A crypto store trace with only the inherited type, described as CryptoStoreDestroy.
 */
package com.brivelia.identity.impl.log;

import com.brivelia.identity.keystore.TraceType;

public class CryptoStoreDestroyTrace extends CryptoStoreTrace {
    public CryptoStoreDestroyTrace(TraceType type) {
        super(type);
    }
}
