package com.brivelia.identity.secure.storage;

/**
 * Runs before identity and password operations; in the SDK it prepares the store for them.
 */
public interface SecurityGate {
    void check() throws Exception;
}
