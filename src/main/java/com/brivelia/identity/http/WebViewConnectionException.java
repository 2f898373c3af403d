package com.brivelia.identity.http;

import com.brivelia.identity.impl.log.AttributeBuilder;

/**
 * Raised when the registration web view fails to load a page.
 */
public class WebViewConnectionException extends Exception {
    public WebViewConnectionException(String failingUrl, int errorCode, String description) {
        super(new AttributeBuilder()
                .addAttribute("failingUrl", failingUrl)
                .addAttribute("errorCode", errorCode)
                .addAttribute("description", description)
                .build());
    }
}
