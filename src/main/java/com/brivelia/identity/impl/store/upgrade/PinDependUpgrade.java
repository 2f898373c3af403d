/*
 * Finishes upgrade steps that need the user's password, driven by the SOFTWARE_VERSION marker in
 * the secure storage's VersionInfoData. upgrade reads the marker. upgradePinDepend then opens the
 * identity's key store with the password, records RSA key sizes and moves a software store's
 * password into the PasswordStore. After that the marker is cleared. The identity data and version
 * record are written back through their SecureStorage slots.
 */
package com.brivelia.identity.impl.store.upgrade;

import android.content.Context;

import com.brivelia.identity.impl.log.StoredDataPinDependUpgradeTrace;
import com.brivelia.identity.impl.store.upgrade.legacy.stores.CryptoStoreView;
import com.brivelia.identity.impl.store.upgrade.legacy.stores.KeyStoreBackendFactory;
import com.brivelia.identity.impl.store.upgrade.legacy.stores.SoftwareKeyStoreBackend;
import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.keystore.TraceType;
import com.brivelia.identity.pin.HashedPassword;
import com.brivelia.identity.pin.PasswordRecord;
import com.brivelia.identity.pin.PasswordStore;
import com.brivelia.identity.signing2.SignIdentity;
import com.brivelia.identity.secure.storage.CipherDataManager;
import com.brivelia.identity.secure.storage.KeyDescriptor;
import com.brivelia.identity.secure.storage.SecureStorage;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Map;

public class PinDependUpgrade {
    private Context context;
    private SecureStorage storage;
    private CipherDataManager cipherDataManager;
    private Tracer tracer;

    public PinDependUpgrade(Context context,
                            SecureStorage storage,
                            CipherDataManager cipherDataManager,
                            Tracer tracer) {
        this.context = context;
        this.storage = storage;
        this.cipherDataManager = cipherDataManager;
        this.tracer = tracer;
    }

    public void upgrade(byte[] password) throws Exception {
        SecureStorage.SecureSlot upgradeTag = this.storage.getSlot(VersionInfoData.PARTITION_ID, VersionInfoData.class);
        VersionInfoData upgradeData = (VersionInfoData) upgradeTag.get();

        String softwareVersion = upgradeData.getPinDependVersion();

        // A null marker means no password-dependent upgrade is pending.
        if (softwareVersion == null) {
            return;
        }

        // The marker is a decimal string; a non-numeric value throws NumberFormatException and
        // leaves the marker in place.
        this.upgradePinDepend(Integer.parseInt(softwareVersion), password);

        // Cleared only after upgradePinDepend returns, so a failed attempt keeps the marker and
        // the step runs again on the next call.
        upgradeData.setPinDependVersion(null);
        upgradeTag.set(upgradeData);
    }

    private void upgradePinDepend(int version,
                                  byte[] password) throws Exception {
        SecureStorage.SecureSlot identitySlot = this.storage.getSlot("SignIdentityData_TAG", SignIdentity.IdentityData.class);
        SignIdentity.IdentityData identityData = (SignIdentity.IdentityData) identitySlot.get();

        // With no key entries there is nothing to migrate, so it returns without tracing or
        // writing the identity back.
        if (identityData.getKeyEntries().isEmpty()) {
            return;
        }

        this.tracer.trace(new StoredDataPinDependUpgradeTrace(version));

        // Versions 7 and above change nothing here but still rewrite the identity data. For
        // example, version 4 opens the store, records key sizes and migrates the password, while
        // version 6 skips the key sizes.
        if (version < 7) {
            CryptoStoreView keyStore = this.openCryptoStore(identityData.getCryptoType(), password);

            if (version < 5) {
                this.applyKeyLengths(keyStore, identityData);
            }

            if (keyStore instanceof SoftwareKeyStoreBackend) {
                this.migratePassword((SoftwareKeyStoreBackend)keyStore, password);
            }
        }

        // Persists any algorithm sizes set by applyKeyLengths.
        identitySlot.set(identityData);
    }

    private CryptoStoreView openCryptoStore(TraceType cryptoType,
                                            byte[] password) throws Exception {
        // The password bytes are decoded as UTF-8 and handed to the backend factory as characters;
        // load runs before any certificate is read.
        String stringPassword = new String(password, StandardCharsets.UTF_8);

        CryptoStoreView keyStore = new KeyStoreBackendFactory(this.context).create(
                KeyStoreBackendFactory.StoreType.fromSetting(cryptoType), stringPassword.toCharArray());
        keyStore.load();

        return keyStore;
    }

    /**
     * Records the supplied password through HashedPassword in the PasswordStore slot for key "",
     * with a no-op callback, then changes the software store's own password to "" and saves it.
     */
    private void migratePassword(SoftwareKeyStoreBackend keyStore,
                                 byte[] password) throws Exception {
        SecureStorage.SecureSlot passwordSlot = this.storage.getSlot(
                PasswordStore.keyFor(""), PasswordRecord.class);

        HashedPassword hashedPassword = new HashedPassword("", passwordSlot, this.cipherDataManager, () -> {

        });

        hashedPassword.set(password);

        keyStore.changePassword("".toCharArray());
        keyStore.saveStore();
    }

    /**
     * Writes each key's size in bits as a string into its descriptor; a 2048-bit RSA modulus gives
     * "2048". Any key that is not RSA aborts the upgrade with an exception.
     */
    private void applyKeyLengths(CryptoStoreView keyStore,
                                 SignIdentity.IdentityData identityData) throws Exception {
        for (Map.Entry<String, KeyDescriptor> entry : identityData.getKeyEntries().entrySet()) {
            PublicKey pubKey = keyStore.getCertificate(entry.getKey()).getPublicKey();

            if (!(pubKey instanceof RSAPublicKey)) {
                throw new Exception("Unexpected key type");
            }

            RSAPublicKey pubKeyRSA = (RSAPublicKey) pubKey;

            BigInteger modulus = pubKeyRSA.getModulus();

            int keyBitSize = modulus.bitLength();

            entry.getValue().setAlgorithmSize(String.valueOf(keyBitSize));
        }
    }
}
