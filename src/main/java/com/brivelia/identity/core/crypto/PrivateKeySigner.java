package com.brivelia.identity.core.crypto;

import java.security.PrivateKey;
import java.security.Signature;

import org.spongycastle.asn1.x509.DigestInfo;
import org.spongycastle.operator.DefaultDigestAlgorithmIdentifierFinder;

/**
 * Signs a digest computed beforehand: RSA keys give PKCS#1 v1.5 over its DigestInfo, EC keys a
 * DER ECDSA signature.
 */
public class PrivateKeySigner {
    private final PrivateKey privateKey;

    public PrivateKeySigner(PrivateKey privateKey) {
        this.privateKey = privateKey;
    }

    /**
     * digestName is the JCA name of the hash that gave the digest, e.g. "SHA-256".
     */
    public byte[] sign(byte[] digest, String digestName) throws Exception {
        boolean rsa = "RSA".equals(privateKey.getAlgorithm());
        Signature signature = Signature.getInstance(rsa ? "NONEwithRSA" : "NONEwithECDSA");
        signature.initSign(privateKey);
        signature.update(rsa ? new DigestInfo(new DefaultDigestAlgorithmIdentifierFinder().find(digestName), digest).getEncoded() : digest);
        return signature.sign();
    }
}
