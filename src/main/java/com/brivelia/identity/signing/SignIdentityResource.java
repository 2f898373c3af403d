/*
 * Makes, for one signing identity id, a GetIdentityResource whose endpoint paths have the
 * sign_identity_id placeholder replaced in a new node copy; this resource's node stays unchanged,
 * and client and Gson are shared.
 */
package com.brivelia.identity.signing;

import com.google.gson.Gson;
import com.brivelia.identity.client.HttpClient;
import com.brivelia.identity.discovery.ApiNode;
import com.brivelia.identity.discovery.ApiResource;

public class SignIdentityResource extends ApiResource {

    private static final String SIGN_IDENTITY_ID_KEY = "sign_identity_id";

    public SignIdentityResource(HttpClient client, ApiNode node, Gson gson) {
        super(client, node, gson);
    }

    public GetIdentityResource signIdentity(String signIdentityId) {
        return new GetIdentityResource(
                client,
                node.mapPath(SIGN_IDENTITY_ID_KEY, signIdentityId),
                gson
        );
    }
}
