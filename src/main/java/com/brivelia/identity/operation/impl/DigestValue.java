/*
 * Holds a digest algorithm name and the digest bytes decoded from base64. It signs those bytes
 * with a private key, using the digest name that HashAlgorithms maps from the algorithm. Decoding
 * happens in the constructor, so malformed base64 fails when the value is built, not when it is
 * signed.
 */
package com.brivelia.identity.operation.impl;

import android.util.Base64;

import com.brivelia.identity.core.crypto.PrivateKeySigner;

import java.security.PrivateKey;

public class DigestValue {

    private String algorithm;
    private byte[] value;

    public DigestValue(String algorithm, String value) {
        this.algorithm = algorithm;
        this.value = Base64.decode(value, Base64.DEFAULT);
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public byte[] getValue() {
        return value;
    }

    public byte[] sign(PrivateKey key) throws Exception {
        PrivateKeySigner signer = new PrivateKeySigner(key);
        String digestName = HashAlgorithms.getDigestName(algorithm);
        return signer.sign(value, digestName);
    }

}
