package com.brivelia.identity.identity;

import com.brivelia.identity.impl.log.AttributeBuilder;

/**
 * Exception that indicates that the identity registration server returned an
 * unknown process status.
 */
public class UnknownRapProcessStatusException extends Exception {
    private String mProcessStatus;

    /**
     * The raw status string is kept so callers can inspect it, and it also appears in the message.
     */
    public UnknownRapProcessStatusException(String processStatus) {
        super(new AttributeBuilder()
                .addAttribute("processStatus", processStatus)
                .build());

        this.mProcessStatus = processStatus;
    }

    public String getProcessStatus() {
        return mProcessStatus;
    }
}
