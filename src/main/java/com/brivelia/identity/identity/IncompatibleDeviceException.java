package com.brivelia.identity.identity;

import com.brivelia.identity.impl.log.AttributeBuilder;
import com.brivelia.identity.store.KeystorePolicy;

/**
 * Exception that signals that the device being used does not have the necessary crypto capabilities to work with
 * the policy requested in the call which threw this exception.
 * If the provided crypto policy also involves a key algorithm, getKeyAlgorithm() will return that
 * algorithm. Else, only the KeystorePolicy is specified.
 */
public class IncompatibleDeviceException extends Exception {
    private KeystorePolicy mKeystorePolicy;
    /**
     * Remains null when the exception is built from the policy alone.
     */
    private String mKeyAlgorithm;

    /**
     * Only the policy goes into the message, so getKeyAlgorithm returns null.
     */
    public IncompatibleDeviceException(KeystorePolicy keystorePolicy) {
        super(new AttributeBuilder()
                .addAttribute("keystorePolicy", keystorePolicy)
                .build());
        this.mKeystorePolicy = keystorePolicy;
    }

    /**
     * Both values go into the message. A null keyAlgorithm is printed as "keyAlgorithm = null"
     * rather than failing.
     */
    public IncompatibleDeviceException(KeystorePolicy keystorePolicy, String keyAlgorithm) {
        super(new AttributeBuilder()
                .addAttribute("keystorePolicy", keystorePolicy)
                .addAttribute("keyAlgorithm", keyAlgorithm)
                .build());
        this.mKeystorePolicy = keystorePolicy;
        this.mKeyAlgorithm = keyAlgorithm;
    }

    /**
     * Returns the key algorithm indicated in the crypto policy that is not supported by this device.
     * If only the KeystorePolicy is indicated, this method returns null.
     *
     * @return The keyAlgorithm that was specified in the policy
     */
    public String getKeyAlgorithm(){
        return mKeyAlgorithm;
    }

    /**
     * Returns the policy that this device does not support
     *
     * @return The keystorePolicy that was checked to be incompatible with this device
     */
    public KeystorePolicy getKeystorePolicy() {
        return mKeystorePolicy;
    }
}
