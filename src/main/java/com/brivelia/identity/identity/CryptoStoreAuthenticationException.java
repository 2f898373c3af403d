package com.brivelia.identity.identity;

/**
 * A key store could not be opened: missing file or wrong password.
 */
public class CryptoStoreAuthenticationException extends Exception {
    public CryptoStoreAuthenticationException(Throwable cause) {
        super(cause);
    }
}
