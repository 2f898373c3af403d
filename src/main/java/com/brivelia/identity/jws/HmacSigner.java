/*
 * Signs JWS input with HMAC-SHA256 using a raw key, and reports HS256 and the issuer to the
 * builder, which writes them into the alg header and the iss claim. The Mac is created and keyed
 * in the constructor, so a bad key or a missing algorithm fails at construction.
 */
package com.brivelia.identity.jws;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC signer for the provided data. Only the SHA-256 algorithm is used.
 */
public class HmacSigner implements JwtSigner {

    private static final String MAC_ALGORITHM = "HmacSHA256";
    private static final String JWS_ALGORITHM = "HS256";

    private final SecretKey key;
    private final Mac mac;
    private final String issuer;

    public HmacSigner(String issuer, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException {
        this.issuer = issuer;
        this.key = new SecretKeySpec(key, MAC_ALGORITHM);
        this.mac = Mac.getInstance(MAC_ALGORITHM);
        this.mac.init(this.key);
    }

    @Override
    public byte[] sign(byte[] data) {
        try {
            // Re-initializing with the same key resets the Mac, so each result is the MAC of data
            // alone; the checked exception is rewrapped because sign declares none.
            mac.init(key);
        } catch (InvalidKeyException err) {
            throw new IllegalStateException("Invalid signing key", err);
        }
        return mac.doFinal(data);
    }

    @Override
    public String getIssuer() {
        return issuer;
    }

    @Override
    public String getAlgorithm() {
        return JWS_ALGORITHM;
    }

}
