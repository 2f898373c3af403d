package com.brivelia.identity.secure.storage;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.CorruptedDataException;
import com.brivelia.identity.impl.log.DeviceDataDeletionTrace;
import com.brivelia.identity.impl.log.DeviceIdGenerationTrace;
import com.brivelia.identity.impl.log.DeviceKeyErrorTrace;
import com.brivelia.identity.impl.log.DeviceKeyGenerationTrace;
import com.brivelia.identity.log.Tracer;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.spongycastle.util.encoders.Hex;

/**
 * Manages access to the persistent device key data.
 *
 * Device key data is composed of a device id and a symmetric key, stored wrapped with the
 * {@link CipherDataManager} keys.
 *
 */
public class DeviceKeyData
{
    private final static String TAG = "DeviceKeyData_TAG";
    private static final int KEY_SIZE_BITS = 256;
    private static final String AES_ALGORITHM = "AES";

    private SecureStorage.SecureSlot<DeviceKeyRecord> deviceKeyStore;
    private CipherDataManager cipherDataManager;
    private Tracer tracer;

    public DeviceKeyData(SecureStorage secureStorage, CipherDataManager cipherDataManager, Tracer tracer)
    {
        this.deviceKeyStore = secureStorage.getSlot(TAG, DeviceKeyRecord.class);
        this.cipherDataManager = cipherDataManager;
        this.tracer = tracer;
    }

    /**
     * Generates a random id to identify the device and software installation at the server side.
     *
     * @return The generated device id
     */
    private String generateDeviceId() throws Exception
    {
        tracer.trace(new DeviceIdGenerationTrace());
        //Generate a unique id
        byte[] idBytes = new byte[32];
        new SecureRandom().nextBytes(idBytes);

        MessageDigest msgDigest = MessageDigest.getInstance("SHA-256");
        // 32 random bytes are hashed with SHA-256, so the hex string is always 64 lowercase
        // characters.
        byte[] digest = msgDigest.digest(idBytes);
        return Hex.toHexString(digest);
    }

    /**
     * Generates a secret key for symmetric encryption.
     *
     * @return The generated symmetric key.
     */
    private SecretKey generateAesKey() throws Exception
    {
        tracer.trace(new DeviceKeyGenerationTrace());
        //Generate the key
        KeyGenerator keyGen = KeyGenerator.getInstance(AES_ALGORITHM);
        // A 256-bit key encodes to 32 bytes, well under the 245-byte RSA wrapping limit.
        keyGen.init(KEY_SIZE_BITS);
        return keyGen.generateKey();
    }

    /**
     * Keeps the key record and the cipher keys in step, so one without the other is reset. Returns
     * true only when both a device id and a key blob exist.
     */
    public boolean verifyConsistency() throws Exception
    {
        DeviceKeyRecord keyRecord = deviceKeyStore.get();

        // A malformed blob clears the record and throws CorruptedDataException before any of the
        // checks below.
        byte[] aesKeyBlob = readKeyBlob(keyRecord);
        //If the device info file was reset the encryption keys should be reset as well
        //If the service keys were reset the file should be reset as well
        if(aesKeyBlob == null && cipherDataManager.hasKeys())
        {
            cipherDataManager.deleteKeys();
        }
        if(aesKeyBlob != null && !cipherDataManager.hasKeys())
        {
            // A blob with no cipher keys to unwrap it cannot be used, so the whole record, device
            // id included, is dropped.
            deviceKeyStore.clear();
            throw new CorruptedDataException();
        }

        return keyRecord.getDeviceIdHash() != null && aesKeyBlob != null;
    }

    /**
     * Removes the current device key, keeping the device id.
     *
     * This requires regeneration before the SDK can return to a usable state.
     *
     * @see #initialize()
     */
    public void deleteDeviceData()
    {
        tracer.trace(new DeviceDataDeletionTrace());
        DeviceKeyRecord keyRecord = deviceKeyStore.get();
        // Only the blob is cleared; the device id survives, so initialize reuses the same id.
        keyRecord.setKeyBlob(null);
        deviceKeyStore.set(keyRecord);
    }

    /**
     * Obtains the current device id if it exists.
     *
     * @return Device id if the data has been generated.
     * @see #initialize()
     * @see #deleteDeviceData()
     */
    public String getDeviceId()
    {
        DeviceKeyRecord keyRecord = deviceKeyStore.get();
        return keyRecord.getDeviceIdHash();
    }

    /**
     * Retrieves the stored symmetric key, unwrapping it with the {@link CipherDataManager} keys.
     *
     * @return the secret key, or null if none is stored.
     */
    public SecretKey loadKey() throws Exception
    {
        DeviceKeyRecord keyRecord = deviceKeyStore.get();
        byte[] keyBytes = readKeyBlob(keyRecord);//may fail on corruption and resets data

        if(keyBytes == null) return null;

        // Fails if the cipher keys were replaced after the blob was wrapped.
        return cipherDataManager.unwrapKey(AES_ALGORITHM, keyBytes);
    }

    /**
     * Generates the appropriate data and keys if any are missing.
     *
     * @see #deleteDeviceData()
     */
    public void initialize() throws Exception
    {
        DeviceKeyRecord keyRecord = deviceKeyStore.get();

        // Read before loadKey, so the id is kept even when loadKey clears a corrupted record.
        String uniqueId = keyRecord.getDeviceIdHash();
        if(keyRecord.getDeviceIdHash() == null)//If not present generate
            uniqueId = generateDeviceId();

        SecretKey storageAesKey = null;
        try{
            storageAesKey = loadKey();
        }catch (Exception e){/*Keys not present or corrupted*/
            tracer.trace(new DeviceKeyErrorTrace(e));
        }
        // A missing or unreadable key is replaced by a new one; data encrypted with the old key
        // cannot be read with the new one.
        if(storageAesKey == null)
        {
            storageAesKey = generateAesKey();
        }

        // The key is always rewrapped and saved, even when it already existed; this throws
        // KeystoreUnavailableException if createKeys has not run.
        byte[] keyBlob = cipherDataManager.wrapKey(storageAesKey);

        DeviceKeyRecord localKeyRecord = new DeviceKeyRecord(uniqueId, keyBlob);
        deviceKeyStore.set(localKeyRecord);
    }

    private byte[] readKeyBlob(DeviceKeyRecord deviceKeyRecord) throws Exception
    {
        try
        {
            return deviceKeyRecord.decodeKeyBlob();
        }catch(Exception e)
        {
            // Clears the whole record, device id included, not just the blob.
            deviceKeyStore.clear();
            throw new CorruptedDataException(e);
        }
    }

    private static class DeviceKeyRecord
    {
        @SerializedName("DEVICE_ID_HASH")
        private String deviceIdHash;
        @SerializedName("DEVICE_KEY_BLOB")
        private String deviceKeyBlob;

        public DeviceKeyRecord()
        {

        }

        private byte[] decodeKeyBlob() throws IllegalArgumentException
        {
            if(deviceKeyBlob == null) return null;
            // Android Base64 throws IllegalArgumentException on bad input, which readKeyBlob turns
            // into a reset.
            return Base64.decode(deviceKeyBlob, Base64.DEFAULT);
        }

        public DeviceKeyRecord(String deviceIdHash, byte[] keyBlob)
        {
            setDeviceIdHash(deviceIdHash);
            setKeyBlob(keyBlob);
        }

        public String getDeviceIdHash()
        {
            return deviceIdHash;
        }

        public void setDeviceIdHash(String deviceIdHash)
        {
            this.deviceIdHash = deviceIdHash;
        }

        private void setKeyBlob(byte[] keyBlob)
        {
            this.deviceKeyBlob = keyBlob == null ? null : Base64.encodeToString(keyBlob, Base64.DEFAULT);
        }
    }
}
