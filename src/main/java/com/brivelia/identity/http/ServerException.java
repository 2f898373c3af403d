package com.brivelia.identity.http;

/**
 * Base for errors reported by the server.
 */
public class ServerException extends Exception {
    public ServerException(String message) {
        super(message);
    }
}
