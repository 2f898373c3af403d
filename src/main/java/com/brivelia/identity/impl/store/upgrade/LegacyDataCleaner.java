/*
 * Removes data left by an older storage layout: private files whose names begin with two legacy
 * prefixes, the values in one legacy preferences file, and key-store aliases with a legacy prefix.
 * run performs these steps in that order and stops at the first exception.
 */
package com.brivelia.identity.impl.store.upgrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.ArrayList;
import java.util.Map;

public class LegacyDataCleaner {
    private Context context;

    private static final String LEGACY_IDENTITY_PREFIX = "com.brivelia.useridentity";
    private static final String LEGACY_PREFIX = "com.brivelia_";
    private static final String CRYPTO_STORE_FILE = "com.brivelia.CryptoStore";

    public LegacyDataCleaner(Context context) {
        this.context = context;
    }

    private void deleteLegacyFiles() {
        // Names are compared upper-cased, so the match ignores case; for example
        // "COM.BRIVELIA.CRYPTOSTORE.bak" starts with the upper-cased CRYPTO_STORE_FILE and is
        // deleted.
        for (String entry : this.context.fileList()) {
            String entryUp = entry.toUpperCase();

            if (entryUp.startsWith(LEGACY_IDENTITY_PREFIX.toUpperCase())
                    || entryUp.startsWith(CRYPTO_STORE_FILE.toUpperCase())) {
                this.context.deleteFile(entry);
            }
        }
    }

    private void clearLegacyPreferences() {
        ArrayList<String> fileNames = new ArrayList<String>() {{
            add("com.brivelia.UserIdentity.storage.SharedPreferencesStorage.PREFS_NAME");
        }};

        for (String fileName : fileNames) {
            SharedPreferences preferences = this.context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            Map<String, ?> entries = preferences.getAll();

            SharedPreferences.Editor editor = preferences.edit();

            // Every existing key is overwritten with the string "{}" instead of being removed,
            // whatever its previous type; apply writes asynchronously.
            for (String key : entries.keySet()) {
                editor.putString(key, "{}");
                editor.apply();
            }
        }
    }

    private void deleteLegacyKeys() throws Exception {
        // Opens a store of the platform's default type through CryptoStore.create, which loads it
        // with a null input, and removes aliases beginning with LEGACY_PREFIX.
        CryptoStore store = CryptoStore.create(CryptoStore.CryptoStoreType.DEFAULT);
        store.deleteAliasesWithPrefix(LEGACY_PREFIX);
    }

    public void run() throws Exception {
        this.deleteLegacyFiles();
        this.clearLegacyPreferences();

        // Aliases starting with com.brivelia_ are deleted only on API level 18 and above. A
        // failure there is thrown after files and preferences have already been cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            this.deleteLegacyKeys();
        }
    }

    public static void cleanUp(Context context) throws Exception {
        new LegacyDataCleaner(context).run();
    }
}
