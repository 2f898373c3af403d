/*
 * RSA key-generation parameters for a given modulus size in bits.
 */
package com.brivelia.identity.keystore;

import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.RSAKeyGenParameterSpec;

public class RsaKeySpec implements KeyParameters {
    private final int keySize;

    public RsaKeySpec(int keySize) {
        this.keySize = keySize;
    }

    public int getKeySize() {
        return keySize;
    }

    @Override
    public String getAlgorithm() {
        return "RSA";
    }

    @Override
    public AlgorithmParameterSpec getSpec() {
        // The public exponent is fixed to F4, which is 65537, and the key size is not checked
        // here.
        return new RSAKeyGenParameterSpec(keySize, RSAKeyGenParameterSpec.F4);
    }

    @Override
    public String toString() {
        // For example, 2048 gives "RSA-2048".
        return "RSA-" + keySize;
    }
}
