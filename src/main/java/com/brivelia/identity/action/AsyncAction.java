package com.brivelia.identity.action;

/**
 * Handle of a running SDK call; cancel stops it and suppresses its callbacks.
 */
public interface AsyncAction {
    void cancel();
}
