/*
 * Records a ProcessAction through its getValue string, written as the JSON "action" field.
 */
package com.brivelia.identity.impl.log;

import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.remote.api.ProcessAction;

public class RegistrationProcessUpdateTrace extends JsonTrace {
    @SerializedName("action")
    private String action;

    public RegistrationProcessUpdateTrace(ProcessAction action) {
        this.action = action.getValue();
    }
}
