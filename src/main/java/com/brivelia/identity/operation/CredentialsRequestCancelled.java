package com.brivelia.identity.operation;

/**
 * The user cancelled the credentials request; the operation stays pending.
 */
public class CredentialsRequestCancelled extends Exception {
}
