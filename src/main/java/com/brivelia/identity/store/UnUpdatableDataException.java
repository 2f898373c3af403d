package com.brivelia.identity.store;

/**
 * Stored data that cannot be migrated to the current version.
 */
public class UnUpdatableDataException extends Exception {
    public UnUpdatableDataException(String message) {
        super(message);
    }
}
