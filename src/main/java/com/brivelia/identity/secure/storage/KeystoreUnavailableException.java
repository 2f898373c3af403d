package com.brivelia.identity.secure.storage;

/**
 * The cipher keys have not been created, or were deleted.
 */
public class KeystoreUnavailableException extends Exception {
}
