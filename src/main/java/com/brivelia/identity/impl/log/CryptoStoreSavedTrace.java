/*
 * A crypto store trace carrying only its type, described as CryptoStoreSaved.
 */
package com.brivelia.identity.impl.log;

import com.brivelia.identity.keystore.TraceType;

public class CryptoStoreSavedTrace extends CryptoStoreTrace {
    public CryptoStoreSavedTrace(TraceType type) {
        super(type);
    }
}
