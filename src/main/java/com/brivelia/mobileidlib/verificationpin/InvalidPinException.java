package com.brivelia.mobileidlib.verificationpin;

/**
 * The user entered a wrong PIN too many times.
 */
public class InvalidPinException extends Exception {
}
