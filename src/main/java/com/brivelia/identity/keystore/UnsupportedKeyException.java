/*
 * Checked exception for key parameters with no handling; its message names the parameters class.
 */
package com.brivelia.identity.keystore;

public class UnsupportedKeyException extends Exception {
    public UnsupportedKeyException(Class<?> keyParametersClass) {
        super("Unsupported key parameters: " + keyParametersClass.getName());
    }
}
