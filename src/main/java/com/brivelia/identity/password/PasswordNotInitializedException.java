package com.brivelia.identity.password;

/**
 * The password was verified before being set.
 */
public class PasswordNotInitializedException extends Exception {
}
