package com.brivelia.identity.http;

import com.brivelia.identity.impl.log.AttributeBuilder;

/**
 * Raised by the HTTP client when a request could not be completed after all its attempts.
 */
public class ConnectionException extends Exception {
    public ConnectionException(String url, int attempts, Throwable cause) {
        super(new AttributeBuilder()
                .addAttribute("url", url)
                .addAttribute("attempts", attempts)
                .build(), cause);
    }
}
