/*
 * Pairs an X509 certificate with the private key stored under the same keystore alias, as
 * SignIdentity.getKeyEntries builds it from two keystore lookups.
 */
package com.brivelia.identity.signing2;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public class CertificateKeyPair {

    private X509Certificate certificate;
    private PrivateKey privateKey;

    public CertificateKeyPair(X509Certificate certificate, PrivateKey privateKey) {
        this.certificate = certificate;
        this.privateKey = privateKey;
    }

    public X509Certificate getCertificate() {
        return certificate;
    }

    public PrivateKey getPrivateKey() {
        return privateKey;
    }
}
