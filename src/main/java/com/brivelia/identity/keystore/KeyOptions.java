package com.brivelia.identity.keystore;

/**
 * Where a key is kept: the JCA type of its key store ("AndroidKeyStore" or "UBER").
 */
public class KeyOptions {
    private final String keystore;

    public KeyOptions(String keystore) {
        this.keystore = keystore;
    }

    public String getKeystore() {
        return keystore;
    }
}
