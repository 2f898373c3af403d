package com.brivelia.mobileidlib.credentials;

import com.brivelia.identity.identity.IdentityInfo;

/**
 * The server no longer knows the identity, so it was removed from this device.
 */
public class DeletedIdentityException extends Exception {

    public DeletedIdentityException(IdentityInfo identity) {
        super("Identity deleted: " + identity);
    }
}
