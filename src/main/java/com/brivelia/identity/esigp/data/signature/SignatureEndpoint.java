/*
 * Signature collection resource: forOperation fills the signature_id path parameter to produce a
 * SignatureResultEndpoint for one operation, sharing this resource's client and Gson.
 */
package com.brivelia.identity.esigp.data.signature;

import com.google.gson.Gson;
import com.brivelia.identity.client.HttpClient;
import com.brivelia.identity.discovery.ApiNode;
import com.brivelia.identity.discovery.ApiResource;

public class SignatureEndpoint extends ApiResource {
    private static final String SIGNATURE_ID_PARAM = "signature_id";

    public SignatureEndpoint(HttpClient client, ApiNode node, Gson gson) {
        super(client, node, gson);
    }

    public SignatureResultEndpoint forOperation(String value) {
        return new SignatureResultEndpoint(client, node.mapPath(SIGNATURE_ID_PARAM, value), gson);
    }
}
