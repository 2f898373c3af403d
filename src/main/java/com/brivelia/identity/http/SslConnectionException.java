package com.brivelia.identity.http;

import android.net.http.SslError;

import com.brivelia.identity.impl.log.AttributeBuilder;

/**
 * Raised when the registration web view meets a TLS error that neither the anchors nor the
 * listener accept.
 */
public class SslConnectionException extends Exception {
    public SslConnectionException(SslError sslError) {
        super(new AttributeBuilder()
                .addAttribute("sslError", sslError)
                .build());
    }
}
