/*
 * Asks the app for the user's credentials for an identity and takes the answer through the handle.
 */
package com.brivelia.identity.action;

import com.brivelia.identity.identity.Identity;

public interface CredentialsValidationListener {
    void onCredentialsRequest(Identity identity, ActionHandle handle);
}
