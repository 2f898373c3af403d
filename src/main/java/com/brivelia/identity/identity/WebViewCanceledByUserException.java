package com.brivelia.identity.identity;

/**
 * The user cancelled the registration in the web page (error "cancelled_by_user").
 */
public class WebViewCanceledByUserException extends Exception {
}
