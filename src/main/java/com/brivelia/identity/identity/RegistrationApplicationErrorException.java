package com.brivelia.identity.identity;

import com.brivelia.identity.impl.log.AttributeBuilder;

/**
 * The registration web application returned an error other than a user cancel. A null error
 * prints as null.
 */
public class RegistrationApplicationErrorException extends Exception {
    public RegistrationApplicationErrorException(String error) {
        super(new AttributeBuilder()
                .addAttribute("error", error)
                .build());
    }
}
