/*
 * Base for a stored data version that records its own name as the current version under
 * UPGRADE_TAG in a shared JSON preferences file. clear wipes legacy data, runs the subclass's
 * doMigrate and marks this version current. upgradeFrom runs the subclass's doUpgrade and marks it
 * current only when that completes. Since every version writes the same VERSION entry, only the
 * one persisted last reports isUpgradeApplied.
 */
package com.brivelia.identity.impl.store.upgrade;

import android.content.Context;

import io.reactivex.Completable;

import java.util.Map;

public abstract class VersionedUpgrade implements StoredDataVersion {
    protected static final String UPGRADE_TAG_KEY = "UPGRADE_TAG";

    protected Context context;

    private static final String PREFS_NAME = "com.brivelia.SharedPreferencesStore.PREFS";

    private final String name;

    private final JsonPreferences prefs;

    private static class VersionHolder {
        private static final String VERSION_KEY = "VERSION";

        private Map<String, Object> data;

        public VersionHolder(Map<String, Object> data) {
            this.data = data;
        }

        public Map<String, Object> getData() {
            return this.data;
        }

        public String getVersion() {
            return (String) this.data.get(VersionHolder.VERSION_KEY);
        }

        public void setVersion(String version) {
            this.data.put(VersionHolder.VERSION_KEY, version);
        }
    };

    public VersionedUpgrade(Context context,
                            String name) {
        this.context = context;
        this.name = name;
        this.prefs = new JsonPreferences(context, PREFS_NAME);
    }

    /**
     * Reads the whole stored map and changes only VERSION, so other keys in the record survive; a
     * missing record reads as an empty map.
     */
    private void persistVersion() {
        Map<String, Object> versionData = this.prefs.readMap(UPGRADE_TAG_KEY);

        VersionHolder versionHolder = new VersionHolder(versionData);

        versionHolder.setVersion(this.name);

        this.prefs.write(UPGRADE_TAG_KEY, versionHolder.getData());
    }

    @Override
    public boolean isUpgradeApplied() {
        Map<String, Object> versionData = this.prefs.readMap(UPGRADE_TAG_KEY);
        VersionHolder versionHolder = new VersionHolder(versionData);

        String version = versionHolder.getVersion();

        // A missing VERSION, as on a fresh install, counts as not applied.
        if (version == null) {
            return false;
        }

        return this.name.equals(version);
    }

    protected JsonPreferences getPrefs() {
        return this.prefs;
    }

    @Override
    public void clear() throws Exception {
        // delete legacy data
        LegacyDataCleaner.cleanUp(this.context);

        this.doMigrate();

        this.persistVersion();
    }

    @Override
    public Completable upgradeFrom(StoredDataVersion version) {
        // persistVersion is deferred through fromAction, so it runs only after doUpgrade completes
        // and not if it fails.
        return this.doUpgrade(version).andThen(Completable.fromAction(this::persistVersion));
    }

    protected abstract Completable doUpgrade(StoredDataVersion version);

    protected abstract void doMigrate() throws Exception;

    /**
     * Opens a separate preferences file by name, unlike getPrefs, which returns the shared version
     * file.
     */
    protected JsonPreferences openPrefs(String name) {
        return new JsonPreferences(this.context, name);
    }
}
