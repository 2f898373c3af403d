package com.brivelia.identity.esigp;

import com.brivelia.identity.http.UnexpectedHTTPCodeResponseException;

/**
 * The server no longer knows the operation (404 on its signature resource).
 */
public class OperationNotFoundException extends Exception {
    public OperationNotFoundException(UnexpectedHTTPCodeResponseException cause) {
        super(cause);
    }
}
