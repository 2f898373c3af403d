package com.brivelia.identity.secure.storage;

import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.impl.log.DataCipherDeletionTrace;
import com.brivelia.identity.impl.log.DataCipherInitializationTrace;
import com.brivelia.identity.keystore.ContextTracer;
import com.brivelia.identity.secure.crypto.keystore.GeneratedKey;
import com.brivelia.identity.secure.crypto.keystore.KeystoreSession;
import com.brivelia.identity.keystore.RsaKeySpec;
import com.brivelia.identity.keystore.TraceType;
import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.store.KeystorePolicy;

import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

/**
 * Manages an RSA key pair kept in a keystore created with the requested policy.
 *
 * It is used to encrypt and decrypt data and to wrap and unwrap secret keys.
 *
 */
public class CipherDataManager
{
    private final static String TAG = "CipherDataManager_TAG";
    /**
     * PKCS#1 v1.5 padding with a 2048-bit key allows at most 256 - 11 = 245 bytes of input per
     * encrypt or wrap call.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final String KEY_ALIAS = "cipher_key_alias";
    private static final String WRAP_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final int KEY_SIZE_BITS = 2048;

    private ContextTracer keystoreFactory;
    private KeystorePolicy keystorePolicy;
    private KeystoreSession keystore;
    /**
     * The record in this slot marks whether keys exist; loadKeystore opens nothing without a saved
     * store type.
     */
    private SecureStorage.SecureSlot<CipherDataRecord> cipherStore;
    private Tracer tracer;

    public CipherDataManager(SecureStorage secureStorage, ContextTracer keystoreFactory, KeystorePolicy keystorePolicy, Tracer tracer)
    {
        this.cipherStore = secureStorage.getSlot(TAG, CipherDataRecord.class);
        this.keystoreFactory = keystoreFactory;
        this.keystorePolicy = keystorePolicy;
        this.keystore = null;
        this.tracer = tracer;
    }

    /**
     * Retrieves the asymmetric private key stored.
     *
     * @return The key.
     * @see #getPublicKey()
     */
    private PrivateKey getPrivateKey() throws Exception
    {
        return getKeystore().getPrivateKey(KEY_ALIAS);
    }

    /**
     * Retrieves the asymmetric public key stored.
     *
     * @return The key.
     * @see #getPrivateKey()
     */
    private PublicKey getPublicKey() throws Exception
    {
        GeneratedKey keyPair = getKeystore().getEntry(KEY_ALIAS);
        return keyPair.getKeyPair().getPublic();
    }

    /**
     * Loads the keystore holding the asymmetric keys.
     *
     * @return The keystore.
     * @throws KeystoreUnavailableException if no keystore has been created.
     * @see #getPrivateKey()
     * @see #getPublicKey()
     */
    private KeystoreSession getKeystore() throws Exception
    {
        // Opens and loads the keystore on first use; a null keystore here means keys were never
        // created or were deleted.
        loadKeystore(true);
        KeystoreSession keystore = this.keystore;
        if(keystore == null)
            throw new KeystoreUnavailableException();
        return keystore;
    }

    /**
     * Removes the keys and associated data, if it exists previously.
     *
     * It does not fail if the keys are not present, though it can still fail due to other errors.
     *
     * @throws Exception if deletion fails due to an error different from data inexistence.
     * @see #createKeys()
     * @see #hasKeys()
     */
    public void deleteKeys() throws Exception
    {
        tracer.trace(new DataCipherDeletionTrace());
        // Opens without loading keys, since clearing the store needs no key material.
        loadKeystore(false);
        if(keystore != null) {
            keystore.clear();
            keystore = null;
        }
        // The record is cleared after the keystore, so a later loadKeystore finds no store type
        // and leaves keystore null.
        cipherStore.clear();
    }

    /**
     * Generates the RSA key pair with the required specification, overwriting any existing data.
     *
     * If it fails for any reason during execution keys are not guaranteed to be available.
     */
    public void createKeys() throws Exception
    {
        tracer.trace(new DataCipherInitializationTrace());
        // Replaces any cached keystore directly instead of going through loadKeystore; clear drops
        // entries left from an earlier creation.
        keystore = keystoreFactory.openKeystore(TAG, keystorePolicy);
        keystore.clear();

        RsaKeySpec rsaKeySpec = new RsaKeySpec(KEY_SIZE_BITS);
        GeneratedKey generatedKeyPair =
                keystore.generateKeyPair(KEY_ALIAS, rsaKeySpec);
        KeyDescriptor keyEntry = new KeyDescriptor(rsaKeySpec, generatedKeyPair.getOptions());
        // Saved before the record is written, so the record never points at unsaved keys.
        keystore.commit();

        //If cipherStore is set key is present
        //This must be the last operation so we maintain the operations status atomic
        cipherStore.set(
                new CipherDataRecord(keystorePolicy, keystore.getType(), keyEntry));
    }

    /**
     * Returns whether the cipher keys and data have been created but not deleted.
     *
     * @return true if keys are available.
     */
    public boolean hasKeys() throws Exception
    {
        loadKeystore(true);
        // Both the private key and the full entry must resolve, because decrypt and unwrap need
        // one, and encrypt and wrap need the other.
        return keystore != null
                && keystore.getPrivateKey(KEY_ALIAS) != null
                && keystore.getEntry(KEY_ALIAS) != null;
    }

    /**
     * Returns whether the required keys are available and created with the same keystore policy as
     * requested.
     *
     * @return true if keys are available and created with the same keystore policy as requested
     * @see #hasKeys()
     * @see #createKeys()
     */
    public boolean isUsableForPolicy() throws Exception
    {
        // Policies are compared with ==, and a record with no policy name yields null, so the
        // check is then false.
        return hasKeys() && cipherStore.get().getPolicy() == keystorePolicy;
    }

    /**
     * Decrypts a given ciphertext with the used private key.
     *
     * If keys are not present this action fails.
     *
     * @param cipherText message to be decrypted
     * @return decrypted data
     * @see #encrypt(byte[] plainText)
     * @see #isUsableForPolicy()
     * @see #hasKeys()
     */
    public byte[] decrypt(byte[] cipherText) throws Exception
    {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, getPrivateKey());
        return cipher.doFinal(cipherText);
    }

    /**
     * The encoded secret key must fit within the 245-byte limit; a 256-bit AES key is 32 bytes.
     */
    public byte[] wrapKey(SecretKey key) throws Exception
    {
        Cipher keyWrapper = Cipher.getInstance(WRAP_TRANSFORMATION);
        keyWrapper.init(Cipher.WRAP_MODE, getPublicKey());
        return keyWrapper.wrap(key);
    }

    public byte[] encrypt(byte[] plainText) throws Exception
    {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getPublicKey());
        return cipher.doFinal(plainText);
    }

    /**
     * type names the algorithm of the recovered key, for example "AES" as DeviceKeyData passes it.
     */
    public SecretKey unwrapKey(String type, byte[] wrappedKey) throws Exception
    {
        Cipher keyWrapper = Cipher.getInstance(WRAP_TRANSFORMATION);
        keyWrapper.init(Cipher.UNWRAP_MODE, getPrivateKey());

        return (SecretKey) keyWrapper.unwrap(wrappedKey, type, Cipher.SECRET_KEY);
    }

    /**
     * Synchronized so two threads do not both open the store; once a keystore is cached, later
     * calls return early, so load runs only on the call that opened it.
     */
    private synchronized void loadKeystore(boolean loadKeys) throws Exception
    {
        if(keystore != null) return;

        CipherDataRecord record = cipherStore.get();
        // No store type means createKeys has not completed since the last deletion, so keystore
        // stays null.
        if(cipherStore.get().getStoreType() == null) return;
        keystore = keystoreFactory.openKeystore(TAG, record.getStoreType(), record.getPolicy());
        if(loadKeys)
            keystore.validate();
    }

    private static class CipherDataRecord
    {
        @SerializedName("KEYSTORE_POLICY")
        private String policyName;
        @SerializedName("CRYPTOSTORE_IMPL")
        private String storeImpl;
        @SerializedName("KEY_ENTRIES")
        private KeyEntries keyEntries;

        public CipherDataRecord()
        {

        }

        public KeyDescriptor getKeyEntry()
        {
            if(keyEntries == null) return null;
            return keyEntries.key;
        }

        public TraceType getStoreType()
        {
            return TraceType.fromName(storeImpl);
        }

        public KeystorePolicy getPolicy() throws Exception
        {
            if(policyName == null) return null;
            return KeystorePolicy.customValueOf(policyName);
        }


        /**
         * policy and type must be non-null, because toString and getName are called on them
         * directly.
         */
        public CipherDataRecord(KeystorePolicy policy, TraceType type, KeyDescriptor keyEntry)
        {
            setStoreImpl(type);
            setPolicy(policy);
            setKeyEntry(keyEntry);
        }


        private void setPolicy(KeystorePolicy policy)
        {
            this.policyName = policy.toString();
        }

        private void setStoreImpl(TraceType type)
        {
            this.storeImpl = type.getName();
        }

        private void setKeyEntry(KeyDescriptor keyEntry)
        {
            this.keyEntries = new KeyEntries();
            this.keyEntries.key = keyEntry;
        }

        private static class KeyEntries
        {
            /**
             * The key descriptor is stored under the alias name "cipher_key_alias" inside
             * KEY_ENTRIES.
             */
            @SerializedName(KEY_ALIAS)
            private KeyDescriptor key;

        }

    }
}
