/*
 * Device collection resource: queryById fills the device_id path parameter to produce a
 * DeviceSignatureEndpoint for one device, sharing this resource's client and Gson.
 */
package com.brivelia.identity.esigp.data.device;

import com.google.gson.Gson;
import com.brivelia.identity.client.HttpClient;
import com.brivelia.identity.discovery.ApiNode;
import com.brivelia.identity.discovery.ApiResource;

public class DeviceEndpoint extends ApiResource {
    private static final String DEVICE_ID_PARAM = "device_id";

    public DeviceEndpoint(HttpClient client, ApiNode node, Gson gson) {
        super(client, node, gson);
    }

    public DeviceSignatureEndpoint queryById(String value) {
        return new DeviceSignatureEndpoint(client, node.mapPath(DEVICE_ID_PARAM, value), gson);
    }
}
