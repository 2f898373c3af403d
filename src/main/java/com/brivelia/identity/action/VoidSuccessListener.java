/*
 * Told that an action finished successfully, with nothing to pass.
 */
package com.brivelia.identity.action;

public interface VoidSuccessListener {
    void onSuccess();
}
