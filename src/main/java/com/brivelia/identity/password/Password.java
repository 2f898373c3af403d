package com.brivelia.identity.password;

/**
 * A user password (PIN).
 */
public interface Password {
    String getId();

    int getFailedAttempts();

    void set(byte[] password) throws Exception;

    /**
     * A wrong password returns false and counts as a failed attempt.
     */
    boolean verify(byte[] password) throws Exception;

    void delete();
}
