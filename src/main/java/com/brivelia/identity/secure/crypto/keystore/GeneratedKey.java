package com.brivelia.identity.secure.crypto.keystore;

import com.brivelia.identity.keystore.KeyOptions;

import java.security.KeyPair;

/**
 * A key pair held by a KeystoreSession, with the options of the store that keeps it.
 */
public class GeneratedKey {
    private final KeyPair keyPair;
    private final KeyOptions options;

    public GeneratedKey(KeyPair keyPair, KeyOptions options) {
        this.keyPair = keyPair;
        this.options = options;
    }

    public KeyPair getKeyPair() {
        return keyPair;
    }

    /**
     * Returns the options of the store keeping the key, which KeyDescriptor persists.
     */
    public KeyOptions getOptions() {
        return options;
    }
}
