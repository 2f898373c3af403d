package com.brivelia.identity.remote.api;

import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.client.SignIdentitiesGroup;

/**
 * The issuance process as answered by the server: its status and, once finished, the issued
 * group.
 */
public class ProcessStep
{
    @SerializedName("status")
    private ProcessStatus status;

    @SerializedName("sign_identities_group")
    private SignIdentitiesGroup signIdentitiesGroup;

    public ProcessStatus getStatus()
    {
        return status;
    }

    public SignIdentitiesGroup getSignIdentitiesGroup()
    {
        return signIdentitiesGroup;
    }
}
