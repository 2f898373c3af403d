/*
 * Wraps the remote signing input around a string taken from the operation's "data" parameter. The
 * string's bytes go to the parent as the content to sign, and the string itself is kept for
 * getData. The static factory reads that parameter and turns the service object into a map by
 * passing it through a Gson JSON tree.
 */
package com.brivelia.identity.operation.impl;

import com.google.gson.Gson;
import com.brivelia.identity.client.HttpClient;
import com.brivelia.identity.esigp.data.signature.OperationDescriptor;
import com.brivelia.identity.operation.TransactionInput;

import java.util.Map;

public class DataSignInput extends RemoteSignInput implements TransactionInput {

    private String data;


    public DataSignInput(HttpClient httpClient, Gson gson, String deviceType, OperationDescriptor request, Map<String, Object> serviceData, String data) throws Exception {
        // The bytes use the platform default charset. A null data throws here, because getBytes
        // runs before the parent constructor.
        super(httpClient, gson, deviceType, request, serviceData, data.getBytes());
        this.data = data;
    }

    public static DataSignInput create(HttpClient httpClient, Gson gson, String deviceType, OperationDescriptor request) throws Exception {
        String data = com.brivelia.identity.core.util.MapUtils.requireTyped(request.getParameters(), "data", String.class);
        // The service object is serialized to a JSON tree and read back as a plain Map, so the
        // request builder gets generic keys and values rather than the typed object.
        Map<String, Object> serviceData = gson.fromJson(gson.toJsonTree(request.getService()), Map.class);

        return new DataSignInput(httpClient, gson, deviceType, request, serviceData, data);
    }

    @Override
    public String getData() {
        return data;
    }
}
