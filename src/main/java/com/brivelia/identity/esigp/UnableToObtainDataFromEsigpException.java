package com.brivelia.identity.esigp;

/**
 * No eSigP URL or certificates have been stored yet.
 */
public class UnableToObtainDataFromEsigpException extends Exception {
    public UnableToObtainDataFromEsigpException() {
        super();
    }
}
