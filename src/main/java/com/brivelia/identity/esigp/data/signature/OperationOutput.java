package com.brivelia.identity.esigp.data.signature;

import com.google.gson.annotations.SerializedName;

/**
 * The device's pending operation, as returned by its DeviceSignature resource.
 */
public class OperationOutput {
    @SerializedName("operation_id")
    private String operationId;

    public String getOperationId() {
        return operationId;
    }
}
