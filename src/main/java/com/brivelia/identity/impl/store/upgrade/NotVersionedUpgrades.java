/*
 * Runs the registered migrations that report needsMigration, one after another, each preceded by a
 * trace record. The result is a Completable that rebuilds this chain on every subscription.
 */
package com.brivelia.identity.impl.store.upgrade;

import com.brivelia.identity.impl.log.StoredDataNotVersionedUpgradeTrace;
import com.brivelia.identity.log.Tracer;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class NotVersionedUpgrades {
    private Set<Migration> upgrades;

    private Tracer tracer;

    public NotVersionedUpgrades(Tracer tracer, Migration... upgrades) {
        this(tracer, Arrays.asList(upgrades));
    }

    /**
     * Starts from an already completed Completable, so with no pending migrations the chain just
     * completes; a failing step stops the rest.
     */
    private CompletableSource buildChain() throws Exception {
        Completable chain = Completable.complete();

        for (Migration upgrade : this.upgrades) {
            if (upgrade.needsMigration()) {
                Completable upgradeStep = this.upgradeStep(upgrade).andThen(upgrade.migrate());
                chain = chain.andThen(upgradeStep);
            }
        }

        return chain;
    }

    public Completable run() {
        // defer checks needsMigration on every subscription, not when run() is called.
        return Completable.defer(this::buildChain);
    }

    public NotVersionedUpgrades(Tracer tracer,
                                Collection<Migration> upgrades) {
        this.tracer = tracer;
        // Copying into a HashSet collapses equal migrations and leaves their run order
        // unspecified, so they must not depend on each other's order.
        this.upgrades = new HashSet<>(upgrades);
    }

    private void traceNotVersioned(Migration upgrade) throws Exception {
        this.tracer.trace(new StoredDataNotVersionedUpgradeTrace(upgrade));
    }

    private Completable upgradeStep(Migration upgrade) {
        return Completable.fromAction(() -> this.traceNotVersioned(upgrade));
    }
}
