package com.brivelia.identity.impl.store.upgrade.versions;

import android.content.Context;
import android.util.Base64;

import com.google.gson.reflect.TypeToken;
import com.brivelia.identity.identity.CryptoStoreAuthenticationException;
import com.brivelia.identity.impl.store.upgrade.CryptoStore;
import com.brivelia.identity.impl.store.upgrade.StoredDataVersion;
import com.brivelia.identity.impl.store.upgrade.VersionedUpgrade;

import io.reactivex.Completable;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import org.spongycastle.util.encoders.Hex;

/**
 * <p>
 * Migration to data version "3": renames the ESIGP template entry stored in the ESigP data.
 * </p>
 */
public class DataVersion03 extends VersionedUpgrade {

    public static final String DEVICE_KEY_TAG = "DeviceKeyData_TAG";
    public static final String SIGN_IDENTITY_TAG = "SignIdentityData_TAG";
    public static final String KEYSTORE_IMPL_KEY = "KEYSTORE_IMPL";
    public static final String CRYPTO_STORE_NAME = "com.brivelia.CryptoStore.V8";

    private static final String CRYPTO_STORE_PREFIX = "com.brivelia.cryptoStore.";

    private static final String ESIGP_DATA_TAG = "ESigPData_TAG";
    private static final String ESIGP_TEMPLATE_KEY = "com.brivelia.useridentity.ESIGP_TEMPLATE";

    public DataVersion03(Context context) {
        super(context, "3");
    }

    /**
     * Deletes the crypto store files of the given tag, with and without the dot separator.
     */
    private void deleteFilesFor(String tag) {
        // Both name forms, with and without the dot, are removed. Deleting an absent file does
        // nothing.
        this.context.deleteFile(CRYPTO_STORE_NAME + "." + tag);
        this.context.deleteFile(CRYPTO_STORE_NAME + tag);
    }

    /**
     * Runs the upgrade of the stored data.
     */
    private void upgradeStoredData() throws Exception {
        portESIGPTemplateTag();
    }

    /**
     * Renames the tag for the ESIGP templates to match the new elements.
     */
    private void portESIGPTemplateTag() {
        Map<String, Object> esigpMap = this.getPrefs().readMap(ESIGP_DATA_TAG);

        // Template keys live under the "DATA" sub-map. Changes go through this same map object and
        // are saved by writing esigpMap back.
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>)esigpMap.get("DATA");

        if (data == null) {
            // data doesn't exist, so no need to do anything.
            return;
        }

        // Rename all the tags.
        String foundTag = DataVersion02.DISCOVERY_TEMPLATE_KEY;
        // The public key name is tried first, and the internal one only when the public one is
        // absent.
        Object foundValue = data.get(foundTag);

        if (foundValue == null) {
            // value not found, try internal format.
            foundTag = DataVersion02.INTERNAL_DISCOVERY_TEMPLATE_KEY;
            foundValue = data.get(foundTag);
            if (foundValue == null) {
                // no template stored, nothing to migrate.
                return;
            }
        }

        // replace the data with the updated ones.
        data.put(ESIGP_TEMPLATE_KEY, foundValue);
        // After the put, the value remains only under ESIGP_TEMPLATE_KEY.
        data.remove(foundTag);
        // save the updated data on the store.
        this.getPrefs().write(ESIGP_DATA_TAG, esigpMap);
    }

    @Override
    protected void doMigrate() throws Exception {
        // Matched version, so remove the information stored from
        // the previous execution.
        this.getPrefs().clearAll();

        // Delete the Android KeyStore aliases and the crypto store files
        // of both the sign identity and the device key.
        deleteKeyStore(DataVersion03.SIGN_IDENTITY_TAG);
        deleteKeyStore(DataVersion03.DEVICE_KEY_TAG);
        deleteFilesFor(DataVersion03.SIGN_IDENTITY_TAG);
        deleteFilesFor(DataVersion03.DEVICE_KEY_TAG);
    }

    @Override
    protected Completable doUpgrade(final StoredDataVersion version) {
        return Completable.fromAction(this::upgradeStoredData);
    }

    private void deleteKeyStore(String name) throws Exception {
        // The prefix is "com.brivelia.cryptoStore.<name>_", the same form AndroidKeyStoreBackend
        // builds, so only that store's aliases are targeted.
        CryptoStore.create(CryptoStore.CryptoStoreType.ANDROID)
            .deleteAliasesWithPrefix(CRYPTO_STORE_PREFIX + name + "_");
    }

    /**
     * Class that loads the device key, such that we can get the ID of the device.
     */
    public class Device {

        /**
         * This is the map key written by version 3. DataVersion04 moves the blob from it to its
         * own key.
         */
        public static final String DEVICE_KEY_BLOB_KEY = "DEVICE_KEY_BLOP";
        // Internal values used to retrieve the private key and unwrap the cipher key.
        private static final String PASSWORD_ALIAS = "device_key_public_password";
        private static final String CIPHER_KEY_ALIAS = "device_key_cipher_key";
        private static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
        private static final String AES_ALGORITHM = "AES";

        private Map<String, Object> data;

        /**
         * Constructor of the loader.
         */
        public Device() {
            // The TypeToken keeps the Map<String, Object> generic type for Gson, which a plain
            // Map.class would lose.
            this.data =
                getPrefs().read(
                    DEVICE_KEY_TAG, new TypeToken<Map<String, Object>>() {
                    }
                        .getType()
                );
        }

        /**
         * Load the cipher key from the stored content. In the retrieved content, the cipher key is
         * in plain text!! Avoid leaking it!
         */
        private SecretKey loadCipherKey() throws Exception {
            // get the key blob
            String keyBlob = this.getKeyBlob();

            // No blob means no key to hash, and computeKeyHash returns null in turn.
            if (keyBlob == null) {
                return null;
            }

            // The blob is Base64 of the RSA-wrapped AES key.
            byte[] cipherMaterial = Base64.decode(keyBlob, Base64.DEFAULT);

            // get the key to unwrap the encryption key.
            KeyStore deviceKeyStore = loadDeviceKeyStore();
            char[] password = PASSWORD_ALIAS.toCharArray();
            // The same string serves as the store password and the key entry password.
            PrivateKey pk = (PrivateKey)deviceKeyStore.getKey(CIPHER_KEY_ALIAS, password);

            // unwrap the key.
            return unwrapKey(cipherMaterial, pk);
        }

        /**
         * Load the keystore from the crypto store as backend.
         */
        private KeyStore loadDeviceKeyStore() throws Exception {
            KeyStore deviceKeyStore = KeyStore.getInstance("UBER");
            FileInputStream fis = null;

            try {
                // Any I/O failure, including a missing file or a wrong store password reported by
                // load, becomes CryptoStoreAuthenticationException.
                fis = context.openFileInput(CRYPTO_STORE_NAME + "." + DEVICE_KEY_TAG);
                deviceKeyStore.load(fis, PASSWORD_ALIAS.toCharArray());
            } catch (IOException ex) {
                throw new CryptoStoreAuthenticationException(ex);
            } finally {
                // fis stays null when opening fails, so close is skipped.
                if (fis != null) {
                    fis.close();
                }
            }
            return deviceKeyStore;
        }

        /**
         * Get the data stored in the device key data.
         */
        public Map<String, Object> getData() {
            return data;
        }

        /**
         * Generate an ID from the key used to encrypt the device keys.
         */
        public String computeKeyHash() throws Exception {
            SecretKey cipherKey = loadCipherKey();

            if (cipherKey == null) {
                // no key available, return null.
                return null;
            }

            // Compute the hash and encode it as hex.
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // This is SHA-256 of the raw AES key bytes, so the hex string is always 64 lowercase
            // characters.
            byte[] hash = md.digest(cipherKey.getEncoded());
            return Hex.toHexString(hash);
        }

        /**
         * Get the key blob.
         */
        public String getKeyBlob() {
            // The cast throws ClassCastException if the stored value isn't a string.
            return (String)data.get(DEVICE_KEY_BLOB_KEY);
        }

        /**
         * Get the key store implementation type.
         */
        public String getKeystoreImpl() {
            return (String)data.get(KEYSTORE_IMPL_KEY);
        }

        /**
         * Method that unwraps the specified encryption key with the specified private key.
         */
        private SecretKey unwrapKey(byte[] keyBlob, PrivateKey privateKey) throws Exception {
            // Generate the cipher component.
            Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
            // This is a PKCS#1 v1.5 RSA unwrap, and the result is rebuilt as an AES key from the
            // raw bytes.
            cipher.init(Cipher.UNWRAP_MODE, privateKey);

            // Decrypting the cipher key.
            // Note that the 3th argument can always be the SECRET_KEY mode because
            // the type of the key that we unwrap is known: AES.
            return (SecretKey)cipher.unwrap(keyBlob, AES_ALGORITHM, Cipher.SECRET_KEY);
        }

    }

}
