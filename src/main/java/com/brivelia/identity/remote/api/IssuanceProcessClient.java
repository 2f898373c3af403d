package com.brivelia.identity.remote.api;

import com.google.gson.Gson;

import com.brivelia.identity.client.HttpClient;
import com.brivelia.identity.discovery.ApiNode;
import com.brivelia.identity.discovery.ApiResource;

import io.reactivex.Single;

/**
 * This class provides access to the remote api of an issuance process.
 * <p> It lets the client query, set and remove the status of the process.
 */
public class IssuanceProcessClient extends ApiResource
{
    /**
     * Public because IssuanceProcessFactory reads the path of this endpoint to build the process
     * node; renaming it changes how connect resolves process URLs.
     */
    public static String getAction = "get";
    private static String removeAction = "remove";
    private static String setStatusAction = "setStatus";

    public IssuanceProcessClient(HttpClient remoteClient, ApiNode processNode, Gson gson)
    {
        super(remoteClient, processNode, gson);
    }

    /**
     * Requests the server to set the process to the given status.
     *
     * @param action The action sent to the process.
     * @return A SingleObservable with an object representing the answer.
     * @see #getStatus()
     */
    public Single<ProcessStep> setStatus(ProcessAction action)
    {
        // The subclass of the action decides the body contents, for example put_pop or failed.
        return postAs(setStatusAction, action, ProcessStep.class);
    }

    /**
     * Consult the server for the current status of the process.
     *
     * @return A SingleObservable with an object representing the answer.
     * @see #setStatus(ProcessAction)
     */
    public Single<ProcessStep> getStatus()
    {
        return getAs(getAction, ProcessStep.class);
    }

    /**
     * Requests the server to remove the current status of the process.
     *
     * @return A SingleObservable with an object representing the answer.
     * @see #getStatus()
     * @see #setStatus(ProcessAction)
     */
    public Single<ProcessStep> removeStatus()
    {
        // Uses the remove endpoint with no body; the answer is read as a ProcessStep, like the
        // other calls.
        return getAs(removeAction, ProcessStep.class);
    }
}
