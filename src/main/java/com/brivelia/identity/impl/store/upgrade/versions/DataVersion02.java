package com.brivelia.identity.impl.store.upgrade.versions;

import android.content.Context;

import com.brivelia.identity.impl.store.upgrade.StoredDataVersion;
import com.brivelia.identity.impl.store.upgrade.VersionedUpgrade;

import io.reactivex.Completable;

/**
 * <p>
 * Migration to data version "2": removes the stored GCM data.
 * </p>
 */
public class DataVersion02 extends VersionedUpgrade {
    /**
     * These are the older template key names, which DataVersion03 reads when renaming the template
     * entry.
     */
    public static final String DISCOVERY_TEMPLATE_KEY =
        "com.brivelia.useridentity.discovery.ESIGP_TEMPLATE";
    public static final String INTERNAL_DISCOVERY_TEMPLATE_KEY =
        "com.brivelia.useridentity.internal.discovery.ESIGP_TEMPLATE";

    private static final String GCM_TAG = "GcmData_TAG";

    public DataVersion02(Context context) {
        super(context, "2");
    }

    /**
     * Removes the GCM data from the preferences.
     */
    private void clearGcmData() throws Exception {
        // Only the GCM entry is cleared. Other preference entries stay.
        this.getPrefs().clearKey(GCM_TAG);
    }

    @Override
    protected void doMigrate() {
        // no data to migrate.
    }

    @Override
    protected Completable doUpgrade(final StoredDataVersion currentVersion) {
        // fromAction defers the removal until subscription, and any exception becomes the
        // Completable's error.
        return Completable.fromAction(this::clearGcmData);
    }
}
