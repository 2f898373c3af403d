/*
 * EC key-generation parameters built from a named curve.
 */
package com.brivelia.identity.keystore;

import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;

public class EcKeySpec implements KeyParameters {
    private final String namedCurve;

    public EcKeySpec(String namedCurve) {
        this.namedCurve = namedCurve;
    }

    /**
     * The size of an EC key is given by its curve name.
     */
    public String getAlgorithmSize() {
        return namedCurve;
    }

    @Override
    public String getAlgorithm() {
        return "EC";
    }

    @Override
    public AlgorithmParameterSpec getSpec() {
        // A new spec is built on each call, and a null curve name throws NullPointerException
        // here.
        return new ECGenParameterSpec(namedCurve);
    }

    @Override
    public String toString() {
        // For example, "secp256r1" gives "EC-secp256r1".
        return "EC-" + namedCurve;
    }
}
