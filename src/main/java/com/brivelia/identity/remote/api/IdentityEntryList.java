/*
 * Gson model of a list answer: a set of groups, each generic over the type of its sign identity
 * entries.
 */
package com.brivelia.identity.remote.api;

import com.google.gson.annotations.SerializedName;

import java.util.Set;

/**
 * Answer of the SignIdentitiesGroups list endpoint.
 */
public class IdentityEntryList<T>
{
    @SerializedName("sign_identities_groups")
    private Set<IdentityEntry<T>> entries;

    public Set<IdentityEntry<T>> getEntries()
    {
        return entries;
    }
}
