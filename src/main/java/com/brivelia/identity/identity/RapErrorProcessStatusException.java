/*
 * A server exception that carries a cause and a details string. Both go into the message through
 * AttributeBuilder and are returned unchanged by the getters.
 */
package com.brivelia.identity.identity;

import com.brivelia.identity.http.ServerException;
import com.brivelia.identity.impl.log.AttributeBuilder;

public class RapErrorProcessStatusException extends ServerException {
    private String mCauseOfErrorProcessStatus;
    private String mDetails;

    public RapErrorProcessStatusException(String cause, String details) {
        // Either value may be null; AttributeBuilder prints it as null.
        super(new AttributeBuilder()
                .addAttribute("cause", cause)
                .addAttribute("details", details)
                .build());

        mCauseOfErrorProcessStatus = cause;
        mDetails = details;
    }

    public String getCauseOfErrorProcessStatus() {
        return mCauseOfErrorProcessStatus;
    }

    public String getDetails() {
        return mDetails;
    }
}
