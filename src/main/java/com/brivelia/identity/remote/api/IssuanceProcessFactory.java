/*
 * Turns the IssuanceProcess entry of the service's API node into an IssuanceProcessClient bound to
 * one process URL, so that client's get, remove and setStatus calls resolve against that URL.
 */
package com.brivelia.identity.remote.api;

import com.google.gson.Gson;

import com.brivelia.identity.client.HttpClient;
import com.brivelia.identity.discovery.ApiNode;
import com.brivelia.identity.discovery.ApiResource;

import java.net.URL;

public class IssuanceProcessFactory extends ApiResource
{
    private static String issuanceProcessName = "IssuanceProcess";

    public IssuanceProcessFactory(HttpClient remoteClient, ApiNode processNode, Gson gson)
    {
        super(remoteClient, processNode, gson);
    }

    public IssuanceProcessClient connect(URL processUrl) throws Exception
    {
        ApiNode issuanceNode = node.getChild(issuanceProcessName);
        String idPart = issuanceNode.getMethod(IssuanceProcessClient.getAction).getPath();
        // The get method's path is removed as a prefix, using the same action name the client
        // later queries.
        ApiNode processNode = issuanceNode.stripPrefix(idPart);
        return new IssuanceProcessClient(client.withBaseUrl(processUrl), processNode, gson);
    }
}
