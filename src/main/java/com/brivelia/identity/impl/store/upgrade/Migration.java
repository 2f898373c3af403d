package com.brivelia.identity.impl.store.upgrade;

import io.reactivex.Completable;

/**
 * A one-off data migration, run after the versioned upgrades when it is needed.
 */
public interface Migration {
    boolean needsMigration();

    Completable migrate();
}
