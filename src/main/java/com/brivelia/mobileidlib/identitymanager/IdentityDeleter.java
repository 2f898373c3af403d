package com.brivelia.mobileidlib.identitymanager;

import com.brivelia.identity.IdentityManager;

import io.reactivex.Completable;

import javax.inject.Inject;

/**
 * Deletes every local identity and the PIN. Signals on the main thread.
 */
public class IdentityDeleter {

    private IdentityManager identityManager;
    private IdentitiesSynchronizer identitiesSynchronizer;

    @Inject
    public IdentityDeleter(IdentityManager identityManager, IdentitiesSynchronizer identitiesSynchronizer) {
        this.identityManager = identityManager;
        this.identitiesSynchronizer = identitiesSynchronizer;
    }

    public Completable delete() {
        // A synchronization started before the deletion must not be joined by later callers.
        return RxWrappers.completable(identityManager.store()::delete)
                .doOnComplete(identitiesSynchronizer::reset);
    }
}
