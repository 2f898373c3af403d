/*
 * Resource for one signature operation. get reads it as an OperationDescriptor, and post sends a
 * SignatureRequest under the setResult action to the given callback URL, completing once the
 * response is accepted. The checkResponse override turns a 404 into OperationNotFoundException
 * wherever this resource's checks run.
 */
package com.brivelia.identity.esigp.data.signature;

import com.google.gson.Gson;
import com.brivelia.identity.esigp.OperationNotFoundException;
import com.brivelia.identity.http.UnexpectedHTTPCodeResponseException;
import com.brivelia.identity.client.HttpClient;
import com.brivelia.identity.discovery.ApiNode;
import com.brivelia.identity.discovery.ApiResource;
import com.brivelia.identity.internal.rx.RxFunctions;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.Response;

public class SignatureResultEndpoint extends ApiResource {
    private static final String GET_PATH = "get";
    private static final String SET_RESULT_PATH = "setResult";

    public SignatureResultEndpoint(HttpClient client, ApiNode node, Gson gson) {
        super(client, node, gson);
    }

    public Single<OperationDescriptor> get() {
        return getAs(GET_PATH, OperationDescriptor.class);
    }

    public Completable post(URL callbackUrl, SignatureRequest signature) {
        return sendToUrl(callbackUrl, SET_RESULT_PATH, signature)
                .doOnSuccess(RxFunctions.toConsumer(this::checkResponse))
                .ignoreElement();
    }

    @Override
    protected void checkResponse(Response response) throws Exception {
        try {
            super.checkResponse(response);
        } catch (UnexpectedHTTPCodeResponseException e) {
            // The original exception becomes the cause of the new one; any status other than 404
            // is rethrown unchanged.
            throw e.getStatusCode() == HttpURLConnection.HTTP_NOT_FOUND
                ? new OperationNotFoundException(e)
                : e;
        }
    }
}
