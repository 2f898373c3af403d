package com.brivelia.identity.impl.store.upgrade.versions;

import android.content.Context;
import android.os.Build;

import com.brivelia.identity.impl.store.upgrade.CryptoStore;
import com.brivelia.identity.impl.store.upgrade.StoredDataVersion;
import com.brivelia.identity.impl.store.upgrade.VersionedUpgrade;

import io.reactivex.Completable;

/**
 * <p>
 * Migration to data version "1": wipes the stored preferences and the old crypto store data.
 * </p>
 */
public class DataVersion01 extends VersionedUpgrade {
    private static final String PREFERENCES_STORE = "com.brivelia.SharedPreferencesStore.PREFS";
    private static final String CRYPTO_STORE_V8 = "com.brivelia.CryptoStore.V8";
    private static final String CRYPTO_STORE_PREFIX = "com.brivelia.cryptoStore.";
    private static final String SIGN_IDENTITY_TAG = "SignIdentityData_TAG";
    private static final String DEVICE_KEY_TAG = "DeviceKeyData_TAG";

    public DataVersion01(Context context) {
        super(context, "1");
    }

    /**
     * Deletes the crypto store aliases from the Android KeyStore.
     */
    private void deleteCryptoStoreAliases() throws Exception {
        // The prefix has no store name, so it spans the aliases of every named store;
        // AndroidKeyStoreBackend adds the name and "_" after it.
        CryptoStore.create(CryptoStore.CryptoStoreType.ANDROID)
            .deleteAliasesWithPrefix(CRYPTO_STORE_PREFIX);
    }

    /**
     * Deletes the device key file.
     */
    private void deleteDeviceKeyFile() {
        // The name is "com.brivelia.CryptoStore.V8.DeviceKeyData_TAG". deleteFile returns false,
        // not an error, when the file is absent.
        this.context.deleteFile(CRYPTO_STORE_V8 + "." + DEVICE_KEY_TAG);
    }

    /**
     * Delete the first identity file.
     */
    private void deleteSignIdentityFile() {
        this.context.deleteFile(CRYPTO_STORE_V8 + "." + SIGN_IDENTITY_TAG);
    }

    @Override
    protected void doMigrate() throws Exception {
        // Matched version, so remove the information stored from
        // the previous execution.
        openPrefs(PREFERENCES_STORE).clearAll();

        // remove the file containing the device key.
        deleteDeviceKeyFile();

        // From API 18 the Android KeyStore data is cleared; below it,
        // the sign identity file is deleted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // The Android KeyStore provider exists from API 18. At 18 and above the sign identity
            // file is left in place, and below it the aliases are left alone.
            deleteCryptoStoreAliases();
        } else {
            // delete the tag.
            deleteSignIdentityFile();
        }
    }

    /**
     * Calling this throws at once instead of returning an errored Completable.
     */
    @Override
    protected Completable doUpgrade(StoredDataVersion version) {
        // upgrading to this version is not supported.
        throw new UnsupportedOperationException();
    }
}
