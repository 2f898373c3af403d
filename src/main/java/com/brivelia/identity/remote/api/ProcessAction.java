package com.brivelia.identity.remote.api;

import com.google.gson.annotations.SerializedName;

/**
 * An action sent to the issuance process; subclasses set the action name and add their data.
 */
public class ProcessAction
{
    @SerializedName("action")
    String action;

    public String getValue()
    {
        return action;
    }
}
