/*
 * Stores the "value" member of the status's Gson JSON form. If that form is not an object with
 * that member, the constructor throws.
 */
package com.brivelia.identity.impl.log;

import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.remote.api.ProcessStatus;

public class RegistrationProcessStepTrace extends JsonTrace {
    @SerializedName("status")
    private String status;

    public RegistrationProcessStepTrace(ProcessStatus status) {
        this.status = gson.toJsonTree(status, ProcessStatus.class).getAsJsonObject().get("value").getAsString();
    }

}
