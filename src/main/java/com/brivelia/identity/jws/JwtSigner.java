package com.brivelia.identity.jws;

import java.security.SignatureException;

/**
 * Signs JWS tokens, naming the algorithm ("alg") and the issuer ("iss") of the token.
 */
public interface JwtSigner {
    byte[] sign(byte[] data) throws SignatureException;

    String getIssuer();

    String getAlgorithm();
}
