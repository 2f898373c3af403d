/*
 * Failure status whose code and message are read from the JSON members of the same names; either
 * is null when absent.
 */
package com.brivelia.identity.remote.api;

import com.google.gson.annotations.SerializedName;

/**
 * The process has failed on the server.
 */
public class FailedState extends ProcessStatus
{
    @SerializedName("code")
    private String code;

    @SerializedName("message")
    private String message;

    public String getCode()
    {
        return code;
    }

    public String getMessage()
    {
        return message;
    }
}
