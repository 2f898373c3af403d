package com.brivelia.identity.action;

/**
 * The app's answer to a credentials request: proceed once the user is validated, or cancel.
 */
public interface ActionHandle {
    void proceed();

    void cancel();
}
