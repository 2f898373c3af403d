package com.brivelia.mobileidlib.definepin;

/**
 * The user left the define-PIN screen without setting a PIN.
 */
public class UserCanceled extends Exception {
}
