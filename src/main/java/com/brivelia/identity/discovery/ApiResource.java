/*
 * Base for typed resource bindings: it looks up a RequestSpec by name in its ApiNode, sends it
 * through HttpClient with optional query parameters and a Gson-serialized body, and decodes the
 * reply into a given type. Lookup runs inside Single.fromCallable, so an unknown name surfaces as
 * an error of the Single. Decoding first checks the status: a 401 whose challenge is JWS with
 * invalid_token and device_not_found becomes AuthRetryException, and other bad statuses propagate
 * as HttpClient's exceptions.
 */
package com.brivelia.identity.discovery;

import com.google.gson.Gson;
import com.brivelia.identity.client.HttpClient;
import com.brivelia.identity.client.RequestSpec;
import com.brivelia.identity.http.UnauthorizedException;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.net.URL;
import java.util.Map;

import okhttp3.Response;

import com.brivelia.identity.internal.rx.RxFunctions;

/**
 * A generic API resource collects resource and method information from a base node and provides
 * bindings to Java types.
 */
public class ApiResource {
    protected HttpClient client;
    protected Gson gson;
    protected ApiNode node;

    public ApiResource(HttpClient client, ApiNode node, Gson gson) {
        this.client = client;
        this.gson = gson;
        this.node = node;
    }

    /**
     * No body is sent, yet the HTTP method is whatever the spec names, not necessarily GET.
     */
    protected Single<Response> sendGet(String method) {
        return findMethodSingle(method)
                .flatMap(this::sendSpec);
    }

    /**
     * Gson turns a null payload into the literal body null.
     */
    protected Single<Response> sendJson(String method, Object payload) {
        return findMethodSingle(method)
                .flatMap(spec -> sendJsonSpec(payload, spec));
    }

    protected <T> Single<T> getAs(String method, Class<T> clazz) {
        return sendGet(method)
                .map(parseWith(clazz));
    }

    protected <T> Single<T> postAs(String method, Object payload, Class<T> clazz) {
        return sendJson(method, payload)
                .map(parseWith(clazz));
    }

    private RequestSpec findMethod(String method) throws Exception {
        return node.getMethod(method);
    }

    /**
     * Deferred, so the node is searched on each subscription and a failed lookup is emitted, not
     * thrown.
     */
    private Single<RequestSpec> findMethodSingle(String method) {
        return Single.fromCallable(() -> findMethod(method));
    }

    private SingleSource<Response> sendSpec(RequestSpec spec) throws Exception {
        return client.send(spec);
    }

    private SingleSource<Response> sendJsonSpec(Object payload, RequestSpec spec) throws Exception {
        return client.send(spec, gson.toJson(payload));
    }

    protected Single<Response> sendQuery(String method, Map<String, String> params) {
        return findMethodSingle(method)
                .flatMap(spec -> sendQuerySpec(params, spec));
    }

    protected Single<Response> sendQueryJson(String method, Map<String, String> params, Object payload) {
        return findMethodSingle(method)
                .flatMap(spec -> sendQueryJsonSpec(params, payload, spec));
    }

    protected <T> Single<T> getQueryAs(String method, Map<String, String> params, Class<T> clazz) {
        return getQueryAs(method, params, (Type) clazz);
    }

    protected <T> Single<T> getQueryAs(String method, Map<String, String> params, Type type) {
        return sendQuery(method, params)
                .map(parseWith(type));
    }

    protected <T> Single<T> postQueryAs(String method, Map<String, String> params, Object payload, Class<T> clazz) {
        return postQueryAs(method, params, payload, (Type) clazz);
    }

    protected <T> Single<T> postQueryAs(String method, Map<String, String> params, Object payload, Type type) {
        return sendQueryJson(method, params, payload)
                .map(parseWith(type));
    }

    /**
     * The given URL replaces base URL and spec path alike; only the spec's HTTP method is used.
     */
    protected Single<Response> sendToUrl(URL url, String method, Object payload) {
        return findMethodSingle(method)
                .flatMap(spec -> sendToUrlSpec(url, payload, spec));
    }

    private SingleSource<Response> sendQuerySpec(Map<String, String> params, RequestSpec spec) throws Exception {
        return client.send(spec, params);
    }

    private SingleSource<Response> sendQueryJsonSpec(Map<String, String> params, Object payload, RequestSpec spec) throws Exception {
        return client.send(spec, params, gson.toJson(payload));
    }

    private SingleSource<Response> sendToUrlSpec(URL url, Object payload, RequestSpec spec) throws Exception {
        return client.send(url, spec.getHttpMethod(), gson.toJson(payload));
    }

    private <T> Function<Response, T> parseWith(Type type) {
        return RxFunctions.toFunction(
                response -> parseResponse(type, response)
        );
    }

    /**
     * Reads the whole body as a string; an empty body makes Gson return null, which RxJava's map
     * does not accept.
     */
    private Object parseResponse(Type type, Response response) throws Exception {
        checkResponse(response);

        return gson.fromJson(response.body().string(), type);
    }

    /**
     * Only UnauthorizedException is examined; a 401 without the matching challenge is rethrown
     * unchanged.
     */
    protected void checkResponse(Response response) throws Exception {
        try {
            client.checkResponse(response);
        } catch (UnauthorizedException ex) {
            if (isAuthRetryable(ex)) throw new AuthRetryException(ex);
            else throw ex;
        }
    }

    /**
     * True if any header matches; no headers gives false.
     */
    private static boolean isAuthRetryable(UnauthorizedException ex) {
        boolean isAuthError = false;

        for (UnauthorizedException.AuthenticateHeader header : ex.getAuthenticateHeaders()) {
            if (isInvalidTokenHeader(header)) {
                isAuthError = true;
                break;
            }
        }

        return isAuthError;
    }

    /**
     * All three values must match exactly, case included.
     */
    private static boolean isInvalidTokenHeader(UnauthorizedException.AuthenticateHeader header) {
        return "JWS".equals(header.getScheme()) &&
                "invalid_token".equals(header.getParams().get("error")) &&
                "device_not_found".equals(header.getParams().get("error_description"));
    }
}
