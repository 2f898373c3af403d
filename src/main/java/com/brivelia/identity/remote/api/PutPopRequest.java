package com.brivelia.identity.remote.api;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import androidx.annotation.Keep;

/**
 * This class represents a request made to the registration process with a pop claim.
 *
 * <p>It will be sent with the <i>put_pop</i> action.
 *
 * <p>It may be serialized using Gson into a JSON document with the format accepted by the server.
 *
 */
public class PutPopRequest extends ProcessAction
{
    @Keep
    @SerializedName("pop")
    Map<String,String> pop;

    /**
     * Creates a PutPopRequest with the given pop claim.
     *
     * @param pop The pop claim to send.
     */
    public PutPopRequest(Map<String,String> pop)
    {
        // The action is fixed by the type, so callers only choose the claim map sent under "pop".
        this.action = "put_pop";
        this.pop = pop;
    }
}
