package com.brivelia.identity.impl.store.upgrade.legacy.stores;

import java.security.cert.Certificate;

/**
 * Read-only view of a legacy key store.
 */
public interface CryptoStoreView {
    void load() throws Exception;

    Certificate getCertificate(String alias) throws Exception;
}
