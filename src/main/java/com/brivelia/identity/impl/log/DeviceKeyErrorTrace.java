/*
 * Keeps only the exception's message, as "error"; the exception type and stack trace are not
 * stored.
 */
package com.brivelia.identity.impl.log;

import com.google.gson.annotations.SerializedName;

public class DeviceKeyErrorTrace extends JsonTrace {
    @SerializedName("error")
    private String error;

    public DeviceKeyErrorTrace(Exception e) {
        this.error = e.getMessage();
    }
}
