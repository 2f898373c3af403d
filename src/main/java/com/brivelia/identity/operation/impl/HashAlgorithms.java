/*
 * Maps a digest identifier, the toString of a DigestAlgorithm constant, to the standard digest
 * name or to an RSA or ECDSA signature algorithm name. Both lookups read one shared table, and an
 * identifier missing from it throws UnknownHashAlgorithmException.
 */
package com.brivelia.identity.operation.impl;

import com.brivelia.identity.core.crypto.DigestAlgorithm;
import com.brivelia.identity.operation.InvalidKeyException;
import com.brivelia.identity.operation.UnknownHashAlgorithmException;

import java.util.HashMap;
import java.util.Map;

public class HashAlgorithms {

    /**
     * Each row holds the digest name at index 0, the RSA signature name at 1 and the EC signature
     * name at 2. Both methods below rely on this order.
     */
    private static final Map<String, String[]> HASH_ALGORITHM_NAMES = new HashMap<String, String[]>() {{
        put(DigestAlgorithm.SHA1.toString(), new String[] { "SHA-1", "rsa-sha1", "ecdsa-sha1" });
        put(DigestAlgorithm.SHA256.toString(),  new String[] { "SHA-256", "rsa-sha256", "ecdsa-sha256" });
        put(DigestAlgorithm.SHA384.toString(), new String[] { "SHA-384", "rsa-sha384", "ecdsa-sha384" });
        put(DigestAlgorithm.SHA512.toString(), new String[] { "SHA-512", "rsa-sha512", "ecdsa-sha512" });
    }};

    public static String getDigestName(String hashId) throws Exception {
        String[] names = HASH_ALGORITHM_NAMES.get(hashId);
        if (names == null) {
            throw new UnknownHashAlgorithmException(hashId);
        }
        else {
            return names[0];
        }
    }

    public static String getSignatureAlgorithm(String hashId, String keyAlgorithm) throws Exception {
        String[] names = HASH_ALGORITHM_NAMES.get(hashId);
        if (names == null) {
            throw new UnknownHashAlgorithmException(hashId);
        }

        // The key algorithm is matched case-sensitively. For example, "RSA" with the SHA256 row
        // gives "rsa-sha256", while "rsa" or any other name falls through to InvalidKeyException.
        // A null key algorithm makes the switch throw NullPointerException.
        switch (keyAlgorithm) {
            case "RSA":
                return names[1];
            case "EC":
                return names[2];
        }

        throw new InvalidKeyException(keyAlgorithm);
    }


}
