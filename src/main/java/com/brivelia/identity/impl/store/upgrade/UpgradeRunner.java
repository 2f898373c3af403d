package com.brivelia.identity.impl.store.upgrade;

import com.brivelia.identity.impl.log.StoredDataVersionUpgradeTrace;
import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.secure.storage.SecureStorage;

import io.reactivex.Completable;

import java.util.Iterator;

/**
 * Runs the versioned upgrades from the stored version up to the newest, then the unversioned
 * migrations.
 */
public class UpgradeRunner {
    private SecureStorage storage;

    private DataVersionRegistry registry;

    private Tracer tracer;

    private NotVersionedUpgrades notVersioned;

    public UpgradeRunner(SecureStorage storage,
                         DataVersionRegistry registry,
                         NotVersionedUpgrades notVersioned,
                         Tracer tracer) {
        this.storage = storage;
        this.tracer = tracer;
        this.registry = registry;
        this.notVersioned = notVersioned;
    }

    private void clearStorage() throws Exception {
        this.storage.clearCache();
    }

    private Completable buildUpgradeChain() {
        // The migrations read through the storage's cache, so it is dropped once the versioned
        // steps have rewritten the stored data behind it.
        return this.buildSteps().andThen(Completable.fromAction(this::clearStorage)).andThen(this.notVersioned.run());
    }

    private Completable buildSteps() {
        Iterator<StoredDataVersion> iterator = registry.findLatestApplicable();

        // no stored version found: reset all data to the latest version
        if (iterator == null) {
            return Completable.fromAction(this.registry::resetAll);
        } else {
            Completable chain = Completable.complete();

            // The first element is the version currently applied, and each later version upgrades
            // from the one before it. For example, stored V2 with V3 and V4 registered gives V2 to
            // V3, then V3 to V4.
            StoredDataVersion src = iterator.next();

            while (iterator.hasNext()) {
                StoredDataVersion dst = iterator.next();

                // src is reassigned in the loop, so the lambda captures this effectively final
                // copy.
                StoredDataVersion localSrc = src;

                // upgradeFrom is called here while the chain is built. Only subscribing to the
                // returned Completable is deferred.
                Completable upgradeStep = Completable.fromAction(() -> this.traceUpgrade(localSrc, dst))
                        .andThen(dst.upgradeFrom(src));

                chain = chain.andThen(upgradeStep);

                src = dst;
            }

            return chain;
        }
    }

    public Completable run() {
        // The storage cache is dropped once the chain completes, fails or is disposed, since the
        // upgrades rewrite the stored data behind it.
        return this.buildUpgradeChain().doFinally(this::clearStorage);
    }

    private void traceUpgrade(StoredDataVersion src,
                              StoredDataVersion dst) throws Exception {
        this.tracer.trace(new StoredDataVersionUpgradeTrace(src, dst));
    }
}
