/*
 * Input for authentication operations. create reads the service map from the descriptor
 * parameters, and the private constructor passes that map to the RemoteSignInput base. The
 * constructor then converts the same map into a ServiceDescriptor through a Gson JSON tree, which
 * getService returns.
 */
package com.brivelia.identity.operation.impl;

import com.google.gson.Gson;
import com.brivelia.identity.esigp.data.signature.OperationDescriptor;
import com.brivelia.identity.client.HttpClient;
import com.brivelia.identity.core.util.MapUtils;
import com.brivelia.identity.operation.AuthenticationInput;
import com.brivelia.identity.operation.Operation;

import java.util.Map;

public class AuthenticationInputImpl extends RemoteSignInput implements AuthenticationInput {

    private Operation.Service service;

    private AuthenticationInputImpl(final HttpClient apiClient,
                                    final Gson gson,
                                    final String deviceType,
                                    final OperationDescriptor descriptor,
                                    final Map<String, Object> serviceMap
    ) throws Exception {
        super(apiClient, gson, deviceType, descriptor, serviceMap, null);
        // The round trip through toJsonTree lets Gson bind the untyped map's keys to
        // ServiceDescriptor fields by their serialized names; keys with no matching field are
        // ignored.
        this.service = gson.fromJson(gson.toJsonTree(serviceMap), OperationDescriptor.ServiceDescriptor.class);
    }

    public static AuthenticationInputImpl create(final HttpClient apiClient,
                                                 final Gson gson,
                                                 final String deviceType,
                                                 final OperationDescriptor descriptor) throws Exception {
        // The same map object goes to both the base constructor and the typed conversion.
        Map<String, Object> serviceMap = MapUtils.requireTyped(descriptor.getParameters(), "service", Map.class);
        return new AuthenticationInputImpl(apiClient, gson, deviceType, descriptor, serviceMap);
    }

    @Override
    public Operation.Service getService() {
        return service;
    }

}
