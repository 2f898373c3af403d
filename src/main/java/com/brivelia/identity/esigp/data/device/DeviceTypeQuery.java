/*
 * Runs the "get" action on a device-type node; getAs parses the response body into a
 * DiscoveryResult delivered as a Single.
 */
package com.brivelia.identity.esigp.data.device;

import com.google.gson.Gson;
import com.brivelia.identity.client.HttpClient;
import com.brivelia.identity.discovery.ApiNode;
import com.brivelia.identity.discovery.ApiResource;

import io.reactivex.Single;

public class DeviceTypeQuery extends ApiResource {
    private static String GET_PATH = "get";

    public DeviceTypeQuery(HttpClient client, ApiNode node, Gson gson) {
        super(client, node, gson);
    }

    public Single<DiscoveryResult> fetchInfo() {
        return getAs(GET_PATH, DiscoveryResult.class);
    }
}
