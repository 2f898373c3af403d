package com.brivelia.identity.impl.store.upgrade;

/**
 * A legacy key store file could not be loaded, usually because the password was wrong.
 */
public class CorruptedStoreException extends Exception {
}
