/*
 * Records a failure to delete identity data, keeping only the exception's message as the JSON
 * "error" field.
 */
package com.brivelia.identity.impl.log;

import com.google.gson.annotations.SerializedName;

public class IdentityDataDeletionErrorTrace extends JsonTrace {
    @SerializedName("error")
    private String error;

    public IdentityDataDeletionErrorTrace(Exception error) {
        this.error = error.getMessage();
    }
}
