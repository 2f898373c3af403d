/*
 * Thrown when no keystore can be opened for a stored identity, carrying the given id.
 */
package com.brivelia.identity.signing2;

import com.brivelia.identity.InternalException;

public class IdentityNotFoundException extends InternalException {

    public IdentityNotFoundException(String id) {
        super("Id: " + id);
    }

}
