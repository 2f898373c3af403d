/*
 * Holds an error code and description unchanged, returned through the ResourceError getters.
 */
package com.brivelia.identity.signing2;

import com.brivelia.identity.identity.ResourceError;

public class SimpleResourceError implements ResourceError {

    private int errorCode;
    private String description;

    public SimpleResourceError(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }
}
