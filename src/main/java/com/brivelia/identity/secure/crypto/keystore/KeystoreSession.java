/*
 * Wraps one java.security.KeyStore per tag: either the shared Android keystore, or a UBER store
 * from the "SC" provider saved in an app-private file. The store is loaded lazily through
 * keyStore(), so validate runs on first use unless it was called earlier. Every alias passed in is
 * a short name, and aliasPrefix is prepended to it. Generation, certificate replacement, deletion
 * and saving are traced through the Tracer before they run. In a software store those changes stay
 * in memory until commit writes the file, so callers must commit after changing keys.
 */
package com.brivelia.identity.secure.crypto.keystore;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.brivelia.identity.core.cert.CertificateBuilder;
import com.brivelia.identity.impl.log.CryptoStoreCipherKeyGenerationTrace;
import com.brivelia.identity.impl.log.CryptoStoreDestroyTrace;
import com.brivelia.identity.impl.log.CryptoStoreKeyDeletionTrace;
import com.brivelia.identity.impl.log.CryptoStoreSavedTrace;
import com.brivelia.identity.impl.log.CryptoStoreSetCertificateTrace;
import com.brivelia.identity.impl.log.CryptoStoreSignatureKeyGenerationTrace;
import com.brivelia.identity.keystore.KeyOptions;
import com.brivelia.identity.keystore.KeyParameters;
import com.brivelia.identity.keystore.RsaKeySpec;
import com.brivelia.identity.keystore.TraceType;
import com.brivelia.identity.log.Tracer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The key pairs of one tag. An Android store keeps them under the aliases
 * "com.brivelia.cryptoStore.<tag>_<alias>"; a software store keeps them in the UBER file
 * "com.brivelia.cryptoStore.<tag>" under an empty password, written by commit.
 */
public class KeystoreSession {
    private static final String STORE_PREFIX = "com.brivelia.cryptoStore.";
    private static final String ANDROID_KEYSTORE = "AndroidKeyStore";
    /**
     * One empty password serves both the software file and every key entry, so load, store, getKey
     * and setKeyEntry must all pass this same array.
     */
    private static final char[] PASSWORD = new char[0];

    private final Context context;
    private final TraceType type;
    private final Tracer tracer;
    private final String fileName;
    private final String aliasPrefix;
    private KeyStore keyStore;

    public KeystoreSession(Context context, String tag, TraceType type, Tracer tracer) {
        this.context = context;
        this.type = type;
        this.tracer = tracer;
        this.fileName = STORE_PREFIX + tag;
        // Only Android entries get a prefix, because the Android keystore holds every tag's keys
        // while a software store has its own file per tag. Example: tag "a" with alias "k" gives
        // "com.brivelia.cryptoStore.a_k" on Android and plain "k" in the file.
        this.aliasPrefix = type == TraceType.Android ? STORE_PREFIX + tag + "_" : "";
    }

    /**
     * Loads the store; a software store without a file loads empty.
     */
    public void validate() throws Exception {
        if (type == TraceType.Android) {
            keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
            keyStore.load(null);
            return;
        }
        keyStore = KeyStore.getInstance("UBER", "SC");
        File file = context.getFileStreamPath(fileName);
        // A missing file means no keys were saved yet, so the store starts empty instead of
        // failing.
        if (!file.exists()) {
            keyStore.load(null, PASSWORD);
            return;
        }
        try (FileInputStream input = new FileInputStream(file)) {
            keyStore.load(input, PASSWORD);
        }
    }

    /**
     * Lazy loader used by every accessor; a null field means validate has not run yet.
     */
    private KeyStore keyStore() throws Exception {
        if (keyStore == null) validate();
        return keyStore;
    }

    public TraceType getType() {
        return type;
    }

    public boolean hasEntry(String alias) throws Exception {
        return keyStore().containsAlias(aliasPrefix + alias);
    }

    public Certificate getCertificate(String alias) throws Exception {
        return keyStore().getCertificate(aliasPrefix + alias);
    }

    public PrivateKey getPrivateKey(String alias) throws Exception {
        // The cast takes for granted that the alias holds a private key; getKey returns null for
        // an absent alias.
        return (PrivateKey) keyStore().getKey(aliasPrefix + alias, PASSWORD);
    }

    /**
     * Returns null when the alias holds no key pair.
     */
    public GeneratedKey getEntry(String alias) throws Exception {
        // The certificate is read first because the public key comes from it; an alias without a
        // certificate yields null rather than a half-filled pair.
        Certificate certificate = getCertificate(alias);
        if (certificate == null) return null;
        return new GeneratedKey(new KeyPair(certificate.getPublicKey(), getPrivateKey(alias)), getOptions());
    }

    public Set<String> aliases() throws Exception {
        Set<String> result = new HashSet<>();
        // Keeps only the aliases with this tag's prefix and strips them back to short names; with
        // a software store's empty prefix every alias matches.
        for (String alias : Collections.list(keyStore().aliases())) {
            if (alias.startsWith(aliasPrefix)) result.add(alias.substring(aliasPrefix.length()));
        }
        return result;
    }

    public void removeEntry(String alias) throws Exception {
        tracer.trace(new CryptoStoreKeyDeletionTrace(type, alias));
        keyStore().deleteEntry(aliasPrefix + alias);
    }

    /**
     * Removes every key of the tag, and the file of a software store.
     */
    public void clear() throws Exception {
        tracer.trace(new CryptoStoreDestroyTrace(type));
        for (String alias : aliases()) {
            // Uses the field directly because aliases() has just loaded the store.
            keyStore.deleteEntry(aliasPrefix + alias);
        }
        // With the file gone, a later validate in a new session loads an empty store.
        if (type == TraceType.Brivelia) context.deleteFile(fileName);
    }

    /**
     * Generates a signing key pair.
     */
    public GeneratedKey generateKey(String alias, KeyParameters keyParameters) throws Exception {
        tracer.trace(new CryptoStoreSignatureKeyGenerationTrace(type, alias, keyParameters));
        return generate(alias, keyParameters, KeyProperties.PURPOSE_SIGN);
    }

    /**
     * Generates an encryption key pair.
     */
    public GeneratedKey generateKeyPair(String alias, RsaKeySpec keySpec) throws Exception {
        tracer.trace(new CryptoStoreCipherKeyGenerationTrace(type, alias, keySpec));
        return generate(alias, keySpec, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
    }

    private GeneratedKey generate(String alias, KeyParameters keyParameters, int purposes) throws Exception {
        KeyPair keyPair;
        if (type == TraceType.Android) {
            // Android keys are created inside the keystore under the prefixed alias and with no
            // digest, so callers must hash data before signing. RSA keys also get PKCS#1 padding
            // for both signing and encryption.
            KeyGenParameterSpec.Builder spec = new KeyGenParameterSpec.Builder(aliasPrefix + alias, purposes)
                    .setAlgorithmParameterSpec(keyParameters.getSpec())
                    .setDigests(KeyProperties.DIGEST_NONE);
            if (keyParameters instanceof RsaKeySpec) {
                spec.setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1);
            }
            KeyPairGenerator generator = KeyPairGenerator.getInstance(keyParameters.getAlgorithm(), ANDROID_KEYSTORE);
            generator.initialize(spec.build());
            keyPair = generator.generateKeyPair();
        } else {
            // Software keys are generated in memory, and only the setKeyEntry below keeps them in
            // the store.
            KeyPairGenerator generator = KeyPairGenerator.getInstance(keyParameters.getAlgorithm(), "SC");
            generator.initialize(keyParameters.getSpec());
            keyPair = generator.generateKeyPair();
            // A key entry needs a certificate: a self-signed one stands in until setCertificate.
            X509Certificate certificate = new CertificateBuilder().setKeyPair(keyPair).build();
            keyStore().setKeyEntry(aliasPrefix + alias, keyPair.getPrivate(), PASSWORD, new Certificate[]{certificate});
        }
        return new GeneratedKey(keyPair, getOptions());
    }

    public void setCertificate(String alias, X509Certificate certificate) throws Exception {
        tracer.trace(new CryptoStoreSetCertificateTrace(type, alias));
        // Rewrites the entry with the same private key and a one-certificate chain; the alias must
        // already hold a key for getPrivateKey to return.
        keyStore().setKeyEntry(aliasPrefix + alias, getPrivateKey(alias), PASSWORD, new Certificate[]{certificate});
    }

    /**
     * Writes a software store to its file; the Android store keeps each change at once.
     */
    public void commit() throws Exception {
        tracer.trace(new CryptoStoreSavedTrace(type));
        // Android changes persist at once, so only the software store writes its file;
        // MODE_PRIVATE replaces the earlier file.
        if (type != TraceType.Brivelia) return;
        try (FileOutputStream output = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            keyStore().store(output, PASSWORD);
        }
    }

    private KeyOptions getOptions() throws Exception {
        // The options are built from the loaded store's type name, the one given to
        // KeyStore.getInstance in validate.
        return new KeyOptions(keyStore().getType());
    }
}
