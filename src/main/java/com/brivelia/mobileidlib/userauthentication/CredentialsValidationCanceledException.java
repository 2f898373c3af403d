package com.brivelia.mobileidlib.userauthentication;

/**
 * The user canceled the PIN or biometric check.
 */
public class CredentialsValidationCanceledException extends Exception {
}
