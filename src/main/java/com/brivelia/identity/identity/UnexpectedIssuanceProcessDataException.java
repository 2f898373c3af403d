package com.brivelia.identity.identity;

/**
 * The issuance process finished without the data needed to complete the identity.
 */
public class UnexpectedIssuanceProcessDataException extends Exception {
    public UnexpectedIssuanceProcessDataException(String message) {
        super(message);
    }
}
