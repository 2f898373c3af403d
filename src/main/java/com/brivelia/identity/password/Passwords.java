/*
 * Iterable set of passwords that can also be looked up by id.
 */
package com.brivelia.identity.password;

public interface Passwords extends Iterable<Password> {
    Password get(String passwordId) throws Exception;
}
