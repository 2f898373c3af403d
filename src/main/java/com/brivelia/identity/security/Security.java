/*
 * Asynchronous device integrity check; isRooted reports its Boolean result to the listener.
 */
package com.brivelia.identity.security;

import com.brivelia.identity.action.ActionListener;
import com.brivelia.identity.action.AsyncAction;

/**
 * Device integrity checks.
 */
public interface Security {
    AsyncAction isRooted(ActionListener<Boolean> listener);
}
