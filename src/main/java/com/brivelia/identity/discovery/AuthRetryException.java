/*
 * Marks a 401 that ApiResource judged worth retrying, keeping the original exception as its cause.
 */
package com.brivelia.identity.discovery;

public class AuthRetryException
        extends Exception {

    public AuthRetryException(Exception cause) {
        super(cause);
    }
}
