/*
 * Starts a synchronization process by posting a SynchronizationRequest to the create method with
 * an expand query parameter, parsing the reply as a SignatureResponse.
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

public class SynchronizationProcessService extends ApiResource
{
    private static String createPath = "create";

    public SynchronizationProcessService(HttpClient remoteClient, ApiNode synchronizationProcessNode, Gson gson)
    {
        super(remoteClient, synchronizationProcessNode, gson);
    }

    public Single<SignatureResponse> createProcess(SynchronizationRequest request)
    {
        Map<String,String> expandResources = new HashMap<>();
        expandResources.put("expand","sign_identities_groups.sign_identities");
        // The TypeToken keeps the IdentityId type argument of SignatureResponse for Gson, while
        // the returned Single is typed with the raw SignatureResponse.
        return postQueryAs(createPath, expandResources , request,
                new TypeToken<SignatureResponse<IdentityId>>(){}.getType());
    }
}
