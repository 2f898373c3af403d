package com.brivelia.mobileidlib;

import com.brivelia.identity.IdentityManager;
import com.brivelia.identity.store.NotMatchingIdentitiesOnServerException;
import com.brivelia.mobileidlib.identitymanager.RxWrappers;
import com.brivelia.mobileidlib.reactivex.OnCompletedCache;
import com.brivelia.mobileidlib.upgrade.Upgrade;

import io.reactivex.Completable;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs the application upgrade and then the identity store upgrade. Once they have completed,
 * later calls complete at once; after an error the next call runs them again.
 */
@Singleton
public class ApplicationInitializer {

    private final Completable initialization;

    @Inject
    public ApplicationInitializer(Upgrade applicationUpgrade, IdentityManager identityManager) {
        // Only NotMatchingIdentitiesOnServerException is final: the identities are gone. Any
        // other failure may pass on a later start.
        this.initialization = new OnCompletedCache(applicationUpgrade.run()
                .andThen(RxWrappers.completable(identityManager.store()::upgrade))
                .onErrorResumeNext(e -> Completable.error(e instanceof NotMatchingIdentitiesOnServerException
                        ? e : new RecoverableErrorException(e))));
    }

    public Completable initialize() {
        return initialization;
    }

    public static class RecoverableErrorException extends Exception {

        public RecoverableErrorException(Throwable cause) {
            super(cause);
        }
    }
}
