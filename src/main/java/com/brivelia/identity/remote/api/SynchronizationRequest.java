/*
 * Request body for creating a synchronization process: a device id and the set of groups, each
 * written as an object holding only its id.
 */
package com.brivelia.identity.remote.api;

import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.Set;

import androidx.annotation.Keep;

public class SynchronizationRequest
{
    @Keep
    @SerializedName("device_id")
    String deviceId;
    @SerializedName("sign_identities_groups")
    Set<GroupReference> signIdentitiesGroups;

    public SynchronizationRequest(String deviceId, Set<String> groupIds)
    {
        this.deviceId = deviceId;
        this.signIdentitiesGroups = new HashSet<>();
        // Each id gets its own GroupReference, which has no equals override, so duplicate ids give
        // separate entries; an empty input gives an empty set.
        for(String groupId: groupIds){
            signIdentitiesGroups.add(new GroupReference(groupId));
        }
    }

    private static class GroupReference
    {
        @SerializedName("id")
        String groupId;
        public GroupReference(String groupId){
            this.groupId = groupId;
        }
    }
}
