/*
 * Receives the error that ended an action.
 */
package com.brivelia.identity.action;

public interface FailureListener {
    void onFailure(Throwable error);
}
