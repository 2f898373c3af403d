package com.brivelia.identity.impl.store.upgrade;

import io.reactivex.Completable;

/**
 * A layout of the stored data. Implementations need a public (Context) constructor and are
 * listed in DataClassRegistry.
 */
public interface StoredDataVersion {
    boolean isUpgradeApplied();

    /**
     * Resets the stored data to this version, dropping what was stored.
     */
    void clear() throws Exception;

    Completable upgradeFrom(StoredDataVersion version);
}
