/*
 * Device-type collection resource: forDeviceType fills the device_type path parameter to produce a
 * DeviceTypeQuery, sharing this resource's client and Gson.
 */
package com.brivelia.identity.esigp.data.device;

import com.google.gson.Gson;
import com.brivelia.identity.client.HttpClient;
import com.brivelia.identity.discovery.ApiNode;
import com.brivelia.identity.discovery.ApiResource;

public class DeviceTypeEndpoint extends ApiResource {
    private static final String DEVICE_TYPE_PARAM = "device_type";

    public DeviceTypeEndpoint(HttpClient client, ApiNode node, Gson gson) {
        super(client, node, gson);
    }

    public DeviceTypeQuery forDeviceType(String value) {
        return new DeviceTypeQuery(client, node.mapPath(DEVICE_TYPE_PARAM, value), gson);
    }
}
