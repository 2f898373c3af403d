/*
 * A general error trace that keeps only the exception's message, as the JSON "error" field.
 */
package com.brivelia.identity.impl.log;

import com.google.gson.annotations.SerializedName;

public class ErrorTrace extends JsonTrace {
    @SerializedName("error")
    private String error;

    public ErrorTrace(Exception error) {
        this.error = error.getMessage();
    }
}
