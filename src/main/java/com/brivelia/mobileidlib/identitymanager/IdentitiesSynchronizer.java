package com.brivelia.mobileidlib.identitymanager;

import com.brivelia.identity.IdentityManager;
import com.brivelia.identity.identity.IdentityInfo;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.logs.Logger;

import io.reactivex.Single;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Checks the local identities against the server. The result lists the identities the server no
 * longer knows, which the SDK has removed here; it is delivered on the main thread.
 */
@Singleton
public class IdentitiesSynchronizer {

    private static String ComponentName = "IdentitiesSynchronizer";

    private IdentityManager identityManager;
    private Logger logger;

    /**
     * The synchronization in progress, shared by the callers that ask meanwhile.
     */
    private Single<Iterable<IdentityInfo>> running;

    @Inject
    public IdentitiesSynchronizer(IdentityManager identityManager, Logger logger) {
        this.identityManager = identityManager;
        this.logger = logger;
    }

    /**
     * Joins the synchronization in progress, or starts one when none runs or force is set.
     */
    public synchronized Single<Iterable<IdentityInfo>> synchronize(boolean force) {
        if (force || running == null) {
            logger.log(ComponentName, "SynchronizationStarted");
            running = RxWrappers.<Iterable<IdentityInfo>>single(identityManager.identities()::synchronize)
                    .doOnSuccess(deleted -> logger.log(ComponentName, new LogMessageBuilder("SynchronizationFinished")
                            .put("deleted", String.valueOf(deleted.iterator().hasNext())).build()))
                    .doAfterTerminate(this::reset)
                    .cache();
        }
        return running;
    }

    /**
     * Forgets the synchronization in progress, so the next call starts a new one.
     */
    public synchronized void reset() {
        running = null;
    }
}
