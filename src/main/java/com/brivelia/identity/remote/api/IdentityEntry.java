package com.brivelia.identity.remote.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A sign-identities group on the server with its sign identities.
 */
public class IdentityEntry<T>
{
    @SerializedName("id")
    private String id;

    @SerializedName("sign_identities")
    private List<T> identityIds;

    public String getId()
    {
        return id;
    }

    public List<T> getIdentityIds()
    {
        return identityIds;
    }
}
