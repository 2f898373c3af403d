package com.brivelia.identity.core.crypto;

/**
 * Hash identifiers as the server names them; toString() gives the identifier, e.g. "SHA256".
 */
public enum DigestAlgorithm {
    SHA1,
    SHA256,
    SHA384,
    SHA512
}
