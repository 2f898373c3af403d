/*
 * Lists the sign identity groups of a device: forDevice sends the device id and an expand
 * parameter to the list method, parses the reply with a generic type token, and maps it to its set
 * of entries.
 */
package com.brivelia.identity.remote.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.brivelia.identity.client.HttpClient;
import com.brivelia.identity.discovery.ApiNode;
import com.brivelia.identity.discovery.ApiResource;
import com.brivelia.identity.signing.IdentityId;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SignIdentitiesGroupService extends ApiResource
{
    private static String listPath = "list";

    public SignIdentitiesGroupService(HttpClient remoteClient, ApiNode groupsNode, Gson gson)
    {
        super(remoteClient, groupsNode, gson);
    }

    /**
     * Unwraps the parsed list, passing on the set exactly as getEntries returns it.
     */
    private static Set<IdentityEntry<IdentityId>> extractSet(IdentityEntryList<IdentityId> response) throws Exception
    {
        return response.getEntries();
    }

    public Single<Set<IdentityEntry<IdentityId>>> forDevice(String deviceId)
    {
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("device_id", deviceId);
        queryParams.put("expand", "sign_identities_groups.sign_identities");
        // A TypeToken is needed because IdentityEntryList<IdentityId> is generic and a plain Class
        // would lose the type argument.
        return this.<IdentityEntryList<IdentityId>>getQueryAs(listPath, queryParams,
                new TypeToken<IdentityEntryList<IdentityId>>(){}.getType())
                .map((response ) -> extractSet(response));
    }
}
