package com.brivelia.identity.remote.api;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The process asks for a proof of possession of each named key.
 */
public class KeyInfoStatusStep extends ProcessStatus
{
    @SerializedName("payloads")
    private Map<String, PopRequest> payloads;

    public Map<String, PopRequest> getPayloads()
    {
        return payloads;
    }
}
