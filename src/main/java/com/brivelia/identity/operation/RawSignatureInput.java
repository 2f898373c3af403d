package com.brivelia.identity.operation;

/**
 * A digest given in the operation; its algorithm is {@link #getDigestAlgorithm()}.
 */
public interface RawSignatureInput extends Input {
    byte[] getDigestValue();
}
