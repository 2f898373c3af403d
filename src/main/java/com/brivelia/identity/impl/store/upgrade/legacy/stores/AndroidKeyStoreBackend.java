package com.brivelia.identity.impl.store.upgrade.legacy.stores;

import java.security.KeyStore;
import java.security.cert.Certificate;

/**
 * Selector for the backend of the CryptoStore, an Android KeyStore as provided by the API.
 */
public class AndroidKeyStoreBackend implements CryptoStoreView {
    private static final String STORE_PREFIX = "com.brivelia.cryptoStore.";
    private static final String ANDROID_KEYSTORE_PROVIDER = "AndroidKeyStore";
    private KeyStore keyStore;
    private String aliasPrefix;

    public AndroidKeyStoreBackend(String name) {
        // Aliases take the form "com.brivelia.cryptoStore.<name>_<alias>". For example, name "A"
        // and alias "k" give "com.brivelia.cryptoStore.A_k".
        this.aliasPrefix = STORE_PREFIX + name + "_";
    }

    /**
     * Compose the alias to be used in the keystore from the
     * suffix appended by the client.
     */
    private String aliasFor(String alias) {
        return this.aliasPrefix + alias;
    }

    /**
     * Loads the Android KeyStore.
     */
    @Override
    public void load() throws Exception {
        this.keyStore = KeyStore.getInstance(ANDROID_KEYSTORE_PROVIDER);
        // The Android KeyStore takes no stream. keyStore stays null until this runs, so load()
        // must come before getCertificate.
        this.keyStore.load(null);
    }

    /**
     * Finds the certificate associated with the given alias.
     *
     * @param alias
     *            The certificate alias.
     *
     */
    @Override
    public Certificate getCertificate(String alias) throws Exception {
        return this.keyStore.getCertificate(aliasFor(alias));
    }
}
