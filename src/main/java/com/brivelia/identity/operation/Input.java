package com.brivelia.identity.operation;

/**
 * Parameters of an operation.
 */
public interface Input {
    /**
     * Reads a parameter by its '/'-separated path, e.g. "document_info/html"; null when absent.
     */
    <T> T get(String path);

    String getDigestAlgorithm();
}
