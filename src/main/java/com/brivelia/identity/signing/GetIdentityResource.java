/*
 * Binds its node's "get" method: getIdentity sends that request without a body, decodes the JSON
 * as IdentityResponse and converts it to IdentityId, with lookup, HTTP, parsing or conversion
 * failures arriving as errors.
 */
package com.brivelia.identity.signing;

import com.google.gson.Gson;
import com.brivelia.identity.client.HttpClient;
import com.brivelia.identity.discovery.ApiNode;
import com.brivelia.identity.discovery.ApiResource;

import io.reactivex.Single;

public class GetIdentityResource extends ApiResource {

    private static String getMethod  = "get";

    public GetIdentityResource(HttpClient client, ApiNode node, Gson gson) {
        super(client, node, gson);
    }

    public Single<IdentityId> getIdentity() {
        return getAs(getMethod, IdentityResponse.class)
                .map(c -> toIdentity(c));
    }

    private static IdentityId toIdentity(IdentityResponse c) throws Exception {
        return c.toIdentityId();
    }
}
