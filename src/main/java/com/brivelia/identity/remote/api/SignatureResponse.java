package com.brivelia.identity.remote.api;

import com.google.gson.annotations.SerializedName;

import java.util.Set;

/**
 * Answer of a synchronization process: the groups the server still holds for the device.
 */
public class SignatureResponse<T>
{
    @SerializedName("sign_identities_groups")
    private Set<IdentityEntry<T>> identityIds;

    public Set<IdentityEntry<T>> getIdentityIds()
    {
        return identityIds;
    }
}
