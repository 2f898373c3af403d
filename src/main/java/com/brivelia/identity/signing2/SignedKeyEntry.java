/*
 * Adds the certificate and private key that the keystore holds under the entry's alias to a
 * KeyEntry; getKeyEntries creates these from the stored record.
 */
package com.brivelia.identity.signing2;

import com.brivelia.identity.secure.storage.KeyDescriptor;

public class SignedKeyEntry extends KeyEntry {
    private CertificateKeyPair credentials;

    public SignedKeyEntry(String alias, KeyDescriptor entry, CertificateKeyPair credentials) {
        super(alias, entry);
        this.credentials = credentials;
    }

    public CertificateKeyPair getCredentials() {
        return credentials;
    }
}
