package com.brivelia.identity.impl.store.upgrade.versions;

import android.content.Context;

import com.brivelia.identity.impl.store.upgrade.FileUtils;
import com.brivelia.identity.impl.store.upgrade.JsonPreferences.JsonPreferencesEditor;
import com.brivelia.identity.impl.store.upgrade.StoredDataVersion;
import com.brivelia.identity.impl.store.upgrade.VersionedUpgrade;
import com.brivelia.identity.store.UnUpdatableDataException;

import io.reactivex.Completable;

import java.util.Map;

/**
 * <p>
 * Migration to data version "4": converts the device key data and the sign identity data of
 * software key stores to the new format, and renames the old crypto store files.
 * </p>
 */
public class DataVersion04 extends VersionedUpgrade {

    // Tags that point to the different hives that keep the data.
    private static final String DEVICE_KEY_TAG = "DeviceKeyData_TAG";
    /**
     * This entry holds the hex SHA-256 from DataVersion03.Device.computeKeyHash.
     */
    private static final String DEVICE_ID_HASH_KEY = "DEVICE_ID_HASH";

    // Key blob entry, replacing DataVersion03.Device.DEVICE_KEY_BLOB_KEY.
    private static final String DEVICE_KEY_BLOB_KEY = "DEVICE_KEY_BLOB";

    public static final String CRYPTOSTORE_IMPL_KEY = "CRYPTOSTORE_IMPL";

    private static final String SIGN_IDENTITY_TAG = "SignIdentityData_TAG";
    private static final String CRYPTO_STORE_PREFIX = "com.brivelia.cryptoStore.";

    /**
     * Constructor of the version.
     *
     */
    public DataVersion04(Context context) {
        super(context, "4");
    }

    // ************************* Device Key processing methods ****************************/

    /**
     * Migrate and rewrite the previous device key.
     */
    private void migrateDeviceKey(
        DataVersion03.Device oldData,
        JsonPreferencesEditor editor
    ) throws Exception {

        // Get the key.
        Map<String, Object> deviceMap = oldData.getData();

        // Generate the deviceId hash.
        String hashedKey = oldData.computeKeyHash();
        // Without a key blob the hash is null, and the entry is left unset.
        if (hashedKey != null) {
            deviceMap.put(DEVICE_ID_HASH_KEY, hashedKey);
        }

        // move the key blob to its new entry.
        String keyBlob = oldData.getKeyBlob();
        if (keyBlob != null) {
            // The old key is removed before the new one is written, so only one blob entry
            // remains.
            deviceMap.remove(DataVersion03.Device.DEVICE_KEY_BLOB_KEY);
            deviceMap.put(DEVICE_KEY_BLOB_KEY, keyBlob);
        }

        // Now add the information about the keyStore used.
        deviceMap.remove(DataVersion03.KEYSTORE_IMPL_KEY);
        // The value is written unconditionally as "sfly_software", the StoreType.SOFTWARE value.
        // This point is reached only for software stores.
        deviceMap.put(CRYPTOSTORE_IMPL_KEY, "sfly_software");

        // Save the new content in the keystore.
        editor.putValue(DEVICE_KEY_TAG, deviceMap);
    }

    // ************************** Migration methods in general ***************************/

    /**
     * Migrates the version 3 data to the new format.
     */
    private void migrateV3Data(StoredDataVersion version) throws Exception {

        // Grab the information stored in both stores.
        DataVersion03 v3 = (DataVersion03)version;
        // The inner class needs a DataVersion03 instance, so a version of any other class fails
        // the cast with ClassCastException.
        DataVersion03.Device v3DeviceKey = v3.new Device();
        Map<String, Object> v3SignIdentity = this.getPrefs().readMap(SIGN_IDENTITY_TAG);

        String deviceKeyStoreImpl = v3DeviceKey.getKeystoreImpl();
        String identityStoreImpl = (String)v3SignIdentity.get(DataVersion03.KEYSTORE_IMPL_KEY);

        // A missing implementation value counts as software.
        boolean isSoftwareDeviceKeyStore =
            ((deviceKeyStoreImpl == null)
                || deviceKeyStoreImpl.equals("software"));
        boolean isSoftwareIdentityStore =
            ((identityStoreImpl == null)
                || identityStoreImpl.equals("software"));

        // only software key stores can be migrated.
        if (!isSoftwareDeviceKeyStore || !isSoftwareIdentityStore) {
            // is invalid state, cannot migrate.
            // Wipe out the data.
            v3.clear();
            // and signal the data cannot be updated
            throw new UnUpdatableDataException("Can't update not software KeyStores");
        }

        // The editor collects both rewrites, and files are renamed only after commit returns.
        try {
            // Initialize the devices.
            JsonPreferencesEditor editor = this.getPrefs().openEditor();

            // Migrate and save the old device key to the store.
            migrateDeviceKey(v3DeviceKey, editor);

            // Migrate and save the identity to the store.
            migrateSignIdentityData(v3SignIdentity, editor);

            // Commit the preferences.
            editor.commit();

            // everything migrated fine, so rename the crypto store files.
            renameCryptoStoreFiles();
        } catch (Exception ex) {
            // migration failure, so wipe out the data (old and new).
            v3.clear();
            // Any failure clears both v3 and this version's data before rethrowing.
            this.clear();
            // and report
            throw ex;
        }
    }

    /**
     * Perform the whole migration from the version 3 data.
     */
    private void runMigration(StoredDataVersion version) throws Exception {
        this.migrateV3Data(version);
    }

    @Override
    protected void doMigrate() {
        // no data to migrate.
    }

    @Override
    protected Completable doUpgrade(final StoredDataVersion version) {
        // The lambda defers the migration until subscription, and its exception becomes the
        // Completable's error.
        return Completable.fromAction(() -> runMigration(version));
    }

    /**
     * Renames the old crypto store files to their new names.
     */
    protected void renameCryptoStoreFiles() {
        // For example, "com.brivelia.CryptoStore.V8.DeviceKeyData_TAG" becomes
        // "com.brivelia.cryptoStore.DeviceKeyData_TAG", the form SoftwareKeyStoreBackend opens.
        FileUtils.renameFile(
            context,
            DataVersion03.CRYPTO_STORE_NAME + "." + DataVersion03.DEVICE_KEY_TAG,
            CRYPTO_STORE_PREFIX + DEVICE_KEY_TAG);
        FileUtils.renameFile(
            context,
            DataVersion03.CRYPTO_STORE_NAME + "." + DataVersion03.SIGN_IDENTITY_TAG,
            CRYPTO_STORE_PREFIX + SIGN_IDENTITY_TAG);
    }

    /**
     * This writes the sign identity map back through the editor. It takes effect only when the
     * caller commits.
     */
    private void migrateSignIdentityData(
        Map<String, Object> signIdentity,
        JsonPreferencesEditor editor) {
        // update the keystore value.
        if (signIdentity.get(DataVersion03.KEYSTORE_IMPL_KEY) != null) {
            // Unlike the device key, the new key is added only when the old one was present.
            signIdentity.remove(DataVersion03.KEYSTORE_IMPL_KEY);
            signIdentity.put(CRYPTOSTORE_IMPL_KEY, "sfly_software");
        }

        // Save the new content in the keystore.
        editor.putValue(SIGN_IDENTITY_TAG, signIdentity);
    }

}
