/*
 * Records an HTTP answer the code did not expect. The message lists the url, status code and
 * attempt count, and the status code is also kept so callers can branch on it, for example on 404.
 */
package com.brivelia.identity.http;

import com.brivelia.identity.impl.log.AttributeBuilder;

/**
 * Raised when the server answers with a status other than 2xx or 401.
 */
public class UnexpectedHTTPCodeResponseException extends Exception {
    /**
     * Stored apart from the message so callers can read the code without parsing any text.
     */
    private int mStatusCode;

    public UnexpectedHTTPCodeResponseException(String url, int statusCode, int attempts) {
        super(new AttributeBuilder()
                .addAttribute("url", url)
                .addAttribute("statusCode", statusCode)
                .addAttribute("attempts", attempts)
                .build());

        this.mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
