/*
 * Queries the registration applications resource for one device type and returns the reply parsed
 * as a WebViewStep.
 */
package com.brivelia.identity.remote.api;

import com.google.gson.Gson;

import com.brivelia.identity.client.HttpClient;
import com.brivelia.identity.discovery.ApiNode;
import com.brivelia.identity.discovery.ApiResource;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

public class RegistrationApplicationService extends ApiResource
{
    private static String listPath = "list";

    public RegistrationApplicationService(HttpClient remoteClient, ApiNode applicationsNode, Gson gson)
    {
        super(remoteClient, applicationsNode, gson);
    }

    public Single<WebViewStep> listByDeviceType(String deviceType)
    {
        Map<String, String> deviceTypeParam = new HashMap<>();
        // A fresh map per call holds the single device_type query parameter sent to the list
        // method.
        deviceTypeParam.put("device_type",deviceType);
        return getQueryAs(listPath, deviceTypeParam, WebViewStep.class);
    }
}
