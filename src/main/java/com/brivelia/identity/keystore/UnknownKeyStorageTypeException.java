/*
 * Checked exception whose message quotes the storage type name that was not recognized.
 */
package com.brivelia.identity.keystore;

public class UnknownKeyStorageTypeException extends Exception {
    public UnknownKeyStorageTypeException(String storageTypeName) {
        super("Unknown key storage type: '" + storageTypeName + "'");
    }
}
