package com.brivelia.identity.impl.store.upgrade.legacy;

/**
 * Exception thrown when a problem is found while upgrading the store.
 */
public class StoreUpgradeException extends Exception {

    /**
     * Public constructor.
     */
    public StoreUpgradeException(String message)
    {
        // In the factory the message is the unsupported store value.
        super(message);
    }
}
