package com.brivelia.identity.keystore;

import java.security.spec.AlgorithmParameterSpec;

/**
 * Key-generation parameters: the JCA key algorithm and its generation spec.
 */
public interface KeyParameters {
    String getAlgorithm();

    AlgorithmParameterSpec getSpec();
}
